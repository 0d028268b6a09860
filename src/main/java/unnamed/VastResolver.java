/*
 * Resolves a VAST ad down to one media file and caches it. startCaching picks the first usable
 * primary META_DATA resource and passes it to cacheMedia, which parses it into a WrapperChain,
 * downloads wrapper documents level by level and, once every wrapper is replaced by its resolved
 * nodes, selects an inline linear node and scores its media files against the screen. Each
 * completed download comes back through the base class callback, which calls cacheMedia again, so
 * the method is re-entered once per fetched file and rebuilds the chain each time. Failures become
 * a VastException whose nodes' Error URLs are pinged before the listener's onError.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VastResolver extends MediaCacheTask {
    /**
     * Sends the Error URL pings for failures caught at the end of cacheMedia.
     */
    private VastEventTracker errorTracker = new VastEventTracker(false, false);

    /**
     * Registers a resource on the ad data and signals onStart; it runs once per wrapper download
     * and once for the chosen media file, so the listener can get onStart several times and must
     * be set before caching starts.
     */
    private void attachCachedFile(AdData adData, Resource asset) {
        adData.addResource(asset);
        this.listener.onStart();
    }

    @Override
    public final void startCaching(AdData adData) {
        // Only primary META_DATA resources that report themselves usable qualify; the first in
        // getAllResources order starts the resolution.
        List<Resource> filteredList = new ArrayList<Resource>();
        for (Resource adAsset : adData.getAllResources()) {
            if (adAsset.type == AdCategory.META_DATA && adAsset.primary) {
                if (adAsset.isUsable()) {
                    filteredList.add(adAsset);
                }
            }
        }
        cacheMedia(!filteredList.isEmpty() ? filteredList.get(0) : null);
    }

    @Override
    public final void cacheMedia(Resource mediaAsset) {
        // A MEDIA resource means the chosen media file is in place, either after its download or
        // right after attachment, so caching is complete.
        if (mediaAsset.type == AdCategory.MEDIA) {
            listener.onFinish();
            return;
        }

        // Work restarts from the owning ad data rather than the passed resource, so a re-entry
        // after a wrapper download rebuilds the whole chain with the newly cached files.
        AdData mediaData = mediaAsset.response;
        try {
            Iterator<Resource> wrapperIt = AssetQuery.findAssets(mediaData, AdCategory.META_DATA, true).iterator();

            // The first usable META_DATA resource is taken as the root VAST document.
            Resource metaData = null;
            while (true) {
                if (!wrapperIt.hasNext()) {
                    break;
                }

                Resource asset = wrapperIt.next();
                if (asset.isUsable()) {
                    metaData = asset;
                    break;
                }
            }

            WrapperChain wrapperChain = metaData == null ? null : new WrapperChain(mediaData, WrapperChain.buildTree(metaData));

            // Pending holds the wrapper nodes of the current level; the loop below replaces them
            // with the nodes of the documents they point to.
            wrapperChain.pending = wrapperChain.tree.getNodesOfKind(NodeKind.WRAPPER);

            // Counts wrapper levels; each full pass of the loop resolves one level, for i from 1
            // through 5.
            int i = 1;
            try {
                // Resolve at most five levels of wrappers.
                while (!wrapperChain.pending.isEmpty() && i <= 5) {
                    // Each wrapper of the level is counted as cached or not, and the three
                    // outcomes below decide whether to download, wait or resolve.
                    int wrapperCount = wrapperChain.pending.size();
                    int cachedCount = 0;
                    for (VastNode wrapperNode : wrapperChain.pending) {
                        Resource asset = wrapperChain.findAsset(wrapperNode);
                        if (isCached(asset)) {
                            cachedCount++;
                        }
                    }

                    // With nothing cached yet, every wrapper document of this level is attached
                    // and its download scheduled, then resolution stops; each finished download
                    // calls cacheMedia again through the base class callback.
                    if (cachedCount == 0) {
                        Iterator<VastNode> pendingIt = wrapperChain.pending.iterator();
                        while (true) {
                            if (!pendingIt.hasNext()) {
                                break;
                            }

                            VastNode wrapperNode = pendingIt.next();
                            Resource asset = wrapperChain.findAsset(wrapperNode);
                            attachCachedFile(wrapperChain.adData, asset);
                            cacheFile(asset);
                        }
                        break;
                    } else if (cachedCount != wrapperCount) {
                        break;
                    } else {
                        // Every wrapper of this level is cached, so each is swapped for the nodes
                        // parsed from its file.
                        Iterator<VastNode> pendingIt = wrapperChain.pending.iterator();
                        while (true) {
                            if (!pendingIt.hasNext()) {
                                break;
                            }
                            VastNode wrapperNode = pendingIt.next();
                            // Removing the wrapper node before adding the resolved nodes keeps it
                            // out of the next getNodesOfKind(WRAPPER) query, so only wrappers
                            // nested in the fetched files form the next level.
                            wrapperChain.tree
                                    .getNodes()
                                    .remove(wrapperNode);

                            Resource asset = wrapperChain.findAsset(wrapperNode);
                            NodeTree nodes = WrapperChain.buildTree(asset);

                            // Carry the wrapper's tracking data over to the resolved nodes.
                            for (VastNode resolvedNode : nodes.getNodes()) {
                                // Each resolved node inherits the wrapper's Impression and Error
                                // URLs, so they are kept once the wrapper node leaves the tree.
                                resolvedNode.getImpressions().addAll(wrapperNode.getImpressions());
                                resolvedNode.getErrorUrls().addAll(wrapperNode.getErrorUrls());
                                // A wrapper without a Linear creative has no trackers to carry, so
                                // its Impression and Error URLs join the media's trackers.
                                if (!wrapperNode.hasElement(VastElementType.MEDIA_FILES)) {
                                    for (VastElement resolvedElement : resolvedNode.getElementsOfType(VastElementType.MEDIA_FILES)) {
                                        List<TrackingEntry> trackers = ((VastMediaFiles) resolvedElement).getTrackers();
                                        for (String url : wrapperNode.getImpressions()) {
                                            trackers.add(new TrackingEntry(TrackingType.Impression, url));
                                        }
                                        for (String url : wrapperNode.getErrorUrls()) {
                                            trackers.add(new TrackingEntry(TrackingType.Error, url));
                                        }
                                    }
                                }
                                // Trackers and extensions of the wrapper's MEDIA_FILES elements
                                // are appended to every MEDIA_FILES element of each resolved node,
                                // so each level adds its own on top of those below.
                                for (VastElement elem : wrapperNode.getElements()) {
                                    if (elem.getType() == VastElementType.MEDIA_FILES) {
                                        VastMediaFiles media = (VastMediaFiles) elem;
                                        for (VastElement resolvedElement : resolvedNode.getElementsOfType(VastElementType.MEDIA_FILES)) {
                                            VastMediaFiles resolvedMedia = (VastMediaFiles) resolvedElement;
                                            resolvedMedia.getTrackers().addAll(media.getTrackers());
                                            resolvedMedia.getExtensions().addAll(media.getExtensions());
                                        }
                                    }
                                }
                            }
                            // The resolved nodes join the tree in place of the removed wrapper.
                            wrapperChain.tree.getNodes().addAll(nodes.getNodes());
                        }
                        // Re-queried after all swaps, so nested wrappers become the next level and
                        // an empty list ends the loop.
                        wrapperChain.pending = wrapperChain.tree.getNodesOfKind(NodeKind.WRAPPER);
                    }
                    // Only full resolution passes reach this increment; a break to wait for
                    // downloads leaves i unchanged.
                    i++;
                }
            } catch (MalformedURLException e) {
                // A malformed URL met while resolving wrappers is reported as a general wrapper
                // error, and any other failure as undefined with the cause kept.
                throw new VastException(VastErrorCode.GENERAL_WRAPPER_ERROR);
            } catch (Exception e) {
                Logger.error("Exception thrown while resolving vast wrapper.", e);
                throw new VastException(VastErrorCode.UNDEFINED_ERROR, e);
            }

            // Pending wrappers with i at 5 or above raise WRAPPER_LIMIT_REACHED carrying those
            // wrappers, so their Error URLs are pinged.
            if (!wrapperChain.pending.isEmpty() && i >= 5) {
                throw new VastException(VastErrorCode.WRAPPER_LIMIT_REACHED, wrapperChain.pending);
            } else if (!wrapperChain.pending.isEmpty()) {
                ;
            } else {
                VastLinearNode selLinear = null;
                // With every wrapper resolved, the first inline node that has MEDIA_FILES is taken
                // as the linear creative.
                List<VastNode> nodes = wrapperChain.tree.getNodesOfKind(NodeKind.INLINE);
                for (VastNode node : nodes) {
                    if (node.hasElement(VastElementType.MEDIA_FILES)) {
                        selLinear = (VastLinearNode) node;
                        break;
                    }
                }

                if (selLinear == null) {
                    // The fallback accepts the sole inline node of the tree when it carries
                    // MEDIA_FILES; with none selected, TRAFFICKING_ERROR is raised against the
                    // inline nodes.
                    int inlineKind = NodeKind.INLINE;
                    List elements = new ArrayList();
                    for (VastNode node : wrapperChain.tree.getNodes()) {
                        if (node.getKind() == inlineKind) {
                            elements.add(node);
                        }
                    }

                    if (elements.size() == 1) {
                        VastNode vastNode = (VastNode) elements.get(0);
                        if (vastNode.hasElement(VastElementType.MEDIA_FILES)) {
                            selLinear = (VastLinearNode) elements.get(0);
                        }
                    }

                    if (selLinear == null) {
                        throw new VastException(VastErrorCode.TRAFFICKING_ERROR, nodes);
                    }
                }

                // Only the first MEDIA_FILES element of the selected node is used, and having none
                // raises EXPECTING_DIFFERENT_LINEARITY.
                VastMediaFiles mediaFiles = null;
                List<VastElement> mediaFilesList = selLinear.getElementsOfType(VastElementType.MEDIA_FILES);
                for (VastElement element : mediaFilesList) {
                    mediaFiles = (VastMediaFiles) element;
                    break;
                }

                if (mediaFiles == null) {
                    throw new VastException(VastErrorCode.EXPECTING_DIFFERENT_LINEARITY, selLinear);
                }

                // Screen width, height and density feed the scorer, so which media file wins
                // depends on the device display.
                Context context = ContextHolder.getContext();
                Point screenSize = DisplayUtils.getScreenSize(context);
                float rawDensity = DisplayUtils.getDensity(context);

                ItemScorer scorer = new ItemScorer(new ScoringConfig(), screenSize.x, screenSize.y, rawDensity);

                // Candidates are built from the media files, then given size scores, bonus scores
                // and a distance bonus in that order before sorting.
                List candidates = scorer.createCandidates(mediaFiles.getMediaFiles());
                scorer.applySizeScores(candidates);
                scorer.addBonusScores(candidates);
                scorer.applyDistanceBonus(candidates);

                // An empty candidate list means no media file became a candidate, raising
                // UNSUPPORTED_MEDIA_FILES.
                if (candidates.isEmpty()) {
                    throw new VastException(VastErrorCode.UNSUPPORTED_MEDIA_FILES, selLinear);
                }

                // The first item after sorting with ScoreComparator is the chosen media file.
                Collections.sort(candidates, new ScoreComparator(scorer));
                VastMediaFile mediaFile = ((ItemScorer.ScoredItem) candidates.get(0)).item;

                if (mediaFile == null) {
                    throw new VastException(VastErrorCode.UNSUPPORTED_MEDIA_FILES);
                } else {
                    // Streaming media is attached without a download and handed straight back to
                    // cacheMedia.
                    if (mediaFile.getDeliveryType() == DeliveryType.STREAMING) {
                        try {
                            URL mediaUrl = new URL(mediaFile.getUrl());
                            MediaAd mediaAd = new MediaAd(mediaData, mediaFile, mediaUrl);
                            attachCachedFile(mediaData, mediaAd);
                            cacheMedia(mediaAd);
                        } catch (MalformedURLException e) {
                            Logger.error("MediaFile URL is malformed.", e);
                            throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
                        }
                    } else if (mediaFile.getDeliveryType() == DeliveryType.PROGRESSIVE) {
                        // Progressive media is downloaded; cacheFile returns false when the file
                        // is already cached or needs no download, so cacheMedia runs at once,
                        // otherwise the download callback calls it later.
                        try {
                            URL mediaUrl = new URL(mediaFile.getUrl());
                            MediaAdRequest mediaAd = new MediaAdRequest(mediaData, mediaFile, mediaUrl);
                            attachCachedFile(mediaData, mediaAd);
                            if (!cacheFile(mediaAd)) {
                                cacheMedia(mediaAd);
                            }
                        } catch (MalformedURLException e) {
                            Logger.error("MediaFile URL is malformed.", e);
                            throw new VastException(VastErrorCode.XML_PARSING_ERROR, e);
                        } catch (Exception e) {
                            Logger.error("Exception thrown while caching progressive media file.", e);
                            throw new VastException(VastErrorCode.UNDEFINED_ERROR, e);
                        }
                    } else {
                        // Any other delivery type is reported as a parsing error tied to the media
                        // file's container.
                        throw new VastException(VastErrorCode.XML_PARSING_ERROR, mediaFile.container, "No progressive or streaming media in VAST document.");
                    }
                }
            }
        }
        catch (VastException e) {
            // An error is tracked against the Error URLs of every node in the exception before
            // the listener gets onError.
            for (VastNode node : e.nodes) {
                VastErrorCode errorCode = e.errorCode;
                List<String> requestsToSend = new ArrayList<String>();
                for (String url : node.getErrorUrls()) {
                    // Each Error URL has its [ERRORCODE] macro replaced by the numeric error code,
                    // and the batch is tracked under an Error-<code> label.
                    requestsToSend.add(url.replace("[ERRORCODE]", Integer.toString(errorCode.code)));
                }
                errorTracker.track("Error-" + errorCode.code, requestsToSend, null, null);
            }

            // The listener hears of the failure only after track has been called for every node of
            // the exception.
            this.listener.onError(e);
        }
    }

    @Override
    public final boolean isCacheable(AdData adData) {
        // Cacheable means the ad's MEDIA resource exists and is cached; a resource without a URL
        // counts as cached through isCached.
        Resource mediaAsset = AssetQuery.findAsset(adData, AdCategory.MEDIA);
        if (mediaAsset == null) {
            return false;
        } else {
            return isCached(mediaAsset);
        }
    }
}
