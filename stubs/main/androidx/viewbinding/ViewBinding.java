// Stand-in for androidx.viewbinding.ViewBinding (androidx viewbinding library, not served here):
// the one-method interface that the hand-written binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
