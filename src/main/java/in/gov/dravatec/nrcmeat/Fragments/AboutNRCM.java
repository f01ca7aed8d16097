/*
 * Builds an expandable menu inside a fragment. onCreateView inflates the layout and finds the
 * ExpandingList, then createItems adds nine rows through addItem, each with a fixed position from
 * 0 to 8. addItem styles a row by whether its position is even or odd and wires a row click that
 * either opens an activity or toggles the row's sub-list. It then creates one sub-item view per
 * given string and hands each to configureSubItem, which sets its text and chevron and routes its
 * click by the parent position and the sub-item text. The position number is what ties a title to
 * its behaviour, so reordering calls in createItems without renumbering changes what a row opens.
 */
package in.gov.dravatec.nrcmeat.Fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import in.gov.dravatec.nrcmeat.AddressActivity;
import in.gov.dravatec.nrcmeat.GlanceActivity;
import in.gov.dravatec.nrcmeat.ProjectsActivity;
import in.gov.dravatec.nrcmeat.QueryActivity;
import in.gov.dravatec.nrcmeat.R;
import in.gov.dravatec.nrcmeat.StaffActivity;
import in.gov.dravatec.nrcmeat.TrainingApplicationActivity;

import java.util.ArrayList;

public class AboutNRCM extends Fragment{
    /**
     * Must be assigned before createItems runs, because addItem creates every row from it.
     */
    private ExpandingList mExpandingList;
    private ArrayList<Boolean> status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragments_about, container, false);
        mExpandingList = v.findViewById(R.id.expanding_list_main);
        // Called only after mExpandingList is found; running it earlier would dereference a null
        // list in addItem.
        createItems();
        status = new ArrayList<>();
        status.add(0,false);



        return v;
    }

    /**
     * The position arguments are the keys for both click switches. Rows 0 and 1 open their own
     * screens, 2 and 6 carry sub-items and toggle, 3 to 5 open ProjectsActivity, and 7 and 8 open
     * screens without a title extra. An empty array yields a row with zero sub-items.
     */
    private void createItems() {
        addItem("NRC on Meat at a Glance", new String[]{}, R.drawable.ic_assignment_black_24dp, 0);
        addItem("Staff", new String[]{}, R.drawable.ic_group_black_24dp, 1);
        // Each of these seven strings is matched by exact text in configureSubItem's position 2
        // switch to pick a PDF file name, so the strings here and the case labels there must stay
        // identical.
        addItem("Technologies Developed", new String[]{"Enhancing Shelf-Life of Meat and Meat Products","Clean Meat Production","By-Products Utilization","Meat Animal Production","Quality, Safety and Authenticity of Meat and Meat Products","Traceability Model for Indian Meat Industry","Value Added Meat Products"},R.drawable.ic_computer_black_24dp, 2);
        addItem("Services", new String[]{}, R.drawable.ic_settings_black_24dp, 3);
        addItem("Facilities", new String[]{}, R.drawable.ic_thumb_up_black_24dp, 4);
        addItem("Ongoing Research Projects", new String[]{}, R.drawable.ic_assignment_black_24dp, 5);
        // The two sub-items are told apart by their text under position 6 in configureSubItem, so
        // these labels must match those cases exactly.
        addItem("Entrepreneurship Training Programme for Small and Medium Scale Meat Processing", new String[]{"View Details","Apply"}, R.drawable.ic_assignment_black_24dp, 6);
        addItem("Contact Us", new String[]{}, R.drawable.ic_map_black_24dp, 7);
        addItem("Suggestions / Queries", new String[]{}, R.drawable.ic_question_answer_black_24dp, 8);
    }

    /**
     * Creates one row, attaches an arrow-swapping state listener and a click router, applies
     * parity-based colours, then builds the sub-item views; the final parameters are captured by
     * the anonymous listeners.
     */
    private void addItem(final String title, String[] subItems, final int iconRes, final int position) {
        //Let's create an item with R.layout.expanding_layout
        final ExpandingItem item = mExpandingList.createNewItem(R.layout.expanding_layout);

        // Swaps the arrow between up and down on expand or collapse, choosing the drawable by
        // position parity so it matches the variant set at creation below.
        item.setStateChangedListener(new ExpandingItem.OnItemStateChanged() {
            @Override
            public void itemCollapseStateChanged(boolean isExpanded) {
                if (isExpanded) {
                    if (position%2==0){
                        ((ImageView)item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_up_colorprimary);
                    }
                    else {
                        ((ImageView)item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_up_black_coloraccent);
                    }
                }
                else {
                    if (position%2==0){
                        ((ImageView)item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_colorprimary);
                    }
                    else {
                        ((ImageView)item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_coloraccent);
                    }
                }

            }
        });
        //If item creation is successful, let's configure it
        if (item != null) {

            // Clicks on the row's relativeLayout are routed by position; the row title travels as
            // the "title" extra for positions 0, 1, 3, 4 and 5.
            item.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position){

                        // The PDF address is the shared upload base plus a fixed file name, handed
                        // to GlanceActivity with the row title.
                        case 0: startActivity(new Intent(getActivity(),GlanceActivity.class).putExtra("title",title).putExtra("pdf_url", "https://app-host.example/app/uploads/pdf/"+"NRC_Meat_at_a_glance.pdf"));
                            break;

                        case 1: startActivity(new Intent(getActivity(),StaffActivity.class).putExtra("title",title));
                            break;

                        // Rows with sub-items do not navigate; the click shows or hides the
                        // sub-items created further down.
                        case 2: item.toggleExpanded();
                            break;

                        // Positions 3, 4 and 5 all open ProjectsActivity, so the "title" extra is
                        // the only thing that tells them apart.
                        case 3: startActivity(new Intent(getActivity(),ProjectsActivity.class).putExtra("title",title));
                            break;

                        case 4: startActivity(new Intent(getActivity(),ProjectsActivity.class).putExtra("title",title));
                            break;

                        case 5: startActivity(new Intent(getActivity(),ProjectsActivity.class).putExtra("title",title));
                            break;

                        case 6: item.toggleExpanded();
                            break;

                        // Contact and query screens get no extras.
                        case 7: startActivity(new Intent(getActivity(),AddressActivity.class));
                            break;

                        case 8: startActivity(new Intent(getActivity(),QueryActivity.class));
                            break;

                        // Reached only for a position outside 0 to 8; the null check skips the
                        // toast when the fragment has no activity.
                        default:if(getActivity()!=null)
                            Toast.makeText(getActivity(),"Coming Soon",Toast.LENGTH_SHORT).show();
                            break;

                    }

                }
            });
            ((TextView) item.findViewById(R.id.title)).setText(title);
            item.setIndicatorIconRes(iconRes);
            // Even positions use colorAccent and odd ones colorGreen, e.g. Staff at 1 is green and
            // Technologies Developed at 2 is accent.
            if (position%2==0){
                item.setIndicatorColor(getResources().getColor(R.color.colorAccent));
                ((TextView) item.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.colorAccent));
                ((ImageView)item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_colorprimary);
                // The tint is applied to the drawable just loaded by setImageResource, so that
                // call must come first; getActivity must be non-null here for
                // ContextCompat.getColor.
                Drawable newIcon = ((ImageView)item.findViewById(R.id.add_more_sub_items)).getDrawable();
                DrawableCompat.setTint(newIcon, ContextCompat.getColor(getActivity(), R.color.colorAccent));
            }
            else {
                item.setIndicatorColor(getResources().getColor(R.color.colorGreen));
                ((TextView) item.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.colorGreen));
                ((ImageView)item.findViewById(R.id.add_more_sub_items)).setImageResource(R.drawable.ic_keyboard_arrow_down_coloraccent);
                Drawable newIcon = ((ImageView)item.findViewById(R.id.add_more_sub_items)).getDrawable();
                DrawableCompat.setTint(newIcon, ContextCompat.getColor(getActivity(), R.color.colorGreen));
            }

            // The loop reads subItems[i] up to getSubItemsCount, so it relies on that count
            // equalling subItems.length.
            item.createSubItems(subItems.length);
            for (int i = 0; i < item.getSubItemsCount(); i++) {
                //Let's get the created sub item by its index
                final View view = item.getSubItemView(i);

                //You can now set data to your subItems
                if (i%2==0){
                    // Sub-items alternate by their own index: even ones get colorPrimary text and
                    // the primary chevron. For example, "Enhancing Shelf-Life..." at index 0 is
                    // primary.
                    configureSubItem(true,item,view, title,subItems[i], position,R.color.colorPrimary);
                }
                else {
                    // Odd indexes get colorPink text and the black chevron, e.g. "Clean Meat
                    // Production" at index 1.
                    configureSubItem(false,item,view, title,subItems[i], position,R.color.colorPink);

                }
            }
        }
    }
    /**
     * Sets a sub-item's text colour from the resource id in color and its chevron from
     * isFirstColor, then attaches a click handler that uses the captured position and subTitle to
     * choose a destination.
     */
    private void configureSubItem(boolean isFirstColor,ExpandingItem item, View view, String title, final String subTitle, int position,int color) {
        ((TextView) view.findViewById(R.id.sub_title)).setText(subTitle);
        ((TextView) view.findViewById(R.id.sub_title)).setTextColor(getResources().getColor(color));
        if (isFirstColor) {

            ((ImageView) view.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_chevron_right_primary_24dp);
        } else {
            ((ImageView) view.findViewById(R.id.imageView)).setImageResource(R.drawable.ic_chevron_right_black_24dp);

        }



            // Only the sub_title text view receives this listener, so taps elsewhere on the
            // sub-item row do nothing here.
            view.findViewById(R.id.sub_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position) {
                        case 2:
                            // Starts null and is set only when subTitle exactly equals one of the
                            // case labels below.
                            String pdfname = null;
                            switch(subTitle){
                                case "Enhancing Shelf-Life of Meat and Meat Products":pdfname = "Technology_for_enhancing_shelf_life.pdf";
                                    break;

                                case "Clean Meat Production":pdfname = "Technology_for_clean_meat_production.pdf";
                                    break;

                                case "By-Products Utilization":pdfname = "Technology_for_byproducts_utilization.pdf";
                                    break;

                                case "Meat Animal Production":pdfname = "Technology_for_animal_production.pdf";
                                    break;

                                case "Quality, Safety and Authenticity of Meat and Meat Products":pdfname = "Technology_for_quality__safety_and_authenticity.pdf";
                                    break;

                                case "Traceability Model for Indian Meat Industry":pdfname = "Technology_for_traceability.pdf";
                                    break;

                                case "Value Added Meat Products":pdfname = "Technology_for_value_added_meat_products.pdf";
                                    break;

                            }



                            // Unlike the row click, the "title" extra here is the sub-item's text,
                            // not the parent row's title.
                            startActivity(new Intent(getActivity(), GlanceActivity.class).putExtra("title", subTitle).putExtra("pdf_url", "https://app-host.example/app/uploads/pdf/" +pdfname));
                            break;

                        case 6:
                            // Dispatch is by label text; a sub-item whose text matches neither
                            // case does nothing.
                            switch(subTitle){
                                case "View Details":
                                    startActivity(new Intent(getActivity(), GlanceActivity.class).putExtra("title", subTitle).putExtra("pdf_url", "https://app-host.example/app/uploads/pdf/" + "EDP_Programme_Brochure.pdf"));
                                    break;

                                case "Apply":
                                    // The application form is opened with no extras.
                                    Intent i = new Intent(getActivity(),TrainingApplicationActivity.class);
                                    startActivity(i);
                                    break;

                            }
                            break;
                        // Only positions 2 and 6 are given sub-items in createItems, so this
                        // branch is reached only if a sub-item is added to another row.
                        default:
                            if(getActivity()!=null)
                                Toast.makeText(getActivity(),"Coming Soon",Toast.LENGTH_SHORT).show();
                            break;

                    }
                }
                });



                }
}
