package com.youth.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

/**
 * A popup at the bottom of the screen for picking a name on up to four levels (e.g. province,
 * city, district). The tabs show the picks so far; the list shows the names of the current level.
 * Picking a name moves to the next level when it has names for that pick; otherwise the listener's
 * OnPickerClick is called. The confirm button calls OnPickerConfirmClick with the picks so far.
 */
public class PickerView extends PopupWindow {
    private static final String HINT = "请选择";

    private final Activity activity;
    private final PickerData pickerData;
    private final TextView[] tabs;
    private final ListView listView;
    private final View emptyView;
    private final NameAdapter adapter = new NameAdapter();
    private OnPickerClickListener listener;
    private int level;

    public PickerView(Activity activity, PickerData pickerData) {
        super(activity);
        this.activity = activity;
        this.pickerData = pickerData;
        View root = LayoutInflater.from(activity).inflate(R.layout.picker_view, null);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);

        tabs = new TextView[]{root.findViewById(R.id.mTextFirst), root.findViewById(R.id.mTextSecond),
                root.findViewById(R.id.mTextThird), root.findViewById(R.id.mTextFourth)};
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i].setOnClickListener(v -> showLevel(tabLevel));
        }
        listView = root.findViewById(R.id.pickerList);
        emptyView = root.findViewById(R.id.picker_list_empty_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(adapter.names[position]));
        root.findViewById(R.id.pickerConfirm).setOnClickListener(v -> {
            if (listener != null) listener.OnPickerConfirmClick(pickerData);
        });
        View close = root.findViewWithTag("close");
        if (close != null) close.setOnClickListener(v -> dismiss());
        showLevel(0);
    }

    public void setOnPickerClickListener(OnPickerClickListener listener) {
        this.listener = listener;
    }

    /** Shows the popup at the bottom of the anchor's window. */
    public void show(View anchor) {
        showLevel(level);
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void pick(String name) {
        pickerData.setText(level, name);
        if (level + 1 < PickerData.LEVELS && pickerData.getDatas(level + 1).length > 0) {
            showLevel(level + 1);
        } else {
            showLevel(level);
            if (listener != null) listener.OnPickerClick(pickerData);
        }
    }

    /** Goes to a level; only levels whose parent has been picked can be reached. */
    private void showLevel(int newLevel) {
        if (newLevel > 0 && pickerData.getText(newLevel - 1).equals("")) return;
        level = newLevel;
        adapter.names = pickerData.getDatas(level);
        adapter.notifyDataSetChanged();
        boolean empty = adapter.names.length == 0;
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        int selected = ContextCompat.getColor(activity, R.color.picker_select_text_color);
        int normal = ContextCompat.getColor(activity, R.color.picker_text_color);
        for (int i = 0; i < tabs.length; i++) {
            String text = pickerData.getText(i);
            boolean shown = i <= level || !text.equals("");
            tabs[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            tabs[i].setText(text.equals("") ? HINT : text);
            tabs[i].setSelected(i == level);
            tabs[i].setTextColor(i == level ? selected : normal);
        }
    }

    private class NameAdapter extends BaseAdapter {
        String[] names = new String[0];

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.data_textview, parent, false);
            TextView text = row.findViewById(R.id.data_text);
            text.setText(names[position]);
            boolean picked = names[position].equals(pickerData.getText(level));
            text.setTextColor(ContextCompat.getColor(activity,
                    picked ? R.color.picker_select_text_color : R.color.picker_text_color));
            return row;
        }
    }
}
