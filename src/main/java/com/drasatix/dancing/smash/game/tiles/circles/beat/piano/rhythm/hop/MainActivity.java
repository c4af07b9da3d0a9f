/*
 * Extends the Unity player activity with public Java methods that return plain values. These cover
 * storage-permission checks, a permission request whose grant sends a Unity message, a MediaStore
 * scan that fills the static musics list read by getMusic and listcount, region checks by locale
 * and by SIM, and notch and exact-alarm queries. The lists and firstTime are static, so every
 * instance shares them for the life of the process. onCreate sets up full screen and notch
 * handling, locks portrait orientation and commits ad consent metadata. Call newclip or MediaStore
 * before reading musics, because the list starts empty.
 */
package com.drasatix.dancing.smash.game.tiles.circles.beat.piano.rhythm.hop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import notch.NotchScreen;
import notch.NotchScreenManager;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Static, so it survives activity recreation; GetPermission clears it on the first denied
     * check, which lets only later denied checks report -1.
     */
    public static Boolean firstTime = true;
    /**
     * Replaced by a new list on each MediaStore call rather than cleared; reads with an index at
     * or past size() throw IndexOutOfBoundsException.
     */
    public static ArrayList<String> musics = new ArrayList<>();
    public static ArrayList<String> images = new ArrayList<>();
    private NotchScreenManager notchScreenManager = NotchScreenManager.getInstance();
    private String OtherChannel;
    /**
     * Written only inside the notch callback set up by InitScreen, and never reset to false.
     */
    private boolean hasNotch = false;
    private int heightNotch = 0;
    private String TAG = "MainActivityInterReward";
    private int loadCntWhenFail = 0;
    private boolean interRewardAdLoaded = false;
    private int loadTimes = 0;
    private String appId = "YOUR_APP_ID";

    /**
     * Picks the unit by comparing with 1024, 1048576 and 1073741824 and always prints two
     * decimals. With '.' as the locale's decimal mark, 1536 gives 1536 / 1024 = 1.5, printed
     * "1.50.K", and 500 gives "500.00.B".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        return size < 1024 ? df.format(size) + ".B"
                : size < 1048576 ? df.format((double) size / 1024) + ".K" :

                size < 1073741824 ? df.format((double) size / 1048576) + ".M" : df.format((double) size / 1073741824) + ".G";
    }

    /**
     * Assigns a fresh list to musics before querying, so a null cursor leaves musics empty. The
     * returned object is the same list now held in musics.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static ArrayList<String> MediaStore(Context context) throws IOException {
        musics = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no
                    // DATA column.
                    String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    // The match is case-sensitive, so "song.MP3" is skipped.
                    if (path != null && path.endsWith(".mp3")) {
                        musics.add(path);
                    }
                }
            } finally {
                // Runs even when a column lookup throws, so the cursor is closed on every path.
                c.close();
            }
        }

        return musics;
    }

    public static String getImage(int index) {
        return images.get(index);
    }

    public static String getMusic(int index) {
        return musics.get(index);
    }

    public static ArrayList<String> getimages(int index) throws IOException {
        return musics;
    }

    /**
     * Integer division truncates, so 22,020,095 bytes (20 MB plus 1,048,575) still returns true.
     * Any negative size also gives 0 or less and returns true.
     */
    public static Boolean isdax(long size) {

        // Logs how many dot-separated parts the formatted size has, e.g. 3 for "500.00.B"; neither
        // log call changes the result.
        Log.e("\ufffd\ufffd\ufffd\ufffd", Integer.toString(FormetFileSize(size).split("\\.").length));
        Log.e("\ufffd\ufffd\u0421", FormetFileSize(size));
        // True up to 20 whole megabytes, e.g. 500 KB or 15 MB, and false for 21 MB or 1 GB.
        if (size / 1048576 <= 20) {

            return true;
        }

        return false;
    }

    public static int listcount() {

        return musics.size();
    }

    public static void recursionFile(File folder) throws IOException {

    }


    /**
     * Judges only by the device locale's country code, which Locale returns in upper case, so the
     * exact match "CN" is enough.
     */
    public boolean DeviceTogetIP() {
        boolean inChina = false;
        Locale locale = this.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        if ("CN".equals(country)) {
            inChina = true;
        }
        return inChina;
    }

    /**
     * Returns 1 when granted and 0 when denied on the first check or when a rationale should be
     * shown. It returns -1 on a later denied check with no rationale. The firstTime flag is needed
     * because shouldShowRequestPermissionRationale also returns false before any request was ever
     * made.
     */
    public int GetPermission() {
        Log.e("GetPermission", "GetPermission");
        boolean permission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PermissionChecker.PERMISSION_GRANTED;
        int int_permi = 0;

        if (permission) {
            int_permi = 1;
        } else {
            if ((!MainActivity.firstTime) && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                int_permi = -1;
            }

            // Cleared on every denied check; being static, it returns to true only in a new
            // process.
            MainActivity.firstTime = false;
        }

        return int_permi;
    }

    /**
     * Same check as GetPermission but with no tri-state result and no change to firstTime.
     */
    public boolean GetPermission1() {
        Log.e("GetPermission1", "GetPermission1");
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Uses the application context so the query does not depend on this activity's lifetime.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void newclip() throws IOException {
        musics = MediaStore(this.getApplicationContext());


    }

    public int imagecount() throws IOException {
        return images.size();
    }

    /**
     * Does nothing when permission is already granted, so no result callback follows and no Unity
     * message is sent in that case.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void myRequestPersmission() {
        Log.e("whyyyyyyyyyyyyyyyyyyyyy", "myRequestPersmission: ");
        int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            int requestCode = 102;                                                  //请求码
            // The code 102 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * Calls super first, then reacts only to request 102.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("pkpkpk", "dd: " + requestCode);
        // An empty result array, as when the request is cancelled, sends nothing.
        if (null != grantResults && grantResults.length > 0) {
            if (requestCode == 102) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {     //用户同意授权
                    // Sends to the Unity GameObject "UIRoot", method "OpenDIYSearchWndDirect",
                    // with the argument "ss"; a denial sends nothing.
                    UnityPlayer.UnitySendMessage("UIRoot", "OpenDIYSearchWndDirect", "ss");
                }
            }
        }

    }

    public void SetOpenAdWaitTime(int time) {
    }

    /**
     * Uses the SIM's ISO country rather than the locale, so changing the device language does not
     * change the result.
     */
    public boolean HaveSimtogetIP() {
        boolean inChina = false;
        //获取运营商获取手机卡所在地区
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String country = telManager.getSimCountryIso().toUpperCase();
        if ("CN".equals(country)) {
            inChina = true;
        }
        return inChina;
    }

    public String GetSimCountryCode() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // States other than unknown and absent, such as PIN required, count as having a SIM.
        int simState = tm.getSimState();

        //获取运营商获取手机卡所在地区
        boolean HaveSim = simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;
        String msg = HaveSim ? "有SIM卡" : "无SIM卡";
        Log.d("GetSimCountryCode SIM", msg);

        // Returned as-is when no SIM is present; otherwise replaced by the upper-cased ISO code,
        // e.g. "us" becomes "US".
        String Country = "ERROR";
        if (HaveSim) {
            Country = tm.getSimCountryIso().toUpperCase();
        }

        Log.d("GetSimCountryCode Java", Country);

        return Country;
    }


    public void creatShortCut() {

    }

    /**
     * The fullscreen flags are set before the notch manager runs, then notch details arrive
     * through the callback.
     */
    public void InitScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        notchScreenManager.setDisplayInNotch(this);
        notchScreenManager.getNotchInfo(this, new NotchScreen.NotchCallback() {
            @Override
            public void onResult(NotchScreen.NotchInfo notchScreenInfo) {
                Log.i("Unity Notch", "Is this screen notch? " + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.i("Unity Notch", "notch screen Rect =  " + rect.toShortString());
                    }
                    // HasNotch reports true only after this callback has run for a screen with a
                    // notch.
                    hasNotch = true;
                }
            }
        });
    }


    public void SetOtherChannel(String Channel) {
        this.OtherChannel = Channel;
        Log.d(TAG, Channel);


    }

    /**
     * Two separate MetaData objects are each committed with one consent key set to true.
     */
    public void SetUnityAdMetaData() {
        MetaData gdprMetaData = new MetaData(this);
        gdprMetaData.set("privacy.consent", Boolean.TRUE);
        gdprMetaData.commit();

        gdprMetaData = new MetaData(this);
        gdprMetaData.set("pipl.consent", Boolean.TRUE);
        gdprMetaData.commit();
    }


    public void LoadMusic(int index) throws IOException {
        musics = getimages(index);
    }

    public boolean HasNotch() {


        return hasNotch;
    }


    public boolean HasNotifyPermission() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The exact-alarm permission exists only from Android 12 (API 31), so older versions
        // always return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }


    public void ShowAppOpenAds() {
        Log.d("Unity", "ShowAppOpenAds");
    }


    public void onConversionDataSuccess(Object obj, String str) {
        Log.d("Adapty", "onConversionDataSuccess obj :" + obj);
    }
    public void Identify(String id) {
        Log.d("Adapty", "Identify userId :" + id);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Unity", "MainActivity On Create");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window already exists when its flags are changed.
        this.InitScreen();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.SetUnityAdMetaData();
    }

}
