package com.garleno.sdk.net.model;

/**
 * Kinds of VAST failure carried by a reported Error event.
 */
public enum VastError {
    /**
     * The one kind defined, so every reported Error carries it.
     */
    TrackingError
}
