/*
 * Ad player for video that also takes a countdown time, a hit-after duration and a duration
 * callback.
 */
package net.lantetix.phone.widget.interfaces;

import net.lantetix.phone.app.model.data.bean.AdBean;

public interface IAdVideoPlayer<M extends AdBean> extends IAdPlayer<M> {
    void setHitAfterDuration(long duration, int videoType);

    void setCountDownTime(long countDownTime);

    void setAdDurationCallback(IAdDurationCallback durationCallback);
}
