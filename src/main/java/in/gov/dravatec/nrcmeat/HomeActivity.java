/*
 * Hosts a home screen whose container shows either the AboutNRCM or the InfoNRCM fragment, while a
 * third button opens MainActivity. showMenu replaces whatever is in the container, so only one of
 * them is shown at a time.
 */
package in.gov.dravatec.nrcmeat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import in.gov.dravatec.nrcmeat.Fragments.AboutNRCM;
import in.gov.dravatec.nrcmeat.Fragments.InfoNRCM;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // This runs only on first creation, because after a restore the fragment manager already
        // brings back the last fragment.
        if (savedInstanceState == null) {
            showMenu(new AboutNRCM());
        }

        findViewById(R.id.about_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(new AboutNRCM());
            }
        });
        findViewById(R.id.info_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(new InfoNRCM());
            }
        });
        findViewById(R.id.news_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
    }

    private void showMenu(Fragment menu) {
        // replace removes the current fragment, and with no back-stack entry, back leaves the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, menu).commit();
    }
}
