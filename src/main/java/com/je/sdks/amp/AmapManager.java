/*
 * Wraps AMap location and place search and answers through CallUnityHelper under GetGPSResult and
 * GetPoiSearchResult. onInit must run first, because it stores the context every later call uses
 * and sets AMap's privacy display flags; agreePermission then records consent. getGPS reuses one
 * client for a single fix, and a successful fix is kept in mLastLocation, which getPoiSearch needs
 * as its centre and city. Caught exceptions and AMap error codes are also answered, with a nonzero
 * code and a text in "msg".
 */
package com.je.sdks.amp;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.je.natives.CallUnityHelper;
import com.je.natives.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Location and nearby places with AMap. getGPS locates once and sends GetGPSResult; getPoiSearch
 * searches places around the last location and sends GetPoiSearchResult. Each result is JSON with
 * "code" (0 for success, else AMap's error code) and the data or AMap's error text in "msg".
 */
public class AmapManager {
    /**
     * Radius of the search circle around the last fix, in metres.
     */
    private static final int POI_RADIUS = 1000;
    private static AmapManager instance = null;

    /**
     * The application context, so the stored context does not keep the activity alive.
     */
    private Context mContext;
    private AMapLocationClient mLocationClient;
    /**
     * Set only by a successful fix, so a later failed fix leaves the previous location in place
     * for searches.
     */
    private AMapLocation mLastLocation;

    public static AmapManager Instance() {
        if (instance == null) {
            instance = new AmapManager();
        }
        return instance;
    }

    /**
     * Must run before agreePermission, getGPS and getPoiSearch, since all of them read mContext.
     */
    public void onInit(Activity activity) {
        mContext = activity.getApplicationContext();
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyShow(mContext, true, true);
    }

    /**
     * The user has agreed to share the location: AMap may run from now on.
     */
    public void agreePermission() {
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);
    }

    public void getGPS() {
        try {
            // The client is built on the first call only and reused afterwards; with once-location
            // set, each startLocation gives one callback, which sendLocation turns into one reply.
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(mContext);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                mLocationClient.setLocationOption(option);
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        sendLocation(location);
                    }
                });
            }
            mLocationClient.startLocation();
        } catch (Exception e) {
            LogHelper.logE("AmapManager getGPS " + e);
            send("GetGPSResult", error(-1, e.toString()));
        }
    }

    private void sendLocation(AMapLocation location) {
        if (location == null) {
            send("GetGPSResult", error(-1, "no location"));
            return;
        }
        // A nonzero AMap error code is passed on unchanged, with AMap's error text as msg.
        if (location.getErrorCode() != 0) {
            send("GetGPSResult", error(location.getErrorCode(), location.getErrorInfo()));
            return;
        }
        mLastLocation = location;
        JSONObject result = new JSONObject();
        try {
            result.put("code", 0);
            result.put("latitude", location.getLatitude());
            result.put("longitude", location.getLongitude());
            result.put("province", location.getProvince());
            result.put("city", location.getCity());
            result.put("district", location.getDistrict());
            result.put("address", location.getAddress());
        } catch (JSONException e) {
            LogHelper.logE("AmapManager " + e);
        }
        send("GetGPSResult", result);
    }

    /**
     * page and num set paging and types filters the categories, with an empty keyword; the city
     * code and the centre both come from the last fix.
     */
    public void getPoiSearch(int page, int num, String types) {
        if (mLastLocation == null) {
            send("GetPoiSearchResult", error(-1, "no location"));
            return;
        }
        try {
            PoiSearch.Query query = new PoiSearch.Query("", types, mLastLocation.getCityCode());
            query.setPageNum(page);
            query.setPageSize(num);
            PoiSearch search = new PoiSearch(mContext, query);
            search.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLastLocation.getLatitude(), mLastLocation.getLongitude()), POI_RADIUS));
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int code) {
                    sendPois(poiResult, code);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int code) {
                }
            });
            search.searchPOIAsyn();
        } catch (Exception e) {
            LogHelper.logE("AmapManager getPoiSearch " + e);
            send("GetPoiSearchResult", error(-1, e.toString()));
        }
    }

    private void sendPois(PoiResult poiResult, int code) {
        // A non-success code, or a null result with a success code, is answered with that code and
        // its text from searchErrorText.
        if (code != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            send("GetPoiSearchResult", error(code, searchErrorText(code)));
            return;
        }
        JSONObject result = new JSONObject();
        try {
            JSONArray pois = new JSONArray();
            for (PoiItem item : poiResult.getPois()) {
                JSONObject poi = new JSONObject();
                poi.put("name", item.getTitle());
                poi.put("address", item.getSnippet());
                poi.put("distance", item.getDistance());
                poi.put("latitude", item.getLatLonPoint().getLatitude());
                poi.put("longitude", item.getLatLonPoint().getLongitude());
                pois.put(poi);
            }
            result.put("code", 0);
            // On success "msg" holds an array of places, each with name, address, distance,
            // latitude and longitude; on failure it holds a string.
            result.put("msg", pois);
        } catch (JSONException e) {
            LogHelper.logE("AmapManager " + e);
        }
        send("GetPoiSearchResult", result);
    }

    /**
     * AMap's text for a search error code: the AMapException constant that its CODE_ constant names.
     */
    private static String searchErrorText(int code) {
        // Scans AMapException's public fields for a CODE_ field whose int value equals code, then
        // returns the field named by the part after "CODE_": CODE_X = code leads to the value of
        // X. A field that isn't an int, or a name with no matching field, throws here; the
        // exception is logged and the scan continues.
        for (Field field : AMapException.class.getFields()) {
            try {
                if (field.getName().startsWith("CODE_") && field.getInt(null) == code) {
                    return (String) AMapException.class.getField(field.getName().substring(5)).get(null);
                }
            } catch (Exception e) {
                LogHelper.logE("AmapManager " + e);
            }
        }
        // Reached when no CODE_ field matches, including for codes that AMap did not define.
        return AMapException.AMAP_CLIENT_UNKNOWN_ERROR;
    }

    /**
     * Releases the client and clears it, so a later getGPS builds a new one.
     */
    public void onDestory() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private static JSONObject error(int code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
        } catch (JSONException e) {
            LogHelper.logE("AmapManager " + e);
        }
        return result;
    }

    /**
     * The reply goes out as the JSON text of result under the given method name.
     */
    private static void send(String method, JSONObject result) {
        CallUnityHelper.getInstance().CallBack(method, result.toString());
    }
}
