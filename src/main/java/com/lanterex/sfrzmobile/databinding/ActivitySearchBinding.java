/*
 * Binds the activity_search layout, whose root holds an included title and a WebView. bind checks
 * include_title first and wraps it in IncludeTitle2Binding, then checks web_hos. The first absent
 * id is turned into its resource name and thrown as a NullPointerException. Otherwise the root is
 * cast to RelativeLayout and both children are stored.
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

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeTitle2Binding includeTitle;

  @NonNull
  public final WebView webHos;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeTitle2Binding includeTitle, @NonNull WebView webHos) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.webHos = webHos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so bind always receives the layout's root and
    // not the parent. The parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      IncludeTitle2Binding binding_includeTitle = IncludeTitle2Binding.bind(includeTitle);

      id = R.id.web_hos;
      WebView webHos = rootView.findViewById(id);
      if (webHos == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RelativeLayout) rootView, binding_includeTitle, webHos);
    }
    // If include_title was found but web_hos was not, id still holds R.id.web_hos, and the message
    // ends in com.lanterex.sfrzmobile:id/web_hos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
