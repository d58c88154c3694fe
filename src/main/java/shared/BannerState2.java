package shared;

/**
 * Base of the line printers (app.errors.LinePrinter): one line of text goes to the target chosen by
 * the subclass's mode.
 */
public abstract class BannerState2 {
    public BannerState2(final int mode) {
    }

    public abstract void printLine(final String msg);
}
