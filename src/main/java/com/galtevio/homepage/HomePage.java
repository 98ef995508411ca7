/*
 * Landing screen activity. In onCreate it initializes the Facebook SDK, inflates the layout,
 * reports the screen view and attaches the user's email and name to crash reports. It then binds,
 * styles and wires its views, records an AppsFlyer event and routes any deep link carried by the
 * launching intent. Three tiles open the available-projects, pre-check and my-property screens
 * after sending analytics events, and two buttons open Facebook and the Play Store rating. The
 * view fields bound in onCreate are shared state that setTypeFaceToViews, the listeners and
 * onResume all depend on.
 */
package com.galtevio.homepage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.blog.BlogActivity;
import com.galtevio.builderAvailableProjects.AvailableProjectsHomePage;
import com.galtevio.compare.PreCheckHelpActivity;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myProperty.MyPropertiesHelpScreen;
import com.galtevio.myapplication.R;
import com.galtevio.notifications.NotificationActivity;
import com.galtevio.sidemenubar.SideMenuBarActivity;
import com.galtevio.verifiedHome.activity.VHHelpActivity;

import java.util.HashMap;
import java.util.Map;

public class HomePage extends SideMenuBarActivity {
    String TAG = "HomePage";
    Toolbar homePageToolBar;
    TextView homePageToolbarTitle;
    DrawerLayout mDrawer;
    RecyclerView mRecyclerView;
    RelativeLayout homePageVerifiedHome;
    TextView verifiedHomeTitle, verifiedHomeDetail;
    RelativeLayout homePagePreCheck;
    TextView preCheckTitle, preCheckDetail;
    RelativeLayout homePageMyProperty;
    TextView myProerptyTitle, myPropertyDetail;
    ImageView imageView_Playstore_btn, imageView_FB_btn;
    LinearLayout scroll;
    String NO = "no";
    FirebaseAnalytics mFireBaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(HomePage.this);
        setContentView(R.layout.activity_home_page);
        RealDocsApplication.sendGoogleScreenTracking(getString(R.string.ga_sc_main_landing_page));
        if ("no".equalsIgnoreCase(NO)) {
            logUserCrashlytics();
        }
        mFireBaseAnalytics = FirebaseAnalytics.getInstance(this);

        verifiedHomeTitle = (TextView) findViewById(R.id.home_page_verified_home_title);
        verifiedHomeDetail = (TextView) findViewById(R.id.home_page_verified_detail);
        preCheckTitle = (TextView) findViewById(R.id.home_page_pre_check_title);
        preCheckDetail = (TextView) findViewById(R.id.home_page_pre_check_detail);
        myProerptyTitle = (TextView) findViewById(R.id.home_page_my_property_title);
        myPropertyDetail = (TextView) findViewById(R.id.home_page_my_property_detail);
        homePageToolBar = (Toolbar) findViewById(R.id.home_page_toolbar);
        // The toolbar title is looked up inside homePageToolBar by the support library's title id
        // rather than from the layout root, and it must be bound before the typeface step styles
        // it.
        homePageToolbarTitle = (TextView) homePageToolBar.findViewById(android.support.v4.R.id.title);
        mDrawer = (DrawerLayout) findViewById(R.id.home_page_drawer_layout);

        homePageVerifiedHome = (RelativeLayout) findViewById(R.id.home_page_verified_home_parent);
        homePagePreCheck = (RelativeLayout) findViewById(R.id.home_page_pre_check_parent);
        homePageMyProperty = (RelativeLayout) findViewById(R.id.home_page_my_property_parent);
        mRecyclerView = (RecyclerView) findViewById(R.id.home_page_sidebar);
        scroll = (LinearLayout) findViewById(R.id.scroll);
        // Must run after every TextView above is bound, or it would dereference null fields.
        setTypeFaceToViews();

        rateAndLike();
        setToolBarTitle();
        // The first tile keeps its verified-home ids, but its title is replaced with the
        // available-projects label and its click opens AvailableProjectsHomePage through
        // agentAvailableProjectsClicked.
        verifiedHomeTitle.setText(getString(R.string.avl_projects_label));
        homePageVerifiedHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealDocsApplication.sendGoogleEventTracking("Home","Verified Homes","");
                RealDocsApplication.sendFireAnalyticsEvent("Code_made_common");
                HomePage.this.agentAvailableProjectsClicked();
            }
        });

        homePagePreCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This Home/Pre-Check event is separate from the landing-page event goToPreCheck
                // sends after starting its screen, so each tap produces two events; the My
                // Property tile works the same way.
                RealDocsApplication.sendGoogleEventTracking("Home","Pre-Check","");
                goToPreCheck();
            }
        });

        homePageMyProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealDocsApplication.sendGoogleEventTracking("Home", "My Property", "");
                goToMyProperties();
            }
        });
        //AppsFlyer Tracker Start
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The event carries fixed level and score values and is sent on every onCreate, so a
        // recreated activity, for example after a rotation, reports it again.
        eventValue.put("af_level", 9);
        eventValue.put("af_score", 100);
        AppsFlyerLib.getInstance().trackEvent(this, "af_level_achieved", eventValue);
        //AppsFlyer Tracker End


        checkAndDoDeeplinking();

        Log.i(TAG,"Mp Help screen data is "+ ConstantMethods.getMPHelpScreenData(this));



    }

    /**
     * Titles, including the toolbar title, get Gotham bold and detail lines the regular face;
     * Font.getGotham is called once per view.
     */
    private void setTypeFaceToViews() {
        verifiedHomeTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
        verifiedHomeDetail.setTypeface(Font.getGotham(this));
        preCheckTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
        preCheckDetail.setTypeface(Font.getGotham(this));
        myProerptyTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
        myPropertyDetail.setTypeface(Font.getGotham(this));
        homePageToolbarTitle.setTypeface(Font.getGotham(this), Typeface.BOLD);
    }


    /**
     * The two buttons are bound here rather than in onCreate; the view with id gplus_button is the
     * one that opens the Play Store rating.
     */
    private void rateAndLike() {
        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);

        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.getOpenFacebookIntent(HomePage.this);
            }
        });
        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.rateAsPlaystore(HomePage.this);
            }
        });

    }

    private void goToVerifiedHomes() {
        Intent intent = new Intent(this, VHHelpActivity.class);
        startActivity(intent);
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_main_landing_page), getString(R.string.ga_ac_Chose_to_evaluate_property), "");
    }

    private void goToPreCheck() {
        Intent intent = new Intent(this, PreCheckHelpActivity.class);
        startActivity(intent);
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_main_landing_page), getString(R.string.ga_ac_Chose_to_my_property), "");
    }

    private void goToMyProperties() {
        Intent intent = new Intent(this, MyPropertiesHelpScreen.class);
        startActivity(intent);
        RealDocsApplication.sendGoogleEventTracking(getString(R.string.ga_cg_main_landing_page), getString(R.string.ga_ac_Chose_to_phc), "");
    }

    /**
     * @dec user email and name will be added to crashreports
     */
    private void logUserCrashlytics() {
        /*google crashlytics*/
        Crashlytics.setUserEmail(ConstantMethods.getUserEmailID(this));
        Crashlytics.setUserName(ConstantMethods.getUserFullName(this));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs the type extra from getIntent, which is null when the intent carried none.
        Log.i(TAG, "onResume: notification comes " + getIntent().getStringExtra("type"));
        // Runs on every resume, including the first one after onCreate, so the side bar always
        // receives the views bound there.
        setSideBarData(mRecyclerView, mDrawer, homePageToolBar, scroll, HomePage.this, false);
    }

    /**
     * Requires a non-null type, which checkAndDoDeeplinking guarantees. Both branches open
     * BlogActivity with the same position and type extras, and any type other than blog, such as
     * news, also sets frompagenews to true. position is forwarded as is, null if the intent had
     * none.
     */
    private void callBlogDetailsPage(String type, String position) {
        if (type.equalsIgnoreCase("blog")) {
            Intent blogDetailsIntent = new Intent(HomePage.this, BlogActivity.class);
            blogDetailsIntent.putExtra("position", position);
            blogDetailsIntent.putExtra("type", type);
            HomePage.this.startActivity(blogDetailsIntent);
        } else {
            Intent blogDetailsIntent = new Intent(HomePage.this, BlogActivity.class);
            blogDetailsIntent.putExtra("frompagenews", true);
            blogDetailsIntent.putExtra("position", position);
            blogDetailsIntent.putExtra("type", type);
            HomePage.this.startActivity(blogDetailsIntent);
        }
    }

    /**
     * Routes by the type extra, ignoring case: blog or news go to callBlogDetailsPage, any other
     * non-null type opens NotificationActivity with that type, and null does nothing. For example,
     * type NEWS with position "3" opens BlogActivity with frompagenews set.
     */
    private void checkAndDoDeeplinking() {
        if (ConstantMethods.isNetworkAvailable(HomePage.this)) {
            String type = getIntent().getStringExtra("type");
            if (type != null) {
                if (type.equalsIgnoreCase("blog") || type.equalsIgnoreCase("news")) {
                    String position = getIntent().getStringExtra("position");
                    callBlogDetailsPage(type, position);
                } else {
                    Intent intent = new Intent(HomePage.this, NotificationActivity.class);
                    intent.putExtra("type", type);
                    HomePage.this.startActivity(intent);
                }
            }
        } else {
            // Offline, the extras are ignored and this toast appears on every creation, even when
            // no deep link was sent.
            ConstantMethods.showToast(HomePage.this, HomePage.this.getString(R.string.warning_no_internet_message));
        }


    }


    private void setToolBarTitle() {
    }

    /**
     * Called by the first tile's listener after its two analytics events; it only starts the
     * screen and sends none of its own.
     */
    public void agentAvailableProjectsClicked() {
        Intent avlProjectsIntent = new Intent(this, AvailableProjectsHomePage.class);
        startActivity(avlProjectsIntent);
    }

}
