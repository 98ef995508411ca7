/*
 * Binds the tab layout and view pager fields of a BlogActivity to the views with matching ids,
 * with Utils.findRequiredViewAsType failing when a view is missing or of the wrong type. The
 * one-argument constructor searches the window's decor view, and unbind sets both fields back to
 * null.
 */
package com.galtevio.blog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevio.myapplication.R;

public class BlogActivity_ViewBinding implements Unbinder {
  private BlogActivity target;

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target, View source) {
    this.target = target;

    target.blogsAndNewsTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayoutBlogs, "field 'blogsAndNewsTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.blogs_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating.
    this.target = null;

    target.blogsAndNewsTabLayout = null;
    target.viewPager = null;
  }
}
