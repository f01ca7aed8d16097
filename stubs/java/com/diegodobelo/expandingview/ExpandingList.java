/*
 * Stand-in for com.diegodobelo.expandingview.ExpandingList, which no package registry serves:
 * a small working replacement with only the members the app calls.
 */
package com.diegodobelo.expandingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** A vertical, scrolling list of ExpandingItems. */
public class ExpandingList extends ScrollView {
    private final LinearLayout container;

    public ExpandingList(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /** Adds an item built from layoutId (its row, then the view of one sub item) to the list. */
    public ExpandingItem createNewItem(int layoutId) {
        ExpandingItem item = new ExpandingItem(getContext(), layoutId);
        container.addView(item);
        return item;
    }
}
