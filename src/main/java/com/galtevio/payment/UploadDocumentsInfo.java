/*
 * Shows the screen that follows a document upload and sets up its navigation. onCreate reads an OS
 * id and document name from the launching intent and puts a stored count into a result message. It
 * also wires the social buttons, the button that goes on to the gallery, and a right-side drawer
 * menu. initRecyclerView builds the drawer list and registers this activity as MyAdapter's static
 * click listener, so drawer taps arrive in onItemTouch. Each handled menu choice starts another
 * activity and finishes this one.
 */
package com.galtevio.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.homepage.HomePage;
import com.galtevio.builderLogin.BuilderLoginActivity;
import com.galtevio.myapplication.R;
import com.galtevio.settings.SettingsActivity;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.sharedpreference.Preference;
import com.galtevio.termsandconditions.TermAndConditions;

/**
 * Drawer taps arrive through onItemTouch and onImageTouch, because initRecyclerView registers this
 * instance as the adapter's listener.
 */
public class UploadDocumentsInfo extends AppCompatActivity implements MyAdapter.ViewHolder.IMyViewHolderClicks {


    TextView resultText,resultText1,resultText2;
    String docName;
    private Toolbar toolbar;
    TextView uploadDocsThankYoutext;
    Button goToMyProperty;
    ImageView imageView_FB_btn,imageView_Playstore_btn;
    int osId;
    ImageView burgerMenu;
    TextView titleText;
    /**
     * Static, so it holds whichever instance ran onCreate most recently; the two social-button
     * handlers pass it as their context.
     */
    public static Activity mActivity;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_doc_info);

        mActivity  = this;
        Intent intent = getIntent();
        // Defaults to 0 when the launching intent carries no OSID extra; that 0 then flows into
        // the billing-plan call below.
        osId = intent.getIntExtra("OSID",0);
        docName = intent.getStringExtra("DOCNAME");

        // The toolbar must be found before initRecyclerView runs, because the drawer toggle built
        // there takes this toolbar.
        toolbar = (Toolbar) findViewById(R.id.htoolbar);
        goToMyProperty = (Button) findViewById(R.id.gotoPropertyButton);

        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);

        imageView_FB_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConstantMethods.getOpenFacebookIntent(mActivity);

            }
        });

        imageView_Playstore_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConstantMethods.rateAsPlaystore(mActivity);

            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        // drawerLayoutSettings is assigned inside this call, so the burger-menu handler and
        // onItemTouch depend on it having run first.
        initRecyclerView(recyclerView);

        resultText = (TextView) findViewById(R.id.resultText);
        resultText.setTypeface(Font.getGotham(this));
        String resultTextString = getString(R.string.os_result_message_doc_string);
        // A literal text replacement rather than String.format, so every "%d" in the resource
        // becomes the count; with a stored count of 5, each "%d" reads "5".
        resultTextString = resultTextString.replace("%d",""+getResultDocCount());
        resultText.setText(resultTextString);

        resultText1 = (TextView) findViewById(R.id.resultText1);
        resultText1.setTypeface(Font.getGotham(this));

        resultText2 = (TextView) findViewById(R.id.resultText2);
        resultText2.setTypeface(Font.getGotham(this));

        titleText = (TextView) findViewById(android.support.v4.R.id.title);
        // The title view is looked up by a support-library id and given fixed text.
        titleText.setText("Add New Property");
        titleText.setTypeface(Font.getGotham(this));

        uploadDocsThankYoutext = (TextView) findViewById(R.id.upload_doc_thank_you);
        uploadDocsThankYoutext.setTypeface(Font.getGotham(this));


        goToMyProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(UploadDocumentsInfo.this, NewOsDocsGallery.class);
                // Reads OSID from the intent again instead of using osId, but both use the same
                // key and default, so the value matches.
                intent.putExtra("OSID",getIntent().getIntExtra("OSID",0));
                intent.putExtra("DOCNAME",docName);
                startActivity(intent);

                // Stores plan value 3 for this OS id after the gallery launch is requested; finish
                // then removes this screen, so Back from the gallery skips it.
                SharedStorage.getInstance(UploadDocumentsInfo.this).setPropertyBillingPlan(osId,3);

                finish();
            }
        });

        burgerMenu = (ImageView) toolbar.findViewById(R.id.burgerImage);
        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens from the right, which matches the side closed in onItemTouch.
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });


    }


    /**
     * Reads the count from the preference file "osresultpagedocfile" under key
     * "osresultpagedocount". The getInt default of 0 is used when nothing was ever stored.
     */
    private int getResultDocCount() {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("osresultpagedocfile",this);

        int count = preference.getSharedPreference().getInt("osresultpagedocount",0);

        return count;
    }

    RecyclerView recyclerView;

    RecyclerView.Adapter<MyAdapter.ViewHolder> recyclerAdapter;
    RecyclerView.LayoutManager layoutManagerSettings;

    private DrawerLayout drawerLayoutSettings;


    /**
     * Labels passed to MyAdapter. onItemTouch reacts only to positions 1, 2, 4 and 6; any other
     * position just closes the drawer.
     */
    final String[] TITLES = { "Home",
            "Settings",
            "Feedback",
            "Terms & Conditions",
            "Privacy Policy",
            "Logout"
    };

    public void initRecyclerView(RecyclerView recyclerView) {

        layoutManagerSettings = new LinearLayoutManager(this);

        // A static field, so the last activity to run this receives every adapter tap.
        MyAdapter.mListener = this;

        recyclerView.setLayoutManager(layoutManagerSettings);

        recyclerView.setHasFixedSize(true);

        String firstName = ConstantMethods.getUserFullName(this);

        // The literal "userImageUrl" is passed as the image argument together with the user's full
        // name.
        recyclerAdapter = new MyAdapter(TITLES, firstName, "userImageUrl", this);


        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayoutSettings,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );

        drawerLayoutSettings.setDrawerListener(toggle);
        // Syncs the toggle with the drawer's current open or closed state before its indicator is
        // turned off.
        toggle.syncState();

        recyclerView.setAdapter(recyclerAdapter);

        // With the indicator off, the toolbar shows no drawer icon, and burgerMenu is the only
        // opener.
        toggle.setDrawerIndicatorEnabled(false);

    }



    @Override
    public void onItemTouch(int position) {

        if (position == 1)
        {
            Intent home = new Intent(this,HomePage.class);
            startActivity(home);
            finish();

        }
        if(position == 2){

            Intent settingIntent = new Intent(this,SettingsActivity.class);
            startActivity(settingIntent);
            finish();

        }

        if(position == 4){

            Intent home = new Intent(this,TermAndConditions.class);
            startActivity(home);
            finish();

        }



        if(position == 6){

            // The auth token is cleared before the login screen starts, so that screen sees a
            // logged-out state.
            SharedStorage.getInstance(UploadDocumentsInfo.this).clearAuthToken();

            Intent logout = new Intent(this,BuilderLoginActivity.class);
            startActivity(logout);
            finish();


            // finish() does not end this method, so the tracking event is still sent after the
            // logout navigation is queued.
            RealDocsApplication.sendGoogleEventTracking(
                    getString(R.string.ga_cg_menu_logout),
                    getString(R.string.ga_ac_chose_to_logout),
                    ""
            );

        }

        // Runs for every position, including those that already finished the activity.
        drawerLayoutSettings.closeDrawer(Gravity.RIGHT);

    }

    @Override
    public void onImageTouch() {

    }
}
