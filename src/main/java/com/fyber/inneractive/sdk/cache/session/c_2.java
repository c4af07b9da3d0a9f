package com.fyber.inneractive.sdk.cache.session;

import com.fyber.inneractive.sdk.util.l;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Applies one session event and then saves and reports the snapshot, all while holding the lock on
 * c.c.
 */
public class c_2 implements Runnable {
    public final d_2 c;
    public final com.fyber.inneractive.sdk.cache.session.enums.a_2 a_6;
    public final com.fyber.inneractive.sdk.cache.session.enums.b_2 b;

    public c_2(d_2 manager, com.fyber.inneractive.sdk.cache.session.enums.a_2 eventType,
            com.fyber.inneractive.sdk.cache.session.enums.b_2 adType) {
        this.c = manager;
        this.a_6 = eventType;
        this.b = adType;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.c.c) {
            com.fyber.inneractive.sdk.cache.session.enums.a_2 eventType = this.a_6;
            // NEW_SESSION replaces the data with a new f. Other events change a count only when
            // adType is already in the map, but the data is saved either way.
            if (eventType != com.fyber.inneractive.sdk.cache.session.enums.a_2.NEW_SESSION) {
                f sessionData = this.c.a;
                e_2 sessionAdTypeDetails = sessionData.a.get(b);
                if (sessionAdTypeDetails != null) {
                    switch (eventType) {
                        case CLICK:
                            sessionAdTypeDetails.b++;
                            break;
                        case COMPLETION:
                            sessionAdTypeDetails.c++;
                            break;
                        case IMPRESSION:
                            sessionAdTypeDetails.a++;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                this.c.a = new f();
            }
            // The snapshot is taken after the change and inside the lock, so the file and the
            // listener see the same counts.
            JSONObject sessionJson = d_2.a(this.c);
            boolean saved = false;
            try {
                saved = l.a("session_details.json", l.a, sessionJson.toString().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // the session is simply reported as not saved
            }
            d_2 manager = this.c;
            d_2.a_2 listener = manager.e;
            if (listener != null) {
                listener.a(manager, saved, sessionJson);
            }
        }
    }
}
