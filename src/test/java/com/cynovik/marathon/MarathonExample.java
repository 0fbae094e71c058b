/*
 * A runnable walk-through that asserts nothing and prints what JavaScript would receive. The steps
 * must run in order. The activity starts before the module is fetched, the service is built from
 * the recorded start intent, and each fix is delivered by idling the main looper. Stopping and
 * destroying the service ends recording before the points are read.
 */
package com.cynovik.marathon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cynovik.marathon.mapApi.MapApiModule;
import com.cynovik.marathon.service.MusicService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) opens the app, then this does what the JavaScript screens and
 * the device would do: record a short run through MapApi and read its points back.
 */
@RunWith(RobolectricTestRunner.class)
public class MarathonExample {

    @Test
    public void recordRun() {
        // Creating the activity starts the React Native host; without it getNativeModule returns
        // null.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // JavaScript: NativeModules.MapApi
        MapApiModule mapApi = app.getReactNativeHost().getNativeModule(MapApiModule.class);

        WritableMap config = Arguments.createMap();
        config.putInt("interval", 1000);
        config.putInt("type", 0);
        config.putString("recordId", "morning-run");
        // The promise prints whatever startLocation resolves with.
        mapApi.startLocation(config, value -> System.out.println("startLocation: " + value));

        // Android starts the service that startLocation asked for.
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric only records the start request, so the service is built from that intent and
        // onStartCommand registers it for GPS updates.
        ServiceController<MusicService> service =
                Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);

        // The device's GPS: a fix a second along a street.
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Three fixes: latitude rises by 0.0001 each time, and the time steps by 1000 ms.
        for (int second = 1; second <= 3; second++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(30.5 + second * 0.0001);
            location.setLongitude(114.3);
            location.setTime(1_800_000_000_000L + second * 1000L);
            location.setElapsedRealtimeNanos(second * 1_000_000_000L);
            location.setSpeed(3.2f);
            location.setAccuracy(4f);
            shadowOf(manager).simulateLocation(location);
            // Idling the main looper delivers each fix, so it is stored and emitted before the
            // next one.
            shadowOf(Looper.getMainLooper()).idle();
        }

        mapApi.stopLocation();
        // destroy runs onDestroy, which removes the location listener; stopLocation alone only
        // records a stop request.
        service.destroy();

        // The stub emitter logs each event under this tag, so these lines are what JavaScript
        // would have been sent.
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("RCTDeviceEventEmitter")) {
            System.out.println("event to JavaScript: " + event.msg);
        }
        // Prints the three stored points of "morning-run" as maps.
        mapApi.getRecords("morning-run", true, value -> System.out.println("getRecords: " + value));
    }
}
