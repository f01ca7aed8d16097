/*
 * Loads the staff directory from the web API and lists one person per row. onCreate binds the
 * views and then calls serviceStaff, whose asynchronous callback hides the progress bar and either
 * shows the server's message in errorInfo or sets a StaffAdapter on the RecyclerView. The adapter
 * formats each Staffdata into one multi-line text and alternates row colours by position. Back and
 * the up arrow both close the screen with the same slide transition.
 */
package in.gov.dravatec.nrcmeat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.gov.dravatec.nrcmeat.Services.DataManager;
import in.gov.dravatec.nrcmeat.Services.Model;
import in.gov.dravatec.nrcmeat.Services.Staffdata;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StaffActivity extends AppCompatActivity {

    /**
     * These three views are assigned in onCreate before the request goes out, and the response
     * callbacks read them later.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView errorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progressBar);
        errorInfo = findViewById(R.id.errorInfo);

        // Sent last, after every view is found, because both callbacks touch recyclerView,
        // progressBar and errorInfo.
        serviceStaff();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result arrives through the Callback, not a return value; only the status code in the
     * body decides between the list and the message.
     */
    public void serviceStaff() {
        DataManager.getDataManager().staff(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                // Hidden on every response, including one whose body could not be read and came
                // back null.
                progressBar.setVisibility(View.GONE);
                Model data = response.body();
                if (data != null) {
                    // Compared after trim, so " 200" counts as 200; a code other than 400 or 200
                    // changes neither the list nor errorInfo.
                    final String status = data.getStatuscode().trim();
                    if (status.equals("400")) {
                        errorInfo.setText(data.getMessage());
                        errorInfo.setVisibility(View.VISIBLE);
                    } else if (status.equals("200")) {
                        errorInfo.setVisibility(View.GONE);
                        ArrayList<Staffdata> result = data.getStaffdata();
                        // A 200 with a null or empty list sets no adapter, so the screen stays
                        // blank with errorInfo hidden.
                        if (result != null && result.size() > 0) {
                            recyclerView.setAdapter(new StaffAdapter(result));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Any transport failure, such as no connection or an unreachable server, gets this
                // fixed text instead of a server message.
                errorInfo.setText("Check Internet Connection!. Please Try Again");
                errorInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    /******************************
     * RecyclerView Adapter
     *****************************/

    class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.MyViewHolder> {
        /**
         * Indexed by both getItemCount and onBindViewHolder, so row positions match list positions
         * one to one.
         */
        private List<Staffdata> staffList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            private View view1;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.textView);
                view1 = view.findViewById(R.id.view);
            }
        }

        public StaffAdapter(List<Staffdata> staffList) {
            this.staffList = staffList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.service_layout, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Staffdata staff = staffList.get(position);
            // Six fields on five lines: title and name share the first line, for example "Dr." and
            // a name give "Dr. " plus the name, then designation, specialization, mobile and email
            // each on its own line.
            holder.title.setText(staff.getStaff_title() + " " + staff.getStaff_name() + "\n"
                    + staff.getDesignation() + "\n" + staff.getSpecialization() + "\n"
                    + staff.getMobile() + "\n" + staff.getEmail());

            // Even positions (0, 2, 4) get primary text and a pink bar, odd ones accent text and a
            // green bar; both branches set both colours because recycled holders keep the last
            // row's colours.
            if (position % 2 == 0) {
                holder.title.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.view1.setBackgroundColor(getResources().getColor(R.color.colorPink));
            } else {
                holder.title.setTextColor(getResources().getColor(R.color.colorAccent));
                holder.view1.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            }
        }

        @Override
        public int getItemCount() {
            return staffList.size();
        }
    }
}
