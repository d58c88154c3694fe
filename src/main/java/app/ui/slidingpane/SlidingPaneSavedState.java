/*
 * Saves a sliding pane's open flag and scroll position, together with its parent's saved state,
 * across a Parcel.
 */
package app.ui.slidingpane;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.s2_2;
import androidx.customview.view.AbsSavedState;

public final class SlidingPaneSavedState extends AbsSavedState {
    public static final Parcelable.Creator<SlidingPaneSavedState> CREATOR = new s2_2(2);

    public boolean isOpen;
    public int scrollPosition;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // These are written in the order the Parcel constructor reads them: the open flag as 1 or
        // 0, then the position.
        out.writeInt(isOpen ? 1 : 0);
        out.writeInt(scrollPosition);
    }

    public SlidingPaneSavedState(Parcelable superState) {
        super(superState);
    }

    public SlidingPaneSavedState(Parcel in) {
        super(in, null);
        isOpen = in.readInt() != 0;
        scrollPosition = in.readInt();
    }
}
