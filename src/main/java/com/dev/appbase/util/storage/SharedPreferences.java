/*
 * Keeps app settings in one private Android preferences file named config, with an in-memory LRU
 * cache in front of it. Each put stores the value in the cache, then writes it to disk with
 * apply(), which returns before the write finishes. Each get checks the cache first and reads the
 * file only on a miss, without adding the value read to the cache. Objects are stored as Gson JSON
 * through the string methods. Loading the class calls x.app(), so xUtils must be set up before
 * first use.
 */
package com.dev.appbase.util.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dev.appbase.util.json.GsonUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.xutils.cache.LruCache;
import org.xutils.x;

public class SharedPreferences {
    private static final String PREFERENCE_NAME = "config";
    private static final int MEM_CACHE_MIN_SIZE = 500 * 1024; // 500k

    private static android.content.SharedPreferences sharedPreferences;
    /**
     * Approximate bytes per value, keyed by class name, used by sizeOf for values that are not
     * text: 1 for booleans, 4 for int and float, 8 for long.
     */
    private static final HashMap<String, Integer> TYPE_MEM_MAP = new HashMap<String, Integer>();

    static {
        TYPE_MEM_MAP.put(boolean.class.getName(), 1);
        TYPE_MEM_MAP.put(Boolean.class.getName(), 1);
        TYPE_MEM_MAP.put(int.class.getName(), 32 / 8);
        TYPE_MEM_MAP.put(Integer.class.getName(), 32 / 8);
        TYPE_MEM_MAP.put(float.class.getName(), 32 / 8);
        TYPE_MEM_MAP.put(Float.class.getName(), 32 / 8);
        TYPE_MEM_MAP.put(long.class.getName(), 64 / 8);
        TYPE_MEM_MAP.put(Long.class.getName(), 64 / 8);
    }

    private static final LruCache<String, Object> MEM_CACHE = new LruCache<String, Object>(MEM_CACHE_MIN_SIZE) {
        @Override
        protected int sizeOf(String key, Object value) {
            if (value != null) {
                if (value instanceof String) {
                    // Counts two bytes per char, so "hello" weighs 10; a set weighs the sum of its
                    // items' string forms, skipping null items.
                    return ((String) value).length() * 16 / 8;
                } else if (value instanceof Set) {
                    int result = 0;
                    for (Object item : (Set<?>) value) {
                        if (item != null) {
                            result += item.toString().length() * 16 / 8;
                        }
                    }
                    return result;
                } else {
                    return TYPE_MEM_MAP.get(value.getClass().getName());
                }
            }
            return super.sizeOf(key, value);
        }
    };

    static {
        // The cache budget is the memory class in MiB turned into bytes and divided by 1000, with
        // MEM_CACHE_MIN_SIZE as a floor: a class of 256 gives 268435456 / 1000 = 268435, raised to
        // 512000, while 1024 gives 1073741 and is kept.
        ActivityManager am = (ActivityManager) x.app().getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        int cacheSize = 1024 * 1024 * memClass / 1000;
        if (cacheSize < MEM_CACHE_MIN_SIZE) {
            cacheSize = MEM_CACHE_MIN_SIZE;
        }
        MEM_CACHE.resize(cacheSize);
        sharedPreferences = x.app().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void clearMemCache() {
        MEM_CACHE.evictAll();
    }

    public static void putString(String key, String value) {
        // The cache is updated before the disk write is queued, so a get right after this put sees
        // the new value.
        MEM_CACHE.put(key, value);
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        // A cached value is cast to String; on a miss the file is read with def, and the value
        // found there is not put in the cache.
        String result = (String) MEM_CACHE.get(key);
        if (result == null) {
            result = sharedPreferences.getString(key, def);
        }
        return result;
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static void putBoolean(String key, Boolean value) {
        MEM_CACHE.put(key, value);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static Boolean getBoolean(String key, Boolean def) {
        Boolean result = (Boolean) MEM_CACHE.get(key);
        if (result == null) {
            result = sharedPreferences.getBoolean(key, def);
        }
        return result;
    }

    public static Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void setFloat(String key, Float value) {
        MEM_CACHE.put(key, value);
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public static Float getFloat(String key, Float def) {
        Float result = (Float) MEM_CACHE.get(key);
        if (result == null) {
            result = sharedPreferences.getFloat(key, def);
        }
        return result;
    }

    public static Float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static void putInt(String key, Integer value) {
        MEM_CACHE.put(key, value);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static Integer getInt(String key, Integer def) {
        Integer result = (Integer) MEM_CACHE.get(key);
        if (result == null) {
            result = sharedPreferences.getInt(key, def);
        }
        return result;
    }

    public static Integer getInt(String key) {
        return getInt(key, 0);
    }

    public static void putLong(String key, Long value) {
        MEM_CACHE.put(key, value);
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public static Long getLong(String key, Long def) {
        Long result = (Long) MEM_CACHE.get(key);
        if (result == null) {
            result = sharedPreferences.getLong(key, def);
        }
        return result;
    }

    public static Long getLong(String key) {
        return getLong(key, 0L);
    }

    public static void putStringSet(String key, Set<String> value) {
        MEM_CACHE.put(key, value);
        sharedPreferences.edit().putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> def) {
        Set<String> result = (Set<String>) MEM_CACHE.get(key);
        if (result == null) {
            result = sharedPreferences.getStringSet(key, def);
        }
        return result;
    }

    public static Set<String> getStringSet(String key) {
        return getStringSet(key, new HashSet<String>());
    }
    /**
     * Returns null when the key is missing, holds an empty string, or does not parse into cls;
     * parse errors are swallowed.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        T result = null;
        try {
            String json = getString(key);
            if (!TextUtils.isEmpty(json)) {
                result = GsonUtil.getGson().fromJson(json, cls);
            }
        } catch (Exception e) {
        }
        return result;
    }
    public static boolean putObject(String key, Object value) {
        boolean result = false;
        try {
            // A null value is stored as an empty string, which getObject reads back as null; a
            // serialisation error returns false and leaves the old value in place.
            String json = "";
            if (value != null) {
                json = GsonUtil.getGson().toJson(value);
            }
            putString(key, json);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
