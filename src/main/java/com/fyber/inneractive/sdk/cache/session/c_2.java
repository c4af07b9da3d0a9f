/*
 * Runs one session event against the shared manager. NEW_SESSION replaces the session data with a
 * fresh f, while CLICK, COMPLETION and IMPRESSION each add one to the matching counter for the ad
 * type. The task then serializes the manager with d_2.toJson, writes the bytes to
 * "session_details.json" and passes the write result and the JSON to the listener, if one is set.
 */
package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.cache.session.enums.a_2;
import com.fyber.inneractive.sdk.cache.session.enums.b_2;
import com.fyber.inneractive.sdk.util.l;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Applies one session event and then saves and reports the snapshot, all while holding the
 * manager's lock.
 */
public class c_2 implements Runnable {
    public final d_2 manager;
    public final a_2 eventType;
    public final b_2 adType;

    public c_2(d_2 manager, a_2 eventType, b_2 adType) {
        this.manager = manager;
        this.eventType = eventType;
        this.adType = adType;
    }

    @Override
    public void run() {
        synchronized (this.manager.lock) {
            if (eventType != a_2.NEW_SESSION) {
                f sessionData = this.manager.sessionData;
                e_2 sessionAdTypeDetails = sessionData.adTypeDetails.get(adType);
                // An ad type with no entry, or any other event type, changes no counter, but the
                // snapshot is still written and reported.
                if (sessionAdTypeDetails != null) {
                    switch (eventType) {
                        case CLICK:
                            sessionAdTypeDetails.clicks++;
                            break;
                        case COMPLETION:
                            sessionAdTypeDetails.completions++;
                            break;
                        case IMPRESSION:
                            sessionAdTypeDetails.impressions++;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                this.manager.sessionData = new f();
            }
            // Built inside the lock, so the JSON matches the counts just changed.
            JSONObject sessionJson = d_2.toJson(this.manager);
            boolean saved = false;
            try {
                // saved stays false if encoding throws; otherwise it holds the value writeFile
                // returns.
                saved = l.writeFile("session_details.json", l.folder, sessionJson.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // the session is simply reported as not saved
            }
            // The listener is called while the manager's lock is still held, so it runs before any
            // other event can change the session.
            d_2.Listener listener = manager.listener;
            if (listener != null) {
                listener.onSaved(manager, saved, sessionJson);
            }
        }
    }
}
