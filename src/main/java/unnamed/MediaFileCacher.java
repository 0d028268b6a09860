/*
 * Caches an ad's MEDIA resources one download at a time: each pass schedules the first uncached
 * file and returns, and the download callback re-enters cacheMedia for a new pass, until a pass
 * finds nothing to download and reports onFinish.
 */
package unnamed;

public final class MediaFileCacher extends MediaCacheTask {
    @Override
    public final void startCaching(AdData adData) {
        cacheMediaFiles(adData);
    }

    private void cacheMediaFiles(AdData adData) {
        MediaCacheTask.CacheCallback callback = this.listener;
        try {
            for (Resource media : AssetQuery.findAssets(adData, AdCategory.MEDIA, false)) {
                if (this.cacheFile(media)) {
                    // The pending download's callback starts the next pass.
                    return;
                }
            }
            if (callback != null) {
                callback.onFinish();
            }
        }
        catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public final void cacheMedia(Resource asset) {
        this.cacheMediaFiles(asset.response);
    }

    @Override
    public final boolean isCacheable(AdData adData) {
        // Returns false once an earlier asset is uncached, so true only when every MEDIA asset is
        // cached, including when there are none.
        boolean allCached = true;
        for (Resource adAsset : AssetQuery.findAssets(adData, AdCategory.MEDIA, false)) {
            if (!allCached) {
                return false;
            }
            allCached = isCached(adAsset);
        }
        return allCached;
    }
}
