/*
 * Binds the viewstub layout. inflate builds the tree and calls bind, which stores the FrameLayout
 * root twice, as rootView and as flVs, alongside an ImageView and a TextView found beneath it.
 * bind throws naming the first of img_vs and tv_vs that it cannot find.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

/**
 * A view binding class for the layout file R.layout.viewstub.
 */
public final class ViewstubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVs;

  @NonNull
  public final ImageView imgVs;

  @NonNull
  public final TextView tvVs;

  private ViewstubBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flVs,
      @NonNull ImageView imgVs, @NonNull TextView tvVs) {
    this.rootView = rootView;
    this.flVs = flVs;
    this.imgVs = imgVs;
    this.tvVs = tvVs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent only supplies layout params, and the root is
    // added below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewstub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubBinding bind(@NonNull View rootView) {
    // The root view itself is the fl_vs frame.
    FrameLayout flVs = (FrameLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException before img_vs or tv_vs is searched.
    int id;
    missingId: {
      id = R.id.img_vs;
      ImageView imgVs = rootView.findViewById(id);
      if (imgVs == null) {
        break missingId;
      }

      id = R.id.tv_vs;
      TextView tvVs = rootView.findViewById(id);
      if (tvVs == null) {
        break missingId;
      }

      // flVs and the root argument are the same object, so getRoot() and the flVs field return one
      // view.
      return new ViewstubBinding((FrameLayout) rootView, flVs, imgVs, tvVs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
