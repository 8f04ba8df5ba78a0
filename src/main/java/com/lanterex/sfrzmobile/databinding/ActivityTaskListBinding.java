/*
 * Binds the activity_task_list layout: an included title, a ListView, a next button and a total
 * text. bind treats the root itself as activityMain, so activityMain and the private rootView are
 * the same RelativeLayout object. It then looks up the remaining ids in order and throws at the
 * first one missing. The included title is wrapped in IncludeTitleBinding, not the
 * IncludeTitle2Binding used by the result and search layouts.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityTaskListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. bind assigns it from the root without a lookup, so it can never be
   * reported as missing.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final IncludeTitleBinding include;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final ListView taskLv;

  @NonNull
  public final TextView totalPriceTv;

  private ActivityTaskListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull IncludeTitleBinding include,
      @NonNull Button nextBtn, @NonNull ListView taskLv, @NonNull TextView totalPriceTv) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.include = include;
    this.nextBtn = nextBtn;
    this.taskLv = taskLv;
    this.totalPriceTv = totalPriceTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before include is even checked.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Wrapped as soon as it is found. Callers reach the title's children through include, not
      // through fields of this class.
      IncludeTitleBinding binding_include = IncludeTitleBinding.bind(include);

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.task_lv;
      ListView taskLv = rootView.findViewById(id);
      if (taskLv == null) {
        break missingId;
      }

      id = R.id.total_price_tv;
      TextView totalPriceTv = rootView.findViewById(id);
      if (totalPriceTv == null) {
        break missingId;
      }

      return new ActivityTaskListBinding((RelativeLayout) rootView, activityMain, binding_include,
          nextBtn, taskLv, totalPriceTv);
    }
    // For example, a layout lacking total_price_tv arrives here with id still equal to
    // R.id.total_price_tv, since the include, next_btn and task_lv lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
