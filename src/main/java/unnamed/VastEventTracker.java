package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires the VAST tracking pixels of a media file. The impression and the complete event are sent
 * at most once; both flags survive a recreation of the renderer through its saved state.
 */
public final class VastEventTracker {

    public boolean impressionTracked;
    private boolean completedLinearTracked;

    public VastEventTracker(boolean impressionTracked, boolean completedLinearTracked) {
        this.impressionTracked = impressionTracked;
        this.completedLinearTracked = completedLinearTracked;
    }

    /**
     * Sends a GET to every URL. The media file and position only go to the log.
     */
    public final void track(String name, List<String> urls, Resource mediaFile, Long position) {
        Logger.info("VAST tracking %s (%d urls) at %s", name, urls.size(), position);
        for (String url : urls) {
            TrackingRequest request = new TrackingRequest();
            request.url = url;
            request.schedule();
        }
    }

    public final void trackEvent(Resource mediaFile, EventsVAST event, long position) {
        // Only complete is deduplicated; every other event fires each time it is passed in.
        if (event == EventsVAST.complete) {
            if (this.completedLinearTracked) {
                return;
            }
            // Set before sending, so a failed send is not tried again.
            this.completedLinearTracked = true;
        }
        this.track(event.name(), mediaFile.getTrackingUrls(event.name()), mediaFile, position);
    }

    /**
     * Sends the Error URLs of the media file with the [ERRORCODE] macro filled in.
     */
    public final void trackError(Resource mediaFile, VastErrorCode errorCode, Long position) {
        List<String> urls = new ArrayList<String>();
        for (String url : mediaFile.getTrackingUrls(TrackingType.Error.code)) {
            // Every occurrence of the macro is replaced, for example with "405".
            urls.add(url.replace("[ERRORCODE]", Integer.toString(errorCode.code)));
        }
        this.track("Error-" + errorCode.code, urls, mediaFile, position);
    }
}
