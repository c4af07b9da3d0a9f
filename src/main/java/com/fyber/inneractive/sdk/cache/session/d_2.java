/*
 * Holds the current session's per-ad-type counters and renders them as JSON. sessionData is a
 * public field that can be swapped, and toJson reads it through the manager it is given, so it
 * sees whichever f is there at that moment.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The session manager: the current session data, guarded by the lock, and the listener that
 * hears of each saved snapshot.
 */
public class d_2 {
    public interface Listener {
        void onSaved(d_2 manager, boolean saved, JSONObject snapshot);
    }

    public final Object lock = new Object();
    public f sessionData = new f();
    public Listener listener;

    /**
     * The counts of the current session by ad type, e.g. {"BANNER":{"impressions":1,"clicks":0,
     * "completions":0}}.
     */
    public static JSONObject toJson(d_2 manager) {
        JSONObject snapshot = new JSONObject();
        try {
            // EnumMap walks its keys in enum order, so entries are put INTERSTITIAL, REWARDED,
            // BANNER; an ad type removed from the map is simply left out of the snapshot.
            for (Map.Entry<b_2, e_2> entry : manager.sessionData.adTypeDetails.entrySet()) {
                snapshot.put(entry.getKey().name(), new JSONObject()
                        .put("impressions", entry.getValue().impressions)
                        .put("clicks", entry.getValue().clicks)
                        .put("completions", entry.getValue().completions));
            }
        } catch (JSONException e) {
            // only numbers and names are put, so this does not happen
        }
        return snapshot;
    }
}
