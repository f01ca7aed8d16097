/*
 * Stand-in for com.diegodobelo.expandingview.ExpandingItem, which no package registry serves:
 * a small working replacement with only the members the app calls.
 */
package com.diegodobelo.expandingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with an indicator icon and sub items beneath it, hidden until toggleExpanded() shows them.
 * Its layout holds two views: the row, then one sub item, inflated again for each sub item.
 */
public class ExpandingItem extends LinearLayout {

    public interface OnItemStateChanged {
        void itemCollapseStateChanged(boolean expanded);
    }

    private final int layoutId;
    private final ImageView indicator;
    private final List<View> subItems = new ArrayList<>();
    private boolean expanded;
    private OnItemStateChanged listener;

    ExpandingItem(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        indicator = new ImageView(context);
        row.addView(indicator);
        row.addView(inflatePart(0), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(row);
    }

    private View inflatePart(int index) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        View part = layout.getChildAt(index);
        layout.removeView(part);
        return part;
    }

    public void setIndicatorIconRes(int iconRes) {
        indicator.setImageResource(iconRes);
    }

    public void setIndicatorColor(int color) {
        indicator.setColorFilter(color);
    }

    public void setStateChangedListener(OnItemStateChanged listener) {
        this.listener = listener;
    }

    public void createSubItems(int count) {
        for (int i = 0; i < count; i++) {
            View subItem = inflatePart(1);
            subItem.setVisibility(expanded ? VISIBLE : GONE);
            subItems.add(subItem);
            addView(subItem);
        }
    }

    public int getSubItemsCount() {
        return subItems.size();
    }

    public View getSubItemView(int index) {
        return subItems.get(index);
    }

    public void toggleExpanded() {
        expanded = !expanded;
        for (View subItem : subItems) {
            subItem.setVisibility(expanded ? VISIBLE : GONE);
        }
        if (listener != null) {
            listener.itemCollapseStateChanged(expanded);
        }
    }
}
