/*
 * Gives typed access to the activity_splash views: the agree_to_use container, its button,
 * checkbox and text view, plus a countdown text. inflate creates the tree and delegates to bind.
 * bind resolves the five ids in declaration order, each failed check leaving id set to the view
 * that is missing, then casts the root to RelativeLayout for the private constructor. Callers
 * reach the tree through getRoot and the public final fields, which never change after
 * construction.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findViewById searches the whole subtree, so the four agree_to_use views are found wherever
   * they sit. bind does not require any nesting among them.
   */
  @NonNull
  public final LinearLayout agreeToUse;

  @NonNull
  public final Button agreeToUseBtn;

  @NonNull
  public final CheckBox agreeToUseCheckbox;

  @NonNull
  public final TextView agreeToUseTextView;

  @NonNull
  public final TextView countdown;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout agreeToUse, @NonNull Button agreeToUseBtn,
      @NonNull CheckBox agreeToUseCheckbox, @NonNull TextView agreeToUseTextView,
      @NonNull TextView countdown) {
    this.rootView = rootView;
    this.agreeToUse = agreeToUse;
    this.agreeToUseBtn = agreeToUseBtn;
    this.agreeToUseCheckbox = agreeToUseCheckbox;
    this.agreeToUseTextView = agreeToUseTextView;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no parent-derived LayoutParams, and attaching it is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // A true attachToParent needs a non-null parent. The add happens after inflation, and bind
    // then runs on the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.agree_to_use;
      LinearLayout agreeToUse = rootView.findViewById(id);
      if (agreeToUse == null) {
        break missingId;
      }

      id = R.id.agree_to_use_btn;
      Button agreeToUseBtn = rootView.findViewById(id);
      if (agreeToUseBtn == null) {
        break missingId;
      }

      id = R.id.agree_to_use_checkbox;
      CheckBox agreeToUseCheckbox = rootView.findViewById(id);
      if (agreeToUseCheckbox == null) {
        break missingId;
      }

      id = R.id.agree_to_use_text_view;
      TextView agreeToUseTextView = rootView.findViewById(id);
      if (agreeToUseTextView == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      // Reached only if all five lookups returned non-null. The cast to RelativeLayout is the last
      // check and fails with ClassCastException rather than the missing-view message.
      return new ActivitySplashBinding((RelativeLayout) rootView, agreeToUse, agreeToUseBtn,
          agreeToUseCheckbox, agreeToUseTextView, countdown);
    }
    // For example, a layout without countdown leaves id at R.id.countdown, so
    // com.lanterex.sfrzmobile:id/countdown is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
