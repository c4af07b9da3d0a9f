package com.fyber.inneractive.sdk.cache.session;

/**
 * One ad type's counts in a session: a impressions, b clicks, c completions.
 */
public class e_2 {
    public int a;
    public int b;
    public int c;
}
