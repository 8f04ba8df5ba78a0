// Stand-in for lrq.com.addpopmenu.PopMenuItemListener (AddPopMenu library, not served here):
// told which item of a PopMenu was tapped.
package lrq.com.addpopmenu;

public interface PopMenuItemListener {
    void onItemClick(PopMenu popMenu, int position);
}
