package com.heyzap.sdk.ads;

/**
 * An ad held until it expires.
 */
public class PMNAd {
}
