/*
 * Binds the dialog_edittext_sure_false layout, a LinearLayout root with eight required children:
 * two EditTexts, an ImageView and five TextViews. bind resolves them by id one after another. It
 * either returns a fully populated binding or throws, naming the first absent view. Both inflate
 * overloads create the tree and then rely on bind for that check.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

/**
 * Field references are final and assigned once in the private constructor, so instances come only
 * from bind.
 */
public final class DialogEdittextSureFalseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogEdittextSureFalseBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull EditText editTextPhone, @NonNull ImageView ivLogo, @NonNull TextView textView10,
      @NonNull TextView textView12, @NonNull TextView tvCancle, @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextPhone = editTextPhone;
    this.ivLogo = ivLogo;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.tvCancle = tvCancle;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdittextSureFalseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdittextSureFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens in the next step, so pass a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_edittext_sure_false, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdittextSureFalseBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    // Order matters only for error reporting. A layout lacking both iv_logo and tv_sure reports
    // iv_logo, because the search stops at the third lookup before tv_sure is reached.
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editText_phone;
      EditText editTextPhone = rootView.findViewById(id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = rootView.findViewById(id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight views are non-null at this point. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogEdittextSureFalseBinding((LinearLayout) rootView, editText, editTextPhone,
          ivLogo, textView10, textView12, tvCancle, tvSure, tvTitle);
    }
    // id holds whichever lookup failed, so getResourceName yields that view's full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
