/*
 * Wraps the cell_card2 layout, whose root is a FrameLayout, and keeps a typed reference to its
 * img_kf ImageView. The inflate overloads build the view tree and hand it to bind, which looks up
 * the child and fails fast if it is absent, so every instance holds both views.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class CellCard2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgKf;

  private CellCard2Binding(@NonNull FrameLayout rootView, @NonNull ImageView imgKf) {
    this.rootView = rootView;
    this.imgKf = imgKf;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, but false keeps the view detached.
    // Attaching happens explicitly below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCard2Binding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    missingId: {
      id = R.id.img_kf;
      ImageView imgKf = rootView.findViewById(id);
      if (imgKf == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new CellCard2Binding((FrameLayout) rootView, imgKf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
