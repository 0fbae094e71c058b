package com.cynovik.marathon.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.cynovik.marathon.GlobalConfig;
import com.cynovik.marathon.entity.SportsRecord;
import com.cynovik.marathon.mapApi.MapApiModule;

import java.util.UUID;

/**
 * Records the run while it is started: every GlobalConfig.interval ms a GPS fix is stored as a
 * SPORTS_RECORD row of GlobalConfig.recordId and emitted to JavaScript as "onLocation".
 */
public class MusicService extends Service implements LocationListener {
    public static final String EVENT_LOCATION = "onLocation";

    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A repeated start replaces this listener's request, taking the new interval.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GlobalConfig.interval, 0, this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onLocationChanged(Location location) {
        SportsRecord record = new SportsRecord(UUID.randomUUID().toString(), location.getLatitude(),
                location.getLongitude(), location.getTime(), location.getSpeed(), GlobalConfig.type,
                location.getAccuracy(), GlobalConfig.recordId, location.getProvider(), true);
        GlobalConfig.sportsDao.insert(record);
        if (GlobalConfig.eventEmitter != null) {
            GlobalConfig.eventEmitter.emit(EVENT_LOCATION, MapApiModule.toMap(record));
        }
    }

    // Before API 30 these have no default, so a call to an unimplemented one would crash.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
