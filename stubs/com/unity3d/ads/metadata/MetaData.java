package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Unity Ads SDK's MetaData (an ad service, not rebuilt here): commit() keeps the
 * pairs in the app's SharedPreferences "unityads-metadata".
 */
public class MetaData {
    private final Context context;
    private final Map<String, Object> pairs = new HashMap<>();

    public MetaData(Context context) {
        this.context = context;
    }

    public void set(String key, Object value) {
        pairs.put(key, value);
    }

    public void commit() {
        SharedPreferences.Editor editor =
                context.getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> pair : pairs.entrySet()) {
            editor.putString(pair.getKey(), String.valueOf(pair.getValue()));
        }
        editor.commit();
        Log.i("UnityAds", "MetaData committed: " + pairs);
    }
}
