/*
 * Shows either a countdown to a live event or how long it has been live, and switches the text
 * color between two settable colors to match. Each setter first applies its state, which changes
 * the color only when the state differs from the last one, and then formats the text.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.concurrent.TimeUnit;

import kotlinx.datetime.Clock;

import net.lantetix.phone.R;
import net.lantetix.phone.utils.DateTimeUtils;

public class LiveTimeTextView extends FontScaleTextView {

    /**
     * -1 means no state has been applied yet, so the first call with either state sets a color.
     */
    public int state = -1;
    /**
     * Index 0 holds the countdown color and index 1 the started color. Every constructor loads
     * both from resources.
     */
    public final int[] colors;

    public LiveTimeTextView(Context context) {
        super(context);
        colors = new int[]{
                ContextCompat.getColor(context, R.color.live_countdown_text_color),
                ContextCompat.getColor(context, R.color.live_started_text_color)
        };
    }

    public LiveTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors = new int[]{
                ContextCompat.getColor(context, R.color.live_countdown_text_color),
                ContextCompat.getColor(context, R.color.live_started_text_color)
        };
    }

    public LiveTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new int[]{
                ContextCompat.getColor(context, R.color.live_countdown_text_color),
                ContextCompat.getColor(context, R.color.live_started_text_color)
        };
    }

    /**
     * A new color does not recolor the text until the state changes, because applyState skips a
     * repeated state.
     */
    public void setCountdownColor(@ColorInt int countdownColor) {
        colors[0] = countdownColor;
    }

    public void setStartedColor(@ColorInt int startedColor) {
        colors[1] = startedColor;
    }

    public void setCountDownTime(long countDownTimeMs) {
        applyState(STATE_COUNTDOWN);
        String timeString = DateTimeUtils.INSTANCE.parseTimeInHours(countDownTimeMs, false);
        setText(String.format("%s %s", getContext().getString(R.string.countdown), timeString));
    }

    public void setStartedTime(long startedTimeUtcMs) {
        applyState(STATE_LIVE_STARTED);
        long durationMs = DateTimeUtils.INSTANCE.getCurrentTimeInMillis(Clock.System.INSTANCE) - startedTimeUtcMs;
        Context context = getContext();
        // Hours are whole hours elapsed, and minutes are what is left within the hour. For
        // example, 5,400,000 ms gives 1 hour 30 minutes.
        long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs % TimeUnit.HOURS.toMillis(1));
        // Under one hour, only the minutes are shown.
        if (hours > 0) {
            setText(context.getString(R.string.live_already_start_hours_minutes, hours, minutes));
        } else {
            setText(context.getString(R.string.live_already_start_minutes, minutes));
        }
    }

    public final void applyState(int targetState) {
        // An unchanged state returns early, so repeated updates leave the current color alone.
        if (targetState == state) {
            return;
        }

        // Any value other than the two states sets no color but is still stored as the current
        // state.
        switch (targetState) {
            case STATE_COUNTDOWN:
                setTextColor(colors[0]);
                break;
            case STATE_LIVE_STARTED:
                setTextColor(colors[1]);
                break;
        }

        state = targetState;
    }

    private static final int STATE_COUNTDOWN = 0;
    private static final int STATE_LIVE_STARTED = 1;
}
