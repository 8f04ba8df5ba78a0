/*
 * Looks up LiveProveActivity's input field, three image views and submit button, and sends clicks
 * on the image views and the button to onViewClicked. ButterKnife.bind(this) in onCreate finds
 * this class by its name suffix and runs the two-argument constructor. unbind reverses all of it
 * and can run only once.
 */
package com.lanterex.sfrzmobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanterex.sfrzmobile.R;

public class LiveProveActivity_ViewBinding implements Unbinder {
    private LiveProveActivity target;

    /**
     * Kept so unbind can remove the click listeners that this class set.
     */
    private View imRlzView;
    private View imZmzView;
    private View imCmzView;
    private View btnSubLiveView;

    public LiveProveActivity_ViewBinding(LiveProveActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public LiveProveActivity_ViewBinding(final LiveProveActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field if the id is missing from the layout or
        // has another view type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.im_rlz, "field 'imRlz' and method 'onViewClicked'");
        target.imRlz = Utils.castView(view, R.id.im_rlz, "field 'imRlz'", ImageView.class);
        imRlzView = view;
        // The debouncing listener drops a second click that arrives before the first is fully
        // handled, so a double tap does not open the camera twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_zmz, "field 'imZmz' and method 'onViewClicked'");
        target.imZmz = Utils.castView(view, R.id.im_zmz, "field 'imZmz'", ImageView.class);
        imZmzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_cmz, "field 'imCmz' and method 'onViewClicked'");
        target.imCmz = Utils.castView(view, R.id.im_cmz, "field 'imCmz'", ImageView.class);
        imCmzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_subLive, "field 'btnSubLive' and method 'onViewClicked'");
        target.btnSubLive = Utils.castView(view, R.id.btn_subLive, "field 'btnSubLive'", Button.class);
        btnSubLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LiveProveActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer holds the views after unbinding.
        target.etPhone = null;
        target.imRlz = null;
        target.imZmz = null;
        target.imCmz = null;
        target.btnSubLive = null;

        // Removes each listener so a late click can no longer call onViewClicked.
        imRlzView.setOnClickListener(null);
        imRlzView = null;
        imZmzView.setOnClickListener(null);
        imZmzView = null;
        imCmzView.setOnClickListener(null);
        imCmzView = null;
        btnSubLiveView.setOnClickListener(null);
        btnSubLiveView = null;
    }
}
