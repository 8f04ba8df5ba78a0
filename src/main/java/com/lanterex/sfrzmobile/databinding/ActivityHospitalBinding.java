/*
 * Binds the activity_hospital layout, whose only required view is the WebView web_hos under a
 * RelativeLayout root. inflate creates the tree, and bind either returns the binding or throws a
 * NullPointerException naming web_hos.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityHospitalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only finds the WebView; it changes no settings and loads no page, so those are left to
   * the caller.
   */
  @NonNull
  public final WebView webHos;

  private ActivityHospitalBinding(@NonNull RelativeLayout rootView, @NonNull WebView webHos) {
    this.rootView = rootView;
    this.webHos = webHos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than parent. Attaching afterwards needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHospitalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported in the exception.
    int id;
    missingId: {
      id = R.id.web_hos;
      WebView webHos = rootView.findViewById(id);
      if (webHos == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ActivityHospitalBinding((RelativeLayout) rootView, webHos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
