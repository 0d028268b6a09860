package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A VAST failure with its error code and the Ad nodes whose Error URLs are told about it.
 */
public class VastException extends Exception {

    public VastErrorCode errorCode;
    public List<VastNode> nodes = new ArrayList<VastNode>();

    public VastException(VastErrorCode errorCode) {
        super("VAST error " + errorCode.code);
        this.errorCode = errorCode;
    }

    /**
     * With a cause alone, no nodes are notified.
     */
    public VastException(VastErrorCode errorCode, Throwable cause) {
        super("VAST error " + errorCode.code, cause);
        this.errorCode = errorCode;
    }

    /**
     * Copies the given nodes, so later changes to the caller's list do not show here.
     */
    public VastException(VastErrorCode errorCode, List<VastNode> nodes) {
        this(errorCode);
        this.nodes.addAll(nodes);
    }

    public VastException(VastErrorCode errorCode, VastNode node) {
        this(errorCode, Collections.singletonList(node));
    }

    /**
     * The message is appended after the code, and the element's Ad node is the one notified.
     */
    public VastException(VastErrorCode errorCode, VastElement element, String message) {
        super("VAST error " + errorCode.code + ": " + message);
        this.errorCode = errorCode;
        this.nodes.add(element.node);
    }
}
