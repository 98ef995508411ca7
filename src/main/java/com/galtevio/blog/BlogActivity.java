/*
 * Shows the blog and news feeds in a screen with a side menu and a two-page tab pager, and can
 * fetch one feed as a JSON array over HTTP and list it. The fetch runs in JSONParse: its worker
 * step calls JSONParser.getJSONFromUrl, and its completion step on the UI thread checks the result
 * and hands it to parseTheJsonData. parseTheJsonData fills blogNewsArrayList, binds it to the list
 * view and wires item taps to BlogNewsDetails. Intent extras read in onCreate pick the feed
 * (frompagenews) and may name an entry to open at once (type and position). Errors along the way
 * dismiss the progress dialog, show a server-error toast and send a log line.
 */
package com.galtevio.blog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.fonts.Font;
import com.galtevio.myapplication.R;
import com.galtevio.sidemenubar.ResetSideBar;
import com.galtevio.sidemenubar.SideMenuBarActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogActivity extends SideMenuBarActivity implements ResetSideBar {
    /*Tab entries*/
    final String TAB1 = "blogs";
    final String TAB2 = "news";

    @BindView(R.id.tabLayoutBlogs)
    public
    TabLayout blogsAndNewsTabLayout;
    @BindView(R.id.blogs_pager)
    public
    ViewPager viewPager;


    String TAG = "BlogActivity";
    // The feed addresses are settings (R.string.blog_feed_url, news_feed_url), read in onCreate.
    String BLOG_URL;
    String NEWS_URL;

    LinearLayout blogSideBarScroll;
    DrawerLayout blogHomeDrawerLayout;

    /**
     * Keys looked up in every feed entry by parseTheJsonData; an entry missing any of the five is
     * skipped.
     */
    String TITLE = "title";
    String EXCREPT = "excerpt";
    String DATE = "date";
    String CONTENT = "content";
    String LINK = "permalink";

    ListView blogsListView;
    /**
     * Filled by parseTheJsonData and not cleared in this class, so a second parse would append
     * after the earlier entries.
     */
    ArrayList<BlogNewsModel> blogNewsArrayList;
    android.support.v7.widget.Toolbar blogToolBar;
    RecyclerView blogSideMenuRecyclerView;
    // ToolBar components
    TextView blogsMainPageTitle;
    ProgressDialog pd;
    /**
     * True when the starting intent carries frompagenews; it selects the news feed over the blog
     * feed and is passed on to the side menu and the details screen.
     */
    boolean isFromNewsPage;
    /**
     * Set from the intent extras type and position; an entry is opened right away only when both
     * are non-null, and only the position value is actually read.
     */
    String FCM_TYPE = null;
    String FCM_POSITION = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        // Must follow setContentView, since the binding looks up tabLayoutBlogs and blogs_pager in
        // the window's views, and must precede initViewPager and setUpTabLayout, which use those
        // fields.
        ButterKnife.bind(this);
        isFromNewsPage = getIntent().getBooleanExtra("frompagenews", false);
        BLOG_URL = getString(R.string.blog_feed_url);
        NEWS_URL = getString(R.string.news_feed_url);
        blogNewsArrayList = new ArrayList<>();
        blogsListView = (ListView) findViewById(R.id.blogs_news_list_view);
        blogToolBar = (android.support.v7.widget.Toolbar) findViewById(R.id.blog_toolbar);
        blogSideMenuRecyclerView = (RecyclerView) findViewById(R.id.blog_home_page_sidebar);
        blogHomeDrawerLayout = (DrawerLayout) findViewById(R.id.blog_drawer_layout);
        blogSideBarScroll = (LinearLayout) findViewById(R.id.scroll);
        // ToolBar components
        blogsMainPageTitle = (TextView) blogToolBar.findViewById(android.support.v4.R.id.title);
        blogsMainPageTitle.setTypeface(Font.getGotham(this));
        ConstantMethods.storeNewBlogCount(0, this);
        FCM_POSITION = getIntent().getStringExtra("position");
        FCM_TYPE = getIntent().getStringExtra("type");
        setToolBarTitle("News and Blogs");
        // The pager gets its adapter before the tab layout is linked to it, so setupWithViewPager
        // can build tabs from the adapter's pages.
        initViewPager(viewPager);
        setUpTabLayout();
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays until dismissDialog runs; each call
     * replaces pd, leaving only the newest dialog reachable.
     */
    private void showProgressDialog(String mesage) {
        pd = new ProgressDialog(this, R.style.customProgressDialog);
        pd.setCancelable(false);
        pd.setMessage(mesage);
        pd.show();
    }

    private void dismissDialog() {
        // The null check lets error paths call this before any dialog has been shown.
        if (pd != null)
            pd.dismiss();
    }

    /**
     * The chosen URL becomes the task's first argument; the task's result reaches parseTheJsonData
     * through onPostExecute.
     */
    private void getBlogDataAndParse() {
        /*Get the data from Blog*/
        JSONParse js = new JSONParse();
        if (isFromNewsPage) {
            js.execute(NEWS_URL);
        } else {
            js.execute(BLOG_URL);
        }
    }

    @Override
    public void onResetSideBar() {
        setSideBarData(blogSideMenuRecyclerView, blogHomeDrawerLayout, blogToolBar, blogSideBarScroll, this, isFromNewsPage);
    }

    /**
     * Builds one model per array element in array order; a JSONException on an element, such as a
     * missing key, skips only that element, shows the error toast and logs it, and the loop goes
     * on. For example, a three-entry array whose second entry lacks date yields a list of two.
     */
    private void parseTheJsonData(JSONArray data_json_array) {
        for (int i = 0; i < data_json_array.length(); i++) {
            try {
                JSONObject j = (JSONObject) data_json_array.get(i);
                String title = (String) j.get(TITLE);
                String excrept = (String) j.get(EXCREPT);
                String content = j.getString(CONTENT);
                String date = j.getString(DATE);
                String link = j.getString(LINK);
                BlogNewsModel blogNewsModel = new BlogNewsModel();
                blogNewsModel.setTitle(title);
                blogNewsModel.setContent(content);
                blogNewsModel.setDate(date);
                blogNewsModel.setExcrept(excrept);
                blogNewsModel.setLink(link);
                blogNewsArrayList.add(blogNewsModel);
            } catch (JSONException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(BlogActivity.this, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("Class = BlogActivityMethod = parseTheJsonDataErrorTrace = " + e.getStackTrace(), BlogActivity.this);

            }
        }
        // Guards get(0), since every element may have been skipped.
        if (!blogNewsArrayList.isEmpty()) {
            Log.i(TAG, "parseTheJsonData: values are " + blogNewsArrayList.get(0).getTitle());
        }
        BlogsListAdapter blogListAdapter = new BlogsListAdapter(blogNewsArrayList, this);
        blogsListView.setAdapter(blogListAdapter);
        activateClickOnBlogListView(blogNewsArrayList);

        // Example: position "2" opens the third parsed entry with the same extras a tap would
        // send; the value must parse as an int and index an entry that was parsed.
        if (FCM_TYPE != null && FCM_POSITION != null) {
            int position = Integer.parseInt(FCM_POSITION);
            String title = blogNewsArrayList.get(position).getTitle();
            String date = blogNewsArrayList.get(position).getDate();
            String content = blogNewsArrayList.get(position).getContent();
            String link = blogNewsArrayList.get(position).getLink();
            Intent blogDetailsIntent = new Intent(BlogActivity.this, BlogNewsDetails.class);
            blogDetailsIntent.putExtra("blogtitlekey", title);
            blogDetailsIntent.putExtra("blogdatekey", date);
            blogDetailsIntent.putExtra("blogdetailkey", content);
            blogDetailsIntent.putExtra("frompagenews", isFromNewsPage);
            blogDetailsIntent.putExtra("newspagelink", link);
            startActivity(blogDetailsIntent);
        }
        // Runs after success and after skipped elements alike, so the dialog closes even when no
        // catch branch closed it.
        dismissDialog();
    }

    /**
     * The tap position indexes the same list the adapter was built from, and the extras match
     * those sent for an opened notification entry.
     */
    private void activateClickOnBlogListView(final ArrayList<BlogNewsModel> blogNewsList) {
        blogsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = blogNewsList.get(position).getTitle();
                String date = blogNewsList.get(position).getDate();
                String content = blogNewsList.get(position).getContent();
                String link = blogNewsList.get(position).getLink();
                Intent blogDetailsIntent = new Intent(BlogActivity.this, BlogNewsDetails.class);
                blogDetailsIntent.putExtra("blogtitlekey", title);
                blogDetailsIntent.putExtra("blogdatekey", date);
                blogDetailsIntent.putExtra("blogdetailkey", content);
                blogDetailsIntent.putExtra("frompagenews", isFromNewsPage);
                blogDetailsIntent.putExtra("newspagelink", link);
                startActivity(blogDetailsIntent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same call as onResetSideBar, so the side menu is set up again each time the screen
        // returns to the foreground.
        setSideBarData(blogSideMenuRecyclerView, blogHomeDrawerLayout, blogToolBar, blogSideBarScroll, this, isFromNewsPage);
    }


    private void setToolBarTitle(String title) {
        blogsMainPageTitle.setText(title);
    }

    private void setUpTabLayout() {
        blogsAndNewsTabLayout.setupWithViewPager(viewPager);
        blogsAndNewsTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.settings_tab_color));
        blogsAndNewsTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.settings_tab_unselected_color), ContextCompat.getColor(this, R.color.builder_app_grey_color));
        blogsAndNewsTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Pages are added in this order, so News is page 0 and Blogs page 1; the boolean given to each
     * fragment is the only difference between them.
     */
    public void initViewPager(ViewPager viewPager) {
        BlogAdapter viewPagerAdapter = new BlogAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new BlogAndNewsFragment(this, true), "News");
        viewPagerAdapter.addFragment(new BlogAndNewsFragment(this, false), "Blogs");
        viewPager.setAdapter(viewPagerAdapter);
    }


    public class JSONParse extends AsyncTask<String, String, JSONArray> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread; only the first URL argument is used.
         */
        @Override
        protected JSONArray doInBackground(String... args) {
            JSONParser jParser = new JSONParser();

            // Getting JSON from URL
            JSONArray json = jParser.getJSONFromUrl(args[0]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            try {
                // A null result means the fetch or parse failed; throwing here sends it through
                // the same handling as malformed data.
                if (json == null) {
                    throw new JSONException("No data received");
                }
                // Reading element 0 as an object rejects an empty array or one whose first element
                // is not an object, so an empty feed shows the error toast instead of an empty
                // list.
                json.getJSONObject(0);
                parseTheJsonData(json);
            } catch (JSONException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(BlogActivity.this, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - Error while getting json data", BlogActivity.this);
            }
        }

    }


    /**
     * Holds the stream and text of one request in fields; a new instance is made per task, so
     * nothing carries over between fetches.
     */
    public class JSONParser {
        InputStream is = null;
        JSONObject jObj = null;
        String json = "";
        JSONArray jArr = null;

        // constructor
        public JSONParser() {
        }

        public JSONArray getJSONFromUrl(String url) {
            // Making HTTP request
            try {
                // defaultHttpClient
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // The feed is requested with POST and no body.
                HttpPost httpPost = new HttpPost(url);

                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpPost);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (httpResponse != null) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    is = httpEntity.getContent();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(BlogActivity.this, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method,UnsupportedEncodingException Error trace =" + e.getStackTrace(), BlogActivity.this);

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(BlogActivity.this, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method,ClientProtocolException Error trace =" + e.getStackTrace(), BlogActivity.this);

            } catch (IOException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(BlogActivity.this, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method,IOException Error trace =" + e.getStackTrace(), BlogActivity.this);

            }
            // If no response arrived, the stream field is still null and building the reader
            // throws NullPointerException, caught below, so json keeps its empty value.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                json = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
                dismissDialog();
                ConstantMethods.showToast(BlogActivity.this, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method,Exception Error trace =" + e.getStackTrace(), BlogActivity.this);

            }

            try {
                // An empty or non-array body throws here and leaves jArr null, which
                // doInBackground returns and onPostExecute treats as no data.
                jArr = new JSONArray(json);

            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                dismissDialog();
                ConstantMethods.showToast(BlogActivity.this, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method,JSONException - Error trace =" + e.getStackTrace(), BlogActivity.this);

            }

            return jArr;

        }
    }
}
