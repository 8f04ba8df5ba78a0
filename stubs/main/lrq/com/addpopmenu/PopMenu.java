// Stand-in for lrq.com.addpopmenu.PopMenu (AddPopMenu library, not served here): a grid of
// icon + title items shown as an overlay over the activity's content. Tapping item i closes the
// overlay and calls the listener with i; tapping outside the items closes it.
package lrq.com.addpopmenu;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PopMenu {
    private final Activity activity;
    private final List<PopMenuItem> items;
    private final PopMenuItemListener listener;
    private final int columnCount;
    private boolean malpositionAnimatOut;
    private int textColor = Color.DKGRAY;
    private int textSizeSp = 14;
    private FrameLayout overlay;

    private PopMenu(Builder builder) {
        this.activity = builder.activity;
        this.items = new ArrayList<>(builder.items);
        this.listener = builder.listener;
        this.columnCount = Math.max(1, builder.columnCount);
    }

    /** Kept for the callers; the overlay closes at once either way. */
    public void setmIsmalpositionAnimatOut(boolean malpositionAnimatOut) {
        this.malpositionAnimatOut = malpositionAnimatOut;
    }

    /** @param colorResId a colour resource id, e.g. R.color.black */
    public void setTextcolor(int colorResId) {
        this.textColor = ContextCompat.getColor(activity, colorResId);
    }

    /** @param textSize the item title size in sp */
    public void setTextsize(int textSize) {
        this.textSizeSp = textSize;
    }

    public boolean isShowing() {
        return overlay != null;
    }

    public void show() {
        if (overlay != null || activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        float density = activity.getResources().getDisplayMetrics().density;

        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xE6FFFFFF);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> hide());

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columnCount);
        for (int i = 0; i < items.size(); i++) {
            grid.addView(makeCell(items.get(i), i, density));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = Math.round(80 * density);
        overlay.addView(grid, lp);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (overlay == null) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
        overlay = null;
    }

    private View makeCell(PopMenuItem item, final int position, float density) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = Math.round(16 * density);
        cell.setPadding(pad, pad, pad, pad);

        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(item.getIcon());
        int size = Math.round(64 * density);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView title = new TextView(activity);
        title.setText(item.getTitle());
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        title.setGravity(Gravity.CENTER);
        cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cell.setClickable(true);
        cell.setOnClickListener(v -> {
            hide();
            if (listener != null) listener.onItemClick(PopMenu.this, position);
        });
        return cell;
    }

    public static class Builder {
        private Activity activity;
        private final List<PopMenuItem> items = new ArrayList<>();
        private PopMenuItemListener listener;
        private int columnCount = 3;

        public Builder attachToActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addMenuItem(PopMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(PopMenuItemListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder columnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        public PopMenu build() {
            return new PopMenu(this);
        }
    }
}
