package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A Linear creative: its duration, skip offset, click-through, media files and tracking URLs. The
 * trackers also hold the Impression and Error URLs of the Ad, so that a media file carries every
 * URL it is tracked with.
 */
public final class VastMediaFiles extends VastElement {

    public MediaDetails mediaDetails;
    private long duration = 0;
    private String skipOffset = null;
    private String clickThrough = null;
    /**
     * The getters return these live lists, so the parser fills them in place.
     */
    private List<VastMediaFile> mediaFiles = new ArrayList<VastMediaFile>();
    /**
     * Impression and Error URLs of the Ad are added here too, with their own codes.
     */
    private List<TrackingEntry> trackers = new ArrayList<TrackingEntry>();
    private List<String> extensions = new ArrayList<String>();

    /**
     * Duration is in milliseconds; a skip offset of null means not skippable.
     */
    public VastMediaFiles(VastNode node, MediaDetails mediaDetails, long duration, String skipOffset, String clickThrough) {
        super(node);
        this.mediaDetails = mediaDetails;
        this.duration = duration;
        this.skipOffset = skipOffset;
        this.clickThrough = clickThrough;
    }

    @Override
    public final VastElementType getType() {
        return VastElementType.MEDIA_FILES;
    }

    /**
     * Duration in milliseconds.
     */
    public final long getDuration() {
        return this.duration;
    }

    /**
     * Only a present attribute counts; its text is not checked here.
     */
    public final boolean hasSkipOffset() {
        return this.skipOffset != null;
    }

    /**
     * The skipoffset attribute as written, for TimeOffsetParser.
     */
    public final String getSkipOffset() {
        return this.skipOffset;
    }

    public final String getClickThrough() {
        return this.clickThrough;
    }

    public final List<VastMediaFile> getMediaFiles() {
        return this.mediaFiles;
    }

    public final List<TrackingEntry> getTrackers() {
        return this.trackers;
    }

    /**
     * The text of the Ad's Extension elements.
     */
    public final List<String> getExtensions() {
        return this.extensions;
    }
}
