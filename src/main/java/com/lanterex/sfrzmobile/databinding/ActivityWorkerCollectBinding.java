/*
 * Binds activity_worker_collect: an ImageView, im_live, and two text views, tv_idcard_worker and
 * tv_notify. The inflate overloads delegate to bind. bind resolves the three ids in that order,
 * throws a NullPointerException naming the first absent one, and otherwise casts the root to
 * RelativeLayout. The fields are public final, so callers can change what the views show but not
 * which views the binding holds.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityWorkerCollectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imLive;

  @NonNull
  public final TextView tvIdcardWorker;

  @NonNull
  public final TextView tvNotify;

  private ActivityWorkerCollectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imLive, @NonNull TextView tvIdcardWorker, @NonNull TextView tvNotify) {
    this.rootView = rootView;
    this.imLive = imLive;
    this.tvIdcardWorker = tvIdcardWorker;
    this.tvNotify = tvNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkerCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given; the parent only supplies LayoutParams. bind
    // then sees the layout's own root.
    View root = inflater.inflate(R.layout.activity_worker_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkerCollectBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    // The order only affects the error: if im_live and tv_notify were both missing, only im_live
    // would be reported.
    missingId: {
      id = R.id.im_live;
      ImageView imLive = rootView.findViewById(id);
      if (imLive == null) {
        break missingId;
      }

      id = R.id.tv_idcard_worker;
      TextView tvIdcardWorker = rootView.findViewById(id);
      if (tvIdcardWorker == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      TextView tvNotify = rootView.findViewById(id);
      if (tvNotify == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the three lookups, so a root of another type fails here
      // with ClassCastException.
      return new ActivityWorkerCollectBinding((RelativeLayout) rootView, imLive, tvIdcardWorker,
          tvNotify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
