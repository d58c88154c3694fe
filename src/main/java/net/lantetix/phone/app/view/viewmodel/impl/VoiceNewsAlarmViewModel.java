/*
 * Serves a voice news alarm screen's alarm list through LiveData. requestAlarmList fills that list
 * with a fixed set of three time strings.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;

import net.lantetix.phone.app.view.viewmodel.IVoiceNewsAlarmViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * ViewModel for Voice News Alarm
 *
 * a list contains alarms
 * a alarm can be add/edit/delete
 */
public final class VoiceNewsAlarmViewModel extends ViewModel implements IVoiceNewsAlarmViewModel {

    /**
     * Observers read this stream; requestAlarmList is what writes to it.
     */
    @NotNull
    private final MutableLiveData<List<String>> alarmList = new MutableLiveData<List<String>>();


    @Override
    @NotNull
    public MutableLiveData<List<String>> getAlarmList() {
        return alarmList;
    }

    @Override
    public void updateAlarm() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void addAlarm() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void deleteAlarm() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void requestAlarmList() {
        // setValue publishes synchronously and must run on the main thread; each call replaces the
        // whole list.
        getAlarmList().setValue(CollectionsKt.listOf("上午 08:00", "上午 08:00", "上午 09:00"));
    }
}
