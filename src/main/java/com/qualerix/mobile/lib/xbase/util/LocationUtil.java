/*
 * Gives access to Android location services. A lazily created singleton holds the system
 * LocationManager and streams network-provider fixes to a listener. Static helpers check whether
 * any location provider is on and open the system location settings screen. getInstance must run
 * before requestLocationData, because the manager is only set there.
 */
package com.qualerix.mobile.lib.xbase.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.annotation.Nullable;

import com.qualerix.mobile.lib.BaseLibrary;

public class LocationUtil {

  /**
   * Double-checked locking; volatile makes the fully built instance visible to other threads.
   */
  private static volatile LocationUtil mInstance;
  private static LocationManager mLocationManager;
  private static Context mContext;

  private LocationUtil() {
  }


  public static LocationUtil getInstance(Context context) {
    if (mInstance == null) {
      synchronized (LocationUtil.class) {
        if (mInstance == null) {
          mInstance = new LocationUtil();
          // Only the context from the first call is used and later callers' contexts are ignored;
          // the application context is kept so that this static field holds no Activity.
          mContext = context.getApplicationContext();
          mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        }
      }
    }
    return mInstance;
  }


  @Nullable
  public Location requestLocationData(LocationListener locationListener) {
    Location location = null;
    // Only the network provider is used; if it is off, nothing is registered and the listener
    // hears nothing from this call.
    if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      if (location != null) {
        // A cached fix, if there is one, is delivered at once so the listener does not have to
        // wait for the first update.
        locationListener.onLocationChanged(location);
      }
      // Zero minimum time and zero distance ask for every update the provider produces; this class
      // never removes the listener, so updates keep arriving.
      mLocationManager
          .requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, locationListener);
    }

    return null;
  }


  //获取定位状态（GPS 或网络定位任一开启即可）
  public static boolean isGpsEnable(Context context) {
    LocationManager locationManager
        = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    boolean network = locationManager
        .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    // True when either GPS or the network provider is enabled, so a device with only network
    // location on still counts as enabled.
    if (gps || network) {
      return true;
    }
    return false;
  }


  //打开系统定位设置页面
  public static void goToLocation() {
    Intent gpsIntent = new Intent();
    gpsIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
    // The new-task flag is required because the activity is started from a library context rather
    // than from an Activity.
    gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    BaseLibrary.getInstance().getContext().startActivity(gpsIntent);
  }

}
