package unnamed;

import java.util.Map;

/**
 * What an ad unit is created from: its id, name, parameters and settings.
 */
public interface AdInfo {
    String getId();

    String getName();

    Map<String, String> getParams();

    AdSettings getSettings();
}
