package com.youth.picker.listener;

import com.youth.picker.entity.PickerData;

/** Told when the deepest level with data has been picked, and when the confirm button is tapped. */
public interface OnPickerClickListener {
    void OnPickerClick(PickerData data);

    void OnPickerConfirmClick(PickerData data);
}
