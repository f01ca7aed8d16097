/*
 * Shows a PDF named by the starting intent in a WebView, loaded through an online viewer page,
 * with the action bar titled from the intent's "title" extra. The progress bar stays up until the
 * WebView reports the page finished. Leaving by back or by the up arrow plays the same slide-out
 * animation.
 */
package in.gov.dravatec.nrcmeat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class GlanceActivity extends AppCompatActivity {

    // WebView renders no PDF itself: the document is shown through an online PDF viewer page
    public static final String PDF_VIEWER_URL = "https://docs.google.com/gview?embedded=true&url=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glance);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title comes from the caller, so an intent without a "title" extra leaves the
            // action bar untitled.
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }

        final ProgressBar progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // The "pdf_url" extra is appended as it stands, unencoded, after the viewer's url=
        // parameter.
        webView.loadUrl(PDF_VIEWER_URL + getIntent().getStringExtra("pdf_url"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen like back; the transition is set here because calling
        // super.onBackPressed skips this class's own override.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
