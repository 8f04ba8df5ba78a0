/*
 * Dialog with two text inputs and confirm/cancel labels inflated from a view binding. Callers
 * attach click listeners to the returned views and read the inputs themselves; the dialog wires no
 * behaviour of its own.
 */
package com.lanterex.sfrzmobile.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterex.sfrzmobile.databinding.DialogEdittextSureFalseBinding;

/**
 * 信息上报弹出框：地址、手机号两个输入框，确定、取消
 */
public class RxDialogEditSureCancel extends RxDialog {

    private DialogEdittextSureFalseBinding binding;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        initView();
    }

    /**
     * This private initView is separate from RxDialog's, which has already run inside super(), so
     * the no-title feature is requested before this content is set.
     */
    private void initView() {
        binding = DialogEdittextSureFalseBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    public TextView getSureView() {
        return binding.tvSure;
    }

    public TextView getCancelView() {
        return binding.tvCancle;
    }

    /**
     * 地址输入框
     */
    public EditText getAddressEditText() {
        return binding.editText;
    }

    /**
     * 手机号输入框
     */
    public EditText getPhoneEditText() {
        return binding.editTextPhone;
    }
}
