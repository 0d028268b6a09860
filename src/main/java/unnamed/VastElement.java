package unnamed;

/**
 * An element of a VAST Ad node, kept with the node it was read from.
 */
public abstract class VastElement {

    /**
     * VastException reads this to know which Ad node's Error URLs to notify.
     */
    public VastNode node;

    protected VastElement(VastNode node) {
        this.node = node;
    }

    public abstract VastElementType getType();
}
