/*
 * Reads the bundled area.json asset as text once, on the first getInstance call, parses it with
 * Gson into a list of LocationBean, and hands that same list to every caller.
 */
package com.albera.xiaoyaRok.qualerix;

import android.content.Context;
import android.content.res.AssetManager;

import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.bean.LocationBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class QualerixLocationManager {

    private static final String logTag = QualerixLocationManager.class.getSimpleName();

    private List<LocationBean> locations;

    private QualerixLocationManager() {
        // If the asset cannot be read the text is empty, Gson returns null for it, and
        // getLocations then returns null.
        this.locations = new Gson().fromJson(
                readAssetFile("area.json", XYApplication.getMyApplicationContext()),
                new TypeToken<List<LocationBean>>(){}.getType());
    }

    private static class SingletonHolder {
        private static final QualerixLocationManager instance = new QualerixLocationManager();
    }

    public static QualerixLocationManager getInstance() {
        return QualerixLocationManager.SingletonHolder.instance;
    }

    public  String readAssetFile(String name, Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager am;
            am = context.getAssets();
            // Lines are joined with no separator; for JSON this only drops the whitespace between
            // tokens.
            BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(name)));
            String data;
            while ((data = reader.readLine()) != null) {
                builder.append(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public List<LocationBean> getLocations() {
        return locations;
    }
}
