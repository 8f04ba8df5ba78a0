/*
 * Typed view holder for the activity_city layout: inflate creates and optionally attaches the
 * tree, then bind looks up the show_city_selecter button and the text view. The root must be a
 * LinearLayout, and a missing child makes bind throw with that child's resource name.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button showCitySelecter;

  @NonNull
  public final TextView text;

  private ActivityCityBinding(@NonNull LinearLayout rootView, @NonNull Button showCitySelecter,
      @NonNull TextView text) {
    this.rootView = rootView;
    // Field name keeps the layout id's spelling, show_city_selecter.
    this.showCitySelecter = showCitySelecter;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attachment only happens in the branch below.
    View root = inflater.inflate(R.layout.activity_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id keeps the last id tried, so a break leaves it pointing at the missing view.
    missingId: {
      id = R.id.show_city_selecter;
      Button showCitySelecter = rootView.findViewById(id);
      if (showCitySelecter == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityCityBinding((LinearLayout) rootView, showCitySelecter, text);
    }
    // Turns the numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
