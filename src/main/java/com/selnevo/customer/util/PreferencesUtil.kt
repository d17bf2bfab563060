package com.selnevo.customer.util

import android.content.Context
import android.preference.PreferenceManager

/**
 * Reads and writes the app's default SharedPreferences, choosing the typed call by the value's
 * type (String, Int, Long, Float, Boolean). A null value removes the key.
 */
object PreferencesUtil {

    fun put(context: Context, key: String, value: Any?) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * The stored value of the default's type, or the default when the key is absent.
     */
    operator fun get(context: Context, key: String, defaultValue: Any): Any {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        return when (defaultValue) {
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            else -> sp.getString(key, defaultValue.toString()) ?: defaultValue
        }
    }
}
