/*
 * Parses AdColony reward settings from JSON: a key under "k" and a list of zone strings under "z".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RewardConfig extends AdConfigBase {
    public List<String> zones = new ArrayList<>();

    public String key;

    public RewardConfig(JSONObject json) throws NetworkConfigReadException {
        super(json);
        try {
            this.key = json.getString("k");
            JSONArray zoneArray = json.getJSONArray("z");
            // Zones are added in array order; an empty array leaves the list empty.
            for (int i = 0; i < zoneArray.length(); i++) {
                this.zones.add(zoneArray.getString(i));
            }
        } catch (JSONException e) {
            throw new NetworkConfigReadException("AdColony", e);
        }
    }

    @Override
    public final String getName() {
        return "AdColony";
    }
}
