package unnamed;

import java.net.URL;
import java.util.Locale;

public final class MediaAd extends MarkupResource {

  public MediaAd(AdData item, VastMediaFile request, URL url) throws AdRequestException {
    // Parameters are filled only after the base constructor has run, so they cannot be read during
    // it.
    super(item, AdCategory.MEDIA, url.toString());
    AdRequestHelper.fillRequestParams(this, request);
  }

  @Override
  public final String getName() {
    int w = ParamParser.getWidth(this);
    int h = ParamParser.getHeight(this);

    // Locale.US keeps digits ASCII, for example "MEDIA-320x50".
    return String.format(Locale.US, "MEDIA-%dx%d", w, h);
  }
}
