/*
 * Builds a scrollable list of eight meat-sector information topics and opens a PDF viewer screen
 * for the one the user taps. onCreateView inflates the layout and finds the ExpandingList, then
 * createItems calls addItem once per topic with a position from 0 to 7. That position is the
 * shared key: its parity picks the colour scheme, and addItem's row click handler and
 * configureSubItem's sub-item handler both switch on it. Each handler either starts GlanceActivity
 * with "title" and "pdf_url" extras or toggles expansion. Expanding or collapsing a topic also
 * makes its state listener swap the arrow icon.
 */
package in.gov.dravatec.nrcmeat.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.diegodobelo.expandingview.ExpandingItem;
import com.diegodobelo.expandingview.ExpandingList;

import in.gov.dravatec.nrcmeat.GlanceActivity;
import in.gov.dravatec.nrcmeat.R;

import java.util.ArrayList;

/**
 * Fragment showing the topic list; all views are built in code from the one inflated layout, with
 * no adapter.
 */
public class InfoNRCM extends Fragment {

    /**
     * Assigned in onCreateView before createItems runs; addItem calls createNewItem on it, so it
     * must be set first.
     */
    private ExpandingList mExpandingList;
    private ArrayList<Boolean> status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragments_about, container, false);
        mExpandingList = v.findViewById(R.id.expanding_list_main);
        // Must come after mExpandingList is assigned, because every addItem call creates its row
        // through that list.
        createItems();
        status = new ArrayList<>();
        status.add(0, false);
        return v;
    }

    /**
     * Each position passed here must match a case in addItem's click switch. Only positions 1 and
     * 4 have sub-items, and those are the two cases that toggle instead of opening a PDF. An empty
     * array gives a row with no sub-items.
     */
    private void createItems() {
        addItem("Indian Meat Industry - Facts and Figures", new String[]{}, R.drawable.ic_assignment_black_24dp, 0);
        addItem("Scientific Slaughter and Meat Production Practices", new String[]{"Sheep and Goats", "Pigs", "Poultry"}, R.drawable.ic_assignment_black_24dp, 1);
        addItem("Packaging Requirements", new String[]{}, R.drawable.ic_assignment_black_24dp, 2);
        addItem("Cleaning, Sanitation and Pest Control", new String[]{}, R.drawable.ic_assignment_black_24dp, 3);
        addItem("Economics of Processing Units", new String[]{"Small Scale Chicken Products", "Small Scale Mutton Products", "Medium Scale Pork Products", "Medium Scale Chicken Products"}, R.drawable.ic_assignment_black_24dp, 4);
        addItem("Online Meat Marketing", new String[]{}, R.drawable.ic_assignment_black_24dp, 5);
        addItem("Agencies", new String[]{}, R.drawable.ic_assignment_black_24dp, 6);
        addItem("Management Principles for Successful Business", new String[]{}, R.drawable.ic_assignment_black_24dp, 7);
    }

    /**
     * Creates one row from expanding_layout and wires its expand listener and row click handler.
     * It then sets the title, applies parity-based colours and builds one sub-item view per entry
     * in subItems. A position outside 0 to 7 would still build a row, but tapping it only shows
     * the "Coming Soon" toast.
     */
    private void addItem(final String title, String[] subItems, int indicatorIconRes, final int position) {
        final ExpandingItem item = mExpandingList.createNewItem(R.layout.expanding_layout);
        // Runs whenever the item expands or collapses and swaps the arrow on add_more_sub_items
        // between up and down. Even positions tint it colorAccent and odd ones colorGreen; for
        // example, position 4 expanding gets ic_keyboard_arrow_up_colorprimary tinted colorAccent.
        item.setStateChangedListener(new ExpandingItem.OnItemStateChanged() {
            @Override
            public void itemCollapseStateChanged(boolean isExpanded) {
                if (isExpanded) {
                    if (position % 2 == 0) {
                        ((ImageView) item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_up_colorprimary);
                        // The tint is applied to whatever drawable the ImageView holds now, so it
                        // has to follow setImageResource; in the other order the new arrow would
                        // not be tinted.
                        DrawableCompat.setTint(((ImageView) item.findViewById(R.id.add_more_sub_items)).getDrawable(), ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    } else {
                        ((ImageView) item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_up_black_coloraccent);
                        DrawableCompat.setTint(((ImageView) item.findViewById(R.id.add_more_sub_items)).getDrawable(), ContextCompat.getColor(getActivity(), R.color.colorGreen));
                    }
                } else {
                    // Collapsing restores the same down arrow and tint that addItem sets when the
                    // row is first built, so the icon matches the row's starting look.
                    if (position % 2 == 0) {
                        ((ImageView) item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_colorprimary);
                        DrawableCompat.setTint(((ImageView) item.findViewById(R.id.add_more_sub_items)).getDrawable(), ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    } else {
                        ((ImageView) item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_coloraccent);
                        DrawableCompat.setTint(((ImageView) item.findViewById(R.id.add_more_sub_items)).getDrawable(), ContextCompat.getColor(getActivity(), R.color.colorGreen));
                    }
                }
            }
        });
        if (item != null) {
            // The handler sits on the relativeLayout inside the row, so a tap there decides by
            // position whether to open a document or expand the item.
            item.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with sub items expand; the others open their PDF directly
                    switch (position) {
                        // The URL is a fixed base plus a file name for this topic; GlanceActivity
                        // reads the "title" and "pdf_url" extras, and title here is the row's own
                        // title.
                        case 0:
                            startActivity(new Intent(getActivity(), GlanceActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Indian_meat_industry_Facts_and_figures.pdf"));
                            break;
                        // Toggling expansion fires the state listener above, which flips the
                        // arrow; the sub-items shown are the three built from the array passed for
                        // position 1.
                        case 1:
                            item.toggleExpanded();
                            break;
                        case 2:
                            startActivity(new Intent(getActivity(), GlanceActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Packaging_of_meat_and_meat_products.pdf"));
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), GlanceActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Cleaning_sanitation_and_pest_control.pdf"));
                            break;
                        case 4:
                            item.toggleExpanded();
                            break;
                        case 5:
                            startActivity(new Intent(getActivity(), GlanceActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Online_Meat_Store_Business_and_revenue_model.pdf"));
                            break;
                        case 6:
                            startActivity(new Intent(getActivity(), GlanceActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Different_agencies_of_importance_to_meat_sector.pdf"));
                            break;
                        case 7:
                            startActivity(new Intent(getActivity(), GlanceActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Management_principles_for_successful_business.pdf"));
                            break;
                        // Reached only for a position outside 0 to 7. getActivity is checked
                        // because the fragment may no longer be attached when the click arrives.
                        default:
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });
            ((TextView) item.findViewById(R.id.title)).setText(title);
            // Even positions (0, 2, 4, 6) use colorAccent for indicator, title and arrow, and odd
            // positions use colorGreen, giving alternating row colours.
            item.setIndicatorIconRes(indicatorIconRes);
            if (position % 2 == 0) {
                item.setIndicatorColor(getResources().getColor(R.color.colorAccent));
                ((TextView) item.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.colorAccent));
                ((ImageView) item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_colorprimary);
                DrawableCompat.setTint(((ImageView) item.findViewById(R.id.add_more_sub_items)).getDrawable(), ContextCompat.getColor(getActivity(), R.color.colorAccent));
            } else {
                item.setIndicatorColor(getResources().getColor(R.color.colorGreen));
                ((TextView) item.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.colorGreen));
                ((ImageView) item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_coloraccent);
                DrawableCompat.setTint(((ImageView) item.findViewById(R.id.add_more_sub_items)).getDrawable(), ContextCompat.getColor(getActivity(), R.color.colorGreen));
            }
            // The count comes from subItems.length, so the loop below runs zero times for empty
            // arrays. It reads subItems[i] up to getSubItemsCount, so that count must equal the
            // array length.
            item.createSubItems(subItems.length);
            for (int i = 0; i < item.getSubItemsCount(); i++) {
                View subItem = item.getSubItemView(i);
                // Sub-items alternate by index: even ones get colorPrimary text and the primary
                // chevron, odd ones colorPink text and the black chevron. For example, "Pigs" at
                // index 1 shows in pink.
                if (i % 2 == 0) {
                    configureSubItem(true, item, subItem, title, subItems[i], position, R.color.colorPrimary);
                } else {
                    configureSubItem(false, item, subItem, title, subItems[i], position, R.color.colorPink);
                }
            }
        }
    }

    /**
     * Fills one sub-item view. isFirstColor chooses the chevron drawable, and tintColor is a
     * colour resource id applied to the sub-title text. position and subTitle are kept for the
     * click handler, which uses them to find the PDF.
     */
    private void configureSubItem(boolean isFirstColor, final ExpandingItem item, View subItem, final String title, final String subTitle, final int position, int tintColor) {
        ((TextView) subItem.findViewById(R.id.sub_title)).setText(subTitle);
        ImageView imageView = subItem.findViewById(R.id.imageView);
        ((TextView) subItem.findViewById(R.id.sub_title)).setTextColor(getResources().getColor(tintColor));
        if (isFirstColor) {
            imageView.setImageResource(R.drawable.ic_chevron_right_primary_24dp);
        } else {
            imageView.setImageResource(R.drawable.ic_chevron_right_black_24dp);
        }
        // Only the sub_title text view is clickable, not the whole sub-item view, so taps on the
        // chevron do nothing.
        subItem.findViewById(R.id.sub_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pdfName;
                // Dispatches first on the parent row's position and then on the exact subTitle
                // string. Labels here must stay identical to those passed in createItems or the
                // tap is lost.
                switch (position) {
                    case 1:
                        // A subtitle matching none of these three cases opens nothing, since this
                        // inner switch has no default.
                        switch (subTitle) {
                            case "Sheep and Goats":
                                startActivity(new Intent(getActivity(), GlanceActivity.class)
                                        .putExtra("title", subTitle)
                                        .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Slaughter_and_processing_of_sheep_and_goats.pdf"));
                                break;
                            case "Pigs":
                                startActivity(new Intent(getActivity(), GlanceActivity.class)
                                        .putExtra("title", subTitle)
                                        .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Slaughter_and_processing_of_pigs.pdf"));
                                break;
                            case "Poultry":
                                startActivity(new Intent(getActivity(), GlanceActivity.class)
                                        .putExtra("title", subTitle)
                                        .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + "Slaughter_and_processing_of_poultry.pdf"));
                                break;
                        }
                        break;
                    case 4:
                        // Unlike case 1, this branch only picks the file name and then builds a
                        // single shared intent below.
                        switch (subTitle) {
                            case "Small Scale Chicken Products":
                                pdfName = "Economics_of_small_scale_chicken_processing_unit.pdf";
                                break;
                            case "Small Scale Mutton Products":
                                pdfName = "Economics_of_small_scale_mutton_processing_unit.pdf";
                                break;
                            case "Medium Scale Pork Products":
                                pdfName = "Economics_of_medium_scale_pork_processing_unit.pdf";
                                break;
                            case "Medium Scale Chicken Products":
                                pdfName = "Economics_of_medium_scale_chicken_processing.pdf";
                                break;
                            default:
                                pdfName = "";
                                break;
                        }
                        // The title extra is the sub-item label, not the parent topic, so the
                        // viewer shows, for example, "Small Scale Mutton Products".
                        startActivity(new Intent(getActivity(), GlanceActivity.class)
                                .putExtra("title", subTitle)
                                .putExtra("pdf_url", "https://pdf-host.example/uploads/pdf/" + pdfName));
                        break;
                    // Since only positions 1 and 4 are given sub-items in createItems, this toast
                    // is reached only if sub-items are added to another topic without a matching
                    // case.
                    default:
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }
}
