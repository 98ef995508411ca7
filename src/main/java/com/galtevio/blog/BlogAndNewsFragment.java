/*
 * Shows one feed, news or blog, as a list. When the fragment first builds its view and the network
 * is up, it shows a blocking progress dialog and runs JSONParse. JSONParse's background step uses
 * JSONParser to POST to the feed address and turn the body into a JSONArray. Back on the main
 * thread, onPostExecute hands a non-empty array to parseTheJsonData, which fills
 * blogNewsArrayList, sets a BlogsListAdapter on the list and wires item taps to open
 * BlogNewsDetails. The adapter and the tap handler share that one list, so a row's position is its
 * index in the list.
 */
package com.galtevio.blog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevio.application.RealDocsApplication;
import com.galtevio.constants.ConstantMethods;
import com.galtevio.myapplication.R;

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

/**
 * When built with the two-argument constructor, it must be hosted by a BlogActivity, because that
 * constructor casts the activity to read its push fields.
 */
public class BlogAndNewsFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so the layout is inflated, bound and filled once per
     * fragment instance, and a later call returns the same view.
     */
    RelativeLayout rootView;
    // The feed addresses are settings (R.string.blog_feed_url, news_feed_url), read in the
    // constructor, or in onAttach when the system has recreated the fragment.
    String BLOG_URL;
    String NEWS_URL;
    /**
     * JSON keys read from each feed item in parseTheJsonData.
     */
    String TITLE = "title";
    String EXCREPT = "excerpt";
    String DATE = "date";
    String CONTENT = "content";
    String LINK = "permalink";
    /**
     * Position and type of the item a push asked to open; when both are non-null, parseTheJsonData
     * opens that item right after the list loads. They are set only in the two-argument
     * constructor, so a fragment recreated by the system keeps them null.
     */
    String FCM_TYPE = null, FCM_POSITION = null;
    @BindView(R.id.news_blogs_listview)
    ListView newsBlogsListView;
    /**
     * Non-cancelable, so it stays on screen until one of the dismissDialog calls on the success or
     * failure paths.
     */
    ProgressDialog pd;
    /**
     * Filled by parseTheJsonData; the adapter and the tap handler read this same list by position.
     */
    ArrayList<BlogNewsModel> blogNewsArrayList;
    String TAG = "BlogsAndNewsFragment";
    Activity mActivity;
    //if this is TRUE , it represents News page, else Blog Page.
    boolean mIsFromNewsPage;
    /**
     * Argument key that carries the news/blog flag, so onAttach can restore it after recreation.
     */
    private static final String IS_FROM_NEWS_PAGE = "IS_FROM_NEWS_PAGE";

    /**
     * Used by the system when it recreates the fragment; onAttach then takes the activity, and
     * the flag from the arguments.
     */
    public BlogAndNewsFragment() {
    }

    /**
     * Stores the activity and flag directly and also puts the flag into the arguments bundle, so a
     * system recreation through the empty constructor still loads the right feed.
     */
    public BlogAndNewsFragment(Activity activity, boolean isFromNewsPage) {
        mActivity = activity;
        mIsFromNewsPage = isFromNewsPage;
        BLOG_URL = activity.getString(R.string.blog_feed_url);
        NEWS_URL = activity.getString(R.string.news_feed_url);
        // A push's item opens from the tab of its own feed.
        if (isFromNewsPage == ((BlogActivity) activity).isFromNewsPage) {
            FCM_TYPE = ((BlogActivity) activity).FCM_TYPE;
            FCM_POSITION = ((BlogActivity) activity).FCM_POSITION;
        }
        Bundle args = new Bundle();
        args.putBoolean(IS_FROM_NEWS_PAGE, isFromNewsPage);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null only when the empty constructor ran, so values set by the other
        // constructor are not overwritten here.
        if (mActivity == null) {
            mActivity = (Activity) context;
            mIsFromNewsPage = getArguments().getBoolean(IS_FROM_NEWS_PAGE);
            BLOG_URL = context.getString(R.string.blog_feed_url);
            NEWS_URL = context.getString(R.string.news_feed_url);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.news_blogs_layout, container, false);
            // Binds newsBlogsListView through the generated binding class; this must happen before
            // parseTheJsonData touches the list view.
            ButterKnife.bind(this, rootView);
            blogNewsArrayList = new ArrayList<>();
            // Without a network no request is made and the list stays empty, and since rootView is
            // already set, later calls do not try again.
            if (ConstantMethods.isNetworkAvailable(mActivity)) {
                showProgressDialog(getString(R.string.please_wait));
                //get the details of the blog
                getBlogDataAndParse();
            } else {
                ConstantMethods.showToast(mActivity, getString(R.string.no_internet_message));
            }
        }
        return rootView;
    }

    private void showProgressDialog(String message) {
        pd = new ProgressDialog(mActivity, R.style.customProgressDialog);
        pd.setCancelable(false);
        pd.setMessage(message);
        pd.show();
    }

    /**
     * Called at every end of a load, success or failure; the null check covers a call made before
     * any dialog exists.
     */
    private void dismissDialog() {
        if (pd != null) {
            pd.dismiss();
        }
    }


    /**
     * Picks the address by mIsFromNewsPage and starts a new JSONParse, because an AsyncTask
     * instance can be executed only once.
     */
    private void getBlogDataAndParse() {
        JSONParse js = new JSONParse();
        if (mIsFromNewsPage) {
            js.execute(NEWS_URL);
        } else {
            js.execute(BLOG_URL);
        }
    }

    /**
     * Runs on the main thread from onPostExecute, so it can set the adapter and start activities
     * directly.
     */
    private void parseTheJsonData(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject blogData = (JSONObject) jsonArray.get(i);
                String title = (String) blogData.get(TITLE);
                String excrept = (String) blogData.get(EXCREPT);
                String content = blogData.getString(CONTENT);
                String date = blogData.getString(DATE);
                String link = blogData.getString(LINK);

                BlogNewsModel blogNewsModel = new BlogNewsModel();
                blogNewsModel.setTitle(title);
                blogNewsModel.setContent(content);
                blogNewsModel.setDate(date);
                blogNewsModel.setExcrept(excrept);
                blogNewsModel.setLink(link);

                blogNewsArrayList.add(blogNewsModel);

            } catch (JSONException e) {
                // A bad element shows the error toast and dismisses the dialog, but the loop goes
                // on, so later elements are still added.
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("Class = BlogActivity" + "Method = " + "parseTheJsonData" + "ErrorTrace = " + e.getStackTrace(), mActivity);

            }

        }


        // onPostExecute calls this only after json.getJSONObject(0) succeeded, but an item that
        // fails to parse above is skipped, so the list may still be empty.
        if (!blogNewsArrayList.isEmpty()) {
            Log.i(TAG, "parseTheJsonData: values are " + blogNewsArrayList.get(0).getTitle());
        }

        // The adapter keeps this list object itself, not a copy.
        BlogsListAdapter blogListAdapter = new BlogsListAdapter(blogNewsArrayList, mActivity);

        newsBlogsListView.setAdapter(blogListAdapter);
        activateClickOnBlogListView(blogNewsArrayList);

        // For a push, opens the item at FCM_POSITION with the same extras a tap would send; for
        // example, FCM_POSITION "2" opens the third parsed item. FCM_TYPE only gates this step and
        // is not read otherwise.
        if (FCM_TYPE != null && FCM_POSITION != null) {


            int position = Integer.parseInt(FCM_POSITION);
            String title = blogNewsArrayList.get(position).getTitle();
            String date = blogNewsArrayList.get(position).getDate();
            String content = blogNewsArrayList.get(position).getContent();
            String link = blogNewsArrayList.get(position).getLink();

            // These extra keys must match the ones BlogNewsDetails reads; frompagenews picks its
            // toolbar title and shows the link.
            Intent blogDetailsIntent = new Intent(mActivity, BlogNewsDetails.class);
            blogDetailsIntent.putExtra("blogtitlekey", title);
            blogDetailsIntent.putExtra("blogdatekey", date);
            blogDetailsIntent.putExtra("blogdetailkey", content);
            blogDetailsIntent.putExtra("frompagenews", mIsFromNewsPage);
            blogDetailsIntent.putExtra("newspagelink", link);
            startActivity(blogDetailsIntent);

        }
        // Dismissed last, after the list and any push detail are set up.
        dismissDialog();
    }

    /**
     * The listener reads the same list the adapter shows, so the tapped position maps straight to
     * a list index.
     */
    private void activateClickOnBlogListView(final ArrayList<BlogNewsModel> blogNewsList) {
        newsBlogsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                String title = blogNewsList.get(position).getTitle();
                String date = blogNewsList.get(position).getDate();
                String content = blogNewsList.get(position).getContent();
                String link = blogNewsList.get(position).getLink();


                Intent blogDetailsIntent = new Intent(mActivity, BlogNewsDetails.class);
                blogDetailsIntent.putExtra("blogtitlekey", title);
                blogDetailsIntent.putExtra("blogdatekey", date);
                blogDetailsIntent.putExtra("blogdetailkey", content);
                blogDetailsIntent.putExtra("frompagenews", mIsFromNewsPage);
                blogDetailsIntent.putExtra("newspagelink", link);
                startActivity(blogDetailsIntent);
            }
        });
    }


    /**
     * Fetches in doInBackground off the main thread and handles the result in onPostExecute on the
     * main thread.
     */
    public class JSONParse extends AsyncTask<String, String, JSONArray> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            // args[0] is the single feed address passed by getBlogDataAndParse.
            JSONArray json = null;
            JSONParser jParser = new JSONParser();
            // Getting JSON from URL
            json = jParser.getJSONFromUrl(args[0]);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {

            // Null comes back when the body could not be read or parsed as a JSON array.
            if (json == null) {
                dismissDialog();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
                return;
            }
            try {
                // throws if the array has no first object
                json.getJSONObject(0);
                parseTheJsonData(json);

            } catch (JSONException e) {
                // Reached for an empty array such as "[]", or when the first element is not an
                // object; no adapter is set in that case.
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
            }
        }
    }

    /**
     * Does a blocking fetch and parse; its catch blocks show the error toast and dismiss the
     * dialog, and a failed parse leaves jArr null.
     */
    public class JSONParser {

        /**
         * Per-call state: JSONParse makes a new JSONParser on each run, so jArr starts null every
         * time.
         */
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
                // Sends a POST with no body to the feed address.
                HttpPost httpPost = new HttpPost(url);
                HttpResponse httpResponse = null;
                try {
                    httpResponse = httpClient.execute(httpPost);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrown so the outer IOException handler below reports it.
                    throw e;
                }
                HttpEntity httpEntity = httpResponse.getEntity();
                is = httpEntity.getContent();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method," + "ClientProtocolException Error trace =" + e.getStackTrace(), mActivity);

            } catch (IOException e) {
                e.printStackTrace();
                dismissDialog();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method," + "IOException Error trace =" + e.getStackTrace(), mActivity);
            }
            try {
                // Decodes the body as ISO-8859-1 and joins its lines with newlines; for example,
                // the two lines "[" and "]" become "[\n]\n".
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
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method," + "Exception Error trace =" + e.getStackTrace(), mActivity);

            }

            // try parse the string to a JSON array
            try {
                // A body that is a JSON object rather than an array, such as {"a":1}, throws here
                // and leaves jArr null.
                jArr = new JSONArray(json);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                dismissDialog();
                ConstantMethods.showToast(mActivity, getString(R.string.warning_server_error_message));
                RealDocsApplication.sendToLogentries("BlogActivity - getJSONFromUrl method," + "JSONException - Error trace =" + e.getStackTrace(), mActivity);
            }

            // Returns the parsed array, or null after any failure above.
            return jArr;
        }
    }

}
