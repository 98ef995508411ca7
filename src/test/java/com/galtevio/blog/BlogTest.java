/*
 * Drives the blog and news screens end to end. The home page's side menu opens BlogActivity, whose
 * two BlogAndNewsFragment tabs load their feeds from the backend, and a news row or a push
 * notification then opens BlogNewsDetails. Each test begins at HomePage and uses follow to hand
 * each started intent to the next screen, so screens open in the order a user reaches them. The
 * feed helper polls the fragment manager because the tabs' adapters are set only after network
 * replies reach the main looper.
 */
package com.galtevio.blog;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.galtevio.AppTest;
import com.galtevio.homepage.HomePage;
import com.galtevio.sidemenubar.MyAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BlogTest extends AppTest {
    /** The list of the news or the blog tab, once its feed is loaded. */
    private static ListView feed(BlogActivity blog, boolean news) {
        // The one-element array lets the lambda given to waitUntil record the matching tab, since
        // a lambda cannot assign a local variable.
        BlogAndNewsFragment[] tab = new BlogAndNewsFragment[1];
        waitUntil("feed", () -> {
            for (Fragment f : blog.getSupportFragmentManager().getFragments()) {
                // Every fragment is cast to BlogAndNewsFragment, so the activity must hold only
                // these tabs; mIsFromNewsPage true picks the news tab, false the blog tab.
                if (((BlogAndNewsFragment) f).mIsFromNewsPage == news) tab[0] = (BlogAndNewsFragment) f;
            }
            // A null adapter means that tab's feed reply has not arrived yet, so waitUntil keeps
            // idling the looper.
            return tab[0] != null && tab[0].newsBlogsListView.getAdapter() != null;
        });
        return tab[0].newsBlogsListView;
    }

    @Test
    public void feedsAreListedAndANewsRowOpensItsDetailsAndLink() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        // Entry 4 of the side menu leads to the blog screen; the static listener is called
        // directly instead of through a touch.
        MyAdapter.mListener.onItemTouch(4);
        BlogActivity blog = follow(home, BlogActivity.class);
        ListView blogs = feed(blog, false), news = feed(blog, true);
        // Rows are built through getView with no recycled view and read with texts, giving each
        // row's title, date and summary in feed order.
        assertEquals("Five documents to check before you buy\n2024-06-10\nTitle deed, encumbrance certificate and more.\n"
                + "Keeping your home's bills in order\n2024-04-21\nReminders help you never miss a due date.\n",
                texts(blogs.getAdapter().getView(0, null, blogs)) + texts(blogs.getAdapter().getView(1, null, blogs)));
        assertEquals(2, news.getAdapter().getCount());
        // Position 1 is the second news item; its details show title and date, and its link button
        // starts a view intent for the post.
        news.performItemClick(null, 1, 1);
        BlogNewsDetails details = follow(blog, BlogNewsDetails.class);
        assertEquals("New project on Lake Road\n2024-05-02\n", texts(details.blogDetailsTitle) + texts(details.blogDetailsDate));
        details.newsDetailsLink.performClick();
        Intent browser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:8765/blog/lake-road-launch/", browser.getDataString());
    }

    @Test
    public void feedsAreListedAgainWhenTheSystemRecreatesTheScreen() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        MyAdapter.mListener.onItemTouch(4);
        ActivityController<BlogActivity> blog = Robolectric.buildActivity(BlogActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        feed(blog.get(), true);
        // recreate destroys and rebuilds the activity; both tabs must load their feeds again, and
        // the new activity is read from the same controller.
        blog.recreate();
        assertEquals(2, feed(blog.get(), true).getAdapter().getCount());
        assertEquals(2, feed(blog.get(), false).getAdapter().getCount());
    }

    @Test
    public void aPushOpensItsPost() {
        // The push carries the position as a string; position 1 of the blog feed is its second
        // post.
        Intent push = new Intent().putExtra("type", "blog").putExtra("position", "1");
        HomePage home = Robolectric.buildActivity(HomePage.class, push).setup().get();
        BlogNewsDetails details = follow(follow(home, BlogActivity.class), BlogNewsDetails.class);
        assertEquals("Keeping your home's bills in order", details.blogDetailsTitle.getText().toString());
        assertEquals(View.GONE, details.newsDetailsLink.getVisibility());
    }
}
