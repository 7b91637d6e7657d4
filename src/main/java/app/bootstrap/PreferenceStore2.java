/*
 * Implements KeyValueStore over one named SharedPreferences file, opened in the constructor
 * through ContextProvider. Reads go straight to the prefs with an optional varargs default. Every
 * write goes through a single editor created once and shared by all puts, and commit applies it
 * right after each change. Serializable values are stored as strings produced by SerializeUtils.
 */
package app.bootstrap;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.IOException;
import java.io.Serializable;

@SuppressLint("CommitPrefEdits")
public abstract class PreferenceStore2 implements KeyValueStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    @Override
    public boolean getBooleanValue(String str, Boolean... boolArr) {
        // Only the first varargs element serves as the default; any extra elements are ignored.
        return boolArr.length > 0 ? this.prefs.getBoolean(str, boolArr[0].booleanValue()) : this.prefs.getBoolean(str, false);
    }

    @Override
    public float getFloatValue(String str, Float... fArr) {
        return fArr.length > 0 ? this.prefs.getFloat(str, fArr[0].floatValue()) : this.prefs.getFloat(str, 0.0f);
    }

    @Override
    public int getIntValue(String str, Integer... numArr) {
        return numArr.length > 0 ? this.prefs.getInt(str, numArr[0].intValue()) : this.prefs.getInt(str, 0);
    }

    @Override
    public long getLongValue(String str, Long... lArr) {
        return lArr.length > 0 ? this.prefs.getLong(str, lArr[0].longValue()) : this.prefs.getLong(str, 0L);
    }

    @Override
    public String getStringValue(String str, String... strArr) {
        // Unlike the numeric getters, a null first element is passed through unchanged as the
        // default.
        return strArr.length > 0 ? this.prefs.getString(str, strArr[0]) : this.prefs.getString(str, "");
    }

    @Override
    public void putBoolean(String str, boolean z) {
        commit(this.editor.putBoolean(str, z));
    }

    @Override
    public void putFloat(String str, float f) {
        commit(this.editor.putFloat(str, f));
    }

    @Override
    public void putInt(String str, int i) {
        commit(this.editor.putInt(str, i));
    }

    @Override
    public void putLong(String str, long j) {
        commit(this.editor.putLong(str, j));
    }

    @Override
    public void putString(String str, String str2) {
        commit(this.editor.putString(str, str2));
    }

    @Override
    public void remove(String str) {
        commit(this.editor.remove(str));
    }

    /**
     * This is the only reader that checks for a null prefs, returning false in that case.
     */
    public boolean contains(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences == null ? false : sharedPreferences.contains(str);
    }

    public Serializable getSerializable(String str) {
        try {
            // A missing key hands a null string to SerializeUtils; any exception there is printed
            // and null is returned.
            return SerializeUtils.deserialize(this.prefs.getString(str, null));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * If serialization throws, the exception is printed and the shared editor is still applied, so
     * nothing is written for this key.
     */
    public void putSerializable(String str, Serializable serializable) {
        SharedPreferences.Editor editor = this.editor;
        try {
            editor.putString(str, SerializeUtils.serialize(serializable));
        } catch (IOException e) {
            e.printStackTrace();
        }
        commit(editor);
    }

    @Override
    public void clear() {
        commit(this.editor.clear());
    }

    public PreferenceStore2(String str) {
        // Mode 0 is Context.MODE_PRIVATE; the editor made below is the one reused by every write.
        this.prefs = ContextProvider.getContext().getSharedPreferences(str, 0);
        this.editor = this.prefs.edit();
    }

    /**
     * From SDK 14 on, apply writes to memory at once and to disk in the background; older versions
     * write synchronously with commit. A null editor is ignored.
     */
    private static void commit(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 14) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
