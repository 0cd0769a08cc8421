/*
 * Keeps an in-memory copy of a SharedPreferences file in a static Hashtable, so reads never touch
 * disk. GetAllConfig has to run first to fill the cache from the file. Each Set or Clear call
 * updates the cache and then commits the same change to the file. Every GetConfig reads only the
 * cache. String and long values share one map, so reading a key with the wrong overload fails at
 * the cast.
 */
package app.client.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;
import java.util.Map;

import app.codec.Base64Decoder;

public class ConfigStore
{

    /**
     * Shared by all callers and threads. Hashtable synchronizes each single call, but not the
     * put-then-commit sequence inside the Set methods.
     */
    public static Hashtable<String, Object> cache = new Hashtable<String, Object>();

    /**
     * Copies every stored entry into the cache and overwrites keys already cached. It never
     * removes cached keys that are absent from the file.
     */
    public static void GetAllConfig(Context activity)
    {
        SharedPreferences prefs = activity.getSharedPreferences(
                Base64Decoder.decode(""),
                Context.MODE_PRIVATE
        );

        Map<String, ?> data = prefs.getAll();

        for (Map.Entry<String, ?> item : data.entrySet())
        {
            String k = item.getKey();
            Object v = item.getValue();

            cache.put(k, v);
        }
    }

    public static void SetConfig(Context activity, String k, String v)
    {
        cache.put(k, v);

        //写缓存
        SharedPreferences.Editor editor = activity.getSharedPreferences(Base64Decoder.decode(""), Context.MODE_PRIVATE).edit();

        editor.putString(k, v);

        // commit writes synchronously on the calling thread and blocks until the file is written.
        editor.commit();
    }

    public static String GetConfig(Context activity, String k)
    {
        return GetConfig(activity, k, "");
    }

    public static String GetConfig(Context activity, String k, String dv)
    {
        //读缓存
        if (k == null)
        {
            return dv;
        }
        if (!cache.containsKey(k))
        {
            return dv;
        }

        // If k was stored as a long, this cast throws ClassCastException instead of returning dv.
        return (String) cache.get(k);
    }

    public static void SetConfig(Context activity, String k, long v)
    {
        cache.put(k, v);

        //写缓存
        SharedPreferences.Editor editor = activity.getSharedPreferences(Base64Decoder.decode(""), Context.MODE_PRIVATE).edit();

        editor.putLong(k, v);

        editor.commit();
    }

    public static long GetConfig(Context activity, String k, long dv)
    {
        //读缓存
        if (k == null)
        {
            return dv;
        }
        if (!cache.containsKey(k))
        {
            return dv;
        }

        // Unboxes through the cast. A String stored under k throws ClassCastException here instead
        // of returning dv.
        return (long) cache.get(k);
    }

    public static void ClearConfig(Context activity, String k)
    {
        cache.remove(k);

        //写缓存
        SharedPreferences.Editor editor = activity.getSharedPreferences(Base64Decoder.decode(""), Context.MODE_PRIVATE).edit();

        editor.remove(k);

        editor.commit();
    }


}
