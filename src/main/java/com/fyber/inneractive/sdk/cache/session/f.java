/*
 * Per-ad-type session counts: the constructor puts a fresh zeroed e_2 under every b_2 value, so no
 * lookup misses unless an entry is removed.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.b_2;

import java.util.EnumMap;
import java.util.Map;

/**
 * The session data: a fresh session starts with zero counts for each ad type.
 */
public class f {
    public final Map<b_2, e_2> adTypeDetails = new EnumMap<>(b_2.class);

    public f() {
        for (b_2 adType : b_2.values()) {
            adTypeDetails.put(adType, new e_2());
        }
    }
}
