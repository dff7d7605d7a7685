/*
 * Maps server display names to host values read from two parallel string-array resources. The map
 * is filled once, when the class is first loaded, and every lookup is answered from it.
 */
package com.symevia.api;

import android.content.res.Resources;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.google.common.collect.Maps;

import java.util.Map;

public class Servers {

    public static final String PROD = "Prod";
    public static final String EDGE = "Edge";
    public static final String STAGING = "Staging";

    static Resources resources;
    static String[] names;
    static String[] values;
    public static Map<String, String> serverMap = Maps.newHashMap();
    static {
        resources = ApartmentListModule.getContext().getResources();
        names = resources.getStringArray(R.array.developer_server_point_display_entries);
        values = resources.getStringArray(R.array.developer_server_point_value_entries);
        // Names and values pair by index. If a name repeats, the later value replaces the earlier
        // one.
        for (int i = 0; i<names.length; i++){
            serverMap.put(names[i], values[i]);
        }
    }

    public static String prod(){
        // Returns null when no entry is named Prod, and staging and get behave the same for their
        // keys.
        return serverMap.get(PROD);
    }

    public static String staging(){
        return serverMap.get(STAGING);
    }

    public static String get(String endpointName){
        return serverMap.get(endpointName);
    }

}
