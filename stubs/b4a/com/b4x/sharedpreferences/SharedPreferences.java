// Stand-in for B4A's SharedPreferences library, written for this project from main.java's calls: Android's
// SharedPreferences of the given name.
package com.b4x.sharedpreferences;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class SharedPreferences {
    private android.content.SharedPreferences preferences;

    public void Initialize(String name) {
        preferences = BA.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String GetString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void SaveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
