/*
 * Binds the activity_live_prove layout under a LinearLayout root: two TextViews, a Button, an
 * EditText and three ImageViews. inflate produces the root and passes it to bind, which looks up
 * each id in a fixed order. It throws a NullPointerException naming the first id not found. When
 * all seven are present it builds the binding, whose final fields then never change.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityLiveProveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView betweenCmzZmz;

  @NonNull
  public final TextView betweenRlzCmz;

  @NonNull
  public final Button btnSubLive;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imCmz;

  @NonNull
  public final ImageView imRlz;

  @NonNull
  public final ImageView imZmz;

  /**
   * Private so only bind creates instances. betweenCmzZmz and betweenRlzCmz share a type, as do
   * the three ImageViews, so argument order must match bind's call exactly; otherwise fields point
   * at the wrong views without a compile error.
   */
  private ActivityLiveProveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView betweenCmzZmz, @NonNull TextView betweenRlzCmz,
      @NonNull Button btnSubLive, @NonNull EditText etPhone, @NonNull ImageView imCmz,
      @NonNull ImageView imRlz, @NonNull ImageView imZmz) {
    this.rootView = rootView;
    this.betweenCmzZmz = betweenCmzZmz;
    this.betweenRlzCmz = betweenRlzCmz;
    this.btnSubLive = btnSubLive;
    this.etPhone = etPhone;
    this.imCmz = imCmz;
    this.imRlz = imRlz;
    this.imZmz = imZmz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveProveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveProveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root. Attaching is done next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_live_prove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveProveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported in the exception.
    int id;
    missingId: {
      id = R.id.between_cmz_zmz;
      TextView betweenCmzZmz = rootView.findViewById(id);
      if (betweenCmzZmz == null) {
        break missingId;
      }

      id = R.id.between_rlz_cmz;
      TextView betweenRlzCmz = rootView.findViewById(id);
      if (betweenRlzCmz == null) {
        break missingId;
      }

      id = R.id.btn_subLive;
      Button btnSubLive = rootView.findViewById(id);
      if (btnSubLive == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.im_cmz;
      ImageView imCmz = rootView.findViewById(id);
      if (imCmz == null) {
        break missingId;
      }

      id = R.id.im_rlz;
      ImageView imRlz = rootView.findViewById(id);
      if (imRlz == null) {
        break missingId;
      }

      // If only im_zmz were missing, the six earlier lookups would succeed and the message would
      // name im_zmz.
      id = R.id.im_zmz;
      ImageView imZmz = rootView.findViewById(id);
      if (imZmz == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException even when
      // every id is found.
      return new ActivityLiveProveBinding((LinearLayout) rootView, betweenCmzZmz, betweenRlzCmz,
          btnSubLive, etPhone, imCmz, imRlz, imZmz);
    }
    // getResourceName converts the int id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
