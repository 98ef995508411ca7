/*
 * Binds the fragment's list view to R.id.news_blogs_listview when ButterKnife.bind runs, and
 * clears that field again on unbind.
 */
package com.galtevio.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevio.myapplication.R;

public class BlogAndNewsFragment_ViewBinding implements Unbinder {
  private BlogAndNewsFragment target;

  @UiThread
  public BlogAndNewsFragment_ViewBinding(BlogAndNewsFragment target, View source) {
    this.target = target;

    target.newsBlogsListView = Utils.findRequiredViewAsType(source, R.id.news_blogs_listview, "field 'newsBlogsListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogAndNewsFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsBlogsListView = null;
  }
}
