/*
 * Inflates or wraps the payment-result layout and holds typed references to its root, two buttons,
 * a result image, three TextViews and a nested title binding. bind is the single place where views
 * are resolved: it casts the root, then finds each child by ID in a fixed order. It throws a
 * NullPointerException named after the first missing ID, and both inflate overloads end there.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final IncludeTitleBinding include;

  @NonNull
  public final TextView jhkjTv;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ImageView payResultIv;

  @NonNull
  public final TextView payResultTv;

  @NonNull
  public final TextView priceTv;

  private ActivityPayResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull Button backBtn,
      @NonNull IncludeTitleBinding include, @NonNull TextView jhkjTv, @NonNull Button nextBtn,
      @NonNull ImageView payResultIv, @NonNull TextView payResultTv, @NonNull TextView priceTv) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.backBtn = backBtn;
    this.include = include;
    this.jhkjTv = jhkjTv;
    this.nextBtn = nextBtn;
    this.payResultIv = payResultIv;
    this.payResultTv = payResultTv;
    this.priceTv = priceTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back the layout root itself, which is what bind
    // expects as rootView.
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before any child
      // is looked up.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      // Each id assignment precedes its lookup so that on a break id still names the view that was
      // not found; reordering these steps changes which ID the error reports when several are
      // missing.
      id = R.id.back_btn;
      Button backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // The title subview, not the root, is passed to the nested bind.
      IncludeTitleBinding binding_include = IncludeTitleBinding.bind(include);

      id = R.id.jhkj_tv;
      TextView jhkjTv = rootView.findViewById(id);
      if (jhkjTv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pay_result_iv;
      ImageView payResultIv = rootView.findViewById(id);
      if (payResultIv == null) {
        break missingId;
      }

      id = R.id.pay_result_tv;
      TextView payResultTv = rootView.findViewById(id);
      if (payResultTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = rootView.findViewById(id);
      if (priceTv == null) {
        break missingId;
      }

      // rootView and activityMain are the same object, so activityMain is the root itself and not a
      // separate child.
      return new ActivityPayResultBinding((RelativeLayout) rootView, activityMain, backBtn,
          binding_include, jhkjTv, nextBtn, payResultIv, payResultTv, priceTv);
    }
    // Only reached by break; e.g. a layout lacking price_tv passes all earlier checks and fails
    // here with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
