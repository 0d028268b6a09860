package unnamed;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings("WeakerAccess")
public final class AdRequestHelper {

  /**
   * Fills request parameters from the ad request info
   */
  public static void fillRequestParams(Resource item, VastMediaFile request) throws AdRequestException {
    // The cast assumes container is always a VastMediaFiles; any other type throws ClassCastException
    // before any parameter is written.
    final VastMediaFiles media = (VastMediaFiles) request.container;
    final MediaDetails details = media.mediaDetails;

    item.putValue("u", request.getUrl());
    item.putValue("d", Long.toString(media.getDuration()));
    // The "so" key is written only when present, so readers must treat it as optional.
    if (media.hasSkipOffset()) {
      item.putValue("so", media.getSkipOffset());
    }
    item.putValue("w", Integer.toString(request.getWidth()));
    item.putValue("h", Integer.toString(request.getHeight()));
    item.putValue("e", details.getCreativeId());
    item.putValue("i", details.getAdId());
    item.putValue("c", media.getClickThrough());
    item.putValue("ct", request.getMimeType());

    // A tracker whose toJson fails is skipped, so "t" may hold fewer entries than getTrackers
    // returned.
    JSONArray array = new JSONArray();
    for (TrackingEntry t : media.getTrackers()) {
      try {
        array.put(t.toJson());
      } catch (JSONException e) {}
    }
    item.putValue("t", array.toString());
  }

  /**
   * Convert request params to Uri, null if the URL is malformed
   */
  public static Uri toUri(Resource request) {
    // Only the URL path can fail and return null; the string path always yields a Uri.
    if (request.hasUrl()) {
      try {
        URL url = request.getUrl();
        return Uri.parse(url.toString());
      } catch (MalformedURLException e) {
        return null;
      }
    } else {
      return Uri.parse(request.getContent());
    }
  }

  /**
   * Returns the urls of entries in "t" matching the given type, in stored order.
   */
  public static List<String> getStringsFor(Resource request, TrackingType type) {
    List<String> result = new ArrayList<>();

    // Any JSON failure stops the scan and keeps what was collected so far, so the list may be
    // partial or empty.
    try {
      JSONArray array = new JSONArray(request.getValue("t"));
      for (int i = 0; i < array.length(); i++) {
        TrackingEntry entry = TrackingEntry.fromJson(array.getJSONObject(i));
        if (entry.type == type) {
          result.add(entry.url);
        }
      }
    } catch (JSONException e) {}

    return result;
  }

  /**
   * Same scan as getStringsFor but keeps the whole entries.
   */
  public static List<TrackingEntry> getItemsFor(Resource request, TrackingType type) {
    List<TrackingEntry> result = new ArrayList<>();

    try {
      JSONArray array = new JSONArray(request.getValue("t"));
      for (int i = 0; i < array.length(); i++) {
        TrackingEntry entry = TrackingEntry.fromJson(array.getJSONObject(i));
        if (entry.type == type) {
          result.add(entry);
        }
      }
    } catch (JSONException e) {}

    return result;
  }

}
