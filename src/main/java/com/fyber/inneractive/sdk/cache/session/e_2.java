/*
 * Mutable counters for one ad type; a new instance starts at zero.
 */
package com.fyber.inneractive.sdk.cache.session;

/**
 * One ad type's counts in a session.
 */
public class e_2 {
    public int impressions;
    public int clicks;
    public int completions;
}
