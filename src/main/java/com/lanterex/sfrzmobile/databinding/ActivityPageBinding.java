/*
 * Inflates or wraps the page layout and exposes its scroll view, message TextView and a nested
 * title binding. The one-argument inflate delegates with no parent; the three-argument one
 * inflates and optionally attaches before calling bind. bind checks the children in order and
 * throws a NullPointerException naming the first absent ID.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView pageScrollView;

  @NonNull
  public final TextView pageTextMessage;

  @NonNull
  public final IncludeTitle2Binding pageTitle;

  private ActivityPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView pageScrollView, @NonNull TextView pageTextMessage,
      @NonNull IncludeTitle2Binding pageTitle) {
    this.rootView = rootView;
    this.pageScrollView = pageScrollView;
    this.pageTextMessage = pageTextMessage;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true it is added with
    // addView, which would fail on a null parent.
    View root = inflater.inflate(R.layout.activity_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_scroll_view;
      ScrollView pageScrollView = rootView.findViewById(id);
      if (pageScrollView == null) {
        break missingId;
      }

      id = R.id.page_text_message;
      TextView pageTextMessage = rootView.findViewById(id);
      if (pageTextMessage == null) {
        break missingId;
      }

      id = R.id.page_title;
      View pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }
      // Reached only once the title view is found, so the nested bind is always given that
      // non-null subview rather than the root.
      IncludeTitle2Binding binding_pageTitle = IncludeTitle2Binding.bind(pageTitle);

      // The cast assumes the layout root is a RelativeLayout; any other root type raises
      // ClassCastException here rather than the missing-ID error.
      return new ActivityPageBinding((RelativeLayout) rootView, pageScrollView, pageTextMessage,
          binding_pageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
