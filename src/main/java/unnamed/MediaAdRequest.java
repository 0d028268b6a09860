package unnamed;

import java.net.URL;

@SuppressWarnings("WeakerAccess")
public final class MediaAdRequest extends UrlResource {

  public MediaAdRequest(AdData item, VastMediaFile request, URL template) throws AdRequestException {
    // The fixed true flag and MEDIA category are passed before the parameters are filled from the
    // request.
    super(item, AdCategory.MEDIA, true, template);
    AdRequestHelper.fillRequestParams(this, request);
  }
}
