package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stores one CacheInfo as encoded JSON in a file named by the key.
 */
public final class PrefsAdStorage implements AdStorage {

    private String key;

    public PrefsAdStorage(String key) {
        super();

        this.key = key;
    }

    @Override
    public final void save(CacheInfo config) {
        // A config that came from cache is never written back; passing null deletes the stored
        // file.
        if (config != null && config.fromCache) {
            return;
        }

        Context context = ContextHolder.getContext();
        if (config != null) {
            String configJson = CacheCipher.encode(config.toJson().toString());
            FileUtils.write(context, this.key, configJson);
        } else {
            FileUtils.delete(context, this.key);
        }
    }

    @Override
    public final CacheInfo load() {
        Context context = ContextHolder.getContext();
        String configJson = FileUtils.read(context, this.key);

        if (configJson == null) {
            return null;
        }

        CacheInfo result;
        try {
            // Data that cannot be decoded or parsed is deleted, so each later load returns null
            // instead of failing again.
            configJson = CacheCipher.decode(configJson);
            result = CacheInfo.fromJson(new JSONObject(configJson));
        } catch (Exception e) {
            FileUtils.delete(context, this.key);
            result = null;
        }
        return result;
    }

    @Override
    public final void clear() {
        FileUtils.delete(ContextHolder.getContext(), this.key);
    }
}
