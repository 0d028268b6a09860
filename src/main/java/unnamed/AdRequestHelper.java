/*
 * Stores a VAST media file's details as string parameters on a resource under short keys, and
 * reads them back. fillRequestParams writes every field, including the trackers as a JSON array
 * under "t". getStringsFor and getItemsFor parse that array and keep the entries of one tracking
 * type. toUri turns the resource's URL or content into a Uri.
 */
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
   * Fills the resource's parameters from the media file
   */
  public static void fillRequestParams(Resource resource, VastMediaFile mediaFile) throws AdRequestException {
    // The cast assumes container is always a VastMediaFiles; any other type throws ClassCastException
    // before any parameter is written.
    final VastMediaFiles media = (VastMediaFiles) mediaFile.container;
    final MediaDetails details = media.mediaDetails;

    resource.putValue("u", mediaFile.getUrl());
    resource.putValue("d", Long.toString(media.getDuration()));
    // The "so" key is written only when a skip offset exists, so readers must allow for it being
    // absent.
    if (media.hasSkipOffset()) {
      resource.putValue("so", media.getSkipOffset());
    }
    resource.putValue("w", Integer.toString(mediaFile.getWidth()));
    resource.putValue("h", Integer.toString(mediaFile.getHeight()));
    resource.putValue("e", details.getCreativeId());
    resource.putValue("i", details.getAdId());
    resource.putValue("c", media.getClickThrough());
    resource.putValue("ct", mediaFile.getMimeType());

    JSONArray array = new JSONArray();
    for (TrackingEntry tracker : media.getTrackers()) {
      // A tracker whose toJson throws is left out, while the others are still stored.
      try {
        array.put(tracker.toJson());
      } catch (JSONException e) {}
    }
    resource.putValue("t", array.toString());
  }

  /**
   * Converts the resource to a Uri, null if the URL is malformed
   */
  public static Uri toUri(Resource resource) {
    // A resource without a URL has its content string parsed as the Uri instead.
    if (resource.hasUrl()) {
      try {
        URL url = resource.getUrl();
        return Uri.parse(url.toString());
      } catch (MalformedURLException e) {
        return null;
      }
    } else {
      return Uri.parse(resource.getContent());
    }
  }

  public static List<String> getStringsFor(Resource resource, TrackingType type) {
    List<String> result = new ArrayList<>();

    try {
      // A missing or malformed "t" value yields an empty list; a bad entry ends the loop, keeping
      // the matches found before it.
      JSONArray array = new JSONArray(resource.getValue("t"));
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
   * Same parsing as getStringsFor, but the whole matching entries are kept instead of their URLs.
   */
  public static List<TrackingEntry> getItemsFor(Resource resource, TrackingType type) {
    List<TrackingEntry> result = new ArrayList<>();

    try {
      JSONArray array = new JSONArray(resource.getValue("t"));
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
