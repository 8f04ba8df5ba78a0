/*
 * Holds the cell_card layout's FrameLayout root together with its img_click ImageView, so callers
 * reach the image without repeated lookups. Either inflate overload creates the tree and routes it
 * through bind; bind can also wrap a view tree inflated elsewhere, as long as that tree contains
 * img_click.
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

public final class CellCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgClick;

  private CellCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgClick) {
    this.rootView = rootView;
    this.imgClick = imgClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent with a null parent fails
    // at the addView call.
    View root = inflater.inflate(R.layout.cell_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    missingId: {
      id = R.id.img_click;
      ImageView imgClick = rootView.findViewById(id);
      if (imgClick == null) {
        break missingId;
      }

      return new CellCardBinding((FrameLayout) rootView, imgClick);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the absent view, for example one ending in id/img_click.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
