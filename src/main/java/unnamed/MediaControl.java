package unnamed;

/**
 * A part of video playback that holds resources until it is released.
 */
public interface MediaControl {

    void release();
}
