// Stand-in for React Native's JavaOnlyArray, whose runtime can't run here: the array passed to JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {

    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }

    @Override
    public void pushString(String value) {
        add(value);
    }
}
