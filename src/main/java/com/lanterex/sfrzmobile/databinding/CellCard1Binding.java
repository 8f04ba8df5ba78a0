/*
 * Binds the cell_card1 layout, a FrameLayout root with one ImageView, img_search. bind works on
 * any existing view tree. This is how ActivityWelcomeBinding wraps the included btnsearch card
 * without inflating it again.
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

public final class CellCard1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgSearch;

  private CellCard1Binding(@NonNull FrameLayout rootView, @NonNull ImageView imgSearch) {
    this.rootView = rootView;
    this.imgSearch = imgSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCard1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_card1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCard1Binding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.img_search;
      ImageView imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      // The cast to FrameLayout means an include whose root is another type fails here, after
      // img_search has been found.
      return new CellCard1Binding((FrameLayout) rootView, imgSearch);
    }
    // Only img_search can be missing, so the message always names it:
    // com.lanterex.sfrzmobile:id/img_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
