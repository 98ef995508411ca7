/*
 * Shows one of three result layouts for a property, picked by a numeric status from the launching
 * intent, and hands the property on to a gallery screen when its button is pressed. onCreate runs
 * its steps in a fixed order: intent extras are read first, then views are bound and the toolbar
 * titled with the building name, then the status layout is filled, then the button listener is
 * attached. The side menu is rebuilt through the inherited setSideBarData on every onResume, not
 * only once at creation.
 */
package com.galtevio.phc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.fonts.Font;
import com.galtevio.gallery.nonpremium.NewOsDocsGallery;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.MyAdapter;
import com.galtevio.sidemenubar.SideMenuBarActivity;

public class PHClegends extends SideMenuBarActivity implements MyAdapter.ViewHolder.IMyViewHolderClicks {

    ImageView phcLegendsStatusImage;
    /**
     * Holds the status as a double, read from the intent; processPHCLegendStatus truncates it to
     * an int before choosing a layout.
     */
    double phcLegendsStatusText;
    TextView phcLegendsText1;
    TextView phcLegendsText2;
    TextView phcLegendsText3;
    TextView phcLegendsText4 ;
    Toolbar phcLegendsToolBar;
    TextView phcLegendsTitle;
    String phcLegendsBuildingName ;
    int phcLegendsOsId;
    Button phcLegendsCTAButton;
    String[] sideBarMenuItems;
    RecyclerView.Adapter<MyAdapter.ViewHolder> mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView phcLegendsSideBarRecyclerView;
    LinearLayout sideBarScroll;
    DrawerLayout mDrawer;
    ImageView imageView_FB_btn;
    ImageView imageView_Playstore_btn ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phclegends);
        // Must run before InitializeViewId, because setToolBarTitle there reads
        // phcLegendsBuildingName, which stays null until this call fills it.
        GetIntentDeatisl();
        // Must run before processPHCLegendStatus, whose show methods dereference the view fields
        // bound here and would hit null references otherwise.
        InitializeViewId();
        processPHCLegendStatus(phcLegendsStatusText);
        OnClickListenerSetUp();
    }

    private void GetIntentDeatisl() {
        Intent receivedIntent = getIntent();
        // A missing extra gives 0.0, which matches no case in processPHCLegendStatus, so the
        // layout keeps its XML defaults and no screen tracking is sent.
        phcLegendsStatusText = receivedIntent.getDoubleExtra("phclegendstatus", 0.0);
        phcLegendsBuildingName = receivedIntent.getStringExtra("phclegendbuildingname");
        // Defaults to 0 when absent; the value is forwarded unchanged to the gallery screen.
        phcLegendsOsId = receivedIntent.getIntExtra("OSID", 0);
    }

    private void InitializeViewId() {
        phcLegendsStatusImage = (ImageView) findViewById(R.id.phc_legends_status_image);
        phcLegendsText1 = (TextView) findViewById(R.id.phc_legends_text1);
        phcLegendsText2 = (TextView) findViewById(R.id.phc_legends_text2);
        phcLegendsText3 = (TextView) findViewById(R.id.phc_legends_text3);
        phcLegendsText4 = (TextView) findViewById(R.id.phc_legends_text4);
        phcLegendsToolBar = (Toolbar) findViewById(R.id.phc_legends_toolbar);
        phcLegendsTitle = (TextView) phcLegendsToolBar.findViewById(android.support.v4.R.id.title);
        phcLegendsCTAButton = (Button) findViewById(R.id.phc_legends_cta_button);
        sideBarMenuItems = getResources().getStringArray(R.array.side_bar_menu_items_logged_In);
        phcLegendsSideBarRecyclerView = (RecyclerView) findViewById(R.id.phc_legends_page_sidebar);
        sideBarScroll = (LinearLayout) findViewById(R.id.scroll);
        mDrawer = (DrawerLayout) findViewById(R.id.phc_legends_drawer_layout);
        setToolBarTitle(phcLegendsBuildingName);
        setTypeFaceToViews();
    }

    private void processPHCLegendStatus(double pHCStatus) {
        // The cast truncates toward zero, so 2.7 selects case 2 (yellow) and 3.0 selects case 3
        // (green), while 0.9 becomes 0 and 4.0 stays 4, and both of those match no case and change
        // nothing.
        switch ((int) pHCStatus) {
            case 1:
                // Each branch logs a screen name before filling the layout, so exactly one
                // tracking event is sent per recognised status.
                RealDocsApplication.sendGoogleScreenTracking("V&S Results - Wait");
                showRedStatusScreen();
                break;
            case 2:
                RealDocsApplication.sendGoogleScreenTracking("V&S Results - Caution");
                showYellowStatusScreen();

                break;
            case 3:
                RealDocsApplication.sendGoogleScreenTracking("V&S Results - Safe");
                showGreenStatusScreen();

                break;
        }
    }

    private void showGreenStatusScreen() {
        phcLegendsStatusImage.setImageResource(R.mipmap.phc_green);
        phcLegendsText1.setText(getString(R.string.phc_legends_green_text1));
        phcLegendsText2.setText(getString(R.string.phc_legends_green_text2));
        // The green result uses only three strings, so the third text view is removed from layout
        // with GONE and its third string goes into the fourth view instead.
        phcLegendsText3.setVisibility(View.GONE);
        phcLegendsText4.setText(getString(R.string.phc_legends_green_text3));

    }

    private void showYellowStatusScreen() {
        phcLegendsStatusImage.setImageResource(R.mipmap.phc_yellow);
        phcLegendsText1.setText(getString(R.string.phc_legends_yellow_text1));
        phcLegendsText2.setText(getString(R.string.phc_legends_yellow_text2));
        phcLegendsText3.setText(getString(R.string.phc_legends_yellow_text3));
        phcLegendsText4.setText(getString(R.string.phc_legends_yellow_text4));
    }

    private void showRedStatusScreen() {
        phcLegendsStatusImage.setImageResource(R.mipmap.phc_danger);
        phcLegendsText1.setText(getString(R.string.phc_legends_red_text1));
        phcLegendsText2.setText(getString(R.string.phc_legends_red_text2));
        phcLegendsText3.setText(getString(R.string.phc_legends_red_text3));
        phcLegendsText4.setText(getString(R.string.phc_legends_red_text4));
    }

    /**
     * Gives all four text views, the toolbar title and the button the same typeface, fetched once
     * per view from Font.getGotham.
     */
    private void setTypeFaceToViews() {
        phcLegendsText1.setTypeface(Font.getGotham(PHClegends.this));
        phcLegendsText2.setTypeface(Font.getGotham(PHClegends.this));
        phcLegendsText3.setTypeface(Font.getGotham(PHClegends.this));
        phcLegendsText4.setTypeface(Font.getGotham(PHClegends.this));
        phcLegendsTitle.setTypeface(Font.getGotham(PHClegends.this));
        phcLegendsCTAButton.setTypeface(Font.getGotham(PHClegends.this));
    }

    private void setToolBarTitle(String bName) {
        phcLegendsTitle.setText(bName);
    }

    private void OnClickListenerSetUp() {
        // The click reads phcLegendsOsId and phcLegendsBuildingName when the button is pressed, so
        // it uses whatever values the intent supplied.
        phcLegendsCTAButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToGalleryPage(phcLegendsOsId, phcLegendsBuildingName);
            }
        });
    }

    private void goToGalleryPage(int osId, String propertyName) {
        // Passes the id under "OSID" and the building name under "DOCNAME" to the gallery
        // activity.
        Intent goToGalleryPg = new Intent(PHClegends.this, NewOsDocsGallery.class);
        goToGalleryPg.putExtra("OSID", osId);
        goToGalleryPg.putExtra("DOCNAME", propertyName);
        startActivity(goToGalleryPg);
        // Finishing here drops this screen from the back stack, so pressing back from the gallery
        // does not return to it.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        setSideBarData(phcLegendsSideBarRecyclerView, mDrawer, phcLegendsToolBar, sideBarScroll, PHClegends.this, false);

    }
}
