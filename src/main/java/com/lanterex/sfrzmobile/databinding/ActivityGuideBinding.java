/*
 * Binds the activity_guide layout: two Buttons, an ImageView, a LinearLayout and a ViewPager under
 * a RelativeLayout root. inflate hands the new root to bind, which finds each view by id, stops at
 * the first missing one and throws naming it. Otherwise the views are stored in final fields for
 * the caller.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanterex.sfrzmobile.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bntEndyinuo;

  @NonNull
  public final Button btnEn;

  @NonNull
  public final ImageView ivDotRed;

  @NonNull
  public final LinearLayout llPointContainer;

  /**
   * An androidx ViewPager. bind only finds it and sets no adapter, so pages must be supplied by
   * the caller.
   */
  @NonNull
  public final ViewPager vp;

  /**
   * bntEndyinuo and btnEn are both Buttons, so swapping them in bind's call would compile yet bind
   * each field to the wrong view. Keep the argument order in step with bind.
   */
  private ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull Button bntEndyinuo,
      @NonNull Button btnEn, @NonNull ImageView ivDotRed, @NonNull LinearLayout llPointContainer,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.bntEndyinuo = bntEndyinuo;
    this.btnEn = btnEn;
    this.ivDotRed = ivDotRed;
    this.llPointContainer = llPointContainer;
    this.vp = vp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent and defers attaching to the
    // next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported in the exception.
    int id;
    missingId: {
      // With none of the five ids present, the first lookup fails and the message names
      // bnt_endyinuo; later ids are never checked.
      id = R.id.bnt_endyinuo;
      Button bntEndyinuo = rootView.findViewById(id);
      if (bntEndyinuo == null) {
        break missingId;
      }

      id = R.id.btn_en;
      Button btnEn = rootView.findViewById(id);
      if (btnEn == null) {
        break missingId;
      }

      id = R.id.iv_dot_red;
      ImageView ivDotRed = rootView.findViewById(id);
      if (ivDotRed == null) {
        break missingId;
      }

      id = R.id.ll_point_container;
      LinearLayout llPointContainer = rootView.findViewById(id);
      if (llPointContainer == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      return new ActivityGuideBinding((RelativeLayout) rootView, bntEndyinuo, btnEn, ivDotRed,
          llPointContainer, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
