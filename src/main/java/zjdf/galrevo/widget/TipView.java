/*
 * Cycles through a list of strings. setTipList shows the first one at once, and the next runnable
 * advances one step every 3 s, wrapping round, as long as there is more than one tip. Attaching
 * restarts the cycle and detaching cancels it, so a detached view runs no steps.
 */
package zjdf.galrevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text that shows its tips in turn, one every few seconds, fading each new one in.
 */
public class TipView extends TextView {
    private static final long INTERVAL = 3000;
    private final List<String> tips = new ArrayList<>();
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one tip or none, nothing changes and the runnable stops rescheduling itself.
            if (tips.size() > 1) {
                // Modulo wraps the index, so with 3 tips index 2 goes back to 0.
                current = (current + 1) % tips.size();
                showCurrent(true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TipView(Context context) {
        super(context);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipList(List<String> list) {
        // Cancels any pending step, so a new list never advances on two timers.
        removeCallbacks(next);
        tips.clear();
        if (list != null) {
            tips.addAll(list);
        }
        current = 0;
        if (!tips.isEmpty()) {
            showCurrent(false);
            // Posted even for a single tip; the runnable then ends without rescheduling.
            postDelayed(next, INTERVAL);
        }
    }

    private void showCurrent(boolean animate) {
        setText(tips.get(current));
        if (animate) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(400);
            startAnimation(fade);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tips.size() > 1) {
            // Removing first keeps a repeated attach from stacking two timers.
            removeCallbacks(next);
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
