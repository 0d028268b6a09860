package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The Ad nodes of a VAST document, and of the documents its wrappers were resolved into.
 */
public final class NodeTree {

    private List<VastNode> nodes = new ArrayList<VastNode>();

    /**
     * Returns the live list, not a copy: adding or removing through it changes the tree.
     */
    public final List<VastNode> getNodes() {
        return this.nodes;
    }

    /**
     * A new list, so the caller may change the tree while walking it.
     */
    public final List<VastNode> getNodesOfKind(int kind) {
        List<VastNode> result = new ArrayList<VastNode>();
        for (VastNode node : this.nodes) {
            if (node.getKind() == kind) {
                result.add(node);
            }
        }
        return result;
    }
}
