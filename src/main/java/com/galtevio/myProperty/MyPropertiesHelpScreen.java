/*
 * Gate activity for the my-property section. Each time it comes to the front, it checks the
 * auto-login flag and the stored token. It then either opens the property home and finishes
 * itself, or shows the help layout. From the help layout, the button sends a user without a token
 * to login while keeping this activity on the stack, so returning runs the check again.
 */
package com.galtevio.myProperty;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.builderMyProperty.BuilderMyPropertyHome;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.storage.SharedStorage;

/**
 * Either forwards an authenticated user to BuilderMyPropertyHome or shows the my-property help
 * text that SplashScreen stored.
 */
public class MyPropertiesHelpScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set here; onResume sets one only when the help screen is shown.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so coming back from login sends a now-authenticated user
        // onward.
        if (ConstantMethods.getAutoLoginStatus(this) && SharedStorage.getInstance(this).authToken() != null) {
            // Both the auto-login flag and a stored token are needed; either one alone shows the
            // help layout.
            goToMyPropertyHome();
        } else {
            showMyPropertyHelpScreen();
        }
    }

    private void goToMyPropertyHome() {
        Intent intent = new Intent(this, BuilderMyPropertyHome.class);
        startActivity(intent);
        // Finishing removes this gate, so pressing back from the property home does not return to
        // it.
        finish();
    }

    /**
     * This screen is not finished, so back from login returns here and onResume decides again.
     */
    private void goToLoginPage() {
        Intent loginIntent = new Intent(this, BuilderLoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Runs on every resume that fails the check, so the layout, fonts, text and click listener are
     * rebuilt each time.
     */
    void showMyPropertyHelpScreen() {
        setContentView(R.layout.activity_my_properties_help);

        TextView myPropertyTitle = (TextView) findViewById(R.id.mp_help_title);
        myPropertyTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);

        TextView myPropertyHelpText = (TextView) findViewById(R.id.mp_help_text);
        myPropertyHelpText.setTypeface(Font.getOxygenLight(this));
        // The help text comes from the server at start; until then the layout's text stays.
        String helpText = ConstantMethods.getMPHelpScreenData(this);
        // Prefers the help-screen text and falls back to the home-screen text.
        if (helpText == null) {
            helpText = ConstantMethods.getMPHomeScreenData(this);
        }
        if (helpText != null) {
            // The stored text is treated as HTML markup, so its tags render as styled spans
            // instead of showing literally.
            myPropertyHelpText.setText(Html.fromHtml(helpText));
        }

        findViewById(R.id.mp_lets_go_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button checks only the token, not the auto-login flag onResume also needs,
                // so a user holding a token goes straight to the home.
                if (SharedStorage.getInstance(MyPropertiesHelpScreen.this).authToken() == null) {
                    goToLoginPage();
                } else {
                    goToMyPropertyHome();
                }
            }
        });
    }
}
