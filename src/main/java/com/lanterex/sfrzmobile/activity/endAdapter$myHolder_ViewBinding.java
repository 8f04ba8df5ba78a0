/*
 * Binds the task-name TextView of an endAdapter row holder to a view inside that row, and clears
 * it on unbind. Unlike the activity binding, the caller must pass the row view to search.
 */
package com.lanterex.sfrzmobile.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanterex.sfrzmobile.R;

public class endAdapter$myHolder_ViewBinding implements Unbinder {
    private endAdapter.myHolder target;

    public endAdapter$myHolder_ViewBinding(endAdapter.myHolder target, View source) {
        this.target = target;

        // The search covers only the given row view, so every holder gets its own row's TextView.
        target.tvTaskname = Utils.findRequiredViewAsType(source, R.id.tv_taskname, "field 'tvTaskname'", TextView.class);
    }

    @Override
    public void unbind() {
        endAdapter.myHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTaskname = null;
    }
}
