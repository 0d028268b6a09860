/*
 * Reads the network-wide Vungle settings from JSON: placement ids, app id, mute, back button and
 * auto-rotate. Any failure while reading, such as a missing key or a wrongly typed value, is
 * rethrown as NetworkConfigReadException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VungleConfig extends AdConfigBase {
	
	public List<String> placements = null;
	
	public String appId = null;
	
	public boolean muted;
	
	public boolean backButtonEnabled = false;

	public boolean autoRotate = false;
	
	public VungleConfig(JSONObject jsonConfig) throws NetworkConfigReadException {
		super(jsonConfig);
		try {
			// Here "p" must be an array of strings, unlike the single string VunglePlacement
			// reads.
			JSONArray array = jsonConfig.getJSONArray("p");
			this.placements = new ArrayList<String>(array.length());
			for (int i = 0; i < array.length(); i++) {
				this.placements.add(array.getString(i));
			}
			this.appId = jsonConfig.getString("k");
            this.muted = jsonConfig.getBoolean("m");
            this.backButtonEnabled = jsonConfig.getBoolean("b");
			// Only the exact string "AUTOROTATE" turns auto-rotate on; "autorotate" or any other
			// value leaves it off.
			this.autoRotate = "AUTOROTATE".equals(jsonConfig.getString("o"));
		} catch (Exception e) {
			throw new NetworkConfigReadException(this.getName(), e);
		}
	}

	@Override
	public final String getName() {
		return "Vungle";
	}

}
