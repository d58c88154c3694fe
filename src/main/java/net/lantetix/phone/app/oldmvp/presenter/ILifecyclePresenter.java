package net.lantetix.phone.app.oldmvp.presenter;

/** Base of the old MVP presenter interfaces; their lifecycle calls live in the (other-version) implementations. */
public interface ILifecyclePresenter {}
