// Stand-in for React Native's Arguments, whose runtime can't run here: only what the app calls.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
