package unnamed;

import java.util.List;

/**
 * Loads a request-chain item through the first component that accepts it.
 */
public class AdAdapterChain extends AdLoader {
    private final List<AdComponents.AdComponent> components;
    private AdComponents component;

    public AdAdapterChain(List<AdComponents.AdComponent> components) {
        super(ContextHolder.getContext());
        this.components = components;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void load(ChainItem item, Callback listener, AdComponents<?> parent) {
        // Components are tried in list order and the first that accepts wins. With none, the
        // listener fails with DEVELOPER_ERROR.
        for (AdComponents.AdComponent candidate : components) {
            if (candidate.accepts(item)) {
                // Kept so stop and release reach the running component. A later load replaces it.
                component = candidate.create();
                component.load(context, listener, item);
                return;
            }
        }
        listener.onFailure(AdFailure.DEVELOPER_ERROR);
    }

    @Override
    public void stop() {
        if (component != null) {
            component.onStop();
        }
    }

    @Override
    public void release() {
        if (component != null) {
            component.onCleanup();
        }
    }
}
