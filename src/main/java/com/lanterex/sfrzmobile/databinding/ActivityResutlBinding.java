/*
 * Holds typed references to the views of the activity_resutl layout, so callers can skip repeated
 * lookups. Both inflate overloads lead into bind. bind finds each required id under the root,
 * throws at the first one that is absent, and otherwise passes every view to the private
 * constructor. The included title is wrapped in its own IncludeTitle2Binding, so its children are
 * reached through iiiTitle rather than through fields here. All fields are final and set once,
 * which ties one instance to one inflated tree.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityResutlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind only casts the given view to RelativeLayout
   * after every lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSfrz;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * Holds a nested binding rather than a raw view. bind builds it as soon as iii_title is found,
   * before the later ids are checked.
   */
  @NonNull
  public final IncludeTitle2Binding iiiTitle;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llOcr;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final ListView lvTask;

  @NonNull
  public final ImageView resultIdcardImage;

  @NonNull
  public final TextView sfzIdcard;

  @NonNull
  public final TextView sfzInfo;

  @NonNull
  public final Button sfzRestart;

  private ActivityResutlBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSfrz,
      @NonNull CheckBox cbAgree, @NonNull IncludeTitle2Binding iiiTitle,
      @NonNull LinearLayout llImg, @NonNull LinearLayout llOcr, @NonNull LinearLayout llPay,
      @NonNull ListView lvTask, @NonNull ImageView resultIdcardImage, @NonNull TextView sfzIdcard,
      @NonNull TextView sfzInfo, @NonNull Button sfzRestart) {
    this.rootView = rootView;
    this.btnSfrz = btnSfrz;
    this.cbAgree = cbAgree;
    this.iiiTitle = iiiTitle;
    this.llImg = llImg;
    this.llOcr = llOcr;
    this.llPay = llPay;
    this.lvTask = lvTask;
    this.resultIdcardImage = resultIdcardImage;
    this.sfzIdcard = sfzIdcard;
    this.sfzInfo = sfzInfo;
    this.sfzRestart = sfzRestart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResutlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes get no parent LayoutParams until a
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResutlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so the view given to
    // bind is the layout's own root and not the parent. Passing parent still lets the inflater
    // build matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_resutl, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResutlBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.btn_sfrz;
      Button btnSfrz = rootView.findViewById(id);
      if (btnSfrz == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iii_title;
      View iiiTitle = rootView.findViewById(id);
      if (iiiTitle == null) {
        break missingId;
      }
      IncludeTitle2Binding binding_iiiTitle = IncludeTitle2Binding.bind(iiiTitle);

      id = R.id.ll_img;
      LinearLayout llImg = rootView.findViewById(id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_ocr;
      LinearLayout llOcr = rootView.findViewById(id);
      if (llOcr == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.lv_task;
      ListView lvTask = rootView.findViewById(id);
      if (lvTask == null) {
        break missingId;
      }

      id = R.id.result_idcard_image;
      ImageView resultIdcardImage = rootView.findViewById(id);
      if (resultIdcardImage == null) {
        break missingId;
      }

      id = R.id.sfz_idcard;
      TextView sfzIdcard = rootView.findViewById(id);
      if (sfzIdcard == null) {
        break missingId;
      }

      id = R.id.sfz_info;
      TextView sfzInfo = rootView.findViewById(id);
      if (sfzInfo == null) {
        break missingId;
      }

      id = R.id.sfz_restart;
      Button sfzRestart = rootView.findViewById(id);
      if (sfzRestart == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. A root that is not a
      // RelativeLayout then fails with ClassCastException instead of the missing-view message.
      return new ActivityResutlBinding((RelativeLayout) rootView, btnSfrz, cbAgree,
          binding_iiiTitle, llImg, llOcr, llPay, lvTask, resultIdcardImage, sfzIdcard, sfzInfo,
          sfzRestart);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing cb_agree
    // produces "Missing required view with ID: com.lanterex.sfrzmobile:id/cb_agree".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
