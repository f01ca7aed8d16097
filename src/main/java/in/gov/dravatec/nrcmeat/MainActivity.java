/*
 * Shows a list of news items fetched from a remote service. onCreate binds the views and a
 * vertical list, then serviceNews starts an asynchronous request through the data manager. The
 * request's callback hides the progress bar and then does one of three things: shows the server's
 * message, fills the list through NewsAdapter, or shows a connectivity message if the call failed.
 * Tapping a row opens GlanceActivity with a document URL built from that item's image name. Back,
 * whether from the key or the up arrow, closes the screen with a slide animation.
 */
package in.gov.dravatec.nrcmeat;

import android.content.Intent;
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
import in.gov.dravatec.nrcmeat.Services.Eventnewsdata;
import in.gov.dravatec.nrcmeat.Services.Model;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Shared message view that shows the server's error text or the connectivity message. It is
     * hidden again when a 200 status arrives.
     */
    private TextView errorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        errorInfo = findViewById(R.id.errorInfo);

        // Rows stack vertically in a single scrolling column.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The request starts only after the fields above are bound, because its callback touches
        // progressBar, errorInfo and recyclerView.
        serviceNews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied after finishing, so this screen leaves with a
        // right-sliding transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is treated the same as the back key, with the same transition.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    public void serviceNews() {

        DataManager.getDataManager().eventNews(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                // The progress bar is hidden on every response, including ones that change nothing
                // else.
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for an unsuccessful HTTP status. In that case only
                // the progress bar changes and no message is shown.
                Model data = response.body();
                if (data != null) {
                    // Success and failure are signalled by a status string inside the payload, not
                    // by the HTTP code. Trimming lets a value like " 200" still match. Any status
                    // other than "400" or "200" leaves the screen blank.
                    final String status = data.getStatuscode().trim();

                    if (status.equals("400")) {
                        errorInfo.setText(data.getMessage());
                        errorInfo.setVisibility(View.VISIBLE);
                    } else if (status.equals("200")) {
                        errorInfo.setVisibility(View.GONE);
                        ArrayList<Eventnewsdata> result = data.getEventnewsdata();
                        // A null or empty list installs no adapter, so the screen stays empty with
                        // no message.
                        if (result != null && result.size() > 0) {
                            NewsAdapter adapter = new NewsAdapter(result);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                // Reached when the request fails with an exception, such as a network or
                // conversion error rather than a server status.
                progressBar.setVisibility(View.GONE);
                errorInfo.setText("Check Internet Connection!. Please Try Again");
                errorInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    /******************************
     * RecyclerView Adapter
     *****************************/

    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
        /**
         * Items come from the response and are not copied; row count and content follow this list.
         */
        private List<Eventnewsdata> newsList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            private View view1;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.textView);
                view1 = view.findViewById(R.id.view);
            }
        }

        public NewsAdapter(List<Eventnewsdata> newsList) {
            this.newsList = newsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_layout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final Eventnewsdata model = newsList.get(position);
            holder.title.setText(model.getEvent_title());


            // Rows alternate styles by parity. For example, position 0 gets the black chevron, a
            // pink strip and primary text; position 1 gets the green chevron, a green strip and
            // accent text. Both branches set every property because recycled holders keep their
            // old styling.
            if (position % 2 == 0) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black_24dp, 0);
                holder.view1.setBackgroundColor(getResources().getColor(R.color.colorPink));
                holder.title.setTextColor(getResources().getColor(R.color.colorPrimary));

            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_green_24dp, 0);
                holder.view1.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                holder.title.setTextColor(getResources().getColor(R.color.colorAccent));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image name is read when the row is tapped, from the item captured at
                    // bind time.
                    String imageName = model.getImage();
                    // GlanceActivity receives the fixed title "News" and, under pdf_url, the
                    // upload path followed by the item's image name.
                    startActivity(new Intent(MainActivity.this, GlanceActivity.class).putExtra("title", "News")
                            .putExtra("pdf_url", "https://files.example/uploads/news/" + imageName));

                }
            });
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }
    }

}
