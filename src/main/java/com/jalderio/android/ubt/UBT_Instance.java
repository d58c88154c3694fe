package com.jalderio.android.ubt;

import android.content.Context;

import com.jalderio.android.utils.jaldeRioUtils;

import java.util.ArrayList;

public class UBT_Instance extends UBT_Observable {
    private final static String TAG = jaldeRioUtils.getLogTag(UBT_Instance.class.getSimpleName());

    public static final String MAIN_PROCESS = "com.jalderio.livehouse";

    static public UBT_Instance instance = null;
    /**
     * The first call wins. Later calls keep the existing instance and ignore their arguments, and
     * UserBehaviorUtil.init() runs only once.
     */
    static public void createInstance(Context context, String process, ArrayList<UBT_Observer> observers) {
        if(instance == null){
            instance = new UBT_Instance(context, process, observers);
            UserBehaviorUtil.init();
        }
    }

    /**
     * Returns null until createInstance() has been called.
     */
    static public UBT_Instance getInstance(){
        return instance;
    }

    // flag that indicate the current observable could response track request
    public boolean trackedProcess;
    // check specific process could keep tracking or not
    //     in the tracked process, tracking should be performed as normal
    //     in sub-processes, all tracking request should send to the main process for unified processing

    public UBT_Instance(Context context, String process, ArrayList<UBT_Observer> observers) {
        super(context);
        // Only a process named exactly MAIN_PROCESS tracks directly. process must be non-null.
        trackedProcess = process.equals(MAIN_PROCESS);

        // observers must be non-null, and each one is registered in list order.
        for(UBT_Observer o : observers){
            registerObserver(o);
        }
    }

    public boolean isTrackedProcess() {
        return trackedProcess;
    }
}
