package com.miretro.fish_detector_android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * Keeps Serializable objects in SharedPreferences as the Base64 text of their Java serialized
 * bytes.
 */
public class SPUtil {
    private static final String PREFERENCES_NAME = "SPUtil";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores entity under key; a null entity removes the key (logout stores null).
     */
    public static void putSerializableEntity(Context context, String key, Serializable entity) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (entity == null) {
            editor.remove(key);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(entity);
                out.close();
                editor.putString(key, Base64.getEncoder().encodeToString(bytes.toByteArray()));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        editor.apply();
    }

    /**
     * Returns the object stored under key, or null when there is none or it no longer reads back
     * (for example after its class changed).
     */
    public static Object getSerializableEntity(Context context, String key) {
        String text = preferences(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
