// Stand-in for the window extensions' DisplayFeature (androidx.window.extensions:extensions is not served; devices supply it): a feature of the display, such as a fold.
package androidx.window.extensions.layout;

import android.graphics.Rect;

public interface DisplayFeature {

    Rect getBounds();
}
