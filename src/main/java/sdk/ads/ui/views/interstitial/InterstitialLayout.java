package sdk.ads.ui.views.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import sdk.ads.data.models.InterstitialAdModel;

/**
 * The full-screen frame of a standalone interstitial: the ad's view and, in the top-right corner,
 * a close button that tells the CloseListener.
 */
public class InterstitialLayout extends FrameLayout {

    public interface CloseListener {
        void onClose();
    }

    private final TextView closeButton;
    private CloseListener closeListener;
    private View content;

    /**
     * Posted by setCloseButtonConfig, which removes it first, so only one delayed show is ever
     * pending.
     */
    private final Runnable showCloseButton = new Runnable() {
        @Override
        public void run() {
            closeButton.setVisibility(VISIBLE);
        }
    };

    public InterstitialLayout(Context context) {
        super(context);
        closeButton = new TextView(context);
        closeButton.setText("\u2715");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(24);
        closeButton.setPadding(24, 24, 24, 24);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setContent(View content, FrameLayout.LayoutParams layoutParams) {
        this.content = content;
        addView(content, layoutParams);
        // The close button is added after the content so it draws on top. Call setContent only
        // once, because a view can have only one parent.
        addView(closeButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * HIDDEN gives no close button; VISIBLE shows it after the delay in milliseconds.
     */
    public void setCloseButtonConfig(InterstitialAdModel.CloseButtonMode mode, int delayMillis) {
        // Cancels any pending show before rescheduling, so a second call replaces the first. The
        // button stays gone until its own delay passes.
        removeCallbacks(showCloseButton);
        closeButton.setVisibility(GONE);
        if (mode == InterstitialAdModel.CloseButtonMode.VISIBLE) {
            postDelayed(showCloseButton, delayMillis);
        }
    }

    public void setCloseEnabled(boolean enabled) {
        // A disabled button stays visible but ignores clicks.
        closeButton.setEnabled(enabled);
    }

    /**
     * True once the ad's view is in place.
     */
    public boolean isReady() {
        return content != null;
    }
}
