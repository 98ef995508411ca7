/*
 * Connects ResultAndUpdateActivity to its layout in the ButterKnife style. The constructor finds
 * each required view by id in the source view and assigns it to the activity's fields. It also
 * attaches a debounced click listener that calls goToProperty. unbind reverses this by clearing
 * the fields and the listener, and can run only once per instance.
 */
package com.galtevio.notifications;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtevio.myapplication.R;

public class ResultAndUpdateActivity_ViewBinding implements Unbinder {
  private ResultAndUpdateActivity target;

  private View goToPropCTAView;

  @UiThread
  public ResultAndUpdateActivity_ViewBinding(ResultAndUpdateActivity target) {
    // Without an explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultAndUpdateActivity_ViewBinding(final ResultAndUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'resultIcon'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.remainder_page_sidebar, "field 'mRecyclerView'", RecyclerView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout_reminders, "field 'mDrawer'", DrawerLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.result_scroll, "field 'scroll'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.result_toolbar, "field 'toolBar'", Toolbar.class);
    // Found untyped first and then cast, so the same View object can be kept in goToPropCTAView
    // and its listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.phc_legends_cta_button, "field 'goToPropCTA' and method 'goToProperty'");
    target.goToPropCTA = Utils.castView(view, R.id.phc_legends_cta_button, "field 'goToPropCTA'", Button.class);
    goToPropCTAView = view;
    // Only rapid repeated taps are collapsed into one, so one burst of taps starts one gallery
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProperty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultAndUpdateActivity target = this.target;
    // A second unbind, or unbind after clearing, fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultText = null;
    target.resultTitle = null;
    target.resultIcon = null;
    target.mRecyclerView = null;
    target.mDrawer = null;
    target.scroll = null;
    target.toolBar = null;
    target.goToPropCTA = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    goToPropCTAView.setOnClickListener(null);
    goToPropCTAView = null;
  }
}
