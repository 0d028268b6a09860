/*
 * MEDIA markup resource whose content is the media URL; the constructor fills the file's
 * parameters, which are read back to build names like MEDIA-640x360.
 */
package unnamed;

import java.net.URL;
import java.util.Locale;

public final class MediaAd extends MarkupResource {

  public MediaAd(AdData adData, VastMediaFile mediaFile, URL url) throws AdRequestException {
    super(adData, AdCategory.MEDIA, url.toString());
    AdRequestHelper.fillRequestParams(this, mediaFile);
  }

  @Override
  public final String getName() {
    int w = ParamParser.getWidth(this);
    int h = ParamParser.getHeight(this);

    return String.format(Locale.US, "MEDIA-%dx%d", w, h);
  }
}
