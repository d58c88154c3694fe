/*
 * Keeps a list of in-flight RetrofitCall objects so they can be cancelled by tag or all at once. A
 * call joins through RetrofitCall.attachTo, which calls onAdded, and leaves through onFinished.
 */
package net.lantetix.phone.module.retrofit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import net.lantetix.module.common.utils.EtStringUtils;

public class CompositeCall implements RetrofitCall.CallListener {

    public final ArrayList calls = new ArrayList();

    public CompositeCall() {
    }

    public void cancel(String requestTag) {
        // The tag is normalised the same way setRequestTag stores it, so equals can match; every
        // call with that tag is cancelled, and removing through the iterator avoids
        // ConcurrentModificationException.
        String reqTag = EtStringUtils.INSTANCE.buildReqTag(requestTag);
        Iterator iterator = this.calls.iterator();
        while (iterator.hasNext()) {
            RetrofitCall call = (RetrofitCall) iterator.next();
            if (call.getRequestTag().equals(reqTag)) {
                call.cancel();
                iterator.remove();
            }
        }
    }

    public void cancelAll() {
        ArrayList calls = this.calls;
        Iterator iterator = calls.iterator();
        while (iterator.hasNext()) {
            RetrofitCall retrofitCall = (RetrofitCall) iterator.next();
            retrofitCall.cancel();
        }
        calls.clear();
    }

    public boolean isRunning(String requestTag) {
        if (TextUtils.isEmpty(requestTag)) {
            return false;
        }
        Iterator iterator = calls.iterator();
        boolean isCallRunning = false;
        while (iterator.hasNext()) {
            RetrofitCall call = (RetrofitCall) iterator.next();
            // Only the first matching call is checked; it counts as running unless its delegate
            // reports cancelled.
            if (TextUtils.equals(EtStringUtils.INSTANCE.buildReqTag(requestTag), call.getRequestTag())) {
                isCallRunning = !call.isCanceled();
                break;
            }
        }
        return isCallRunning;
    }

    @Override
    public void onAdded(RetrofitCall call) {
        this.calls.add(call);
    }

    @Override
    public void onFinished(RetrofitCall call) {
        // Clearing the call's listener first stops it from reporting to this list again.
        call.detach();
        this.calls.remove(call);
    }
}
