/*
 * Initializes the Mobile Ads SDK once per process, or again after the app id changes, and then
 * applies the mute and volume settings. The initialized flag and the app id are static and guarded
 * by the class lock, while mute, volume and the re-init flag belong to each instance. Callers set
 * the app id and mute flag before initialize.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class AdMobInitializer {
    private static boolean initialized = false;
    private static String appId = null;
    public Float volume = null;
    private boolean muted = false;
    private Context context = null;
    private boolean needsInit = false;

    public AdMobInitializer(Context context) {
        this.context = context;
    }

    @SuppressLint({"MissingPermission"})
    public final void initialize() {
        // Only initializes when a recent enough Google Play services version is installed
        Integer playServicesVersion = GooglePlayServices.getVersionCode(this.context);
        // Without a reported Play services version, or below this threshold, nothing happens,
        // including mute and volume.
        if (playServicesVersion != null && playServicesVersion.intValue() >= 9000000) {
            synchronized (AdMobInitializer.class) {
                // needsInit lives on the instance that changed the app id, so only that instance
                // triggers the re-init.
                if (!initialized || this.needsInit) {
                    initialized = true;
                    this.needsInit = false;
                    MobileAds.initialize(this.context.getApplicationContext(), appId);
                }
            }
            MobileAds.setAppMuted(this.muted);
            // Muted forces volume 0, otherwise full volume, unless a set volume overrides it
            // below.
            MobileAds.setAppVolume(this.muted ? 0.0f : 1.0f);
            if (!this.muted && this.volume != null) {
                MobileAds.setAppVolume(this.volume.floatValue());
            }
        }
    }

    public final AdMobInitializer setAppId(String id) {
        synchronized (AdMobInitializer.class) {
            // A null id never clears a stored one, and the same id again does not request re-init.
            if (appId != null || id != null) {
                if (id != null && !id.equals(appId)) {
                    appId = id;
                    this.needsInit = true;
                }
            }
        }
        return this;
    }

    public final AdMobInitializer setMuted(Boolean muted) {
        if (muted != null) {
            this.muted = muted.booleanValue();
        }
        return this;
    }
}
