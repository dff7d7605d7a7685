/*
 * A GET request that reports the app version and device details as query parameters and parses the
 * reply into a CheckUpgradeResponse. url() is static because it is evaluated inside the super()
 * call, before the instance exists.
 */
package com.symevia.api.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.Endpoints;
import com.symevia.api.response.CheckUpgradeResponse;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckUpgradeRequest extends GsonRequest<CheckUpgradeResponse> {

    public CheckUpgradeRequest(Response.Listener<CheckUpgradeResponse> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url(), listener, errorListener);
    }

    protected static String url() {
        String appVersion;

        try {
            Context context = ApartmentListModule.getContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, "1.0" is sent as the version instead of aborting the
            // request.
            appVersion = "1.0";
        }

        List<NameValuePair> queryParams = Lists.newArrayList();
        queryParams.add(new BasicNameValuePair("app_version", appVersion));
        // The parameter names do not follow the Build fields: "model" takes Build.PRODUCT,
        // "hwmodel" takes Build.DEVICE, and "system_name" takes VERSION.CODENAME, which is "REL"
        // on release builds.
        queryParams.add(new BasicNameValuePair("manufacturer", android.os.Build.MANUFACTURER));
        queryParams.add(new BasicNameValuePair("model", android.os.Build.PRODUCT));
        queryParams.add(new BasicNameValuePair("system_name", android.os.Build.VERSION.CODENAME));
        queryParams.add(new BasicNameValuePair("system_version", android.os.Build.VERSION.RELEASE));
        queryParams.add(new BasicNameValuePair("hwmodel", android.os.Build.DEVICE));
        queryParams.add(new BasicNameValuePair("platform", "Android"));
        // No auth token parameter is added, unlike the favorites requests.
        return requestHelper.constructUrl(Endpoints.CHECK_UPGRADE_PATH, queryParams);
    }

    @Override
    protected CheckUpgradeResponse parseJson(String json) {
        // The TypeToken names the concrete response class for Gson.
        Type type = new TypeToken<CheckUpgradeResponse>(){}.getType();
        return gson.fromJson(json, type);
    }
}
