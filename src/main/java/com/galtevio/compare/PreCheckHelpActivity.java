/*
 * Acts as a gate before CompareActivity. On every resume it combines the auto-login and
 * just-logged-in flags with the stored auth token, and either forwards to CompareActivity,
 * finishing itself, or shows a help screen. The help screen's button repeats the same check but
 * sends users without a usable token to BuilderLoginActivity. onCreate sets no content view; the
 * layout exists only once showPreCheckHelpScreen runs.
 */
package com.galtevio.compare;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.myapplication.R;
import com.galtevio.storage.SharedStorage;

public class PreCheckHelpActivity extends AppCompatActivity {

    private static final String TAG = "PreCheckHelpActivity==>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-login with a token goes to CompareActivity, and auto-login without one shows help.
        // Otherwise, just-logged-in with a token goes to CompareActivity, and every other case
        // shows help.
        if (ConstantMethods.getAutoLoginStatus(this)) {
            if (SharedStorage.getInstance(this).authToken() == null) {
                showPreCheckHelpScreen();
            } else {
                goToCompareActivity();
            }
        } else if (ConstantMethods.getJustLoggedStatus(this)
                && SharedStorage.getInstance(this).authToken() != null) {
            goToCompareActivity();
        } else {
            showPreCheckHelpScreen();
        }
    }

    private void goToCompareActivity() {
        Intent intent = new Intent(this, CompareActivity.class);
        startActivity(intent);
        // Finishing removes this gate from the back stack, so back from CompareActivity does not
        // land here.
        finish();
    }

    /**
     * This activity is not finished, so returning from login resumes it and onResume checks the
     * token again.
     */
    private void goToLoginPage() {
        Intent loginIntent = new Intent(this, BuilderLoginActivity.class);
        startActivity(loginIntent);
    }

    void showPreCheckHelpScreen() {
        // Re-inflates the layout and re-attaches the listener on each call, and onResume can call
        // this more than once.
        setContentView(R.layout.activity_pre_check_help);

        TextView preCheckTitle = (TextView) findViewById(R.id.pc_help_title);
        preCheckTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);

        TextView preCheckHelpText1 = (TextView) findViewById(R.id.pc_help_text1);
        preCheckHelpText1.setTypeface(Font.getOxygenLight(this));

        TextView preCheckHelpText2 = (TextView) findViewById(R.id.pc_help_text2);
        preCheckHelpText2.setTypeface(Font.getOxygenLight(this));

        findViewById(R.id.pc_lets_go_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstantMethods.getAutoLoginStatus(PreCheckHelpActivity.this)) {
                    if (SharedStorage.getInstance(PreCheckHelpActivity.this).authToken() == null) {
                        goToLoginPage();
                    } else {
                        goToCompareActivity();
                    }
                } else if (ConstantMethods.getJustLoggedStatus(PreCheckHelpActivity.this)
                        && SharedStorage.getInstance(PreCheckHelpActivity.this).authToken() != null) {
                    goToCompareActivity();
                } else {
                    goToLoginPage();
                }
            }
        });
    }

}
