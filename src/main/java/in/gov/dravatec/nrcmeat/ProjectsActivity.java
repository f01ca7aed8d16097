/*
 * Shows one of three server-fed lists, chosen by the "title" extra of the launching intent:
 * facilities, services, or ongoing projects for any other title or none. The title also becomes
 * the action-bar title and is kept in category_title, which ServicesAdapter reads again on every
 * bind. Each request method's callback hides the progress bar and then shows the server message,
 * installs an adapter, or shows a connectivity message. Adapter lists facility names, adds two lab
 * links under one entry, and opens a document for certain names. ServicesAdapter lists services
 * and projects, giving the first service row special formatting and a link.
 */
package in.gov.dravatec.nrcmeat;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView errorInfo;
    /**
     * Title from the intent, possibly null. It both picks the request in onCreate and decides how
     * ServicesAdapter formats and links its first row.
     */
    private String category_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the news screen layout, so it must provide recyclerView, progressBar and
        // errorInfo.
        setContentView(R.layout.activity_main);

        final ActionBar actionBar = getSupportActionBar();
        category_title = getIntent().getStringExtra("title");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(category_title);
        }

        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = findViewById(R.id.progressBar);
        errorInfo = findViewById(R.id.errorInfo);

        // Null is checked before equals so a missing extra falls through to projects. For example,
        // "Facilities" calls serviceFacility, "Services" calls serviceServices, and "Projects" or
        // null calls serviceProjects.
        if (category_title != null && category_title.equals("Facilities")) {
            serviceFacility();
        } else if (category_title != null && category_title.equals("Services")) {
            serviceServices();
        } else {
            serviceProjects();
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
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    public void serviceFacility() {
        DataManager.getDataManager().facility(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                // As in the other requests, the progress bar is hidden first, whatever the
                // outcome.
                progressBar.setVisibility(View.GONE);
                Model data = response.body();
                if (data != null) {
                    // The outcome is decided by the status string in the payload: "400" shows the
                    // server message, "200" shows the list, and any other value changes nothing
                    // further.
                    final String status = data.getStatuscode().trim();
                    if (status.equals("400")) {
                        errorInfo.setText(data.getMessage());
                        errorInfo.setVisibility(View.VISIBLE);
                    } else if (status.equals("200")) {
                        errorInfo.setVisibility(View.GONE);
                        // Facility data is a plain list of names, and each name also decides the
                        // row's links in Adapter.
                        ArrayList<String> result = data.getFacilitydata();
                        // A null or empty list leaves the screen blank with no message.
                        if (result != null && result.size() > 0) {
                            Adapter adapter = new Adapter(result);
                            recyclerView.setAdapter(adapter);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                errorInfo.setText("Check Internet Connection!. Please Try Again");
                errorInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    public void serviceServices() {

        DataManager.getDataManager().services(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                progressBar.setVisibility(View.GONE);
                Model data = response.body();
                if (data != null) {
                    final String status = data.getStatuscode().trim();

                    if (status.equals("400")) {
                        errorInfo.setText(data.getMessage());
                        errorInfo.setVisibility(View.VISIBLE);
                    } else if (status.equals("200")) {
                        errorInfo.setVisibility(View.GONE);
                        // Service entries are plain strings shown by ServicesAdapter. Its first
                        // row is special only because category_title is "Services" here.
                        ArrayList<String> result = data.getServicedata();
                        if (result != null && result.size() > 0) {
                            ServicesAdapter adapter = new ServicesAdapter(result);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                errorInfo.setText("Check Internet Connection!. Please Try Again");
                errorInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ongoing projects use the same adapter as services. Because category_title is not "Services"
     * on this path, no row is underlined or clickable.
     */
    public void serviceProjects() {

        DataManager.getDataManager().ongoing(new Callback<Model>() {
            @Override
            public void onResponse(Call<Model> call, Response<Model> response) {
                progressBar.setVisibility(View.GONE);
                Model data = response.body();
                if (data != null) {
                    final String status = data.getStatuscode().trim();

                    if (status.equals("400")) {
                        errorInfo.setText(data.getMessage());
                        errorInfo.setVisibility(View.VISIBLE);
                    } else if (status.equals("200")) {
                        errorInfo.setVisibility(View.GONE);
                        // Project titles come from the ongoing-data field of the same response
                        // model.
                        ArrayList<String> result = data.getOngoingdata();
                        if (result != null && result.size() > 0) {
                            ServicesAdapter adapter = new ServicesAdapter(result);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Model> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                errorInfo.setText("Check Internet Connection!. Please Try Again");
                errorInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    /******************************
     * RecyclerView Adapter
     *****************************/

    class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
        /**
         * Facility names from the response; each name is matched exactly against fixed strings.
         */
        private List<String> list;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView sub_title1;
            public TextView sub_title2;

            /**
             * Row strip whose background colour alternates with position.
             */
            private View view1;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.textView);
                sub_title1 = view.findViewById(R.id.textView1);
                sub_title2 = view.findViewById(R.id.textView2);
                view1 = view.findViewById(R.id.view);
            }
        }


        public Adapter(List<String> list) {
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the same row layout as the news list, which must also contain textView1 and
            // textView2 for the two sub-links.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_layout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Only the "Research Laboratories" row shows the two lab sub-links. Every other row
            // hides them explicitly, because a recycled holder would otherwise keep them visible.
            if (list.get(position).equals("Research Laboratories")) {
                holder.sub_title1.setVisibility(View.VISIBLE);
                holder.sub_title2.setVisibility(View.VISIBLE);
                holder.sub_title1.setText("Proteomics Lab");
                holder.sub_title2.setText("Meat Quality Evaluation Lab");
            } else {
                holder.sub_title1.setVisibility(View.GONE);
                holder.sub_title2.setVisibility(View.GONE);
            }

            holder.title.setText(list.get(position));
            // Listeners are attached on every bind, but a sub-link can only be tapped while its
            // view is visible.
            holder.sub_title1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", "Proteomics Lab")
                            .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Proteomics_Lab.pdf"));
                }
            });

            holder.sub_title2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", "Meat Quality Evaluation Lab")
                            .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Meat_Quality_evaluation_Lab.pdf"));
                }
            });

            // A row tap opens a document only when the name exactly matches one of five fixed
            // names, with the name used as the screen title. Any other name, including "Research
            // Laboratories", does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).equals("Sophisticated Analytical Instruments")) {
                        startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", list.get(position))
                                .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Major_equipment_available.pdf"));
                    } else if (list.get(position).equals("Animal House")) {
                        startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", list.get(position))
                                .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Animal_House.pdf"));
                    } else if (list.get(position).equals("Meat Products Processing Plant")) {
                        startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", list.get(position))
                                .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Meat_Product_Processing_Plant.pdf"));
                    } else if (list.get(position).equals("Guest House")) {
                        startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", list.get(position))
                                .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Guest_house.pdf"));
                    } else if (list.get(position).equals("Agricultural Knowledge Management Unit")) {
                        startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", list.get(position))
                                .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Agricultural_Knowledge_Management_Unit.pdf"));
                    }
                }
            });

            // Styles alternate by parity, as in the news list. The "Research Laboratories" row
            // gets no chevron because tapping the row itself opens nothing.
            if (position % 2 == 0) {
                if (list.get(position).equals("Research Laboratories")) {
                    // Passing zeros clears any chevron left on a recycled holder.
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black_24dp, 0);
                holder.title.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.view1.setBackgroundColor(getResources().getColor(R.color.colorPink));

            } else {
                if (list.get(position).equals("Research Laboratories")) {
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else
                    holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_green_24dp, 0);
                holder.title.setTextColor(getResources().getColor(R.color.colorAccent));
                holder.view1.setBackgroundColor(getResources().getColor(R.color.colorGreen));
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.MyViewHolder> {
        /**
         * Service or project strings from the response, shown in order.
         */
        private List<String> list;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            private View view1;

            public MyViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.textView);
                view1 = view.findViewById(R.id.view);
            }
        }


        public ServicesAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses a separate row layout that has only a title and a strip, so these rows have no
            // chevron or sub-links.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.service_layout, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Applies only to the first row, and only on the services list. Projects and all later
            // rows take the plain branch.
            if (category_title != null && category_title.equals("Services") && position == 0) {
                // The first service entry starts with an underlined heading
                SpannableString spannableString = new SpannableString(list.get(position).substring(0, Math.min(32, list.get(position).length())));
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                // The text is cleared first because appends would otherwise add to a recycled
                // holder's old text.
                holder.title.setText("");
                holder.title.append(spannableString);
                // The first 32 characters are underlined, the character at index 32 is not shown,
                // and the rest follows. For a 50-character entry, indices 0 to 31 are underlined
                // and 33 to 49 are appended. For a 20-character entry, the whole text is
                // underlined and substring(20) adds nothing.
                holder.title.append(list.get(position).substring(Math.min(33, list.get(position).length())));
            } else {
                holder.title.setText(list.get(position));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first services row opens a document. Every other row gets a
                    // listener that does nothing.
                    if (category_title != null && category_title.equals("Services") && position == 0) {

                        startActivity(new Intent(ProjectsActivity.this, GlanceActivity.class).putExtra("title", list.get(position))
                                .putExtra("pdf_url", "https://files.example/uploads/pdf/" + "Meat_species_identification_laboratory.pdf"));
                    }
                }
            });

            // Alternating text and strip colours by parity. Both are set every time because
            // holders are reused.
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
            return list.size();
        }
    }

}
