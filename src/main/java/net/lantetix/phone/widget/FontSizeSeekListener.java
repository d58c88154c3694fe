/*
 * When the user releases the SeekBar, snaps it to the nearest multiple of 30, redraws the
 * FontSizeSeekView and reports the step index to its listener, if one is set.
 */
package net.lantetix.phone.widget;

import android.widget.SeekBar;

/**
 * Title: FontSizeSeekListener
 * <p/>
 * Description: 字體大小調整滑桿
 */
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FontSizeSeekView seekView;

    public FontSizeSeekListener(FontSizeSeekView seekView) {
        this.seekView = seekView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int seekBarValue = seekBar.getProgress();
        int steps;
        int snapByValue = 30;
        int remnant = seekBarValue % snapByValue;
        // A remainder above 15 rounds up and exactly 15 rounds down: 76 gives remainder 16, so
        // step 3 and progress 90, while 75 gives step 2 and progress 60.
        if(remnant > (snapByValue / 2))
            steps = seekBarValue / snapByValue + 1;
        else
            steps = seekBarValue / snapByValue;

        // snap to the nearest step
        if(remnant != 0)
            seekBar.setProgress(snapByValue * steps);

        // Redraws after the snap so the view reflects the adjusted progress.
        seekView.invalidate();

        // callback by listener
        if (seekView.seekChangeListener != null)
            seekView.seekChangeListener.onStopTrackingTouch(steps);
    }
}
