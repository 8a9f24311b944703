/*
 * Makes ClickableSpans in a TextView respond to touch while stopping drags from scrolling the
 * text. One shared instance comes from getInstance. onTouchEvent swallows move events, maps down
 * and up events to a character offset, highlights the span under the finger on down and calls its
 * onClick on up, and passes everything else to LinkMovementMethod.
 */
package com.valbetor.common.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class UnScrollableLinkMovementMethod extends LinkMovementMethod {
    private static UnScrollableLinkMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new UnScrollableLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        int action = event.getAction();
        // Consuming every move keeps the parent class from scrolling the text.
        if (action == MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates: padding is removed and the current
            // scroll added, so a tap still finds the right character after the text has scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                ClickableSpan link = links[0];
                int start = buffer.getSpanStart(link);
                int end = buffer.getSpanEnd(link);
                // The off < getLineEnd check stops a tap in the blank space right of a line from
                // hitting a link that wraps onto the next line.
                if (off >= start && off < end && off < layout.getLineEnd(line)) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]));
                    }
                } else {
                    Selection.removeSelection(buffer);
                }
                // Returning true means the base class never sees down or up events that land on a
                // span.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
