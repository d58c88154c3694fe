package com.jalderio.android.httptask;

import android.util.Log;

import androidx.annotation.Nullable;

import com.jalderio.android.utils.jaldeRioUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Response;

public class CallManager {
	public static final String logTag = jaldeRioUtils.getLogTag("CallManager");
	public static final boolean debugLogging = HttpTaskLogger.debugEnabled;

	/**
	 * Every access that changes the list synchronizes on the list itself.
	 */
	public final ArrayList<Call> calls = new ArrayList<>();

	public interface OnHttpTaskLoadingCallback {
		void onShowLoading(Call call);
		void onDismissLoading(Call call);
	}

	/**
	 * Callback that registers its call with the manager and notifies the loading listener
	 */
	public static class Callback<T> implements retrofit2.Callback<T> {
		public final CallManager manager;
		public final Call call;
		public final OnHttpTaskLoadingCallback listener;

		public Callback(@Nullable CallManager manager, @Nullable Call call, @Nullable OnHttpTaskLoadingCallback listener) {
			this.manager = manager;
			this.call = call;
			this.listener = listener;

			// Registering and showing loading happen when the callback is constructed, not when
			// the call is enqueued.
			if (manager != null && call != null) {
				synchronized (manager.calls) {
					manager.calls.add(call);
				}
			}

			if (listener != null) {
				// Receives this.call, which may be null.
				listener.onShowLoading(this.call);
			}
		}

		@Override
		public void onFailure(Call<T> call, Throwable t) {
			if (manager != null && call != null) {
				manager.removeCall(call);
			}

			if (listener != null) {
				listener.onDismissLoading(call);
			}

			// Security failures are passed to the default uncaught-exception handler instead of
			// only being logged.
			if (t instanceof GeneralSecurityException || t instanceof SSLException) {
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
			}

			if (debugLogging) {
				Log.e(logTag, call.request().toString() + " " + t.getMessage());
			}
		}

		@Override
		public void onResponse(Call<T> call, Response<T> response) {
			// Runs for every HTTP status, error codes included. removeCall returns false if the
			// call was already removed or cancelled.
			if (manager != null) {
				manager.removeCall(call);
			}

			if (listener != null) {
				listener.onDismissLoading(call);
			}
		}

	}

	/**
	 * remove the call that's been managed, usually happened after the request finished.
	 *
	 * @param call : your request call
	 * @return true if remove call successfully, false means the call has been removed before
	 */
	public boolean removeCall(Call call) {
		synchronized (calls) {
			return calls.remove(call);
		}
	}

	/**
	 * let manager to cancel all calls
	 */
	public void cancelAllCalls() {
		synchronized (calls) {
			for (Call call : calls) {
				call.cancel();
			}
			// Later removeCall calls from the cancelled calls' callbacks then return false.
			calls.clear();
		}
	}

	/**
	 * check if a call is being managed
	 *
	 * @param call : your request call
	 * @return true if the call exist
	 */
	public boolean hasCall(Call call) {
		return calls.contains(call);
	}
}
