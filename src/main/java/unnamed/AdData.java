/*
 * Holds one RTB ad response read from short-keyed JSON and writes it back under the same keys. The
 * constructor calls the overridable parseJson, which subclasses extend to read more keys, and
 * toJson calls writeJson, which they extend in the same way. Resources from "r" and media URLs
 * from "cr" are kept in a set guarded by its own monitor. getAllResources adds a markup resource
 * built on each call. Identity rests on id alone, so hashCode and equals need parseJson to have
 * set it.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdData extends AdConfigBase {

    public String afsToken;
    public Integer originalHeight;
    public Integer originalWidth;
    public String markup;
    public String id;
    public boolean userAgentAllowed;
    public String timestamp;
    /**
     * VAST skip offset of the ad, "so"; it wins over the media file's own.
     */
    public String skipOffset;
    /**
     * Duplicates are dropped by Resource.equals, which compares names, so the first resource added
     * under a name stays. Every access here synchronizes on this set.
     */
    private Set<Resource> resources = new HashSet<Resource>();

    /**
     * parseJson is overridable and runs here, before any subclass constructor body. A
     * JSONException is wrapped in NetworkConfigException tagged "RTB".
     */
    public AdData(JSONObject json) throws NetworkConfigException  {
        super(json);
        try {
            this.parseJson(json);
        } catch (JSONException e) {
            throw new NetworkConfigException("RTB", e);
        }
    }

    protected void parseJson(JSONObject json) throws JSONException  {
        if (json.has("r")) {
            JSONArray array = json.getJSONArray("r");
            for (int i = 0; i < array.length(); ++i) {
                // Each resource gets a reference to this response before "i" is read below;
                // JsonResource answers getId from its own "ai", so it does not depend on
                // response.id.
                JSONObject jsonResource = array.getJSONObject(i);
                // "t" and "p" are required in each entry. An unknown type code throws
                // IllegalArgumentException, which the constructor passes through unwrapped.
                AdCategory type = AdCategory.fromCode(jsonResource.getString("t"));
                boolean primary = jsonResource.getBoolean("p");
                this.addResource(new Resource.JsonResource(this, type, primary, jsonResource));
            }
        }
        // "i", "c" and "bua" are required; the optional keys below leave their fields null when
        // absent.
        this.id = json.getString("i");
        this.markup = json.getString("c");
        this.userAgentAllowed = json.getBoolean("bua");
        if (json.has("afs")) {
            this.afsToken = json.getString("afs");
        }
        // Both sizes must be present; a lone "ow" or "oh" is ignored.
        if (json.has("ow") && json.has("oh")) {
            this.originalHeight = json.getInt("oh");
            this.originalWidth = json.getInt("ow");
        }
        if (json.has("ts")) {
            this.timestamp = json.getString("ts");
        }
        if (json.has("so")) {
            this.skipOffset = json.getString("so");
        }
        if (json.has("cr")) {
            JSONArray urls = json.getJSONArray("cr");
            for (int j = 0; j < urls.length(); ++j) {
                try {
                    // Each "cr" string becomes a non-primary MEDIA UrlResource, and a string that
                    // is not a well-formed URL is skipped without error.
                    URL url = new URL(urls.getString(j));
                    // UrlResource names come from the last path segment, so two URLs that end
                    // alike count as one entry in the set.
                    this.addResource(new UrlResource(this, AdCategory.MEDIA, false, url));
                } catch (MalformedURLException e) {
                }
            }
        }
    }

    /**
     * A JSONException from writeJson stops writing, and the keys put so far are returned.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            this.writeJson(json);
        } catch (JSONException e) {
        }
        return json;
    }

    protected void writeJson(JSONObject json) throws JSONException {
        synchronized (this.resources) {
            // "r" is left out when there are no resources, which parseJson handles through its has
            // check.
            if (!this.resources.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Resource resource : this.resources) {
                    array.put(resource.toJson());
                    // Putting "r" inside the loop re-puts the same array object, so the result
                    // matches a single put after the loop.
                    json.put("r", array);
                }
            }
        }
        json.put("i", this.id);
        json.put("c", this.markup);
        json.put("bua", this.userAgentAllowed);
        if (this.afsToken != null) {
            json.put("afs", this.afsToken);
        }
        if (this.originalHeight != null && this.originalWidth != null) {
            json.put("ow", this.originalWidth);
            json.put("oh", this.originalHeight);
        }
        if (this.timestamp != null) {
            json.put("ts", this.timestamp);
        }
        if (this.skipOffset != null) {
            json.put("so", this.skipOffset);
        }
    }

    /**
     * Takes the snapshot under the lock, so callers can iterate it while addResource runs on
     * another thread.
     */
    private Set<Resource> copyResources() {
        Set<Resource> resourcesCopy;
        synchronized (this.resources) {
            resourcesCopy = new HashSet<Resource>(this.resources);
        }
        return resourcesCopy;
    }

    public final void addResource(Resource resource) {
        synchronized (this.resources) {
            this.resources.add(resource);
        }
    }

    /**
     * Builds a new list on each call, with the markup resource first and then a snapshot of the
     * set, so changes to the list never reach this response.
     */
    public final Collection<? extends Resource> getAllResources() {
        ArrayList<Resource> list = new ArrayList<Resource>();
        // getRenderType reads markup, so the null and empty checks must come first; empty markup
        // adds no markup resource.
        if (this.markup != null && this.markup.length() > 0) {
            list.add(new MarkupResource(this, this.getRenderType().category, this.markup));
        }
        list.addAll(this.copyResources());
        return list;
    }

    @Override
    public final String getName() {
        return "RTB";
    }

    /**
     * Markup that contains "<VAST" anywhere gives VAST, and any other markup gives MRAID; markup
     * must be non-null.
     */
    public AdFormat getRenderType() {
        if (this.markup.contains("<VAST")) {
            return AdFormat.VAST;
        }
        return AdFormat.MRAID;
    }

    @Override
    public final Map<String, String> getIdentifiers() {
        // Returns a new map on each call, holding only the key "Id".
        HashMap<String, String> identifiers = new HashMap<String, String>();
        identifiers.put("Id", this.id);
        return identifiers;
    }

    @Override
    public int hashCode() {
        // Only id counts, matching equals, so responses of different subclasses with the same id
        // are equal.
        return this.id.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AdData)) {
            return false;
        }
        AdData rhs = (AdData)other;
        return this.id.equals(rhs.id);
    }

    public abstract AdUnitRef getAdType();
}
