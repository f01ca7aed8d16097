/*
 * Robolectric tests of the launcher's menus and of which screen each item starts, with which
 * "title" and "pdf_url" extras. They launch HomeActivity, tap menu rows or sub items through
 * Screens, and read the next started intent. The about menu is shown first; the info and about
 * buttons switch the menu list, and expandable items toggle their sub items instead of starting
 * anything. The last test opens the glance screen from its intent and checks the address its
 * WebView loaded.
 */
package in.gov.dravatec.nrcmeat;

import static in.gov.dravatec.nrcmeat.Screens.idle;
import static in.gov.dravatec.nrcmeat.Screens.launch;
import static in.gov.dravatec.nrcmeat.Screens.menuText;
import static in.gov.dravatec.nrcmeat.Screens.menuTitles;
import static in.gov.dravatec.nrcmeat.Screens.open;
import static in.gov.dravatec.nrcmeat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * About-menu documents come from APP_PDF and info-menu documents from INFO_PDF; the expected
     * pdf_url is base plus file name.
     */
    private static final String APP_PDF = "https://app-host.example/app/uploads/pdf/";
    private static final String INFO_PDF = "https://pdf-host.example/uploads/pdf/";
    private static final String TRAINING = "Entrepreneurship Training Programme for Small and Medium Scale Meat Processing";

    /**
     * A null title or pdfUrl asserts that the extra is absent, since getStringExtra returns null
     * for a missing key.
     */
    private static void assertStarts(Intent started, Class<?> screen, String title, String pdfUrl) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("title"));
        assertEquals(pdfUrl, started.getStringExtra("pdf_url"));
    }

    @Test
    public void launcherShowsAboutMenuAndButtonsSwitchMenusAndStartNews() {
        HomeActivity home = launch();
        assertEquals(Arrays.asList("NRC on Meat at a Glance", "Staff", "Technologies Developed", "Services",
                "Facilities", "Ongoing Research Projects", TRAINING, "Contact Us", "Suggestions / Queries"),
                menuTitles(home));

        // The info button swaps the nine about items for eight info items in the same container.
        home.findViewById(R.id.info_btn).performClick();
        // Runs the main looper's pending work before the titles are read.
        idle();
        assertEquals(Arrays.asList("Indian Meat Industry - Facts and Figures",
                "Scientific Slaughter and Meat Production Practices", "Packaging Requirements",
                "Cleaning, Sanitation and Pest Control", "Economics of Processing Units", "Online Meat Marketing",
                "Agencies", "Management Principles for Successful Business"), menuTitles(home));

        home.findViewById(R.id.about_btn).performClick();
        idle();
        // The about button brings back the nine about items.
        assertEquals(9, menuTitles(home).size());

        home.findViewById(R.id.news_btn).performClick();
        // The news button starts MainActivity directly instead of changing the menu.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutMenuItemsStartTheirScreens() {
        HomeActivity home = launch();
        assertStarts(tap(home, "NRC on Meat at a Glance"), GlanceActivity.class, "NRC on Meat at a Glance",
                APP_PDF + "NRC_Meat_at_a_glance.pdf");
        // Staff loads its list from the API, so no pdf_url is passed.
        assertStarts(tap(home, "Staff"), StaffActivity.class, "Staff", null);
        for (String title : new String[]{"Services", "Facilities", "Ongoing Research Projects"}) {
            assertStarts(tap(home, title), ProjectsActivity.class, title, null);
        }
        // Contact Us and Suggestions / Queries pass neither title nor pdf_url.
        assertStarts(tap(home, "Contact Us"), AddressActivity.class, null, null);
        assertStarts(tap(home, "Suggestions / Queries"), QueryActivity.class, null, null);
    }

    @Test
    public void expandingItemTogglesItsSubItemsWhichOpenTheirDocuments() {
        HomeActivity home = launch();
        View apply = menuText(home, "Apply");
        // The arrow is found through the title's parent row, because each item's row holds both
        // its title and its arrow.
        ImageView arrow = ((View) menuText(home, TRAINING).getParent()).findViewById(R.id.add_more_sub_items);
        assertFalse(apply.isShown());

        // Tapping an expandable item starts nothing, so tap returns null; the sub item becomes
        // visible and the arrow turns up.
        assertEquals(null, tap(home, TRAINING));
        assertTrue(apply.isShown());
        // Drawables are compared by constant state, since getDrawable returns a new instance for
        // each call.
        assertSame(home.getDrawable(R.drawable.ic_keyboard_arrow_up_colorprimary).getConstantState(),
                arrow.getDrawable().getConstantState());

        assertStarts(tap(home, "Apply"), TrainingApplicationActivity.class, null, null);
        assertStarts(tap(home, "View Details"), GlanceActivity.class, "View Details",
                APP_PDF + "EDP_Programme_Brochure.pdf");
        // Expands Technologies Developed so its sub item can be tapped next.
        tap(home, "Technologies Developed");
        assertStarts(tap(home, "Clean Meat Production"), GlanceActivity.class, "Clean Meat Production",
                APP_PDF + "Technology_for_clean_meat_production.pdf");

        // A second tap on the same item collapses it again and restores the down arrow.
        tap(home, TRAINING);
        assertFalse(apply.isShown());
        assertSame(home.getDrawable(R.drawable.ic_keyboard_arrow_down_colorprimary).getConstantState(),
                arrow.getDrawable().getConstantState());
    }

    @Test
    public void infoMenuItemsOpenTheirDocuments() {
        HomeActivity home = launch();
        home.findViewById(R.id.info_btn).performClick();
        idle();
        assertStarts(tap(home, "Packaging Requirements"), GlanceActivity.class, "Packaging Requirements",
                INFO_PDF + "Packaging_of_meat_and_meat_products.pdf");
        tap(home, "Economics of Processing Units");
        // Economics of Processing Units expands into sub items instead of opening a document.
        assertTrue(menuText(home, "Medium Scale Pork Products").isShown());
        assertStarts(tap(home, "Medium Scale Pork Products"), GlanceActivity.class, "Medium Scale Pork Products",
                INFO_PDF + "Economics_of_medium_scale_pork_processing_unit.pdf");
        assertStarts(tap(home, "Poultry"), GlanceActivity.class, "Poultry",
                INFO_PDF + "Slaughter_and_processing_of_poultry.pdf");
    }

    @Test
    public void glanceShowsTitleAndLoadsDocument() {
        // Builds the glance screen from the exact intent the menu tap produced, extras included.
        GlanceActivity glance = open(tap(launch(), "NRC on Meat at a Glance"), GlanceActivity.class);
        assertEquals("NRC on Meat at a Glance", glance.getSupportActionBar().getTitle());
        String loaded = shadowOf((WebView) glance.findViewById(R.id.webView)).getLastLoadedUrl();
        // The loaded address is the viewer prefix followed by the PDF address, so both ends are
        // checked.
        assertTrue(loaded, loaded.startsWith(GlanceActivity.PDF_VIEWER_URL));
        assertTrue(loaded, loaded.endsWith(APP_PDF + "NRC_Meat_at_a_glance.pdf"));
    }
}
