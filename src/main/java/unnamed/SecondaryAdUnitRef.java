package unnamed;

/**
 * A sub-kind of an ad format (a banner size); its suffix keys cached configs and reports.
 */
public final class SecondaryAdUnitRef {
    /**
     * Final, so the key a ref gives never changes.
     */
    public final String suffix;

    public SecondaryAdUnitRef(String suffix) {
        this.suffix = suffix;
    }
}
