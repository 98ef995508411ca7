/*
 * Shows a terms-and-conditions web page inside a screen that has a toolbar and a right-hand side
 * drawer. onCreate binds the views, loads the page into the WebView and wires the burger icon to
 * open the drawer and the two image buttons to the Facebook and rating actions. onResume reads the
 * sign-up flag taken from the intent and either fills the inherited side bar or hides it and locks
 * the drawer. onResetSideBar refills the side bar when asked.
 */
package com.galtevio.termsandconditions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

public class TermAndConditions extends SideMenuBarActivity implements ResetSideBar {
    TextView toolTitle;
    private Toolbar toolbar;
    WebView termsAndConditionWebView;
    private DrawerLayout drawerLayoutSettings;
    ImageView imageView_FB_btn;
    ImageView imageView_Playstore_btn;
    /**
     * Static, and overwritten by every onCreate, so the button handlers act on the most recently
     * created instance of this screen.
     */
    public static Activity mActivity;
    /**
     * Read once in onCreate from the "from signup page" extra and checked again on every resume.
     * When the extra is missing it is false, so the side bar is shown.
     */
    boolean fromSignUp;
    ImageView burgerMenu;

    RecyclerView recyclerView;           // Declaring RecyclerView
    RecyclerView.Adapter<MyAdapter.ViewHolder> recyclerAdapter; // Declaring Adapter For Recycler View
    RecyclerView.LayoutManager layoutManagerSettings;
    LinearLayout termsAndConditionScroll;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_and_conditions);
        mActivity=this;
        //set ga screen name
        RealDocsApplication.sendGoogleScreenTracking("Terms and Conditions Screen");
        toolbar = (Toolbar) findViewById(R.id.terms_and_condition_toolbar);
        // The title view is looked up inside the toolbar by a support-library id, not by an id
        // from this app's layout.
        toolTitle = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        toolTitle.setTypeface(Font.getGotham(this));
        toolTitle.setText(getString(R.string.toolbar_terms_and_condition));
        termsAndConditionWebView = (WebView) findViewById(R.id.terms_and_condition_web_view);
        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);
        imageView_FB_btn=(ImageView)findViewById(R.id.fb_button);
        imageView_Playstore_btn=(ImageView)findViewById(R.id.gplus_button);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        burgerMenu=(ImageView)toolbar.findViewById(R.id.burgerImage);
        termsAndConditionScroll=(LinearLayout)findViewById(R.id.scroll);
        fromSignUp = getIntent().getBooleanExtra("from signup page", false);
        setWebPageToWebView();
        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is opened from the right, and onBackPressed checks the same gravity.
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });
        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantMethods.getOpenFacebookIntent(mActivity);
            }
        });
        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConstantMethods.rateAsPlaystore(mActivity);
            }
        });
    }
    public void onBackPressed() {
        // While the drawer is open, Back only closes it, so a second press is needed to leave the
        // screen.
        if (drawerLayoutSettings.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayoutSettings.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    private void setWebPageToWebView() {
        termsAndConditionWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a client keeps page navigation inside this WebView. Load errors are reported
        // only through the older int-errorCode callback, which shows the description as a toast.
        termsAndConditionWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ConstantMethods.showToast(TermAndConditions.this, description);
            }
        });
        termsAndConditionWebView.loadUrl(getString(R.string.web_page_terms_and_condtion));
        termsAndConditionWebView.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the side bar data is rebuilt each time the screen comes
        // back to the foreground.
        if (!fromSignUp)
            setSideBarData(recyclerView,drawerLayoutSettings,toolbar,termsAndConditionScroll,this,false);
        else {
            recyclerView.setVisibility(View.GONE);
            toolbar.findViewById(R.id.burgerImage).setVisibility(View.GONE);
            drawerLayoutSettings.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onResetSideBar() {
        // Refills the side bar without checking fromSignUp, unlike onResume.
        setSideBarData(recyclerView,drawerLayoutSettings,toolbar,termsAndConditionScroll,this,false);
    }
}
