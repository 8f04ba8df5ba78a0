/*
 * Typed view holder for the activity_agree_to_use layout, with a button row holding agree and
 * cancel buttons, a scroll view and three text views. inflate creates the tree without letting the
 * inflater attach it, adds it to the parent only when attachToParent is true, then calls bind.
 * bind resolves the seven children in order and stops at the first id that findViewById cannot
 * find, throwing a NullPointerException that names that id. A successful bind casts the root to
 * RelativeLayout and stores every view in a final field.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityAgreeToUseBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout agreeToUseBtn;

  @NonNull
  public final Button agreeToUseBtnAgree;

  @NonNull
  public final Button agreeToUseBtnCancel;

  @NonNull
  public final TextView agreeToUseMessage;

  @NonNull
  public final ScrollView agreeToUseScroll;

  @NonNull
  public final TextView agreeToUseTitle;

  @NonNull
  public final TextView agreeToUseTitleMessage;

  /**
   * Private, so instances only come from bind after every child has been found.
   */
  private ActivityAgreeToUseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreeToUseBtn, @NonNull Button agreeToUseBtnAgree,
      @NonNull Button agreeToUseBtnCancel, @NonNull TextView agreeToUseMessage,
      @NonNull ScrollView agreeToUseScroll, @NonNull TextView agreeToUseTitle,
      @NonNull TextView agreeToUseTitleMessage) {
    this.rootView = rootView;
    this.agreeToUseBtn = agreeToUseBtn;
    this.agreeToUseBtnAgree = agreeToUseBtnAgree;
    this.agreeToUseBtnCancel = agreeToUseBtnCancel;
    this.agreeToUseMessage = agreeToUseMessage;
    this.agreeToUseScroll = agreeToUseScroll;
    this.agreeToUseTitle = agreeToUseTitle;
    this.agreeToUseTitleMessage = agreeToUseTitleMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreeToUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreeToUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; the parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_agree_to_use, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreeToUseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this labeled block leaves id set to the first lookup that returned null.
    missingId: {
      id = R.id.agree_to_use_btn;
      LinearLayout agreeToUseBtn = rootView.findViewById(id);
      if (agreeToUseBtn == null) {
        break missingId;
      }

      id = R.id.agree_to_use_btn_agree;
      Button agreeToUseBtnAgree = rootView.findViewById(id);
      if (agreeToUseBtnAgree == null) {
        break missingId;
      }

      id = R.id.agree_to_use_btn_cancel;
      Button agreeToUseBtnCancel = rootView.findViewById(id);
      if (agreeToUseBtnCancel == null) {
        break missingId;
      }

      id = R.id.agree_to_use_message;
      TextView agreeToUseMessage = rootView.findViewById(id);
      if (agreeToUseMessage == null) {
        break missingId;
      }

      id = R.id.agree_to_use_scroll;
      ScrollView agreeToUseScroll = rootView.findViewById(id);
      if (agreeToUseScroll == null) {
        break missingId;
      }

      id = R.id.agree_to_use_title;
      TextView agreeToUseTitle = rootView.findViewById(id);
      if (agreeToUseTitle == null) {
        break missingId;
      }

      id = R.id.agree_to_use_title_message;
      TextView agreeToUseTitleMessage = rootView.findViewById(id);
      if (agreeToUseTitleMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityAgreeToUseBinding((RelativeLayout) rootView, agreeToUseBtn,
          agreeToUseBtnAgree, agreeToUseBtnCancel, agreeToUseMessage, agreeToUseScroll,
          agreeToUseTitle, agreeToUseTitleMessage);
    }
    // Converts the failing id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
