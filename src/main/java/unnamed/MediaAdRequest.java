package unnamed;

import java.net.URL;

@SuppressWarnings("WeakerAccess")
public final class MediaAdRequest extends UrlResource {

  public MediaAdRequest(AdData adData, VastMediaFile mediaFile, URL url) throws AdRequestException {
    // The fixed true flag and MEDIA category are passed before the parameters are filled from the
    // media file.
    super(adData, AdCategory.MEDIA, true, url);
    AdRequestHelper.fillRequestParams(this, mediaFile);
  }
}
