/*
 * Tests the launcher activity's public helpers under Robolectric: each test gets a fresh
 * MainActivity from Start.launch, sets device state through shadows (permissions, SIM, exact
 * alarms, media store, locale qualifiers) and checks return values, window attributes, stored
 * preferences and log lines. logs is shared with the native-ad tests, which read Unity messages
 * from the UnitySendMessage tag the same way.
 */
package com.drasatix.dancing.smash.game.tiles.circles.beat.piano.rhythm.hop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.webkit.WebViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = (MainActivity) Start.launch();
    }

    /**
     * Collects, in order, the message of every line logged under the tag into a new list; an
     * unseen tag gives an empty list.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startsFullScreenPortraitWithNotchModeAndConsent() {
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertEquals(2, logs("SafeDK").size());
        // The WebView data-directory suffix, read by reflection from a hidden static method, must
        // equal the package name.
        assertEquals(activity.getPackageName(),
                ReflectionHelpers.callStaticMethod(WebViewFactory.class, "getDataDirectorySuffix"));
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                window.layoutInDisplayCutoutMode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Both consent keys hold the string true, not a boolean, in a private preferences file.
        SharedPreferences consent = activity.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE);
        assertEquals("true", consent.getString("privacy.consent", null));
        assertEquals("true", consent.getString("pipl.consent", null));
    }

    @Test
    public void musicScanKeepsMp3PathsOnly() throws Exception {
        activity.newclip();
        assertEquals(0, MainActivity.listcount());

        // Three audio rows, two of them audio/mpeg; only those two may be listed, a before c.
        for (String name : new String[]{"a.mp3", "b.ogg", "c.mp3"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Audio.Media.MIME_TYPE, name.endsWith("mp3") ? "audio/mpeg" : "audio/ogg");
            activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        activity.newclip();
        assertEquals(2, MainActivity.listcount());
        // Paths end with the display-name stem, a dash, further text and .mp3, e.g.
        // something/a-x.mp3; the middle part is left open.
        assertTrue(MainActivity.getMusic(0).matches(".*/a-.*\\.mp3"));
        assertTrue(MainActivity.getMusic(1).matches(".*/c-.*\\.mp3"));
        activity.LoadMusic(0);
        assertEquals(2, MainActivity.listcount());
        assertEquals(0, activity.imagecount());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void imageBeyondTheListThrows() {
        // With no images, index 0 must throw rather than return null.
        MainActivity.getImage(0);
    }

    @Test
    public void sizesUseBinaryUnitsAndUpTo20MegabytesCount() {
        // Format is the value to two decimals, a dot, then a unit letter; 512 stays in bytes as
        // 512.00.B.
        assertEquals("512.00.B", MainActivity.FormetFileSize(512));
        // Units step by 1024: 1536 / 1024 = 1.5, printed 1.50.K, and 15 x 1048576 bytes prints
        // 15.00.M.
        assertEquals("1.50.K", MainActivity.FormetFileSize(1536));
        assertEquals("15.00.M", MainActivity.FormetFileSize(15L * 1048576));
        assertEquals("3.00.G", MainActivity.FormetFileSize(3L * 1073741824));
        // isdax accepts 0, 500 KiB and 15 MiB but rejects 21 MiB and 3 GiB, so its limit sits
        // above 15 and below 21 MiB.
        assertTrue(MainActivity.isdax(0));
        assertTrue(MainActivity.isdax(500L * 1024));
        assertTrue(MainActivity.isdax(15L * 1048576));
        assertFalse(MainActivity.isdax(21L * 1048576));
        assertFalse(MainActivity.isdax(3L * 1073741824));
    }

    @Test
    public void grantedStoragePermissionAsksNothing() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // With the grant in place GetPermission gives 1 and GetPermission1 true, and the request
        // below asks for nothing.
        assertEquals(1, activity.GetPermission());
        assertTrue(activity.GetPermission1());
        activity.myRequestPersmission();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedStoragePermissionIsRequestedAnd102GrantTellsUnity() {
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        // firstTime is static, so it is set to start from a known state; while denied, the first
        // check gives 0 and the next -1.
        MainActivity.firstTime = true;
        assertEquals(0, activity.GetPermission());
        assertEquals(-1, activity.GetPermission());
        // Once a rationale should be shown, the denied check gives 0 again and GetPermission1
        // false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        assertEquals(0, activity.GetPermission());
        assertFalse(activity.GetPermission1());

        activity.myRequestPersmission();
        // The request uses code 102; the three answers below require that only a grant under 102
        // messages Unity, so a denial or a grant under 101 sends nothing.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(102, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(logs("UnitySendMessage").isEmpty());
        activity.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logs("UnitySendMessage").isEmpty());
        activity.onRequestPermissionsResult(102, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Exactly one message, to UIRoot's OpenDIYSearchWndDirect with argument ss.
        assertEquals(Arrays.asList("UIRoot OpenDIYSearchWndDirect ss"), logs("UnitySendMessage"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLocaleCounts() {
        // The zh-rCN qualifier runs this test in a Chinese, China locale, for which DeviceTogetIP
        // is true.
        assertTrue(activity.DeviceTogetIP());
    }

    @Test
    public void countryComesFromLocaleAndSim() {
        assertFalse(activity.DeviceTogetIP());
        ShadowTelephonyManager sim = shadowOf(activity.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        // A ready SIM with iso cn makes HaveSimtogetIP true, and the country code comes back
        // upper-cased as CN.
        sim.setSimCountryIso("cn");
        assertTrue(activity.HaveSimtogetIP());
        assertEquals("CN", activity.GetSimCountryCode());
        sim.setSimCountryIso("");
        assertFalse(activity.HaveSimtogetIP());
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With no SIM, GetSimCountryCode returns the literal ERROR rather than null or an empty
        // string.
        assertEquals("ERROR", activity.GetSimCountryCode());
    }

    @Test
    public void notchCheckRunsAtStartAndFindsNoCutout() {
        // The notch check runs once during startup and logs its result; the test display has no
        // cutout, so both read false.
        assertEquals(Arrays.asList("Is this screen notch? false"), logs("Unity Notch"));
        assertFalse(activity.HasNotch());
    }

    @Test
    public void exactAlarmPermissionFollowsTheDevice() {
        // HasNotifyPermission follows the alarm manager's exact-alarm answer, switched here on the
        // static shadow.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(activity.HasNotifyPermission());
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(activity.HasNotifyPermission());
    }

    @Test
    public void channelAndLogOnlyCallsLog() throws Exception {
        activity.SetOtherChannel("google");
        activity.ShowAppOpenAds();
        activity.onConversionDataSuccess("data", "s");
        activity.Identify("user1");
        activity.SetOpenAdWaitTime(3);
        activity.creatShortCut();
        // recursionFile must accept null without throwing.
        MainActivity.recursionFile(null);
        assertEquals(Arrays.asList("google"), logs("MainActivityInterReward"));
        assertTrue(logs("Unity").contains("ShowAppOpenAds"));
        assertEquals(Arrays.asList("onConversionDataSuccess obj :data", "Identify userId :user1"),
                logs("Adapty"));
    }
}
