/*
 * Inflates or wraps the login layout and holds typed references to two nested bindings and the
 * login TextView. Both inflate overloads end in bind, which finds each child by ID under the given
 * root. It then either builds the binding with every reference set or throws an exception naming
 * the first ID not found.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputLayoutBinding inputLayout;

  @NonNull
  public final LayoutProgressBinding layoutProgress;

  @NonNull
  public final TextView mainBtnLogin;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull InputLayoutBinding inputLayout, @NonNull LayoutProgressBinding layoutProgress,
      @NonNull TextView mainBtnLogin) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.layoutProgress = layoutProgress;
    this.mainBtnLogin = mainBtnLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself is returned; attaching is done by
    // addView only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id on the first missing view; e.g.
    // without layout_progress, the input layout is already bound but the error names
    // layout_progress.
    missingId: {
      id = R.id.input_layout;
      View inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }
      InputLayoutBinding binding_inputLayout = InputLayoutBinding.bind(inputLayout);

      id = R.id.layout_progress;
      View layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      LayoutProgressBinding binding_layoutProgress = LayoutProgressBinding.bind(layoutProgress);

      id = R.id.main_btn_login;
      TextView mainBtnLogin = rootView.findViewById(id);
      if (mainBtnLogin == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, binding_inputLayout,
          binding_layoutProgress, mainBtnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
