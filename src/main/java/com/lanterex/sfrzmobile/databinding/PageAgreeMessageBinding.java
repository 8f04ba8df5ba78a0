/*
 * Binds the agree-message page layout. inflate builds the view tree and delegates to bind, which
 * finds a LinearLayout and two TextViews under the RelativeLayout root and stores them in final
 * public fields. Lookup stops at the first absent ID and throws, so no partly filled binding is
 * returned.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

/**
 * A view binding class for the layout file R.layout.page_agree_message.
 */
public final class PageAgreeMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout pageAgreeMessageSize;

  @NonNull
  public final TextView pageAgreeMessageText;

  @NonNull
  public final TextView pageAgreeMessageTitle;

  private PageAgreeMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pageAgreeMessageSize, @NonNull TextView pageAgreeMessageText,
      @NonNull TextView pageAgreeMessageTitle) {
    this.rootView = rootView;
    this.pageAgreeMessageSize = pageAgreeMessageSize;
    this.pageAgreeMessageText = pageAgreeMessageText;
    this.pageAgreeMessageTitle = pageAgreeMessageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageAgreeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageAgreeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded to the inflater. The parent only shapes layout params, and
    // the root is attached by addView below, so the parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.page_agree_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageAgreeMessageBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it is the ID turned into a resource
    // name for the error message.
    int id;
    missingId: {
      id = R.id.page_agree_message_size;
      LinearLayout pageAgreeMessageSize = rootView.findViewById(id);
      if (pageAgreeMessageSize == null) {
        break missingId;
      }

      id = R.id.page_agree_message_text;
      TextView pageAgreeMessageText = rootView.findViewById(id);
      if (pageAgreeMessageText == null) {
        break missingId;
      }

      id = R.id.page_agree_message_title;
      TextView pageAgreeMessageTitle = rootView.findViewById(id);
      if (pageAgreeMessageTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a layout whose root has another type fails here
      // with ClassCastException.
      return new PageAgreeMessageBinding((RelativeLayout) rootView, pageAgreeMessageSize,
          pageAgreeMessageText, pageAgreeMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
