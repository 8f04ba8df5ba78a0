/*
 * Binds the input_layout layout, a LinearLayout root with five required children: a Button, two
 * EditTexts and two nested LinearLayouts. Inflating and binding are split, so an existing tree can
 * also be wrapped with bind alone. In both paths bind checks each child in turn and throws on the
 * first missing one; otherwise it returns a binding whose fields are all non-null.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class InputLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCode;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final LinearLayout inputLayoutName;

  @NonNull
  public final LinearLayout inputLayoutPsw;

  private InputLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCode,
      @NonNull EditText edCode, @NonNull EditText edPhone, @NonNull LinearLayout inputLayoutName,
      @NonNull LinearLayout inputLayoutPsw) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.edCode = edCode;
    this.edPhone = edPhone;
    this.inputLayoutName = inputLayoutName;
    this.inputLayoutPsw = inputLayoutPsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the parent only provides layout params, and
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    // Search order is btn_code, ed_code, ed_phone, input_layout_name, input_layout_psw. A tree
    // missing ed_phone fails on the third lookup, and the two container lookups are skipped.
    missingId: {
      id = R.id.btn_code;
      Button btnCode = rootView.findViewById(id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.ed_code;
      EditText edCode = rootView.findViewById(id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.input_layout_name;
      LinearLayout inputLayoutName = rootView.findViewById(id);
      if (inputLayoutName == null) {
        break missingId;
      }

      id = R.id.input_layout_psw;
      LinearLayout inputLayoutPsw = rootView.findViewById(id);
      if (inputLayoutPsw == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, the same type as the two nested container
      // fields.
      return new InputLayoutBinding((LinearLayout) rootView, btnCode, edCode, edPhone,
          inputLayoutName, inputLayoutPsw);
    }
    // The message uses the id of the first failed lookup, resolved to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
