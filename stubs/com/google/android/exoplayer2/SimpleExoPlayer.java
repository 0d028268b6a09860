// Stand-in for ExoPlayer 2's player, which ExoPlayer2PlayerController drives and listens to. It
// decodes nothing: preparing a source reports an input format without a size and the ready state
// on the main thread, or an error for a local file that is not there; playing while ready reports
// the state again and, for a local file, the ended state on a later turn of the main thread.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SimpleExoPlayer {
    private static final int STATE_IDLE = 1;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ExoPlayer.EventListener> listeners = new ArrayList<>();
    private VideoRendererEventListener videoListener = null;
    private ExtractorMediaSource source = null;
    private Format videoFormat = null;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady = false;
    private long position = 0;

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ExoPlayer.EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoListener = listener;
    }

    /**
     * Nothing is rendered here; the real player draws video on the given view or surface.
     */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = (ExtractorMediaSource) mediaSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("file".equals(source.uri.getScheme()) && !new File(source.uri.getPath()).exists()) {
                    for (ExoPlayer.EventListener listener : new ArrayList<>(listeners)) {
                        listener.onPlayerError(new ExoPlaybackException());
                    }
                    return;
                }
                videoFormat = new Format(0, 0, 1f);
                playbackState = STATE_READY;
                if (videoListener != null) {
                    videoListener.onVideoInputFormatChanged(videoFormat);
                }
                reportState();
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            reportState();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    public void seekTo(long position) {
        // Only a seek moves the position here; the real player advances it during playback.
        this.position = position;
    }

    public void setVolume(float volume) {
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        // Always 0 here; the real player reports the media's length once it is known.
        return 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private void reportState() {
        for (ExoPlayer.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        if (playWhenReady && playbackState == STATE_READY && "file".equals(source.uri.getScheme())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playWhenReady && playbackState == STATE_READY) {
                        playbackState = STATE_ENDED;
                        reportState();
                    }
                }
            });
        }
    }
}
