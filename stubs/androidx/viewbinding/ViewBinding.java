// Stand-in for androidx.viewbinding (served only outside Maven Central).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
