/*
 * File-backed AdCache for one ad type: each MediationConfig is stored as JSON passed through
 * AesCipher, under a key built from the prefix, the type value and any secondary suffix. Both
 * methods are synchronized, and data that can't be read back is deleted on load.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class PrefsAdCache implements AdCache {

    private AdUnitRef adType;
    private String prefix;

    public PrefsAdCache(AdUnitRef adType) {
        this(adType, "no");
    }

    public PrefsAdCache(AdUnitRef adType, String prefix) {
        super();

        this.adType = adType;
        this.prefix = prefix;
    }

    private String buildKey(SecondaryAdUnitRef secondary) {
        // Example: prefix P, type value T and secondary suffix S give the key P-T_S; with no
        // secondary it is P-T.
        String key = this.prefix + "-" + adType.value;
        if (secondary != null) {
            key += "_" + secondary.suffix;
        }
        return key;
    }

    @Override
    public final synchronized void save(SecondaryAdUnitRef secondary, MediationConfig config) {
        // A config with its loaded flag set is not written and any stored file stays; a null
        // config deletes the file.
        if (config != null && config.loaded) {
            return;
        }

        Context context = ContextHolder.getContext();
        if (config != null) {
            String configJson = AesCipher.getInstance().encrypt(config.toJson().toString());
            FileUtils.write(context, this.buildKey(secondary), configJson);
        } else {
            FileUtils.delete(context, this.buildKey(secondary));
        }
    }

    @Override
    public final synchronized MediationConfig load(SecondaryAdUnitRef secondary) {
        Context context = ContextHolder.getContext();
        String configJson = FileUtils.read(context, this.buildKey(secondary));

        if (configJson == null) {
            return null;
        }

        MediationConfig result;
        try {
            configJson = AesCipher.getInstance().decrypt(configJson);
            result = MediationConfig.fromJson(new JSONObject(configJson));
        } catch (Exception e) {
            // Data that fails to decrypt or parse is deleted, so the next load reports a miss
            // instead of failing again.
            FileUtils.delete(context, this.buildKey(secondary));
            result = null;
        }
        return result;
    }
}
