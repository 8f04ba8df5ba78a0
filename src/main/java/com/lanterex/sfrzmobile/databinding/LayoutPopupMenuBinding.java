/*
 * Binds the layout_popup_menu layout, a LinearLayout root holding two required nested
 * LinearLayouts, lay_inform and lay_share. The inflate overloads create the tree and hand it to
 * bind, which resolves both children and throws naming the first one it cannot find.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class LayoutPopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layInform;

  @NonNull
  public final LinearLayout layShare;

  private LayoutPopupMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layInform,
      @NonNull LinearLayout layShare) {
    this.rootView = rootView;
    this.layInform = layInform;
    this.layShare = layShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMenuBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    // lay_inform is checked first, so when both are absent the error names lay_inform. lay_share
    // is searched only after lay_inform is found.
    missingId: {
      id = R.id.lay_inform;
      LinearLayout layInform = rootView.findViewById(id);
      if (layInform == null) {
        break missingId;
      }

      id = R.id.lay_share;
      LinearLayout layShare = rootView.findViewById(id);
      if (layShare == null) {
        break missingId;
      }

      // The root and both children are LinearLayouts, so this cast only fails if the bound root is
      // some other view type.
      return new LayoutPopupMenuBinding((LinearLayout) rootView, layInform, layShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
