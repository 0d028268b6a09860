package unnamed;

import android.content.Context;

/**
 * Classe de gestion de l'intégration du SDK IronSource.
 */
public final class IronSourceHolder {
    SdkWrapper manifest = null;

    public IronSourceHolder(AdController controller, Context context) {
        // The SDK wrapper is built once, for the controller's network.
        this.manifest = new SdkWrapper(controller.getSlot().getNetworkName(), context);
    }
}
