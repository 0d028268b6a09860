/*
 * Reads and writes go through FileUtils with the context from ContextHolder, and the JSON passes
 * through AesCipher in both directions. Saving null or calling clear removes the file.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stores one Identifiers as encoded JSON in a file named by the key.
 */
public final class PrefsAdStorage implements AdStorage {

    private String key;

    public PrefsAdStorage(String key) {
        super();

        this.key = key;
    }

    @Override
    public final void save(Identifiers config) {
        // Load sets fromCache, so handing a loaded value back to save writes nothing.
        if (config != null && config.fromCache) {
            return;
        }

        Context context = ContextHolder.getContext();
        if (config != null) {
            String configJson = AesCipher.getInstance().encrypt(config.toJson().toString());
            FileUtils.write(context, this.key, configJson);
        } else {
            FileUtils.delete(context, this.key);
        }
    }

    @Override
    public final Identifiers load() {
        Context context = ContextHolder.getContext();
        String configJson = FileUtils.read(context, this.key);

        if (configJson == null) {
            return null;
        }

        Identifiers result;
        try {
            configJson = AesCipher.getInstance().decrypt(configJson);
            result = Identifiers.fromJson(new JSONObject(configJson));
            // The flag marks the value as read from storage, which save checks before writing.
            result.fromCache = true;
        } catch (Exception e) {
            // Data that fails to decrypt or parse is removed and treated as nothing stored.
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
