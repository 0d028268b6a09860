package com.heyzap.common.lifecycle;

/**
 * Tracks the app's lifecycle for the ads held until they expire.
 */
public class LifecycleTracker {
}
