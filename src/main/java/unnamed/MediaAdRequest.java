package unnamed;

import java.net.URL;

@SuppressWarnings("WeakerAccess")
public final class MediaAdRequest extends AbstractAdRequest {

  public MediaAdRequest(AdData item, AdRequestInfo request, URL template) throws AdRequestException {
    // The fixed true flag and MEDIA category are passed before the parameters are filled from the
    // request.
    super(item, AdCategory.MEDIA, true, template);
    AdRequestHelper.fillRequestParams(this, request);
  }
}
