package com.jalderio.android.controller;

import android.os.Handler;

import com.jalderio.android.utils.jaldeRioUtils;

import java.util.Objects;

public class RetryDelayController {
	public static final String logTag = jaldeRioUtils.getLogTag("RetryDelayController");
	public static final boolean debugLogging = ControllerLogger.debugEnabled;

	public boolean exponentialBackoff = false;
	public long baseRetryInterval = 1000;  // milliseconds
	public int retryCount = 0;
	public int maxCount = 10;

	/**
	 * A Handler built without a Looper binds to the constructing thread's looper, so the retry
	 * task runs on that thread.
	 */
	public Handler handler = new Handler();
	public final Retriable mRetriableObject;
	public Runnable retryTask = new Runnable() {
		@Override
		public void run() {
			mRetriableObject.retry();
		}
	};

	public RetryDelayController(Retriable retriableObject) {
		this.mRetriableObject = retriableObject;
	}

	/**
	 * Need invoke when the last process you want to retry is finished,
	 * no matter it's failed or fail.
	 */
	public void stop() {
		// Cancels any pending delayed retry and resets the count, so the next failure starts again
		// from the base interval.
		handler.removeCallbacks(retryTask);
		retryCount = 0;
	}

	// ===================================================
	// User Methods
	// ===================================================

	/**
	 * If you enable this function, the retry delay time will be (base * 2c),
	 * where *c* is the number of requests.
	 * e.g.
	 * base retry interval is 1 sec, the retry interval will be
	 * retry 1: 1 sec
	 * retry 2: 2 sec
	 * retry 3: 4 sec
	 * retry 4: 8 sec
	 * (...)
	 * <p>
	 * Disable exponential back-off will set retry interval to base retry interval
	 *
	 * @param enabled is exponential back-off enabled or not, default is disable
	 */
	public void enableExponentialBackoff(boolean enabled) {
		exponentialBackoff = enabled;
	}

	/**
	 * doesn't support exponential backoff. Middle ware will retry doesn't depend on retry counter
	 * call this function right after failed
	 *
	 * @return false if retry time is upper than limit
	 */
	public boolean retryImmediately() {
		if (!canRetry()) {
			return false;
		}

		// Counts toward maxCount and raises the back-off factor for a later delayed retry.
		retryCount++;
		handler.removeCallbacks(retryTask);
		mRetriableObject.retry();
		return true;
	}

	/**
	 * call this function when the last completed  request is failed and you want to retry.
	 * Middle ware will retry depend on retry counter, if you enable the function of exponential backoff,
	 * the waiting time before retrying will increase geometrically.
	 *
	 * @return true if it will do retry in calculated time.
	 */
	public boolean retry() {
		if (!canRetry()) {
			return false;
		}

		int factor = 1;
		if (exponentialBackoff) {
			// Uses the count before it is incremented. With a base of 1000 ms, delays are 1000,
			// 2000, 4000 ms. The default maxCount of 10 caps the factor at 512.
			factor = (int) Math.pow(2, retryCount);
		}
		long delayTime = baseRetryInterval * factor;

		// Removing first keeps at most one retry pending.
		handler.removeCallbacks(retryTask);
		handler.postDelayed(retryTask, delayTime);

		retryCount++;

		if (debugLogging) {
			Objects.toString(mRetriableObject);
		}
		return true;
	}

	/**
	 * @return false if you have done too many tries (retryCount >= _maxRetryCount)
	 */
	public boolean canRetry() {
		// With maxCount n, n retries are allowed before stop() resets the count; 0 or below allows
		// none.
		return retryCount < maxCount;
	}

	/**
	 * set max retry count (default is 10)
	 *
	 * @param maxCount : 1 if you don't want to retry
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * @param baseTime base retry interval (unit: milliseconds)
	 */
	public void setBaseRetryInterval(long baseTime) {
		baseRetryInterval = baseTime;
	}
}
