/*
 * Collects a suggestion or query through a five-field form, validates it, and sends it by email on
 * a background thread. On submit, the fields are checked in order, and the first failing field
 * gets an error and focus. When all fields pass, their text is joined into sendData, the progress
 * bar is shown, and an EmailThread starts with this activity as its completion listener. When the
 * thread reports completion, the activity finishes.
 */
package in.gov.dravatec.nrcmeat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class QueryActivity extends AppCompatActivity implements ThreadCompleteListener {

    /**
     * Written on the UI thread before the worker starts. Thread.start guarantees the worker sees
     * this value.
     */
    private String sendData;
    private ProgressBar progressBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Suggestions / Queries");
        }

        progressBar = findViewById(R.id.progressBar);

        final EditText name_et = findViewById(R.id.name_et);
        final EditText address_et = findViewById(R.id.address_et);
        final EditText mobile_et = findViewById(R.id.mobile_et);
        final EditText email_et = findViewById(R.id.email_et);
        final EditText query_et = findViewById(R.id.query_et);

        Button submitBtn = findViewById(R.id.submit_btn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = name_et.getText().toString();
                String address = address_et.getText().toString();
                String mobile = mobile_et.getText().toString();
                String email = email_et.getText().toString();
                String query = query_et.getText().toString();

                // The else-if chain reports at most one problem per tap, always the first failing
                // field in form order.
                if (name.length() == 0) {
                    name_et.setError("required");
                    name_et.requestFocus();
                } else if (address.length() == 0) {
                    address_et.setError("required");
                    address_et.requestFocus();
                } else if (mobile.length() == 0) {
                    mobile_et.setError("required");
                    mobile_et.requestFocus();
                } else if (mobile.length() != 10) {
                    mobile_et.setError("enter valid number");
                    mobile_et.requestFocus();
                } else if (email.length() == 0) {
                    email_et.setError("required");
                    email_et.requestFocus();
                } else if (!email.contains("@") || !email.contains(".")) {
                    email_et.setError("enter valid email id");
                    email_et.requestFocus();
                } else if (query.length() == 0) {
                    query_et.setError("required");
                    query_et.requestFocus();
                } else {
                    // Each field becomes one labelled line of the message text.
                    sendData = "Full Name : " + name + "\n" +
                            "Postal Address : " + address + "\n" +
                            "Mobile Number : " + mobile + "\n" +
                            "Email Address : " + email + "\n" +
                            "Suggestions / Query : " + query + "\n";

                    progressBar.setVisibility(View.VISIBLE);

                    NotifyingThread thread = new EmailThread();
                    // The listener is registered before start so completion cannot be reported
                    // before anyone is listening.
                    thread.addListener(QueryActivity.this);
                    thread.start();
                }
            }
        });

    }

    @Override
    public void notifyOfThreadComplete(Thread thread) {
        // Closes the form whenever the thread reports completion.
        finish();
    }

    class EmailThread extends NotifyingThread {

        @Override
        public void doRun() {
            try {
                // The password is read from a JVM system property, and System.getProperty returns
                // null when it is not set.
                GMailSender sender = new GMailSender("sender@mail.example", System.getProperty("mail.smtp.password"));
                // Passes the fixed subject string and the assembled sendData along with the two
                // mail addresses.
                sender.sendMail("NRCM Suggestions / Queries ", sendData, "sender@mail.example",
                        "recipient@mail.example");
            } catch (Exception e) {
                // doRun runs off the main thread, so the toast is posted through runOnUiThread.
                // Any exception from building or sending the mail ends up here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key, with the same slide transition.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
