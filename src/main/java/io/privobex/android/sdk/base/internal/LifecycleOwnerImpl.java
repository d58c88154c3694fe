/*
 * A LifecycleOwner whose state is set by hand: the constructor marks the initial state, and later
 * markState calls move the registry forward, serialized on this instance.
 */
package io.privobex.android.sdk.base.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class LifecycleOwnerImpl implements LifecycleOwner {

    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public LifecycleOwnerImpl(Lifecycle.State initialState) {
        markState(initialState);
    }

    @NonNull
    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    public synchronized void markState(Lifecycle.State state) {
        lifecycleRegistry.markState(state);
    }

}
