package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An Ad of a VAST document: an InLine ad or a Wrapper pointing at another document.
 */
public class VastNode {

    /**
     * One of the NodeKind constants, kept as an int.
     */
    private int kind;
    private String adTagUri;
    /**
     * The getters return these live lists, so callers fill and read them in place.
     */
    private List<String> impressions = new ArrayList<String>();
    private List<String> errorUrls = new ArrayList<String>();
    private List<VastElement> elements = new ArrayList<VastElement>();

    public VastNode(int kind, String adTagUri) {
        this.kind = kind;
        this.adTagUri = adTagUri;
    }

    /**
     * NodeKind.INLINE or NodeKind.WRAPPER.
     */
    public final int getKind() {
        return this.kind;
    }

    /**
     * The VASTAdTagURI of a wrapper; null for an inline ad.
     */
    public final String getAdTagUri() {
        return this.adTagUri;
    }

    public final List<String> getImpressions() {
        return this.impressions;
    }

    public final List<String> getErrorUrls() {
        return this.errorUrls;
    }

    public final List<VastElement> getElements() {
        return this.elements;
    }

    public final List<VastElement> getElementsOfType(VastElementType type) {
        // Builds a new list on each call; changing it does not change the node.
        List<VastElement> result = new ArrayList<VastElement>();
        for (VastElement element : this.elements) {
            if (element.getType() == type) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Builds the filtered list just to test it, so it costs a full pass.
     */
    public final boolean hasElement(VastElementType type) {
        return !this.getElementsOfType(type).isEmpty();
    }
}
