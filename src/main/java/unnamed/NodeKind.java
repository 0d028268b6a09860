package unnamed;

/**
 * Kinds of VAST Ad nodes.
 */
public final class NodeKind {
    /**
     * Values compared with VastNode.getKind in NodeTree.getNodesOfKind.
     */
    public static final int INLINE = 1;
    public static final int WRAPPER = 2;

    private NodeKind() {
    }
}
