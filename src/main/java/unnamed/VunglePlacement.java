package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class VunglePlacement extends NetworkAdConfig {
	
	public String placementId = null;

	/**
	 * Here "p" is a single placement id string. A missing or non-string value raises
	 * NetworkConfigException.
	 */
	public VunglePlacement(JSONObject jsonConfig) throws NetworkConfigException {
		super(jsonConfig);
		try {
			this.placementId = jsonConfig.getString("p");
		} catch (JSONException e) {
			throw new NetworkConfigException(this.getName(), e);
		}
	}

	@Override
	public final String getName() {
		return "Vungle";
	}

}
