/*
 * setSideBarData wires a screen's RecyclerView, drawer and toolbar into the side menu and makes
 * this activity the tap listener. Taps come back to onItemTouch, which maps the adapter position
 * to a screen, a popup or logout, then closes the drawer. The listener and the drawer field are
 * set in the same call, so taps only arrive after the drawer is known.
 */
package com.galtevio.sidemenubar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtevio.blog.BlogActivity;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.homeScanService.HomeScanService;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.notifications.NotificationActivity;
import com.galtevio.privacypolicy.PrivacyPolicy;
import com.galtevio.refund.RefundMain;
import com.galtevio.remainders.RemainderActivityConsumer;
import com.galtevio.settings.SettingsActivity;
import com.galtevio.termsandconditions.TermAndConditions;

/**
 * Base class of the screens with the right-hand side menu. Subclasses call setSideBarData from
 * onResume; the menu items are handled in onItemTouch.
 */
public class SideMenuBarActivity extends AppCompatActivity implements MyAdapter.ViewHolder.IMyViewHolderClicks {

    DrawerLayout sideBarDrawerLayout;

    /**
     * Builds the side menu into the drawer. scroll and isFromNewsPage come from the callers'
     * layouts and blog screens; the menu is the same on every screen.
     */
    public void setSideBarData(RecyclerView recyclerView, DrawerLayout drawerLayout, Toolbar toolbar, LinearLayout scroll, Activity activity, boolean isFromNewsPage) {

        // Kept for the burger click and for onItemTouch, which both run after this call.
        sideBarDrawerLayout = drawerLayout;

        // Taps are reported through a static listener, so they reach the screen that set it last.
        MyAdapter.mListener = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);

        // The order of this array must stay in step with the screens array and the fixed positions
        // 8 and 11 in onItemTouch.
        String[] titles = getResources().getStringArray(R.array.side_bar_menu_items_logged_In);
        recyclerView.setAdapter(new MyAdapter(titles, ConstantMethods.getUserFullName(activity), "userImageUrl", activity));

        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawerLayout.setDrawerListener(toggle);
        // Matches the toggle to the drawer's current open or closed state.
        toggle.syncState();

        // The toggle's own indicator is hidden. The drawer is opened from the right by the
        // toolbar's burger image instead.
        toggle.setDrawerIndicatorEnabled(false);

        // Screens that wire the burger image themselves keep their own listener.
        ImageView burgerImage = (ImageView) toolbar.findViewById(R.id.burgerImage);
        if (burgerImage != null && !burgerImage.hasOnClickListeners()) {
            burgerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sideBarDrawerLayout.openDrawer(Gravity.RIGHT);
                }
            });
        }
    }

    /**
     * Position 0 is the header; then the titles of R.array.side_bar_menu_items_logged_In, in order.
     * Every tap ends by closing the drawer.
     */
    @Override
    public void onItemTouch(int position) {

        // Indexed by adapter position: 0 is the header and 8 is the feedback popup, while 11 lies
        // past the end and means logout. Position 3, for instance, starts
        // RemainderActivityConsumer and finishes this screen.
        Class<?>[] screens = {null, HomePage.class, NotificationActivity.class, RemainderActivityConsumer.class,
                BlogActivity.class, HomeScanService.class, RefundMain.class, SettingsActivity.class, null,
                TermAndConditions.class, PrivacyPolicy.class};
        // 8 and 11 are tested first, because screens[8] is null and 11 is out of range for an
        // array of length 11; any other position outside 1..10 only closes the drawer.
        if (position == 8) {
            ConstantMethods.showFeedbackPopUp(this);
        } else if (position == 11) {
            // Clears the login and goes to the home page.
            ConstantMethods.Logout(this);
        } else if (position > 0 && position < screens.length) {
            startActivity(new Intent(this, screens[position]));
            // Finishing replaces the current screen, so moving through the menu does not stack
            // screens.
            finish();
        }

        // Runs in every case, even after finish, with the same right-hand gravity the burger
        // opens.
        sideBarDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onImageTouch() {

    }
}
