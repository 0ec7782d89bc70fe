/*
 * Wraps one SharedPreferences entry as a binding-library Observable whose value is kept in step
 * with the stored entry. The constructor reads the stored value, or the default when none exists,
 * writes it back and loads it without notifying observers. Every later set goes through
 * doSetValue, which commits the value to preferences before handing it to the Observable. Only
 * String, Integer, Float, Long and Boolean are persisted.
 */
package at.valtetia.common.settings;

import android.content.SharedPreferences;
import android.util.Log;

import at.valtetia.common.app.ValteTiaApplication;

import gueei.binding.Observable;

import java.util.Collection;

public final class SettingsBinder<TEMPLATE> extends Observable<TEMPLATE> {
    /**
     * Read once at construction; null here if built before ValteTiaApplication.onCreate.
     */
    private SharedPreferences preferences = ValteTiaApplication.getPreferences();
    private TEMPLATE defaultValue;
    private String key;

    public SettingsBinder(String key, TEMPLATE defaultValue, Class<TEMPLATE> type) {
        super(type);
        this.defaultValue = defaultValue;
        this.key = key;

        // Writing back the stored-or-default value makes sure the key exists: on a first run
        // "appStarts" gets 0, and a stored 7 is rewritten as 7 and loaded.
        if (getType().equals(String.class)) {
            preferences.edit().putString(this.key, preferences.getString(this.key, (String) this.defaultValue)).commit();
            setWithoutNotify((TEMPLATE) preferences.getString(this.key, (String) this.defaultValue));
        } else if (getType().equals(Integer.class)) {
            preferences.edit().putInt(this.key, preferences.getInt(this.key, (Integer) this.defaultValue)).commit();
            setWithoutNotify((TEMPLATE) (Integer) preferences.getInt(this.key, (Integer) this.defaultValue));
        } else if (getType().equals(Float.class)) {
            preferences.edit().putFloat(this.key, preferences.getFloat(this.key, (Float) this.defaultValue)).commit();
            setWithoutNotify((TEMPLATE) (Float) preferences.getFloat(this.key, (Float) this.defaultValue));
        } else if (getType().equals(Long.class)) {
            preferences.edit().putLong(this.key, preferences.getLong(this.key, (Long) this.defaultValue)).commit();
            setWithoutNotify((TEMPLATE) (Long) preferences.getLong(this.key, (Long) this.defaultValue));
        } else if (getType().equals(Boolean.class)) {
            preferences.edit().putBoolean(this.key, preferences.getBoolean(this.key, (Boolean) this.defaultValue)).commit();
            setWithoutNotify((TEMPLATE) (Boolean) preferences.getBoolean(this.key, (Boolean) this.defaultValue));
        } else {
            // With any other type, nothing is stored or loaded, and the binder keeps no initial
            // value.
            Log.e("DEBUG", "Unknown SettingsBinder Type");
        }
    }

    @Override
    protected final void doSetValue(final TEMPLATE newValue, final Collection<Object> collection) {
        TEMPLATE value = newValue;

        // A null set falls back to the default, so setting appRatedSetting to null stores false.
        if (value == null) {
            value = defaultValue;
        }

        // Picks the storage call by the value's runtime class; a value of some other class is not
        // stored, but it is still passed on below.
        if (value instanceof String) {
            preferences.edit().putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Float) {
            preferences.edit().putFloat(key, (Float) value).commit();
        } else if (value instanceof Long) {
            preferences.edit().putLong(key, (Long) value).commit();
        } else if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).commit();
        }

        // Runs after the commit, so any observer notified here reads a value that is already
        // saved.
        super.doSetValue(value, collection);
    }
}
