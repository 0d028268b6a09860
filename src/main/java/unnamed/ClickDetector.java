/*
 * Turns touch events into clicks. Each ACTION_UP passed to onTouch fires the listener set by
 * setListener, or is logged and dropped when no listener is set. Down and all other actions do
 * nothing.
 */
package unnamed;

import android.view.MotionEvent;

public class ClickDetector {
    private Listener clickListener;

    public interface Listener {
        void onClick();
    }

    public void onTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_UP:
                if (this.clickListener != null) {
                    this.clickListener.onClick();
                } else {
                    Logger.log("No listener, click ignored");
                }
            default:
                break;
        }
    }

    public void setListener(Listener listener) {
        this.clickListener = listener;
    }
}
