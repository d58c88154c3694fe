// Stand-in for palumu's FloatingViewListener (tw.invictus.palumu is not served): tells the floating view helper which view to follow.
package tw.invictus.palumu;

import android.view.View;

public interface FloatingViewListener {

    /** The view the floating view is laid over, or null when there is none on screen. */
    View getTargetView();
}
