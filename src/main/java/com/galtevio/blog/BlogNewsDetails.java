/*
 * Shows one feed item in full inside the side-menu activity. Title and date come from the
 * launching intent as HTML text, and the body is wrapped in a styled HTML page for a WebView. The
 * frompagenews flag picks the toolbar title, shows the source link for news, and is passed to
 * setSideBarData on each resume and side-bar reset. Tapping the link opens newspagelink in
 * whatever app handles ACTION_VIEW.
 */
package com.galtevio.blog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

public class BlogNewsDetails extends SideMenuBarActivity implements ResetSideBar {
    String TAG = "BlogNewsDetails";

    TextView blogDetailsTitle, blogDetailsDate;
    WebView blogDetailsDetail;
    boolean isFromNewsPage;
    String newsLink;
    TextView newsDetailsLink;
    RecyclerView blogSideMenuRecyclerView;
    DrawerLayout blogHomeDrawerLayout;
    LinearLayout blogSideBarScroll;
    Toolbar blogToolBar;
    TextView blogDetailsPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_news_details);
        // Keys match the extras put by BlogAndNewsFragment; blogdetailkey holds the item's content
        // HTML.
        String blogDetailsTitleData = getIntent().getStringExtra("blogtitlekey");
        String blogDetailsDateData = getIntent().getStringExtra("blogdatekey");
        String blogDetailsDetailsData = getIntent().getStringExtra("blogdetailkey");

        blogToolBar = (Toolbar) findViewById(R.id.blog_details_toolbar);
        blogSideMenuRecyclerView = (RecyclerView) findViewById(R.id.blog_details_page_sidebar);
        blogHomeDrawerLayout = (DrawerLayout) findViewById(R.id.blog_details_drawer_layout);
        blogSideBarScroll = (LinearLayout) findViewById(R.id.blog_details_scroll);
        blogDetailsPageTitle = (TextView) blogToolBar.findViewById(android.support.v4.R.id.title);
        newsDetailsLink = (TextView) findViewById(R.id.news_details_link);
        blogDetailsTitle = (TextView) findViewById(R.id.blogs_details_title);
        blogDetailsDate = (TextView) findViewById(R.id.blogs_details_date);
        blogDetailsDetail = (WebView) findViewById(R.id.blogs_details_detail);

        //get from page boolean
        isFromNewsPage = getIntent().getBooleanExtra("frompagenews", false);

        newsLink = getIntent().getStringExtra("newspagelink");

        // Only news items make the link visible; the click listener below is attached either way.
        if (isFromNewsPage) {
            newsDetailsLink.setVisibility(View.VISIBLE);
        }

        setToolBarPageTitle();

        setTypeFaceToViews();

        setDataToViews(blogDetailsTitleData, blogDetailsDateData, blogDetailsDetailsData);

        newsDetailsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "news link is " + newsLink);
                openURLinBrowser(newsLink);
            }
        });
    }


    private void setTypeFaceToViews() {
        blogDetailsTitle.setTypeface(Font.getOxygen(this));
        blogDetailsDate.setTypeface(Font.getOxygen(this));
        blogDetailsPageTitle.setTypeface(Font.getGotham(this));
        newsDetailsLink.setTypeface(Font.getOxygen(this));
    }

    /**
     * Html.fromHtml renders tags and entities in title and date; for example, "&amp;" shows as
     * "&".
     */
    private void setDataToViews(String title, String date, String details) {
        blogDetailsTitle.setText(Html.fromHtml(title));
        blogDetailsDate.setText(Html.fromHtml(date));

        // Wraps the content in a page whose style loads the Oxygen font from app assets and
        // justifies the body text.
        String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/oxygen_regular.ttf\")}" + "body {font-family: MyFont;font-size: medium;text-align: justify;}" + "</style></head>" + "<body>";
        String pas = "</body></html>";
        String myHtmlString = pish + details + pas;

        blogDetailsDetail.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the side bar is set up again after returning from another
        // screen.
        setSideBarData(blogSideMenuRecyclerView, blogHomeDrawerLayout, blogToolBar, blogSideBarScroll, this, isFromNewsPage);
    }

    private void setToolBarPageTitle() {
        if (isFromNewsPage) {
            blogDetailsPageTitle.setText(getString(R.string.news_title));
        } else {
            blogDetailsPageTitle.setText(getString(R.string.blog_title));
        }
    }


    /**
     * Hands the address to the system; which app opens it depends on the device.
     */
    private void openURLinBrowser(String URL) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(URL));
        startActivity(i);
    }

    /**
     * Same side-bar setup as onResume, run when the side menu asks for a reset.
     */
    @Override
    public void onResetSideBar() {
        setSideBarData(blogSideMenuRecyclerView, blogHomeDrawerLayout, blogToolBar, blogSideBarScroll, this, isFromNewsPage);

    }
}
