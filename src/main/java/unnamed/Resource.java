/*
 * Base for one piece of an ad, either a URL to fetch or inline content, tied to the AdData
 * response it came from. Subclasses supply the name, URL and content. Equality and hashing use the
 * name alone, so AdData's set keeps the first resource added under each name. Extra string
 * parameters sit in a map, with lists stored there as JSON array text, and toJson writes
 * everything under the short keys that AdData.parseJson and JsonResource read back.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Resource {

    public AdData response = null;
    public AdCategory type = null;
    /**
     * Lists are stored here as JSON array text by putList and parsed back by getList.
     */
    private Map<String, String> params = new HashMap<String, String>();
    public boolean primary = false;

    public Resource(AdData response, AdCategory type, boolean primary) {
        this.response = response;
        this.type = type;
        this.primary = primary;
    }

    /**
     * A null name removes "n" instead of writing null, and a URL that cannot be built is left out
     * without error.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("t", this.type.code);
        json.put("p", this.primary);
        json.put("ai", this.getId());
        json.put("n", this.getName());
        if (this.hasUrl()) {
            try {
                json.put("u", this.getUrl());
            } catch (MalformedURLException e) {
            }
        }
        if (this.hasContent()) {
            json.put("c", this.getContent());
        }
        // The loop iterates a copy of params, not the live map.
        HashMap<String, String> paramsCopy = new HashMap<String, String>(this.params);
        JSONObject jsonParams = new JSONObject();
        for (Map.Entry<String, String> entry : paramsCopy.entrySet()) {
            jsonParams.put(entry.getKey(), entry.getValue());
        }
        json.put("ps", jsonParams);
        return json;
    }

    public final String getValue(String key) {
        return this.params.get(key);
    }

    /**
     * A missing key, or text that is not a JSON array, yields an empty list, and a failure partway
     * returns the elements read so far. For example, putList(k, [a, b]) stores ["a","b"], and
     * getList(k) returns [a, b].
     */
    public final List<String> getList(String key) {
        List<String> list = new ArrayList<String>();
        String stringList = this.params.get(key);
        if (stringList != null) {
            try {
                JSONArray jsonArray = new JSONArray(stringList);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    list.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        return list;
    }

    public final void putValue(String key, String value) {
        this.params.put(key, value);
    }

    /**
     * Replaces any earlier value under key with the list encoded as one JSON array string.
     */
    public final void putList(String key, List<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (String value : list) {
            jsonArray.put(value);
        }
        this.params.put(key, jsonArray.toString());
    }

    @Override
    public int hashCode() {
        // Name-based, matching equals, so two resources of different kinds or responses with the
        // same name are equal; getName must not return null.
        return this.getName().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof Resource)) {
            return false;
        }
        return this.getName().equals(((Resource) other).getName());
    }

    public String getId() {
        // The default is the owning response's id; JsonResource overrides it with its own "ai".
        return this.response.id;
    }

    /**
     * Inline content can be read at once; a URL only once its file is cached.
     */
    public boolean isUsable() {
        return this.hasContent() || (this.hasUrl() && MediaCacheTask.isCached(this));
    }

    /**
     * The tracking URLs of the given TrackingType code, stored under "t" by
     * AdRequestHelper.fillRequestParams.
     */
    public final List<String> getTrackingUrls(String code) {
        return AdRequestHelper.getStringsFor(this, TrackingType.fromCode(code));
    }

    public abstract String getName();

    public abstract boolean hasUrl();

    public abstract boolean hasContent();

    public abstract String getContent();

    public abstract URL getUrl() throws MalformedURLException;

    /**
     * Rebuilt from the object that Resource.toJson writes; the caller reads "t" and "p" and passes
     * them in.
     */
    public static final class JsonResource extends Resource {

        private String id = null;
        private String name = null;

        private boolean urlSet = false;
        private String url = null;

        private boolean contentSet = false;
        private String content = null;

        public JsonResource(AdData response, AdCategory type, boolean primary, JSONObject json) throws JSONException {
            super(response, type, primary);
            // "ai", "n" and "ps" are required. "u" and "c" are optional, and their presence alone
            // drives hasUrl and hasContent.
            this.id = json.getString("ai");
            this.name = json.getString("n");
            if (json.has("u")) {
                this.urlSet = true;
                this.url = json.getString("u");
            }
            if (json.has("c")) {
                this.contentSet = true;
                this.content = json.getString("c");
            }
            JSONObject jsonParams = json.getJSONObject("ps");
            Iterator<String> paramKeys = jsonParams.keys();
            while (paramKeys.hasNext()) {
                String key = paramKeys.next();
                // Values go through putValue unchanged, so lists written by putList come back as
                // the same JSON text.
                this.putValue(key, jsonParams.getString(key));
            }
        }

        @Override
        public final String getId() {
            return this.id;
        }

        @Override
        public final String getName() {
            return this.name;
        }

        @Override
        public final boolean hasUrl() {
            return this.urlSet;
        }

        @Override
        public final URL getUrl() throws MalformedURLException {
            // Returns null only when "u" was absent. Otherwise it builds a new URL on each call,
            // and malformed text throws MalformedURLException, which Resource.toJson ignores.
            if (this.url == null) {
                return null;
            }
            return new URL(this.url);
        }

        @Override
        public final boolean hasContent() {
            return this.contentSet;
        }

        @Override
        public final String getContent() {
            return this.content;
        }
    }
}
