/*
 * Typed view holder for the activity_code layout: a button, an image view and two text views under
 * a RelativeLayout root. inflate creates the tree without letting the inflater attach it, adds it
 * to the parent only on request, then calls bind. bind fetches the four children in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. On success it returns an
 * instance whose final fields hold those views.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bntCode;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final TextView textView;

  /**
   * Field name mirrors the layout id tv_titlt as it stands.
   */
  @NonNull
  public final TextView tvTitlt;

  /**
   * Private, so only bind builds instances, and only after all four lookups succeed.
   */
  private ActivityCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button bntCode,
      @NonNull ImageView imgCode, @NonNull TextView textView, @NonNull TextView tvTitlt) {
    this.rootView = rootView;
    this.bntCode = bntCode;
    this.imgCode = imgCode;
    this.textView = textView;
    this.tvTitlt = tvTitlt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each null lookup breaks out with id set to that view's id, which the code after the block
    // reports.
    missingId: {
      id = R.id.bnt_code;
      Button bntCode = rootView.findViewById(id);
      if (bntCode == null) {
        break missingId;
      }

      id = R.id.img_code;
      ImageView imgCode = rootView.findViewById(id);
      if (imgCode == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_titlt;
      TextView tvTitlt = rootView.findViewById(id);
      if (tvTitlt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of activity_code is not a RelativeLayout.
      return new ActivityCodeBinding((RelativeLayout) rootView, bntCode, imgCode, textView, tvTitlt);
    }
    // Resolves the failing id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
