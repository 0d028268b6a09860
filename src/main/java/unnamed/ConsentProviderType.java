/*
 * Enumerates the kinds of consent provider, and each kind builds its own ConsentProvider once when
 * the enum initializes. A provider whose classes cannot be loaded is stored as null, and only
 * DEFAULT is enabled.
 */
package unnamed;

/**
 * Enumerates available providers.
 */
public enum ConsentProviderType {
    /**
     * Default provider enabled.
     */
    DEFAULT(true) {
        @Override
        public final ConsentProvider createProvider() {
            return new DefaultProvider();
        }
    },
    /**
     * 3rd party provider disabled.
     */
    THIRD_PARTY() {
        @Override
        protected final ConsentProvider createProvider() {
            return new ThirdPartyProviderImpl();
        }
    },
    /**
     * Ogury provider.
     */
    OGURY() {
        @Override
        protected final ConsentProvider createProvider() {
            return new OguryProvider();
        }
    };

    final boolean enabled;
    final ConsentProvider provider;

    ConsentProviderType(boolean enabled) {
        this.enabled = enabled;
        ConsentProvider created = null;
        try {
            // Runs the constant's own override during construction. A NoClassDefFoundError, as
            // when the provider's library is not on the classpath, leaves provider null instead of
            // failing enum initialization.
            created = createProvider();
        } catch (NoClassDefFoundError ignored) {
        }
        this.provider = created;
    }

    /**
     * THIRD_PARTY and OGURY use this constructor, so they start disabled.
     */
    ConsentProviderType() {
        this(false);
    }

    protected abstract ConsentProvider createProvider();

    public final static ConsentProviderType[] copyValues() {
        return values().clone();
    }

}
