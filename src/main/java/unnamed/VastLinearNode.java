package unnamed;

/**
 * An InLine ad, whose Linear creatives hold the media files to play.
 */
public final class VastLinearNode extends VastNode {

    public VastLinearNode() {
        // An inline ad has no VASTAdTagURI, hence null.
        super(NodeKind.INLINE, null);
    }
}
