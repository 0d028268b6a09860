package unnamed;

import android.content.Context;

/**
 * Classe de gestion de l'intégration du SDK IronSource.
 */
public final class IronSourceHolder {
    SdkWrapper adapter = null;

    public IronSourceHolder(AdController controller, Context context) {
        // The SDK wrapper is built once, for the controller's network.
        this.adapter = new SdkWrapper(controller.getSlot().getNetworkName(), context);
    }
}
