package unnamed;

/**
 * A network's side of consent. The vendor id is the name under which a consent string's accepted
 * vendors list the network.
 */
public interface ConsentHandler {
    String getVendorId();
}
