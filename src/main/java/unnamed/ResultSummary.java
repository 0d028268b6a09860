package unnamed;

import java.util.List;

/**
 * One log line for the native ads handed to the app: how many, and each one's network and title.
 */
public final class ResultSummary {
    private final List<NativeAdEntry> ads;

    public ResultSummary(List<NativeAdEntry> ads) {
        this.ads = ads;
    }

    public String format() {
        StringBuilder builder = new StringBuilder();
        // Two ads give "2 native ad(s): [A] x; [B] y;", and an empty list gives "0 native ad(s):".
        builder.append(ads.size()).append(" native ad(s):");
        for (NativeAdEntry ad : ads) {
            builder.append(" [").append(ad.getNetwork()).append("] ").append(ad.getTitle()).append(';');
        }
        return builder.toString();
    }
}
