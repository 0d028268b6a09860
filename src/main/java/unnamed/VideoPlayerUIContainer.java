/*
 * Owns the video's SurfaceView: it creates the view lazily on first request, forwards taps on it
 * to registered listeners, and releases its surface on release.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class VideoPlayerUIContainer implements MediaControl, View.OnClickListener {

    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private AdData adData;

    /**
     * A set, so adding the same listener twice has no effect; the notification order is not
     * defined.
     */
    public Set<ViewClickListener> listeners = new HashSet<ViewClickListener>();

    Context context;

    public VideoPlayerUIContainer(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
    }

    public final SurfaceView getSurfaceView() {
        if (this.surfaceView == null) {
            this.createView();
        }
        return this.surfaceView;
    }

    private void createView() {
        this.surfaceView = new SurfaceView(this.context);
        // Media-overlay ordering puts this surface above other surface views but still behind the
        // window, so views drawn over the video stay visible; the screen is kept on while the
        // surface shows.
        this.surfaceView.setZOrderMediaOverlay(true);
        this.surfaceView.setSoundEffectsEnabled(true);
        this.surfaceView.setOnClickListener(this);

        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setKeepScreenOn(true);
        this.surfaceHolder.setSizeFromLayout();
    }

    @Override
    public final void release() {
        // Does nothing if the view was never created.
        if (this.surfaceHolder != null) {
            if (this.surfaceHolder.getSurface() != null) {
                this.surfaceHolder.getSurface().release();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v == this.surfaceView) {
                for (ViewClickListener listener : this.listeners) {
                    listener.onViewClicked(v);
                }
            }
        } catch (Throwable e) {
            // A failure in any listener is logged and reported instead of propagating out of the
            // click handler.
            Logger.error("VideoPlayerUIContainer.onClick", e);
            ErrorReporter.report("VideoPlayerUIContainer.onClick", this.adData, e);
        }
    }

    public interface ViewClickListener {

        void onViewClicked(View v);
    }

}
