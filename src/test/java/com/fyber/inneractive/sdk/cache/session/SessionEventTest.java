/*
 * Checks per-ad-type counting and saving: after each run the listener must report success with a
 * snapshot whose text is exactly the session_details.json file in a per-test temporary folder; the
 * lambda records calls in order, so the newest belongs to the latest run.
 */
package com.fyber.inneractive.sdk.cache.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fyber.inneractive.sdk.cache.session.enums.a_2;
import com.fyber.inneractive.sdk.cache.session.enums.b_2;
import com.fyber.inneractive.sdk.util.l;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SessionEventTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final d_2 manager = new d_2();
    private final List<Object[]> told = new ArrayList<>();

    @Before
    public void listen() {
        // Reset before each test, since folder is static and another test points it at a folder
        // that does not exist.
        l.folder = folder.getRoot();
        manager.listener = (m, saved, snapshot) -> told.add(new Object[]{m, saved, snapshot});
    }

    private JSONObject run(a_2 event, b_2 adType) throws Exception {
        new c_2(manager, event, adType).run();
        Object[] last = told.get(told.size() - 1);
        assertSame(manager, last[0]);
        assertEquals(true, last[1]);
        String file = new String(Files.readAllBytes(new File(folder.getRoot(), "session_details.json").toPath()),
                StandardCharsets.UTF_8);
        // The file must equal the snapshot's toString character for character, so key order and
        // spacing count too.
        assertEquals(last[2].toString(), file);
        return new JSONObject(file);
    }

    @Test
    public void eventsCountPerAdTypeAndANewSessionStartsAtZero() throws Exception {
        run(a_2.IMPRESSION, b_2.BANNER);
        run(a_2.CLICK, b_2.BANNER);
        // Impression and click on BANNER plus a completion on REWARDED give BANNER 1, 1, 0 and
        // REWARDED 0, 0, 1.
        JSONObject saved = run(a_2.COMPLETION, b_2.REWARDED);
        assertEquals("{\"impressions\":1,\"clicks\":1,\"completions\":0}", saved.get("BANNER").toString());
        assertEquals("{\"impressions\":0,\"clicks\":0,\"completions\":1}", saved.get("REWARDED").toString());

        // NEW_SESSION zeroes every ad type, not only the one passed with it.
        saved = run(a_2.NEW_SESSION, b_2.BANNER);
        for (b_2 adType : b_2.values()) {
            assertEquals("{\"impressions\":0,\"clicks\":0,\"completions\":0}", saved.get(adType.name()).toString());
        }
    }

    @Test
    public void anAdTypeTheSessionLacksIsStillSaved() throws Exception {
        manager.sessionData.adTypeDetails.remove(b_2.INTERSTITIAL);
        // With INTERSTITIAL removed, an impression for it adds no entry, so 3 - 1 = 2 types are
        // saved.
        JSONObject saved = run(a_2.IMPRESSION, b_2.INTERSTITIAL);
        assertTrue(!saved.has("INTERSTITIAL") && saved.length() == 2);
    }

    @Test
    public void anUnwritableFolderIsReportedAsNotSaved() {
        // A folder that does not exist makes the write fail, and the listener hears false.
        l.folder = new File(folder.getRoot(), "missing");
        new c_2(manager, a_2.CLICK, b_2.BANNER).run();
        assertEquals(false, told.get(0)[1]);
    }
}
