/*
 * Link handling for a TextView that lets a listener take over clicks on ClickableSpans. On touch
 * down or up it maps the touch point to a character offset and looks for a span there. On down it
 * selects the span's text. On up it calls the listener, or the span itself when no listener is
 * set. Other actions, and touches off a link, fall through to LinkMovementMethod.
 */
package com.jalderio.android.ubt;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class UbtLinkMovementMethod extends LinkMovementMethod {
    public UbtLinkMovementMethod.OnClickListener clickListener;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps view coordinates to layout coordinates: a touch at x 50 with left padding 10
            // and horizontal scroll 30 becomes layout x 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // When spans overlap, only the first one returned is used.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (clickListener != null)
                        clickListener.onClick(link[0], widget);
                    else
                        link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                // Consuming the event keeps the superclass from also handling a touch on a link.
                return true;
            } else {
                // Off a link the highlight is cleared before the default handling runs.
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onClick(ClickableSpan span, View widget);
    }
}
