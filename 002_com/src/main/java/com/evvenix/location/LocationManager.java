/*
 * Keeps a single shared Baidu location client and the last fix it reported. `initLocation`
 * configures the client once and starts it, but only while no city is known. The inner listener
 * copies each non-null fix into the manager's fields, stops the client, and unregisters itself
 * once a city has arrived. The getters return those stored values, which stay at their defaults
 * (null city, zeros) until the first fix is received.
 */
package com.evvenix.location;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

    private String          mCity;

    private double          altitude;

    private double          latitude;

    private double          longtitude;

    private long            geoGetTimeStamp;

    private double          accu;

    private int             locationType;

    private LocationClient  mLocationClient;

    private boolean         mInitialized;

    private LocationManager() {}

    /**
     * The instance is created when the nested holder class is first loaded, which happens on the
     * first call here.
     */
    public static LocationManager getInstance() {
        return LocationInstance.manager;
    }

    private void initLocationParams(Context context) {
        try {
            // The client is built on the application-wide context; the `context` argument is used
            // only for the product name.
            mLocationClient = new LocationClient(BaseApplication.mContext);
            MyLocationListener myLocationListener = new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setProdName(AndroidApiUtils.getPackageName(context));
            option.setOpenGps(false);// 设置是否使用gps
            option.setPriority(2);
            option.setAddrType("all");// 设置返回地址信息，默认只返回经纬度
            option.disableCache(false);// 不禁用缓存定位

            mLocationClient.setLocOption(option);
            // This flag is set only after every option has been applied, so a setup that throws is
            // attempted again on the next `initLocation` call.
            mInitialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once a city is known, this call does nothing. Before that, a repeated call restarts the
     * existing client without configuring it again.
     */
    public void initLocation(Context context) {
        if (TextUtils.isEmpty(mCity)) {
            if (!mInitialized) {
                initLocationParams(context);
            }
            mLocationClient.start();
        }

    }

    public String getCity() {
        return mCity;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @return the longtitude
     */
    public double getLongtitude() {
        return longtitude;
    }

    /**
     * @return the geoGetTimeStamp
     */
    public long getGeoGetTimeStamp() {
        return geoGetTimeStamp;
    }

    /**
     * @return the altitude
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * @return the accu
     */
    public double getAccu() {
        return accu;
    }

    /**
     * @return the locationType
     */
    public int getLocationType() {
        return locationType;
    }

    public static class LocationInstance {
        private static LocationManager manager = new LocationManager();
    }

    /**
     * A non-static inner class, so it writes straight into the enclosing manager's fields.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                altitude = location.getAltitude();
                latitude = location.getLatitude();
                longtitude = location.getLongitude();
                // This is the device time when the callback ran, not a time taken from the fix
                // itself.
                geoGetTimeStamp = System.currentTimeMillis();
                mCity = location.getCity();
                accu = location.getRadius();
                locationType = location.getLocType();
                // One-shot: the first non-null fix stops the client; this listener is detached
                // only once a city is known, so a later initLocation can still obtain one.
                mLocationClient.stop();
                if (!TextUtils.isEmpty(mCity)) {
                    mLocationClient.unRegisterLocationListener(this);
                }
            }

        }
    }

}
