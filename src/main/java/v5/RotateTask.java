package v5;

import net.lantetix.phone.widget.EtAdImageView;
import net.lantetix.phone.widget.EtAdImageViewTask;

/**
 * Rotation step of an ad image view: once the current image's duration has passed, the view runs
 * again and shows the image at index, which schedules the step after it.
 */
public final class RotateTask implements Runnable {
    private final EtAdImageView view;
    private final int index;
    private final int kind;

    public RotateTask(EtAdImageView view, int index, int kind) {
        this.view = view;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A stopped view stays stopped; start() begins the rotation again.
        if (view.stopped) {
            return;
        }
        view.running = true;
        view.currentIndex = index;
        new EtAdImageViewTask(view, 1).run();
    }
}
