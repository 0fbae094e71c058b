// Stand-in for React Native's WritableArray, whose runtime can't run here: only what the app calls.
package com.facebook.react.bridge;

public interface WritableArray {
    void pushMap(ReadableMap map);

    void pushString(String value);
}
