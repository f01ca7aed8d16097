/*
 * Robolectric tests of the screens that call the web API, each run against a local ApiServer
 * serving a JSON file from a temporary folder. The base URL is fixed once per JVM in the
 * "nrcm.root_url" system property, and each test starts a server on that port with its own data
 * file. The tests open screens through Screens, wait with loaded until the progress bar is gone,
 * and inspect list rows after forcing a layout. Some tests rewrite the data file or stop the
 * server to reach the empty-list and failed-connection paths.
 */
package in.gov.dravatec.nrcmeat;

import static in.gov.dravatec.nrcmeat.Screens.await;
import static in.gov.dravatec.nrcmeat.Screens.click;
import static in.gov.dravatec.nrcmeat.Screens.launch;
import static in.gov.dravatec.nrcmeat.Screens.open;
import static in.gov.dravatec.nrcmeat.Screens.openFromMenu;
import static in.gov.dravatec.nrcmeat.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.gov.dravatec.nrcmeat.Services.DataManager;
import in.gov.dravatec.nrcmeat.Services.Model;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import nrcmservices.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class WebApiTest {
    /**
     * Longer than the 32 characters the services screen underlines, so the test can check where
     * the underline ends.
     */
    private static final String SERVICE = "Meat Species Identification Lab: tests of the species of origin of meat";
    /**
     * Written with single quotes for readability; writeData turns them into double quotes. It
     * holds version code 7, two events, one staff member, two services, two facilities, three
     * ongoing projects and one gallery image.
     */
    private static final String DATA = "{'versionCode': 7,"
            + " 'Eventnewsdata': [{'event_title': 'Meat Day', 'image': 'meat_day.pdf'}, {'event_title': 'Workshop', 'image': 'w.pdf'}],"
            + " 'Staffdata': [{'staff_title': 'Dr.', 'staff_name': 'Rao', 'designation': 'Director', 'specialization': 'Meat Science',"
            + " 'mobile': '9000000001', 'email': 'rao@nrcm.example'}],"
            + " 'Servicedata': ['" + SERVICE + "', 'Training'],"
            + " 'Facilitydata': ['Research Laboratories', 'Animal House'],"
            + " 'Ongoingdata': ['Project One', 'Project Two', 'Project Three'],"
            + " 'Gallerydata': ['campus.jpg']}";

    /**
     * A new folder per test, so one test's rewritten data never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path data;
    private ApiServer server;

    @Before
    public void startServer() throws IOException {
        // Set only when absent, so every test in the JVM shares one base URL and port; the lock on
        // System.class keeps concurrent setups from choosing two ports.
        synchronized (System.class) {
            if (System.getProperty("nrcm.root_url") == null) {
                // Binding port 0 makes the system pick a free port; the socket closes at the end
                // of the try so ApiServer can bind that port.
                try (ServerSocket socket = new ServerSocket(0)) {
                    System.setProperty("nrcm.root_url", "http://127.0.0.1:" + socket.getLocalPort() + ApiServer.BASE_PATH);
                }
            }
        }
        data = folder.newFile("data.json").toPath();
        writeData(DATA);
        // The port is read back from the shared URL, so a later test reuses the port chosen by the
        // first.
        server = new ApiServer(URI.create(System.getProperty("nrcm.root_url")).getPort(), data);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Every single quote is replaced, so data values must not contain apostrophes.
     */
    private void writeData(String json) throws IOException {
        Files.writeString(data, json.replace('\'', '"'));
    }

    /**
     * Waits for the progress bar to be hidden, which every screen here does in both success and
     * failure callbacks.
     */
    private static <T extends Activity> T loaded(T screen) throws InterruptedException {
        await(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the layout manager creates row views;
     * without a layout pass findViewByPosition returns null.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String rowText(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.textView)).getText().toString();
    }

    /**
     * A null adapter counts as zero rows, because the list screens set no adapter when data is
     * empty or the call fails.
     */
    private static int rows(Activity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static MainActivity openNews() {
        HomeActivity home = launch();
        return open(click(home, home.findViewById(R.id.news_btn)), MainActivity.class);
    }

    /**
     * Opens news, staff, facilities, services and ongoing projects, in that order, each waited
     * until loaded.
     */
    private static Activity[] openEveryList() throws InterruptedException {
        return new Activity[]{loaded(openNews()), loaded(openFromMenu("Staff", StaffActivity.class)),
                loaded(openFromMenu("Facilities", ProjectsActivity.class)),
                loaded(openFromMenu("Services", ProjectsActivity.class)),
                loaded(openFromMenu("Ongoing Research Projects", ProjectsActivity.class))};
    }

    @Test
    public void newsListsTheEventsAndOpensTheirDocuments() throws Exception {
        MainActivity news = loaded(openNews());
        assertEquals(2, rows(news));
        assertEquals("Meat Day", rowText(news, 0));
        Intent document = click(news, row(news, 0));
        assertEquals(GlanceActivity.class.getName(), document.getComponent().getClassName());
        // News documents open in the glance screen titled "News", with the event's image field
        // appended to the news upload path.
        assertEquals("News", document.getStringExtra("title"));
        assertEquals("https://files.example/uploads/news/meat_day.pdf", document.getStringExtra("pdf_url"));
    }

    @Test
    public void projectsScreensListFacilitiesServicesAndOngoingProjects() throws Exception {
        ProjectsActivity facilities = loaded(openFromMenu("Facilities", ProjectsActivity.class));
        assertEquals("Research Laboratories", rowText(facilities, 0));
        TextView lab = row(facilities, 0).findViewById(R.id.textView1);
        assertEquals("Proteomics Lab", lab.getText().toString());
        // Only rows with a sub-link show textView1; the second facility row has it hidden.
        assertEquals(View.GONE, row(facilities, 1).findViewById(R.id.textView1).getVisibility());
        assertEquals("https://files.example/uploads/pdf/Proteomics_Lab.pdf",
                click(facilities, lab).getStringExtra("pdf_url"));
        assertEquals("https://files.example/uploads/pdf/Animal_House.pdf",
                click(facilities, row(facilities, 1)).getStringExtra("pdf_url"));

        ProjectsActivity services = loaded(openFromMenu("Services", ProjectsActivity.class));
        Spanned heading = (Spanned) ((TextView) row(services, 0).findViewById(R.id.textView)).getText();
        UnderlineSpan underline = heading.getSpans(0, heading.length(), UnderlineSpan.class)[0];
        // The underline covers the first 32 characters, "Meat Species Identification Lab:", that
        // is, the name up to and including the colon.
        assertEquals(SERVICE.substring(0, 32), heading.subSequence(heading.getSpanStart(underline), heading.getSpanEnd(underline)).toString());
        assertEquals("https://files.example/uploads/pdf/Meat_species_identification_laboratory.pdf",
                click(services, row(services, 0)).getStringExtra("pdf_url"));
        assertEquals("Training", rowText(services, 1));

        ProjectsActivity ongoing = loaded(openFromMenu("Ongoing Research Projects", ProjectsActivity.class));
        assertEquals(3, rows(ongoing));
        assertEquals("Project Two", rowText(ongoing, 1));
        // The rewritten file is expected to be served on the next request without restarting the
        // server.
        writeData("{'Servicedata': ['Meat testing']}");
        assertEquals("Meat testing", rowText(loaded(openFromMenu("Services", ProjectsActivity.class)), 0));
    }

    @Test
    public void staffShowsEachPerson() throws Exception {
        StaffActivity staff = loaded(openFromMenu("Staff", StaffActivity.class));
        assertEquals("Staff", staff.getSupportActionBar().getTitle());
        assertEquals("Dr. Rao\nDirector\nMeat Science\n9000000001\nrao@nrcm.example", rowText(staff, 0));
    }

    @Test
    public void emptiedListsShowTheServersMessage() throws Exception {
        // Every list is empty, so each screen is expected to show the server's message, which
        // starts with "No ".
        writeData("{'Eventnewsdata': [], 'Staffdata': [], 'Facilitydata': [], 'Servicedata': [], 'Ongoingdata': []}");
        for (Activity screen : openEveryList()) {
            TextView error = screen.findViewById(R.id.errorInfo);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertTrue(error.getText().toString(), error.getText().toString().startsWith("No "));
            assertEquals(0, rows(screen));
        }
    }

    @Test
    public void withoutTheServerListsAskToCheckTheConnection() throws Exception {
        // Stopping the server makes every call fail, which reaches each screen's failure text.
        server.stop();
        for (Activity screen : openEveryList()) {
            assertEquals("Check Internet Connection!. Please Try Again",
                    ((TextView) screen.findViewById(R.id.errorInfo)).getText().toString());
        }
    }

    /**
     * Tapping the training item first expands it so its Apply sub item can be tapped.
     */
    private static TrainingApplicationActivity apply(String name, String email, String mobile) throws Exception {
        HomeActivity home = launch();
        tap(home, "Entrepreneurship Training Programme for Small and Medium Scale Meat Processing");
        TrainingApplicationActivity form = open(tap(home, "Apply"), TrainingApplicationActivity.class);
        ((EditText) form.findViewById(R.id.name_et)).setText(name);
        ((EditText) form.findViewById(R.id.email_et)).setText(email);
        ((EditText) form.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) form.findViewById(R.id.password_et)).setText("secret");
        form.findViewById(R.id.submit_btn).performClick();
        return form;
    }

    @Test
    public void trainingApplicationRegistersAnEmailOnce() throws Exception {
        // Waits on the progress bar, since the toast and finish happen in the callback.
        TrainingApplicationActivity first = loaded(apply("Asha", "asha@mail.example", "9876543210"));
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());

        // The same email submitted again is refused, the server's message is toasted and the form
        // stays open because the status is not 200.
        TrainingApplicationActivity again = loaded(apply("Asha", "asha@mail.example", "9876543210"));
        assertEquals("Email already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void trainingApplicationFlagsBadFieldsAndSendsNothing() throws Exception {
        // No loaded call here: a form stopped by validation never shows the progress bar.
        TrainingApplicationActivity noName = apply("", "asha@mail.example", "9876543210");
        assertEquals("required", ((EditText) noName.findViewById(R.id.name_et)).getError().toString());
        TrainingApplicationActivity shortMobile = apply("Asha", "asha@mail.example", "987654321");
        assertEquals("enter valid number", ((EditText) shortMobile.findViewById(R.id.mobile_et)).getError().toString());
        // Still hidden, so register was never called for the short mobile.
        assertEquals(View.GONE, shortMobile.findViewById(R.id.progressBar).getVisibility());
        // had either form been sent, this email would be taken
        loaded(apply("Asha", "asha@mail.example", "9876543210"));
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckAndGalleryHandBackTheServersData() throws Exception {
        AtomicReference<Model> version = new AtomicReference<>();
        AtomicReference<Model> gallery = new AtomicReference<>();
        // Both requests run concurrently, and await waits until both callbacks have stored a body.
        DataManager.getDataManager().versionCheck(into(version));
        DataManager.getDataManager().gallery(into(gallery));
        await(() -> version.get() != null && gallery.get() != null);
        assertEquals(7, version.get().getVersionCode());
        assertEquals("campus.jpg", gallery.get().getGallerydata().get(0));
    }

    /**
     * Stores the response body for the test to read, and turns a failed call into an
     * AssertionError.
     */
    private static Callback<Model> into(AtomicReference<Model> result) {
        return new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }
}
