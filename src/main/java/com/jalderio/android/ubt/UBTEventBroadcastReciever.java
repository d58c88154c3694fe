/*
 * Relays user-behaviour tracking calls as broadcasts to UBT_Instance. broadcastEventToMainProcess
 * turns the call kind into a boolean extra named after it, adds the optional UBT_Event as a
 * Parcelable, and limits the broadcast to the app's own package. In the receiving process,
 * onReceive checks the flags in a fixed order and forwards the matching begin/end event or session
 * call to the singleton.
 */
package com.jalderio.android.ubt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalderio.android.utils.jaldeRioUtils;

import java.util.Objects;

public class UBTEventBroadcastReciever extends BroadcastReceiver {
    public static final String TAG = jaldeRioUtils.getLogTag(UBTEventBroadcastReciever.class.getSimpleName());
    public final static boolean DEBUG = UbtLogger.DEBUG;

    public final static String UBT_EVENT_OBJ   = "UBT_EVENT_OBJ";
    public final static String UBT_EVENT_BEGIN = "UBT_EVENT_BEGIN";
    public final static String UBT_EVENT_END   = "UBT_EVENT_END";
    public final static String UBT_SESSION_BEGIN = "UBT_SESSION_BEGIN";
    public final static String UBT_SESSION_END   = "UBT_SESSION_END";

    public final static String ACTION_UBT_EVENT = "com.jalderio.livehouse.ubt.EVENT_BROADCAST";

    public enum EventType {
        StartSession,
        EndSession,
        BeginEvent,
        EndEvent
    };

    public static void broadcastEventToMainProcess(Context context, EventType type, UBT_Event event) {
        if (context == null)
            return;

        Intent intent = new Intent(ACTION_UBT_EVENT);
        String eventName = null;

        switch (type) {
            case BeginEvent :
                eventName = UBT_EVENT_BEGIN;
                break;
            case EndEvent:
                eventName = UBT_EVENT_END;
                break;
            case StartSession:
                eventName = UBT_SESSION_BEGIN;
                break;
            case EndSession:
                eventName = UBT_SESSION_END;
                break;
            // Unreachable with the four current constants; it keeps a null extra name from being
            // sent if one is added.
            default:
                Log.wtf(TAG, "unknonw ubt event type:"+type);
                return;
        }

        if (event != null)
            intent.putExtra(UBT_EVENT_OBJ, event);

        // Each intent carries exactly one flag, so the receiver's else-if chain selects that kind.
        intent.putExtra(eventName, true);
        // Setting the package keeps the broadcast from being delivered outside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_UBT_EVENT.equals(intent.getAction())) {
            if (DEBUG)  {
                Log.d(TAG, Objects.toString(intent.getExtras() != null ? intent.getExtras() : "empty"));
            }

            // Begin and end are dropped when no event object arrived; session calls need no event
            // and use the receiving context.
            UBT_Event event = intent.getParcelableExtra(UBT_EVENT_OBJ);
            if (intent.getBooleanExtra(UBT_EVENT_BEGIN, false)) {
                if (event != null)
                    UBT_Instance.getInstance().eventBegin(event, 0);
            } else if (intent.getBooleanExtra(UBT_EVENT_END, false)) {
                if (event != null)
                    UBT_Instance.getInstance().eventEnd(event, 0);
            } else if (intent.getBooleanExtra(UBT_SESSION_BEGIN, false)) {
                UBT_Instance.getInstance().sessionBegin(context, 0);
            } else if (intent.getBooleanExtra(UBT_SESSION_END, false)) {
                UBT_Instance.getInstance().sessionEnd(context, 0);
            }
        }
    }
}
