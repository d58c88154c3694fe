package androidx.lifecycle;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class l0_2 implements SavedStateRegistry.SavedStateProvider {
    public final int classId;
    public final SavedStateHandle savedStateHandle;

    /**
     * Rebuilt from the handle on every call, reflecting the handle's state at save time.
     */
    @Override
    public final Bundle saveState() {
        return this.savedStateHandle.savedStateProvider().saveState();
    }

    public l0_2(SavedStateHandle savedStateHandle, int classId) {
        this.classId = classId;
        this.savedStateHandle = savedStateHandle;
    }
}
