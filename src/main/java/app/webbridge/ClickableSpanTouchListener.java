package app.webbridge;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Lets the links of a comment body be tapped without making the whole TextView a link: touches on a
 * ClickableSpan are consumed (so no long press starts there) and the span runs when the touch ends;
 * any other touch is left to the view's own listeners (long-press menus).
 */
public class ClickableSpanTouchListener implements View.OnTouchListener {
    public final Spannable text;

    public ClickableSpanTouchListener(Spannable text) {
        this.text = text;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if ((action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) || !(view instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) view;
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = text.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(textView);
        }
        return true;
    }
}
