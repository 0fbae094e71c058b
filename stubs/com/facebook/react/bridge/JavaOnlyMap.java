// Stand-in for React Native's JavaOnlyMap, whose runtime can't run here: the map passed to and from JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Unlike React Native's JavaOnlyMap, which only wraps a map, this stub is a HashMap, so Map.equals
 * applies.
 */
public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {

    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Override
    public double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    @Override
    public String getString(String name) {
        return (String) get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
