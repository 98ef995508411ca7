/*
 * Shows a privacy policy web page inside a WebView, with two icon buttons handed to shared helpers
 * and a burger icon that opens the side drawer from the right. onCreate first finds every view and
 * stores it in a field, then loads the page, then attaches the click listeners, because those
 * later steps read the fields. The side menu is built by the inherited setSideBarData each time
 * the screen resumes, and again whenever a ResetSideBar caller asks for it.
 */
package com.galtevio.privacypolicy;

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

public class PrivacyPolicy extends SideMenuBarActivity implements ResetSideBar {

    ImageView imageView_FB_btn,imageView_Playstore_btn;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerSettings;
    RecyclerView.Adapter<MyAdapter.ViewHolder> recyclerAdapter;
    WebView privacyWebView;
    ImageView burgerMenu;
    private DrawerLayout drawerLayoutSettings;
    private Toolbar toolbar;
    TextView toolTitle;
    LinearLayout privacyPolicyScroll;
    /**
     * Static field set in onCreate to the most recently created instance; the two button handlers
     * pass this field to the helpers, not the enclosing instance.
     */
    public static Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        mActivity = this;
        RealDocsApplication.sendGoogleScreenTracking("Privacy Policy Screen");

        toolbar = (Toolbar)findViewById(R.id.privacy_toolbar);
        // The title TextView is found inside the toolbar by a support-library id, not in the
        // activity layout.
        toolTitle = (TextView)toolbar.findViewById(android.support.v4.R.id.title);
        toolTitle.setTypeface(Font.getGotham(this));
        toolTitle.setText(getString(R.string.toolbar_privacy_policy));

        privacyWebView = (WebView)findViewById(R.id.privacy_web_view);

        imageView_FB_btn = (ImageView)findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView)findViewById(R.id.gplus_button);

        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        burgerMenu = (ImageView)toolbar.findViewById(R.id.burgerImage);
        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);

        privacyPolicyScroll = (LinearLayout)findViewById(R.id.scroll);

        // Must run after privacyWebView is assigned above, because it dereferences that field
        // straight away.
        setWebPageToWebView();

        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.getOpenFacebookIntent(mActivity);
            }
        });
        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.rateAsPlaystore(mActivity);
            }
        });

        burgerMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });
    }

    /**
     * With the right-hand drawer open, Back only closes it, and a second press reaches the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        // close drawer if drawer open
        if (drawerLayoutSettings.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayoutSettings.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Enables JavaScript and installs a client that shows a load error's description as a toast,
     * then starts loading the URL stored in a string resource.
     */
    private void setWebPageToWebView(){

        privacyWebView.getSettings().setJavaScriptEnabled(true);
        privacyWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                ConstantMethods.showToast(PrivacyPolicy.this,description);
            }
        });
        privacyWebView.loadUrl(getString(R.string.web_page_privacy_policy));
        // loadUrl only starts an asynchronous load, so this clears the WebView's child views
        // before any page content arrives.
        privacyWebView.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, with the same arguments that
        // onResetSideBar uses.
        setSideBarData(recyclerView, drawerLayoutSettings, toolbar, privacyPolicyScroll, this, false);
    }

    @Override
    public void onResetSideBar() {
        setSideBarData(recyclerView,drawerLayoutSettings,toolbar,privacyPolicyScroll,this,false);
    }
}
