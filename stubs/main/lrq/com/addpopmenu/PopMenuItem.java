// Stand-in for lrq.com.addpopmenu.PopMenuItem (AddPopMenu library, not served here):
// one entry of a PopMenu, a title with an icon.
package lrq.com.addpopmenu;

import android.graphics.drawable.Drawable;

public class PopMenuItem {
    private final String title;
    private final Drawable icon;

    public PopMenuItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
