/*
 * Butter Knife binding for WorkerActivity: construction finds tv_user inside the source view (by
 * default the window's decor view) and stores it in tvUser, and unbind clears it.
 */
package com.lanterex.sfrzmobile.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanterex.sfrzmobile.R;

public class WorkerActivity_ViewBinding implements Unbinder {
  private WorkerActivity target;

  public WorkerActivity_ViewBinding(WorkerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkerActivity_ViewBinding(WorkerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or is not a TextView, so the layout
    // must contain tv_user.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkerActivity target = this.target;
    // Because target is cleared below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
  }
}
