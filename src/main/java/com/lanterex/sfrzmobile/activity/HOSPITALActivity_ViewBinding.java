/*
 * Looks up the WebView with id web_hos under the activity's decor view, or under a given root, and
 * stores it in webHos; unbind() clears that field and the target, so a second call throws.
 */
package com.lanterex.sfrzmobile.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanterex.sfrzmobile.R;

public class HOSPITALActivity_ViewBinding implements Unbinder {
  private HOSPITALActivity target;

  @UiThread
  public HOSPITALActivity_ViewBinding(HOSPITALActivity target) {
    // The decor view spans the whole window, so any view in the content layout is found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HOSPITALActivity_ViewBinding(HOSPITALActivity target, View source) {
    this.target = target;

    target.webHos = Utils.findRequiredViewAsType(source, R.id.web_hos, "field 'webHos'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HOSPITALActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webHos = null;
  }
}
