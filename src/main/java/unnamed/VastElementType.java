package unnamed;

/**
 * Types of the elements that a VAST Ad node holds.
 */
public enum VastElementType {
    /**
     * A Linear creative with its media files.
     */
    MEDIA_FILES
}
