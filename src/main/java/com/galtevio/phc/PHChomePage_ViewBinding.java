/*
 * Binds PHChomePage's phcBullet1 text view by id and clears it on unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set when it
 * runs.
 */
package com.galtevio.phc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevio.myapplication.R;

public class PHChomePage_ViewBinding implements Unbinder {
  private PHChomePage target;

  @UiThread
  public PHChomePage_ViewBinding(PHChomePage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PHChomePage_ViewBinding(PHChomePage target, View source) {
    this.target = target;

    // Fails with an exception naming field 'phcBullet1' when the id is missing or has another
    // type.
    target.phcBullet1 = Utils.findRequiredViewAsType(source, R.id.phc_bullet1, "field 'phcBullet1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PHChomePage target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phcBullet1 = null;
  }
}
