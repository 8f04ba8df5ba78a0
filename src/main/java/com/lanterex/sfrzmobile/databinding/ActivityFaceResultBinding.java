/*
 * Gives typed access to the nineteen views of the activity_face_result layout under its
 * RelativeLayout root. inflate creates the tree and passes the root to bind. bind fetches each
 * view by id in a fixed order, stops at the first one not found and throws a NullPointerException
 * naming it. Otherwise it hands all views to the private constructor. Every field is final and has
 * been null-checked before construction, and the binding keeps no other state.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityFaceResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityResultBottomLinear;

  @NonNull
  public final ImageView failPicture;

  @NonNull
  public final LinearLayout failPictureLayout;

  @NonNull
  public final Button forceBtn;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final LinearLayout llTu;

  @NonNull
  public final Button rebackWelcome;

  @NonNull
  public final RelativeLayout resultCuo;

  @NonNull
  public final RelativeLayout resultDui;

  @NonNull
  public final ImageView resultImageCuo;

  @NonNull
  public final ImageView resultImageDui;

  @NonNull
  public final TextView resultRemind;

  @NonNull
  public final TextView resultTextCuo;

  @NonNull
  public final TextView resultTextDui;

  /**
   * rvEnd is an androidx RecyclerView; bind only finds it and sets no adapter or layout manager,
   * so the caller must configure it.
   */
  @NonNull
  public final RecyclerView rvEnd;

  @NonNull
  public final TextView titleResult;

  @NonNull
  public final TextView tvIdcardend;

  @NonNull
  public final TextView uploadAddressPhone;

  /**
   * Private: only bind calls it, after every argument has been found, so no field can be null. The
   * argument order must match the call in bind. Several neighbours share a type, such as resultCuo
   * and resultDui or the TextViews, so a swap would still compile but bind fields to the wrong
   * views.
   */
  private ActivityFaceResultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityResultBottomLinear, @NonNull ImageView failPicture,
      @NonNull LinearLayout failPictureLayout, @NonNull Button forceBtn, @NonNull LinearLayout llEnd,
      @NonNull LinearLayout llTask, @NonNull LinearLayout llTu, @NonNull Button rebackWelcome,
      @NonNull RelativeLayout resultCuo, @NonNull RelativeLayout resultDui,
      @NonNull ImageView resultImageCuo, @NonNull ImageView resultImageDui,
      @NonNull TextView resultRemind, @NonNull TextView resultTextCuo,
      @NonNull TextView resultTextDui, @NonNull RecyclerView rvEnd, @NonNull TextView titleResult,
      @NonNull TextView tvIdcardend, @NonNull TextView uploadAddressPhone) {
    this.rootView = rootView;
    this.activityResultBottomLinear = activityResultBottomLinear;
    this.failPicture = failPicture;
    this.failPictureLayout = failPictureLayout;
    this.forceBtn = forceBtn;
    this.llEnd = llEnd;
    this.llTask = llTask;
    this.llTu = llTu;
    this.rebackWelcome = rebackWelcome;
    this.resultCuo = resultCuo;
    this.resultDui = resultDui;
    this.resultImageCuo = resultImageCuo;
    this.resultImageDui = resultImageDui;
    this.resultRemind = resultRemind;
    this.resultTextCuo = resultTextCuo;
    this.resultTextDui = resultTextDui;
    this.rvEnd = rvEnd;
    this.titleResult = titleResult;
    this.tvIdcardend = tvIdcardend;
    this.uploadAddressPhone = uploadAddressPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than View, narrowing the ViewBinding signature so callers get
    // the concrete root type.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityFaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching and makes it return the layout root rather than
    // parent, which bind needs. Attaching is done on the next lines instead, and requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_face_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided its root is a RelativeLayout and it
   * contains every id listed. Otherwise the cast below throws ClassCastException.
   */
  @NonNull
  public static ActivityFaceResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported in the exception.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. Say both force_btn and rv_end are
      // absent: the first three lookups succeed, id is left at force_btn when the fourth fails,
      // and only force_btn appears in the message.
      id = R.id.activity_result_bottomLinear;
      LinearLayout activityResultBottomLinear = rootView.findViewById(id);
      if (activityResultBottomLinear == null) {
        break missingId;
      }

      id = R.id.fail_picture;
      ImageView failPicture = rootView.findViewById(id);
      if (failPicture == null) {
        break missingId;
      }

      id = R.id.fail_picture_layout;
      LinearLayout failPictureLayout = rootView.findViewById(id);
      if (failPictureLayout == null) {
        break missingId;
      }

      id = R.id.force_btn;
      Button forceBtn = rootView.findViewById(id);
      if (forceBtn == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = rootView.findViewById(id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = rootView.findViewById(id);
      if (llTask == null) {
        break missingId;
      }

      id = R.id.ll_tu;
      LinearLayout llTu = rootView.findViewById(id);
      if (llTu == null) {
        break missingId;
      }

      id = R.id.reback_welcome;
      Button rebackWelcome = rootView.findViewById(id);
      if (rebackWelcome == null) {
        break missingId;
      }

      id = R.id.result_cuo;
      RelativeLayout resultCuo = rootView.findViewById(id);
      if (resultCuo == null) {
        break missingId;
      }

      id = R.id.result_dui;
      RelativeLayout resultDui = rootView.findViewById(id);
      if (resultDui == null) {
        break missingId;
      }

      id = R.id.result_image_cuo;
      ImageView resultImageCuo = rootView.findViewById(id);
      if (resultImageCuo == null) {
        break missingId;
      }

      id = R.id.result_image_dui;
      ImageView resultImageDui = rootView.findViewById(id);
      if (resultImageDui == null) {
        break missingId;
      }

      id = R.id.result_remind;
      TextView resultRemind = rootView.findViewById(id);
      if (resultRemind == null) {
        break missingId;
      }

      id = R.id.result_text_cuo;
      TextView resultTextCuo = rootView.findViewById(id);
      if (resultTextCuo == null) {
        break missingId;
      }

      id = R.id.result_text_dui;
      TextView resultTextDui = rootView.findViewById(id);
      if (resultTextDui == null) {
        break missingId;
      }

      id = R.id.rv_end;
      RecyclerView rvEnd = rootView.findViewById(id);
      if (rvEnd == null) {
        break missingId;
      }

      id = R.id.title_result;
      TextView titleResult = rootView.findViewById(id);
      if (titleResult == null) {
        break missingId;
      }

      id = R.id.tv_idcardend;
      TextView tvIdcardend = rootView.findViewById(id);
      if (tvIdcardend == null) {
        break missingId;
      }

      id = R.id.upload_address_phone;
      TextView uploadAddressPhone = rootView.findViewById(id);
      if (uploadAddressPhone == null) {
        break missingId;
      }

      // All nineteen lookups succeeded. The root itself is cast, so its own type, not any child's,
      // must be RelativeLayout.
      return new ActivityFaceResultBinding((RelativeLayout) rootView, activityResultBottomLinear,
          failPicture, failPictureLayout, forceBtn, llEnd, llTask, llTu, rebackWelcome, resultCuo,
          resultDui, resultImageCuo, resultImageDui, resultRemind, resultTextCuo, resultTextDui,
          rvEnd, titleResult, tvIdcardend, uploadAddressPhone);
    }
    // getResourceName turns the numeric id back into a name of the form package:id/entry, so the
    // message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
