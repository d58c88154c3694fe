/*
 * Prints one line to a target held as Object, choosing its type by mode: mode 0 casts to
 * PrintStream and any other value to PrintWriter, so a target of the wrong type fails with
 * ClassCastException on the first printLine.
 */
package app.errors;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LinePrinter
{
    // 0 = PrintStream target, anything else = PrintWriter target
    public final int _mode;

    public final Object _target;

    public LinePrinter(final Object target, final int mode)
    {
        _mode = mode;
        _target = target;
    }

    public final void printLine(final String msg)
    {
        switch(_mode)
        {
            case 0:
            {
                ((PrintStream)_target).println((Object)msg);
                return;
            }
            default:
            {
                ((PrintWriter)_target).println((Object)msg);
            }
        }
    }
}
