/*
 * Binds HomeScanService's view fields. The constructor looks up each field's view by id in the
 * given source, or in the window's decor view by default, and assigns it; unbind clears them
 * again.
 */
package com.galtevio.homeScanService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevio.myapplication.R;

public class HomeScanService_ViewBinding implements Unbinder {
  private HomeScanService target;

  @UiThread
  public HomeScanService_ViewBinding(HomeScanService target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScanService_ViewBinding(HomeScanService target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or its view has
    // another type, naming the field in the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.htoolbarscan, "field 'toolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerViewSettings, "field 'mRecyclerView'", RecyclerView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout_settings, "field 'mDrawer'", DrawerLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", LinearLayout.class);
    target.subHeadText = Utils.findRequiredViewAsType(source, R.id.sub_head_text, "field 'subHeadText'", TextView.class);
    target.scanListView = Utils.findRequiredViewAsType(source, R.id.list_view_scan, "field 'scanListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScanService target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolBar = null;
    target.mRecyclerView = null;
    target.mDrawer = null;
    target.scroll = null;
    target.subHeadText = null;
    target.scanListView = null;
  }
}
