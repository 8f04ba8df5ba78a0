/*
 * Binds the task-detail list item layout to typed view references. The static inflate overloads
 * build the view tree and pass its root to bind. bind looks up six descendant views by ID and
 * hands them, with the RelativeLayout root, to the private constructor. bind throws on the first
 * missing view, so a returned binding holds every view and its public final fields need no null
 * checks.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

/**
 * A view binding class for the layout file R.layout.list_adapter_task_detail.
 */
public final class ListAdapterTaskDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout listItemLl;

  @NonNull
  public final CheckBox taskCb;

  @NonNull
  public final TextView taskFailtimesTv;

  @NonNull
  public final TextView taskIspayTv;

  @NonNull
  public final TextView taskNameTv;

  @NonNull
  public final TextView taskPriceTv;

  private ListAdapterTaskDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout listItemLl, @NonNull CheckBox taskCb,
      @NonNull TextView taskFailtimesTv, @NonNull TextView taskIspayTv,
      @NonNull TextView taskNameTv, @NonNull TextView taskPriceTv) {
    this.rootView = rootView;
    this.listItemLl = listItemLl;
    this.taskCb = taskCb;
    this.taskFailtimesTv = taskFailtimesTv;
    this.taskIspayTv = taskIspayTv;
    this.taskNameTv = taskNameTv;
    this.taskPriceTv = taskPriceTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAdapterTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAdapterTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater. The parent only supplies layout params, and
    // the root is added to it by hand below, so a non-null parent is needed when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_adapter_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAdapterTaskDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is exited it still holds the first
    // ID that was not found, and the exception names that view. For example, if task_cb is absent
    // the lookups stop there and task_failtimes_tv and later IDs are never searched.
    int id;
    missingId: {
      id = R.id.list_item_ll;
      LinearLayout listItemLl = rootView.findViewById(id);
      if (listItemLl == null) {
        break missingId;
      }

      id = R.id.task_cb;
      CheckBox taskCb = rootView.findViewById(id);
      if (taskCb == null) {
        break missingId;
      }

      id = R.id.task_failtimes_tv;
      TextView taskFailtimesTv = rootView.findViewById(id);
      if (taskFailtimesTv == null) {
        break missingId;
      }

      id = R.id.task_ispay_tv;
      TextView taskIspayTv = rootView.findViewById(id);
      if (taskIspayTv == null) {
        break missingId;
      }

      id = R.id.task_name_tv;
      TextView taskNameTv = rootView.findViewById(id);
      if (taskNameTv == null) {
        break missingId;
      }

      id = R.id.task_price_tv;
      TextView taskPriceTv = rootView.findViewById(id);
      if (taskPriceTv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ListAdapterTaskDetailBinding((RelativeLayout) rootView, listItemLl, taskCb,
          taskFailtimesTv, taskIspayTv, taskNameTv, taskPriceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
