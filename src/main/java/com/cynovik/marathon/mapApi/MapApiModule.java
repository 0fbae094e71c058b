/*
 * Bridges JavaScript to background location recording and to the stored location rows.
 * startLocation copies the tracking settings into GlobalConfig and starts MusicService, and
 * stopLocation stops it; the record methods query, update and delete through the DAO taken from
 * GlobalConfig.sportsDao when the module is built, so that field must be set before construction.
 * initialize publishes the device event emitter to GlobalConfig for code outside the module. The
 * remaining methods check or request the battery-optimization exemption and open a settings page.
 */
package com.cynovik.marathon.mapApi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cynovik.marathon.GlobalConfig;
import com.cynovik.marathon.entity.SportsRecord;
import com.cynovik.marathon.greendao.SportsRecordDao;
import com.cynovik.marathon.service.MusicService;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

public class MapApiModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;
    private DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter;
    private static String TAG = MapApiModule.class.getSimpleName();
    private SportsRecordDao sportsRecordDao;

    public MapApiModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        reactContext = reactApplicationContext;
        // Read once here; later changes to GlobalConfig.sportsDao do not reach this field.
        sportsRecordDao = GlobalConfig.sportsDao;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The emitter is fetched at initialize and stored globally so non-bridge code can send
        // events to JavaScript.
        eventEmitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        GlobalConfig.eventEmitter = this.eventEmitter;
    }

    @Override
    public String getName() {
        return "MapApi";
    }

    @ReactMethod
    public void startLocation(ReadableMap config, Promise promise) {
        // With a null config the earlier settings stay, for example the 5000 default interval.
        if (config != null) {
            GlobalConfig.interval = config.getInt("interval");
            GlobalConfig.type = config.getInt("type");
            GlobalConfig.recordId = config.getString("recordId");
        }
        Intent intent = new Intent(this.getReactApplicationContext(), MusicService.class);
        reactContext.startService(intent);
        // Resolves as soon as the start request is sent; it does not wait for the service to run.
        promise.resolve("success");
    }

    @ReactMethod
    public void stopLocation() {
        Intent intent = new Intent(this.getReactApplicationContext(), MusicService.class);
        reactContext.stopService(intent);
    }


    @ReactMethod
    public void getRecords(String recordId, Boolean andIsNew, Promise promise) {
        WritableArray array = Arguments.createArray();
        List<SportsRecord> list = null;
        QueryBuilder<SportsRecord> qb = sportsRecordDao.queryBuilder();
        // A null or empty recordId skips the query, leaving list null so an empty array is
        // returned.
        if (recordId != null && !"".equals(recordId)) {
            if (andIsNew) {
                // Two conditions in where are joined with AND, so this keeps rows of the record
                // that still have isNew true.
                list = qb.where(SportsRecordDao.Properties.RecordId.eq(recordId), SportsRecordDao.Properties.IsNew.eq(true)).list();
            } else {
                list = qb.where(SportsRecordDao.Properties.RecordId.eq(recordId)).list();
            }
        }
        // Both paths resolve the same array, which is empty when nothing matched.
        if (list != null && list.size() != 0) {
            for (SportsRecord record : list) {
                array.pushMap(toMap(record));
            }
            promise.resolve(array);
            return;
        }
        promise.resolve(array);
    }

    /** The row as JavaScript gets it, from getRecords and from MusicService's events. */
    public static WritableMap toMap(SportsRecord record) {
        WritableMap map = Arguments.createMap();
        map.putDouble("longitude",record.getLongitude());
        map.putDouble("latitude",record.getLatitude());
        // JavaScript numbers are doubles, so the millisecond date goes out as one; values below
        // 2^53 convert exactly.
        map.putDouble("date",record.getDate());
        map.putString("id",record.getId());
        map.putDouble("accuracy",record.getAccuracy());
        map.putInt("locationType",record.getLocationType());
        map.putString("recordId",record.getRecordId());
        map.putDouble("speed",record.getSpeed());
        map.putString("dataType",record.getDataType());
        map.putBoolean("isNew",record.getIsNew());
        return map;
    }

    @ReactMethod
    public void removeRecord(String id) {
        Log.e(TAG, "removeRecord: " + id);
        // Deletes the row whose text primary key equals id; an unknown id changes nothing.
        this.sportsRecordDao.deleteByKey(id);
    }


    @ReactMethod
    public void updateRecord(String id, ReadableMap newMap) {
        QueryBuilder<SportsRecord> qb = this.sportsRecordDao.queryBuilder();
        // Id is the primary key, so at most one row matches; if none does, nothing is written.
        List<SportsRecord> list = qb.where(SportsRecordDao.Properties.Id.eq(id)).list();
        if (list != null && list.size() != 0) {
            SportsRecord entity = list.get(0);
            updateProperty(newMap, entity);
            // update rewrites every column from the entity, so fields absent from newMap keep
            // their stored values.
            this.sportsRecordDao.update(entity);
        }
    }

    /**
     * Copies only the keys present in newMap; id is never read, so the primary key cannot change
     * here.
     */
    private void updateProperty(ReadableMap newMap, SportsRecord entity) {
        if (newMap.hasKey("latitude")) {
            entity.setLatitude(newMap.getDouble("latitude"));
        }
        if (newMap.hasKey("longitude")) {
            entity.setLongitude(newMap.getDouble("longitude"));
        }
        if (newMap.hasKey("accuracy")) {
            entity.setAccuracy(newMap.getDouble("accuracy"));
        }
        if (newMap.hasKey("speed")) {
            entity.setSpeed(newMap.getDouble("speed"));
        }
        if (newMap.hasKey("locationType")) {
            entity.setLocationType(newMap.getInt("locationType"));
        }
        if (newMap.hasKey("date")) {
            // Dates arrive as JavaScript numbers; the cast truncates any fraction, so 1000.7 is
            // stored as 1000.
            entity.setDate((long) newMap.getDouble("date"));
        }
        if (newMap.hasKey("recordId")) {
            entity.setRecordId(newMap.getString("recordId"));
        }
        if (newMap.hasKey("dataType")) {
            entity.setDataType(newMap.getString("dataType"));
        }
        if (newMap.hasKey("isNew")) {
            entity.setIsNew(newMap.getBoolean("isNew"));
        }
    }

    @ReactMethod
    public void isInWhiteList(Promise promise) {
        PowerManager pm = (PowerManager) this.reactContext.getSystemService(Context.POWER_SERVICE);
        // Starts true so devices below API 23, which have no battery-optimization exemption,
        // report as exempt.
        boolean isInWhiteList = true;
        if (pm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isInWhiteList = pm.isIgnoringBatteryOptimizations(reactContext.getPackageName());
        }
        promise.resolve(isInWhiteList);
    }

    @ReactMethod
    public void requestWhiteList(Promise promise) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The context is not an Activity, so starting an activity from it needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package: URI names this app as the one to exempt.
            intent.setData(Uri.parse("package:" + this.reactContext.getPackageName()));
            this.reactContext.startActivity(intent);
            // True means the system dialog was launched, not that the user granted the exemption.
            promise.resolve(true);
        } else {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void getRecordWithoutCondition(Promise promise) {
        // loadAll returns every row; each is sent as its toString text rather than as a map.
        List<SportsRecord> list = sportsRecordDao.loadAll();
        Log.e(TAG, "getRecordWithoutCondition: " + list.toString());
        WritableArray array = Arguments.createArray();
        if (list.size() != 0) {
            for (SportsRecord record : list) {
                array.pushString(record.toString());
            }
        }
        promise.resolve(array);
    }

    @ReactMethod
    public void deleteAll() {
        // Removes every row of the table, across all record ids.
        this.sportsRecordDao.deleteAll();
    }

    @ReactMethod
    public void insertRecordForTest() {
        SportsRecord record = new SportsRecord();
        // A random UUID keeps repeated calls from colliding on the text primary key; the other
        // values are fixed.
        record.setId(UUID.randomUUID().toString());
        record.setLatitude(123);
        record.setLongitude(123);
        record.setAccuracy(123);
        record.setSpeed(123);
        record.setLocationType(0);
        record.setDate(System.currentTimeMillis());
        record.setDataType("");
        record.setIsNew(true);
        record.setRecordId("123");
        GlobalConfig.sportsDao.insert(record);
    }

    @ReactMethod
    public void toPermissionPage(){
        // The manufacturer name is lowercased and matched against a fixed list; each listed name
        // targets one settings activity by package and class.
        String brand = Build.MANUFACTURER;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ComponentName comp = null;
            switch (brand.toLowerCase()){
                case "samsung":
                    comp = new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                    break;
                case "huawei":
                    comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
                    break;
                case "xiaomi":
                    comp = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    break;
                case "vivo":
                    comp = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                    break;
                case "oppo":
                    comp = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
                    break;
                case "yulong":
                case "360":
                    comp = new ComponentName("com.yulong.android.coolsafe", "com.yulong.android.coolsafe.ui.activity.autorun.AutoRunListActivity");
                    break;
                case "meizu":
                    comp = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
                    break;
                case "oneplus":
                    comp = new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
                    break;
                case "letv":
                    // This branch sets only an action, leaving comp null.
                    intent.setAction("com.letv.android.permissionautoboot");
                    break;
                default:
                    // Any other manufacturer opens this app's details page in system settings.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", reactContext.getPackageName(), null));
                    break;
            }
            // For the action branches comp is null, which leaves the intent resolved by its
            // action.
            intent.setComponent(comp);
            reactContext.startActivity(intent);
        }catch (Exception e){
            Log.e(TAG, "跳转授权页异常", e);
        }
    }
}
