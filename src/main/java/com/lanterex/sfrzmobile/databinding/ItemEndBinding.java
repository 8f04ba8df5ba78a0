/*
 * Binds the item_end layout, a RelativeLayout root with one required TextView, tv_taskname. Both
 * inflate overloads create the tree and pass it to bind, which finds the TextView or throws a
 * NullPointerException naming its id.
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

public final class ItemEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTaskname;

  private ItemEndBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTaskname) {
    this.rootView = rootView;
    this.tvTaskname = tvTaskname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives the root layout params without attaching it; attaching only
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEndBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    // Only one view is required, so the block exits with id equal to R.id.tv_taskname when the
    // lookup fails.
    missingId: {
      id = R.id.tv_taskname;
      TextView tvTaskname = rootView.findViewById(id);
      if (tvTaskname == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException, even when
      // tv_taskname is found.
      return new ItemEndBinding((RelativeLayout) rootView, tvTaskname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
