/*
 * Each time the activity comes to the front, it decides between a help screen and the projects
 * home page. Users with auto-login on and a stored auth token go straight to that page and this
 * activity finishes. Everyone else sees the help layout, whose button opens the same page.
 */
package com.galtevio.verifiedHome.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.galtevio.builderAvailableProjects.AvailableProjectsHomePage;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.myapplication.R;
import com.galtevio.storage.SharedStorage;
import com.galtevio.widget.OxygenTextView;

public class VHHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here, because onResume chooses what to show, and the check runs again
        // whenever the activity returns.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ConstantMethods.getAutoLoginStatus(this)) {

            if (SharedStorage.getInstance(this).authToken() == null) {

                showVHHelpScreen();

            } else {

                goToVHSearchActivity();

            }
        } else {

            showVHHelpScreen();
        }
    }

    private void goToVHSearchActivity() {
        Intent i = new Intent(VHHelpActivity.this, AvailableProjectsHomePage.class);
        startActivity(i);
        // Finishing removes the help screen from the back stack, so Back does not return here.
        finish();
    }

    void showVHHelpScreen() {

        // Re-inflated on every resume that reaches this path, which rebuilds the views and the
        // button listener.
        setContentView(R.layout.activity_verified_home_help);

        OxygenTextView mActionBarTitle = (OxygenTextView) findViewById(R.id.vh_help_title);
        mActionBarTitle.setTypeface(Typeface.DEFAULT_BOLD);

        Button vhLetsGoBtn = (Button) findViewById(R.id.vh_lets_go_btn);
        vhLetsGoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path does not finish the activity, so pressing Back returns to the help
                // screen, where onResume runs the check again.
                Intent i = new Intent(VHHelpActivity.this, AvailableProjectsHomePage.class);
                startActivity(i);
            }
        });
    }
}
