package com.jalderio.android.controller;

/**
 * Work that {@link RetryDelayController} runs again.
 */
public interface Retriable {
    void retry();
}
