package unnamed;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The VAST document of an ad and the wrappers still to resolve. buildTree parses a VAST document
 * into its Ad nodes.
 */
public final class WrapperChain {

    public List<VastNode> pending = new ArrayList<VastNode>();
    public NodeTree tree;
    public AdData adData;

    public WrapperChain(AdData adData, NodeTree tree) {
        this.adData = adData;
        this.tree = tree;
    }

    /**
     * The document a wrapper points at, as a non-primary metadata resource of the ad. The same
     * wrapper always gives an equal resource, so its cached file is found again.
     */
    public final Resource findAsset(VastNode wrapper) throws MalformedURLException {
        // Whitespace around the URI, common in CDATA text, is trimmed. An unparseable URI throws
        // MalformedURLException.
        return new UrlResource(this.adData, AdCategory.META_DATA, false, new URL(wrapper.getAdTagUri().trim()));
    }

    /**
     * Parses the resource's inline content, or the file it was cached to.
     */
    public static NodeTree buildTree(Resource asset) throws VastException {
        // Inline content wins. Either source giving null is reported as XML_PARSING_ERROR.
        String xml = asset.hasContent()
                ? asset.getContent()
                : FileUtils.read(ContextHolder.getContext(), FileUtils.getFileName(asset));
        if (xml == null) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR);
        }
        Document document;
        try {
            // Trimmed first, since an XML parser rejects anything before the XML declaration. Any
            // parser failure becomes XML_PARSING_ERROR, with the cause attached.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
        }
        NodeTree tree = new NodeTree();
        // Only direct Ad children of the root count. An Ad with both InLine and Wrapper is read as
        // InLine, and one with neither is skipped.
        for (Element ad : children(document.getDocumentElement(), "Ad")) {
            Element inline = child(ad, "InLine");
            Element wrapper = child(ad, "Wrapper");
            if (inline != null) {
                tree.getNodes().add(readAd(ad, inline, new VastLinearNode()));
            } else if (wrapper != null) {
                // A wrapper without VASTAdTagURI gets a null URI.
                tree.getNodes().add(readAd(ad, wrapper, new VastNode(NodeKind.WRAPPER, text(child(wrapper, "VASTAdTagURI")))));
            }
        }
        return tree;
    }

    private static VastNode readAd(Element ad, Element body, VastNode node) {
        for (Element impression : children(body, "Impression")) {
            addUrl(node.getImpressions(), text(impression));
        }
        for (Element error : children(body, "Error")) {
            addUrl(node.getErrorUrls(), text(error));
        }
        // The ad's Extensions are copied into every linear creative.
        List<String> extensions = new ArrayList<String>();
        Element extensionsElement = child(body, "Extensions");
        if (extensionsElement != null) {
            for (Element extension : children(extensionsElement, "Extension")) {
                extensions.add(text(extension));
            }
        }
        Element creatives = child(body, "Creatives");
        if (creatives == null) {
            return node;
        }
        // Only Linear creatives become media files; the others are skipped.
        for (Element creative : children(creatives, "Creative")) {
            Element linear = child(creative, "Linear");
            if (linear == null) {
                continue;
            }
            String duration = text(child(linear, "Duration"));
            Element videoClicks = child(linear, "VideoClicks");
            VastMediaFiles mediaFiles = new VastMediaFiles(node,
                    new MediaDetails(attribute(ad, "id"), attribute(creative, "id")),
                    duration == null ? 0 : TimeOffsetParser.parse(duration, 0).value,
                    attribute(linear, "skipoffset"),
                    videoClicks == null ? null : text(child(videoClicks, "ClickThrough")));
            List<TrackingEntry> trackers = mediaFiles.getTrackers();
            // The ad's impression and error URLs are repeated in every creative's trackers, ahead
            // of its own tracking events.
            for (String url : node.getImpressions()) {
                trackers.add(new TrackingEntry(TrackingType.Impression, url));
            }
            for (String url : node.getErrorUrls()) {
                trackers.add(new TrackingEntry(TrackingType.Error, url));
            }
            Element trackingEvents = child(linear, "TrackingEvents");
            if (trackingEvents != null) {
                for (Element tracking : children(trackingEvents, "Tracking")) {
                    // Unknown event names give null and are skipped, as are empty URLs.
                    TrackingType type = TrackingType.fromCode(attribute(tracking, "event"));
                    String url = text(tracking);
                    if (type != null && url != null && url.length() > 0) {
                        trackers.add(new TrackingEntry(type, url));
                    }
                }
            }
            if (videoClicks != null) {
                for (Element clickTracking : children(videoClicks, "ClickTracking")) {
                    String url = text(clickTracking);
                    if (url != null && url.length() > 0) {
                        trackers.add(new TrackingEntry(TrackingType.ClickTracking, url));
                    }
                }
            }
            mediaFiles.getExtensions().addAll(extensions);
            Element mediaFilesElement = child(linear, "MediaFiles");
            if (mediaFilesElement != null) {
                for (Element mediaFile : children(mediaFilesElement, "MediaFile")) {
                    String url = text(mediaFile);
                    // MediaFile elements without a URL are skipped.
                    if (url == null || url.length() == 0) {
                        continue;
                    }
                    mediaFiles.getMediaFiles().add(new VastMediaFile(mediaFiles, url,
                            attribute(mediaFile, "type"),
                            number(attribute(mediaFile, "width")),
                            number(attribute(mediaFile, "height")),
                            number(attribute(mediaFile, "bitrate")),
                            DeliveryType.fromString(attribute(mediaFile, "delivery"))));
                }
            }
            node.getElements().add(mediaFiles);
        }
        return node;
    }

    private static void addUrl(List<String> urls, String url) {
        if (url != null && url.length() > 0) {
            urls.add(url);
        }
    }

    /**
     * Direct children only, in document order. Names are compared as written, prefix included.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); ++i) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                result.add((Element) node);
            }
        }
        return result;
    }

    private static Element child(Element parent, String name) {
        List<Element> elements = children(parent, name);
        // The first match wins when an element repeats.
        return elements.isEmpty() ? null : elements.get(0);
    }

    /**
     * Trimmed text, CDATA included; null for a missing element.
     */
    private static String text(Element element) {
        // getTextContent joins the text of all descendants.
        return element == null ? null : element.getTextContent().trim();
    }

    private static String attribute(Element element, String name) {
        // Null rather than the empty string that getAttribute gives, so an absent attribute stays
        // apart from an empty one.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static Integer number(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Surrounding spaces are allowed: " 1280 " gives 1280, while "12.5" gives null.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
