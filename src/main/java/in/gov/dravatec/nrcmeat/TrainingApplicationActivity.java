/*
 * Collects an applicant's name, email, mobile number and password, checks them locally and sends
 * them to the web API as a registration. The submit listener stops at the first field that fails a
 * check, marks it and focuses it; only a fully valid form shows the progress bar and calls
 * register. The callback toasts the server's message and closes the screen only on status 200.
 * Back and the up arrow close it with the same slide transition.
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

import in.gov.dravatec.nrcmeat.Services.DataManager;
import in.gov.dravatec.nrcmeat.Services.Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The applicant's registration for the Entrepreneurship Training Programme. */
public class TrainingApplicationActivity extends AppCompatActivity {

    /**
     * Shown only when a submit passes every check, and hidden again in either callback.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progressBar);

        final EditText name_et = findViewById(R.id.name_et);
        final EditText email_et = findViewById(R.id.email_et);
        final EditText mobile_et = findViewById(R.id.mobile_et);
        final EditText password_et = findViewById(R.id.password_et);

        Button submitBtn = findViewById(R.id.submit_btn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = name_et.getText().toString();
                String email = email_et.getText().toString();
                String mobile = mobile_et.getText().toString();
                String password = password_et.getText().toString();

                // Checks run in field order and stop at the first failure, so at most one field
                // shows an error per click and it takes the focus.
                if (name.length() == 0) {
                    name_et.setError("required");
                    name_et.requestFocus();
                } else if (email.length() == 0) {
                    email_et.setError("required");
                    email_et.requestFocus();
                } else if (!email.contains("@") || !email.contains(".")) {
                    email_et.setError("enter valid email id");
                    email_et.requestFocus();
                } else if (mobile.length() == 0) {
                    mobile_et.setError("required");
                    mobile_et.requestFocus();
                } else if (mobile.length() != 10) {
                    mobile_et.setError("enter valid number");
                    mobile_et.requestFocus();
                } else if (password.length() == 0) {
                    password_et.setError("required");
                    password_et.requestFocus();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    register(name, email, mobile, password);
                }
            }
        });
    }

    /**
     * DataManager takes the callback first and then the four fields; the form's result arrives
     * asynchronously in that callback.
     */
    private void register(String name, String email, String mobile, String password) {
        DataManager.getDataManager().userRegister(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                progressBar.setVisibility(View.GONE);
                Model data = response.body();
                if (data != null) {
                    // The server's message is toasted whatever the status; only a trimmed "200"
                    // closes the form, so a rejected registration such as an already used email
                    // leaves the fields filled in for another try.
                    Toast.makeText(getApplicationContext(), data.getMessage(), Toast.LENGTH_LONG).show();
                    if (data.getStatuscode().trim().equals("200")) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // On a failed call the form stays open with its input, so the user can submit
                // again.
                Toast.makeText(getApplicationContext(), "Check Internet Connection!. Please Try Again", Toast.LENGTH_LONG).show();
            }
        }, name, email, mobile, password);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen like back, with the transition set here because
        // super.onBackPressed skips this class's override.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
