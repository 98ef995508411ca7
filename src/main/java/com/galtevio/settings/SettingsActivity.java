/*
 * Hosts the settings screen: a toolbar with social buttons, a tabbed pager with profile, account
 * and app pages, and a side drawer that opens from the right. onCreate inflates the layout, builds
 * the pager and links the tabs to it. The drawer's list is filled by setSideBarData from the base
 * class, both in onResume and whenever onResetSideBar is called. The activity also receives
 * payment results. On success it forwards the payment id to PaymentGateway for a capture request,
 * but only when the network is available.
 */
package com.galtevio.settings;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.razorpay.PaymentResultListener;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.payment.PaymentGateway;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends SideMenuBarActivity implements PaymentResultListener, ResetSideBar {
    private Toolbar toolbar;
    TextView toolTitle;
    ImageView imageView_FB_btn, imageView_Playstore_btn, burgerMenu;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerSettings;
    RecyclerView.Adapter<MyAdapter.ViewHolder> recyclerAdapter;
    private DrawerLayout drawerLayoutSettings;
    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout settingsScroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        toolbar = (Toolbar) findViewById(R.id.htoolbarSettings);
        // The title view is found inside the toolbar by a support-library id, then given fixed
        // text and the app font.
        toolTitle = (TextView) toolbar.findViewById(android.support.v4.R.id.title);
        toolTitle.setText("Settings");
        toolTitle.setTypeface(Font.getGotham(this));
        imageView_FB_btn = (ImageView) findViewById(R.id.fb_button);
        imageView_Playstore_btn = (ImageView) findViewById(R.id.gplus_button);
        imageView_FB_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.getOpenFacebookIntent(SettingsActivity.this);
            }
        });
        imageView_Playstore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConstantMethods.rateAsPlaystore(SettingsActivity.this);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerViewSettings);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.setting_tabs);
        drawerLayoutSettings = (DrawerLayout) findViewById(R.id.drawer_layout_settings);
        settingsScroll = (LinearLayout) findViewById(R.id.scroll);

        // The adapter must be set before setupWithViewPager, so the tabs are created from the
        // adapter's page titles.
        initViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.settings_tab_color));
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.settings_tab_unselected_color),
                ContextCompat.getColor(this, R.color.builder_app_grey_color));

        // A transparent indicator hides the underline, so the selected tab is shown only by its
        // text color.
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.transparent));

        burgerMenu = (ImageView) toolbar.findViewById(R.id.burgerImage);
        burgerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer at the right edge, the same side that onBackPressed checks and
                // closes.
                drawerLayoutSettings.openDrawer(Gravity.RIGHT);
            }
        });

    }

    /**
     * The order of the addFragment calls sets the tab order: 0 is Profile, 1 is Account, 2 is App.
     */
    public void initViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new SettingProfile(), "Profile");
        viewPagerAdapter.addFragment(new SettingAccount(), "Account");
        viewPagerAdapter.addFragment(new SettingApp(), "App");
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page, so addFragment adds to
     * both to keep position n pointing at the matching pair.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean val;
        // The home action opens the drawer at the start edge and reports the event as handled.
        // Every other item goes to the base class.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                drawerLayoutSettings.openDrawer(GravityCompat.START);
                val = true;
                break;
            default:
                val = super.onOptionsItemSelected(menuItem);
        }
        return val;
    }


    /**
     * the below Override method is used for handling the back button clicked in sidemenu bar
     */
    @Override
    public void onBackPressed() {
        // A press while the right drawer is open only closes it. Otherwise the default back
        // behavior runs.
        if (drawerLayoutSettings.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayoutSettings.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResetSideBar() {
        // Rebuilds the drawer list with the same arguments used in onResume.
        setSideBarData(recyclerView, drawerLayoutSettings, toolbar, settingsScroll, this,false);
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {

        Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();

        if (ConstantMethods.isNetworkAvailable(this)) {
            PaymentGateway paymentGateway = new PaymentGateway(this);
            // Sends the capture request labelled as a subscription coming from the settings page.
            // The success toast has already been shown whether or not this request is sent.
            paymentGateway.sendSubscribeCaptureRequest("Subscription", razorpayPaymentID, "Subscription", "settingspage");
        } else {
            ConstantMethods.showToast(this, getResources().getString(R.string.server_error_message));
        }

    }

    @Override
    public void onPaymentError(int i, String s) {
        // Shows only a generic failure toast, whatever the error code and message.
        Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the drawer list each time the screen returns to the foreground.
        setSideBarData(recyclerView, drawerLayoutSettings, toolbar, settingsScroll, this, false);

    }



}
