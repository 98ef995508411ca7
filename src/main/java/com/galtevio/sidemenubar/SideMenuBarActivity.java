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

import com.galtevio.constants.ConstantMethods;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;
import com.galtevio.privacypolicy.PrivacyPolicy;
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

        sideBarDrawerLayout = drawerLayout;

        // Taps are reported through a static listener, so they reach the screen that set it last.
        MyAdapter.mListener = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);

        String[] titles = getResources().getStringArray(R.array.side_bar_menu_items_logged_In);
        recyclerView.setAdapter(new MyAdapter(titles, ConstantMethods.getUserFullName(activity), "userImageUrl", activity));

        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                activity, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawerLayout.setDrawerListener(toggle);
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
     * Position 0 is the header; 1..6 are Home, Settings, Feedback, Terms & Conditions, Privacy
     * Policy and Logout. Every tap ends by closing the drawer.
     */
    @Override
    public void onItemTouch(int position) {

        if (position == 1) {
            startActivity(new Intent(this, HomePage.class));
            finish();
        }
        if (position == 2) {
            startActivity(new Intent(this, SettingsActivity.class));
            finish();
        }
        if (position == 3) {
            ConstantMethods.showFeedbackPopUp(this);
        }
        if (position == 4) {
            startActivity(new Intent(this, TermAndConditions.class));
            finish();
        }
        if (position == 5) {
            startActivity(new Intent(this, PrivacyPolicy.class));
            finish();
        }
        if (position == 6) {
            // Clears the login and goes to the home page.
            ConstantMethods.Logout(this);
        }

        sideBarDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onImageTouch() {

    }
}
