/*
 * Wires the views of an OsResultActivity layout into the activity's fields and clears them again.
 * A constructor looks up each required view by id in the given root and casts it to the declared
 * type, and unbind nulls every field. The two lists must stay in step when a view is added or
 * removed.
 */
package com.galtevio.os;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevio.myapplication.R;

public class OsResultActivity_ViewBinding implements Unbinder {
  private OsResultActivity target;

  @UiThread
  public OsResultActivity_ViewBinding(OsResultActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OsResultActivity_ViewBinding(OsResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.watIsVhText1 = Utils.findRequiredViewAsType(source, R.id.wat_is_vh_text, "field 'watIsVhText1'", TextView.class);
    target.watIsVhText2 = Utils.findRequiredViewAsType(source, R.id.wat_is_vh_text2, "field 'watIsVhText2'", TextView.class);
    target.watIsVhText3 = Utils.findRequiredViewAsType(source, R.id.wat_is_vh_text3, "field 'watIsVhText3'", TextView.class);
    target.watIsVhText4 = Utils.findRequiredViewAsType(source, R.id.wat_is_vh_text4, "field 'watIsVhText4'", TextView.class);
    target.resultFirstText = Utils.findRequiredViewAsType(source, R.id.first_text_result, "field 'resultFirstText'", TextView.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.resultBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text_result, "field 'resultBottomText'", TextView.class);
    target.imageView_FB_btn = Utils.findRequiredViewAsType(source, R.id.fb_button, "field 'imageView_FB_btn'", ImageView.class);
    target.imageView_Playstore_btn = Utils.findRequiredViewAsType(source, R.id.gplus_button, "field 'imageView_Playstore_btn'", ImageView.class);
    target.watIsVhYes = Utils.findRequiredViewAsType(source, R.id.wat_is_vh_yes_cta, "field 'watIsVhYes'", Button.class);
    target.watIsVhNo = Utils.findRequiredViewAsType(source, R.id.wat_is_vh_no_cta, "field 'watIsVhNo'", Button.class);
    target.watIsVhGoProp = Utils.findRequiredViewAsType(source, R.id.wat_is_vh_go_prop, "field 'watIsVhGoProp'", Button.class);
    target.bulletsContainer = Utils.findRequiredViewAsType(source, R.id.bullets_container_result, "field 'bulletsContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OsResultActivity target = this.target;
    // Guards against a second unbind: the target is cleared first, so any later call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the views be collected after unbinding; the fields must not be
    // used afterwards.
    target.watIsVhText1 = null;
    target.watIsVhText2 = null;
    target.watIsVhText3 = null;
    target.watIsVhText4 = null;
    target.resultFirstText = null;
    target.resultTitle = null;
    target.resultBottomText = null;
    target.imageView_FB_btn = null;
    target.imageView_Playstore_btn = null;
    target.watIsVhYes = null;
    target.watIsVhNo = null;
    target.watIsVhGoProp = null;
    target.bulletsContainer = null;
  }
}
