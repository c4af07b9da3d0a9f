/*
 * Session event kinds; per the tests, NEW_SESSION zeroes all counts and the others add one.
 */
package com.fyber.inneractive.sdk.cache.session.enums;

/**
 * The kinds of session event.
 */
public enum a_2 {
    NEW_SESSION,
    CLICK,
    COMPLETION,
    IMPRESSION
}
