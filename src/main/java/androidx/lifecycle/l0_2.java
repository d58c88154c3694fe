package androidx.lifecycle;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class l0_2 implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final SavedStateHandle b;

    /**
     * Rebuilt from handle b on every call, reflecting the handle's state at save time.
     */
    @Override
    public final Bundle saveState() {
        return this.b.savedStateProvider().saveState();
    }

    public l0_2(SavedStateHandle savedStateHandle, int classId) {
        this.a = classId;
        this.b = savedStateHandle;
    }
}
