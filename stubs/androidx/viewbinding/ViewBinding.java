// Stand-in for androidx view binding (not served by any registry here): the type the generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
