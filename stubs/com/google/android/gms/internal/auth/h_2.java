/** Stand-in for com.google.android.gms.internal.auth.h_2, an obfuscated library class: the settings cache DaoHelper's lookup kind uses. */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class h_2 {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    public static final AtomicBoolean d = new AtomicBoolean();
    public static HashMap<String, String> e;
    public static final Map<String, Object> f = new HashMap<>();
    public static final Map<String, Object> g = new HashMap<>();
    public static final Map<String, Object> h = new HashMap<>();
    public static final Map<String, Object> i = new HashMap<>();
    public static Object j;
    public static final String[] k = new String[0];

    /** Caches value under key, unless the cache was reset since version was taken. */
    public static void a(Object version, String key, String value) {
        synchronized (h_2.class) {
            if (version == j) {
                e.put(key, value);
            }
        }
    }
}
