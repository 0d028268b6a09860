package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyPlayerControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private final PlayerController.Listener listener = new PlayerController.Listener() {
        @Override
        public void onPrepared(PlayerController playerController) {
            events.add("prepared");
        }

        @Override
        public void onPlaying() {
            events.add("playing");
        }

        @Override
        public void onCompleted(PlayerController playerController) {
            events.add("completed");
        }

        @Override
        public void onError(PlayerController playerController, PlayerException error) {
            events.add(error);
        }
    };
    private Uri video;
    private ShadowMediaPlayer.MediaInfo mediaInfo;

    @Before
    public void addVideo() throws Exception {
        File file = new File(context.getCacheDir(), "video.mp4");
        // createNewFile must return true, so the file must not exist before this test.
        assertTrue(file.createNewFile());
        video = Uri.fromFile(file);
        // The registered media is 3000 ms long and prepares with no delay. It is tied to this
        // file's data source, so the shadow MediaPlayer can play it.
        mediaInfo = new ShadowMediaPlayer.MediaInfo(3000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, video), mediaInfo);
    }

    private ProxyPlayerController play(boolean useExoPlayer) {
        PlayerOptions options = new PlayerOptions();
        options.useExoPlayer = useExoPlayer;
        ProxyPlayerController player = new ProxyPlayerController(context, new PlayerControllerFactory(options));
        player.addListener(listener);
        player.setUri(video);
        player.play();
        // Idling the main looper delivers the prepare and start callbacks before play returns.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    private void idlePastTheEnd() {
        // 5 s of idle time passes the 3000 ms end of the media.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void playsALocalFileWithMediaPlayer() {
        ProxyPlayerController player = play(false);
        idlePastTheEnd();
        assertEquals("MediaPlayer", player.getPlayerName());
        assertEquals(List.of("prepared", "playing", "completed"), events);
    }

    @Test
    public void playsALocalFileWithExoPlayer() {
        ProxyPlayerController player = play(true);
        idlePastTheEnd();
        assertEquals("ExoPlayer2", player.getPlayerName());
        assertEquals(List.of("prepared", "playing", "completed"), events);
    }

    @Test
    public void stopAndReleaseEndPlayback() {
        ProxyPlayerController player = play(false);
        player.stop(false);
        idlePastTheEnd();
        // Stopped before the end, the player reports no "completed".
        assertEquals(List.of("prepared", "playing"), events);

        player.play();
        player.release();
        idlePastTheEnd();
        // A second play adds one more "playing". Release before the end means no "completed"
        // follows.
        assertEquals(List.of("prepared", "playing", "playing"), events);
    }

    @Test
    public void aMissingFileGivesThePlayersErrorWithExoPlayer() {
        video = Uri.fromFile(new File(context.getCacheDir(), "missing.mp4"));
        play(true);
        idlePastTheEnd();
        assertEquals(1, events.size());
        // A missing file gives only the error, with no "prepared" before it, and the error carries
        // the asked URI.
        assertEquals(video, ((PlayerException) events.get(0)).uri);
    }

    @Test
    public void aPlaybackErrorReachesTheListener() {
        // The error is set at 1000 ms, before the 3000 ms end: "prepared", then "playing", then
        // the error, taken while the player was PLAYING.
        mediaInfo.scheduleErrorAtOffset(1000, 1, -1004);
        ProxyPlayerController player = play(false);
        idlePastTheEnd();
        assertEquals(3, events.size());
        PlayerException error = (PlayerException) events.get(2);
        assertEquals(PlayerState.PLAYING, error.playbackState);
        assertEquals(video, error.uri);
        assertEquals(PlayerState.ERROR, player.getState());
    }
}
