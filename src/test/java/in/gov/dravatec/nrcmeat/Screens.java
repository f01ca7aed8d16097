package in.gov.dravatec.nrcmeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What a user does in the tests: starts the launcher, taps, and opens the screen a tap started. */
final class Screens {

    static HomeActivity launch() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until done, for work that ends on another thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds. After that the final assert fails if the
        // condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Walks the tree depth first, so matches come in view order; menuTitles relies on this to
     * compare ordered lists.
     */
    static List<TextView> texts(View view, int id) {
        List<TextView> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    static List<String> menuTitles(Activity home) {
        List<String> titles = new ArrayList<>();
        for (TextView title : texts(home.findViewById(R.id.container), R.id.title)) {
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** The menu item or sub item with this text. */
    static TextView menuText(Activity home, String text) {
        List<TextView> all = texts(home.findViewById(R.id.container), R.id.title);
        // Sub titles come after titles, so a text used by both is found as a title.
        all.addAll(texts(home.findViewById(R.id.container), R.id.sub_title));
        for (TextView view : all) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Taps a menu item's row, or a sub item, and returns what it started. */
    static Intent tap(Activity home, String text) {
        TextView view = menuText(home, text);
        // A title is clicked through its parent row, and a sub title is clicked directly.
        return click(home, view.getId() == R.id.title ? (View) view.getParent() : view);
    }

    /** Clicks a view of this screen and returns what it started. */
    static Intent click(Activity screen, View view) {
        view.performClick();
        // Null when the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Builds the started screen from the same intent so it receives the extras.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static <T extends Activity> T openFromMenu(String text, Class<T> screen) {
        return open(tap(launch(), text), screen);
    }
}
