/*
 * Binds the include_title layout, a LinearLayout root carrying one required TextView,
 * include_title. bind looks up that TextView and either builds the binding or throws; the inflate
 * overloads inflate the layout and route the result through bind.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class IncludeTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView includeTitle;

  private IncludeTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView includeTitle) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    // With a single lookup, the only failure case is include_title being absent anywhere under
    // rootView.
    missingId: {
      id = R.id.include_title;
      TextView includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }

      return new IncludeTitleBinding((LinearLayout) rootView, includeTitle);
    }
    // The thrown NullPointerException carries the resource name of include_title, so the failing
    // layout can be identified from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
