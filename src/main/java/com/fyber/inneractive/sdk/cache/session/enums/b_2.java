/*
 * Ad types counted per session; their names become the snapshot's JSON keys.
 */
package com.fyber.inneractive.sdk.cache.session.enums;

/**
 * The ad types that a session counts.
 */
public enum b_2 {
    INTERSTITIAL,
    REWARDED,
    BANNER
}
