/*
 * Each test uses the application Robolectric builds and starts MainActivity so that the host
 * creates MapApiModule, then calls that module directly. Promise results are captured
 * synchronously through call, and rows are inserted straight through GlobalConfig.sportsDao. GPS
 * fixes go through the shadow LocationManager, and emitted events are read back from the log that
 * the stub context writes. Robolectric only records service starts and stops, so the recording
 * tests build and destroy MusicService themselves.
 */
package com.cynovik.marathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.cynovik.marathon.entity.SportsRecord;
import com.cynovik.marathon.mapApi.MapApiModule;
import com.cynovik.marathon.service.MusicService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** Each job of MapApi, reached as JavaScript reaches it: through the app's own React Native host. */
@RunWith(RobolectricTestRunner.class)
public class MapApiTest {
    private MainApplication app;
    private MainActivity activity;
    private MapApiModule mapApi;

    @Before
    public void startApp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // The emitter is cleared first, so that the later assertNotNull shows this test's activity
        // start set it, not an earlier test.
        GlobalConfig.eventEmitter = null;
        // Creating the activity starts the host, which creates and initializes the modules;
        // getNativeModule returns null before that, so this must come first.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mapApi = app.getReactNativeHost().getNativeModule(MapApiModule.class);
    }

    /**
     * The Promise has a single method, so a lambda can stand in for it. The result stays
     * "unresolved" unless the method resolves before it returns, so a missing or deferred resolve
     * shows up in the assertion.
     */
    private static Object call(Consumer<Promise> method) {
        Object[] result = {"unresolved"};
        method.accept(value -> result[0] = value);
        return result[0];
    }

    @SuppressWarnings("unchecked")
    private List<JavaOnlyMap> records(String recordId, Boolean andIsNew) {
        return (List<JavaOnlyMap>) call(p -> mapApi.getRecords(recordId, andIsNew, p));
    }

    /**
     * Uses fixed values so that tests can compare a whole row, as in
     * getRecordsReturnsEachRowAsMap.
     */
    private static SportsRecord insert(String id, String recordId, boolean isNew) {
        SportsRecord record = new SportsRecord(id, 30.5, 114.3, 1500L, 2.5, 1, 8.0, recordId, "gps", isNew);
        GlobalConfig.sportsDao.insert(record);
        return record;
    }

    /**
     * Time is second * 1000 ms, so fix(30.1, 1) is stored with date 1000.
     */
    private static void fix(double latitude, int second) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(114.3);
        location.setTime(second * 1000L);
        location.setElapsedRealtimeNanos(second * 1_000_000_000L);
        location.setSpeed(3f);
        location.setAccuracy(5f);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Idling the main looper delivers the location to the listener before the method returns,
        // so the row exists when the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts recording under recordId with interval 1000 and type 2, and checks that startLocation
     * resolved "success" and asked for MusicService. It then builds that service from the recorded
     * intent and runs onStartCommand, which registers it for GPS updates.
     */
    private ServiceController<MusicService> startRecording(String recordId) {
        WritableMap config = Arguments.createMap();
        config.putInt("interval", 1000);
        config.putInt("type", 2);
        config.putString("recordId", recordId);
        assertEquals("success", call(p -> mapApi.startLocation(config, p)));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void appStartOpensDatabaseAndRegistersMapApi() {
        // The file exists because MainApplication.onCreate opened a writable database.
        assertTrue(app.getDatabasePath("marathon-db").exists());
        assertNotNull(GlobalConfig.sportsDao);
        assertEquals("MapApi", mapApi.getName());
        assertNotNull(GlobalConfig.eventEmitter);
        int flags = activity.getWindow().getAttributes().flags;
        // The activity's window must keep the screen on while running.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void startLocationStoresAndEmitsEachFix() {
        startRecording("run-1");
        // startLocation copies the config's values into GlobalConfig before the service reads
        // them.
        assertEquals(1000, GlobalConfig.interval);
        assertEquals(2, GlobalConfig.type);
        fix(30.1, 1);
        fix(30.2, 2);

        List<JavaOnlyMap> points = records("run-1", true);
        assertEquals(2, points.size());
        JavaOnlyMap point = points.get(0);
        assertEquals(30.1, point.getDouble("latitude"), 0);
        assertEquals(114.3, point.getDouble("longitude"), 0);
        // The fix time of 1 s, 1000 ms, comes back as the double 1000.0 in the map.
        assertEquals(1000.0, point.getDouble("date"), 0);
        assertEquals(2, point.getInt("locationType"));
        // dataType holds the provider name; fix builds its Location with GPS_PROVIDER.
        assertEquals("gps", point.getString("dataType"));
        assertTrue(point.getBoolean("isNew"));
        // The stub emitter writes one log line per emit under this tag, so two fixes give two
        // lines.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("RCTDeviceEventEmitter");
        assertEquals(2, events.size());
        // The log line is the event name, a space, then the map's HashMap text, for example
        // "onLocation {… latitude=30.2 …}".
        assertTrue(events.get(1).msg.startsWith(MusicService.EVENT_LOCATION + " {"));
        assertTrue(events.get(1).msg.contains("latitude=30.2"));
    }

    @Test
    public void startLocationWithNullConfigKeepsSettings() {
        GlobalConfig.interval = 3000;
        GlobalConfig.type = 1;
        GlobalConfig.recordId = "kept";
        // A null config still resolves "success" and starts the service, but leaves interval, type
        // and recordId as they were.
        assertEquals("success", call(p -> mapApi.startLocation(null, p)));
        assertEquals(3000, GlobalConfig.interval);
        assertEquals(1, GlobalConfig.type);
        assertEquals("kept", GlobalConfig.recordId);
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void stopLocationStopsStoringFixes() {
        ServiceController<MusicService> service = startRecording("run-2");
        fix(30.1, 1);
        // stopLocation only asks Android to stop the service. destroy then runs onDestroy, which
        // removes the listener, so the second fix is not stored and only one row remains.
        mapApi.stopLocation();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MusicService.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        fix(30.2, 2);
        assertEquals(1, records("run-2", true).size());
    }

    @Test
    public void getRecordsReturnsEachRowAsMap() {
        insert("a", "run", true);
        List<JavaOnlyMap> points = records("run", true);
        assertEquals(1, points.size());
        // The stub map is a HashMap, so it equals Map.of entry by entry. The long date 1500 is
        // expected as the double 1500.0, and locationType stays the Integer 1.
        assertEquals(Map.of("id", "a", "latitude", 30.5, "longitude", 114.3, "date", 1500.0, "speed", 2.5,
                "locationType", 1, "accuracy", 8.0, "recordId", "run", "dataType", "gps", "isNew", true),
                points.get(0));
    }

    @Test
    public void getRecordsFiltersByRecordIdAndIsNew() {
        insert("new", "run", true);
        insert("old", "run", false);
        insert("other", "other", true);
        List<JavaOnlyMap> onlyNew = records("run", true);
        assertEquals(1, onlyNew.size());
        assertEquals("new", onlyNew.get(0).getString("id"));
        // With andIsNew false the flag is not filtered, so both "run" rows come back.
        assertEquals(2, records("run", false).size());
        assertEquals(0, records("", true).size());
    }

    @Test
    public void removeRecordDeletesThatRow() {
        insert("a", "run", true);
        insert("b", "run", true);
        mapApi.removeRecord("a");
        assertNull(GlobalConfig.sportsDao.load("a"));
        assertEquals(1, GlobalConfig.sportsDao.count());
    }

    @Test
    public void updateRecordChangesOnlyGivenKeys() {
        insert("a", "run", true);
        WritableMap changes = Arguments.createMap();
        changes.putDouble("latitude", 31.0);
        // The date key is read as a double but stored as a long, so 2500.9 is expected to come
        // back as 2500.
        changes.putDouble("date", 2500.9);
        changes.putBoolean("isNew", false);
        mapApi.updateRecord("a", changes);
        // An unknown id adds no row; the count below stays 1.
        mapApi.updateRecord("missing", changes);

        // Without this, load could return the session's cached object instead of the row as
        // stored.
        GlobalConfig.sportsDao.detachAll();
        assertEquals(1, GlobalConfig.sportsDao.count());
        SportsRecord stored = GlobalConfig.sportsDao.load("a");
        assertEquals(31.0, stored.getLatitude(), 0);
        assertEquals(2500L, stored.getDate());
        assertEquals(false, stored.getIsNew());
        assertEquals(114.3, stored.getLongitude(), 0);
        assertEquals("run", stored.getRecordId());
    }

    @Test
    public void getRecordWithoutConditionShowsEveryRow() {
        insert("a", "run", true);
        insert("b", "other", false);
        List<?> rows = (List<?>) call(mapApi::getRecordWithoutCondition);
        assertEquals(2, rows.size());
        // Row order follows insertion, and each row's text is SportsRecord.toString.
        assertTrue(rows.get(1).toString().contains("id='b'"));
        assertTrue(rows.get(1).toString().contains("recordId='other'"));
    }

    @Test
    public void deleteAllEmptiesTable() {
        insert("a", "run", true);
        insert("b", "other", true);
        mapApi.deleteAll();
        assertEquals(0, GlobalConfig.sportsDao.count());
    }

    @Test
    public void insertRecordForTestAddsSampleRow() {
        // The sample row has recordId "123", isNew true and longitude 123.0, which the lines below
        // check.
        mapApi.insertRecordForTest();
        List<JavaOnlyMap> points = records("123", true);
        assertEquals(1, points.size());
        assertEquals(123.0, points.get(0).getDouble("longitude"), 0);
    }

    @Test
    public void isInWhiteListAsksPowerManager() {
        // Robolectric's PowerManager reports no exemption until the shadow is told otherwise.
        assertEquals(false, call(mapApi::isInWhiteList));
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertEquals(true, call(mapApi::isInWhiteList));
    }

    @Test
    public void requestWhiteListOpensSystemDialog() {
        // The method resolves true and starts the system's battery-optimization dialog for this
        // package.
        assertEquals(true, call(mapApi::requestWhiteList));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.getAction());
        assertEquals("package:com.cynovik.marathon", intent.getDataString());
    }

    @Test
    public void toPermissionPageFollowsManufacturer() {
        // Xiaomi opens the MIUI autostart screen by component.
        ShadowBuild.setManufacturer("Xiaomi");
        mapApi.toPermissionPage();
        ComponentName page = shadowOf(app).getNextStartedActivity().getComponent();
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", page.getClassName());

        // Letv opens the screen by action alone, with no data URI.
        ShadowBuild.setManufacturer("Letv");
        mapApi.toPermissionPage();
        Intent letv = shadowOf(app).getNextStartedActivity();
        assertEquals("com.letv.android.permissionautoboot", letv.getAction());
        assertNull(letv.getData());

        // Any other maker opens the app-details settings page for the package, with an implicit
        // intent.
        ShadowBuild.setManufacturer("Google");
        mapApi.toPermissionPage();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.cynovik.marathon", details.getDataString());
        assertNull(details.getComponent());
    }
}
