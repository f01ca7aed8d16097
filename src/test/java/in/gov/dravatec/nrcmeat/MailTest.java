/*
 * Robolectric tests of the query form's mail, the contact screen and NotifyingThread's completion
 * callback. Each test gets its own in-process SMTP server on a free port, and its address is
 * published through mail system properties before any form is opened. submitQuery drives the form
 * from the launcher menu with fixed address and query text. The tests then read either the
 * received message, the fields' error texts, or a toast and the finishing state.
 */
package in.gov.dravatec.nrcmeat;

import static in.gov.dravatec.nrcmeat.Screens.await;
import static in.gov.dravatec.nrcmeat.Screens.openFromMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MailTest {
    private GreenMail mailServer;

    @Before
    public void startMailServer() {
        // A dynamic port avoids clashing with anything already bound to the fixed SMTP test port.
        mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mailServer.start();
        mailServer.setUser("sender@mail.example", "sender@mail.example", "set-password");
        // These properties describe the local server: loopback host, its actual port, the
        // account's password and no SSL. The form's mail is expected to arrive there.
        System.setProperty("mail.smtp.password", "set-password");
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
        System.setProperty("mail.smtp.ssl.enable", "false");
    }

    @After
    public void stopMailServer() {
        mailServer.stop();
    }

    /**
     * Opens a new form from the menu on each call, so every submit in a test starts from empty
     * fields.
     */
    private static QueryActivity submitQuery(String name, String mobile, String email) {
        QueryActivity form = openFromMenu("Suggestions / Queries", QueryActivity.class);
        ((EditText) form.findViewById(R.id.name_et)).setText(name);
        ((EditText) form.findViewById(R.id.address_et)).setText("Boduppal, Hyderabad");
        ((EditText) form.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) form.findViewById(R.id.email_et)).setText(email);
        ((EditText) form.findViewById(R.id.query_et)).setText("Cold chain advice");
        form.findViewById(R.id.submit_btn).performClick();
        return form;
    }

    /**
     * Returns null when the field has no error set, so a field that passed its check compares as
     * null.
     */
    private static String error(QueryActivity form, int field) {
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void queryFormMailsItsFieldsAndCloses() throws Exception {
        QueryActivity form = submitQuery("Ravi", "9876543210", "ravi@mail.example");
        // Waits up to ten seconds for exactly one message, because sending happens off the main
        // thread.
        assertTrue(mailServer.waitForIncomingEmail(10000, 1));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals("sender@mail.example", mail.getFrom()[0].toString());
        assertEquals("recipient@mail.example", mail.getAllRecipients()[0].toString());
        String body = mail.getContent().toString();
        // Each field must appear in the body as its label, " : ", and the value entered.
        for (String line : new String[]{"Full Name : Ravi", "Postal Address : Boduppal, Hyderabad",
                "Mobile Number : 9876543210", "Email Address : ravi@mail.example", "Suggestions / Query : Cold chain advice"}) {
            assertTrue(body, body.contains(line));
        }
        // Polls until the form closes itself once the mail is sent.
        await(form::isFinishing);
    }

    @Test
    public void queryFormFlagsBadFieldsAndSendsNothing() throws Exception {
        // Each case breaks one field: an empty name, a nine-digit mobile, and an email without
        // "@".
        assertEquals("required", error(submitQuery("", "9876543210", "ravi@mail.example"), R.id.name_et));
        assertEquals("enter valid number", error(submitQuery("Ravi", "987654321", "ravi@mail.example"), R.id.mobile_et));
        assertEquals("enter valid email id", error(submitQuery("Ravi", "9876543210", "ravi.mail.example"), R.id.email_et));
        // Gives any background send half a second to arrive, so the zero count shows that none of
        // the three invalid forms sent mail.
        Thread.sleep(500);
        assertEquals(0, mailServer.getReceivedMessages().length);
    }

    @Test
    public void mailServerDownShowsErrorAndCloses() throws Exception {
        // With the server stopped, the form is expected to toast "Error" and still finish.
        mailServer.stop();
        QueryActivity form = submitQuery("Ravi", "9876543210", "ravi@mail.example");
        await(() -> "Error".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
    }

    @Test
    public void notifyingThreadTellsListenersAlsoWhenItsWorkThrows() throws Exception {
        CountDownLatch told = new CountDownLatch(1);
        NotifyingThread thread = new NotifyingThread() {
            @Override
            public void doRun() {
                throw new IllegalStateException("failed");
            }
        };
        thread.addListener(finished -> told.countDown());
        // Swallows the thrown exception so it is not reported as uncaught, while the finally block
        // in run still notifies the listener.
        thread.setUncaughtExceptionHandler((t, e) -> { });
        thread.start();
        assertTrue(told.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void contactUsShowsTheAddress() {
        AddressActivity contact = openFromMenu("Contact Us", AddressActivity.class);
        assertEquals("Contact Us", contact.getSupportActionBar().getTitle());
        // The address is expected as the content view's first child.
        TextView address = (TextView) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("ICAR-National Research Centre on Meat\nChengicherla, Boduppal Post\n"
                + "Hyderabad 500092, Telangana, India", address.getText().toString());
    }
}
