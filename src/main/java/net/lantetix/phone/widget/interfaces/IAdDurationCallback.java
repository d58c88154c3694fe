/*
 * Receives an ad video's duration together with its video type value.
 */
package net.lantetix.phone.widget.interfaces;

public interface IAdDurationCallback {

    public void onDuration(long duration, int videoType);

}
