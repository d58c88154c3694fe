/*
 * Forwards screen views and events to two analytics back ends: the GaDelegate tracker held in a
 * static field, and the FaTracker singleton. initialize must run before any other method, because
 * each of them dereferences tracker without a null check. Screen and event calls go to both back
 * ends, while campaign and advertising-ID calls go only to tracker.
 */
package net.lantetix.phone.utils;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.annotations.NonNull;

import net.lantetix.phone.common.constant.EtGaConst;
import net.lantetix.phone.module.analytics.CustomEvent;
import net.lantetix.phone.module.delegate.GaDelegate;

/**
 * GATracker
 *
 * - 目前就是單純傳送 google analytics 資訊，並沒有針對 campaign 內容再做處理
 *
 */
public class GATracker {

  /**
   * Assigned only in initialize and null until then.
   */
  public static GaDelegate.IGaTracker tracker;

  static public synchronized void initialize(Application application) {
    tracker = GaDelegate.INSTANCE.create(true, application, "GATracker");
    FaTracker.INSTANCE.initialize(application);
  }

  /**
   * 設定要統計的 screen
   */
  static public void setCurrentScreen(@NonNull FragmentActivity activity, @NonNull String screenName) {
    // 送到 Google Analytics
    tracker.sendScreen(screenName);

    FaTracker.INSTANCE.setCurrentScreen(activity, screenName);
  }

  static public void setWebScreen(@NonNull FragmentActivity activity, @NonNull String screenName) {
    setCurrentScreen(activity, screenName);
  }

  /**
   * 依指定內容客製化複寫方法 - 一般事件追蹤
   */
  static public void easySend(String action) {
    easySend(action, null);
  }

  /**
   * A null action drops the event for both back ends, while a null label is passed through.
   */
  static public void easySend(String action, String label) {
    if (action == null) {
      return;
    }
    tracker.easySend(EtGaConst.INSTANCE.getGA_CATEGORY(), action, label);

    FaTracker.INSTANCE.logEvent(action, label);
  }

  /**
   * 依指定內容客製化複寫方法 - 自訂事件追蹤
   */
  static public void logCustomEvent(@NonNull CustomEvent customEvent) {
    // The same event goes out twice: as a metric index plus map to tracker, and as an event name
    // plus bundle to FaTracker.
    tracker.send(customEvent.getMetricIndex(), customEvent.toMap());

    FaTracker.INSTANCE.logCustomEvent(customEvent.getEvent(), customEvent.toBundle());
  }

  public static void sendGACampaign(String source, String campaignKey) {
    tracker.sendGACampaign(source, campaignKey);
  }

  public static void enableAdvertisingIdCollection(boolean enable) {
    tracker.enableAdvertisingIdCollection(enable);
  }

}
