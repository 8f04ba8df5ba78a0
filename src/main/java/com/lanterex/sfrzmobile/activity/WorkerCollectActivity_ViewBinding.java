/*
 * Connects the two view fields of a WorkerCollectActivity to views in its layout, and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window. Unbind may
 * run only once, because a second call throws.
 */
package com.lanterex.sfrzmobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanterex.sfrzmobile.R;

public class WorkerCollectActivity_ViewBinding implements Unbinder {
    private WorkerCollectActivity target;

    public WorkerCollectActivity_ViewBinding(WorkerCollectActivity target) {
        // The decor view is the root of the activity's window, so any view in the activity's
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public WorkerCollectActivity_ViewBinding(WorkerCollectActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has a different type, ButterKnife throws, and the
        // quoted field name appears in the error message.
        target.tvIdcardWorker = Utils.findRequiredViewAsType(source, R.id.tv_idcard_worker, "field 'tvIdcardWorker'", TextView.class);
        target.imLive = Utils.findRequiredViewAsType(source, R.id.im_live, "field 'imLive'", ImageView.class);
    }

    @Override
    public void unbind() {
        WorkerCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind call reaches the exception
        // above rather than nulling fields twice.
        this.target = null;

        target.tvIdcardWorker = null;
        target.imLive = null;
    }
}
