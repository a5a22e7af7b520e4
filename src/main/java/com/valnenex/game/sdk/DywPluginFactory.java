package com.valnenex.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.valnenex.statistics.util.Util;

/**
 * Builds the plugin class that the app names in its manifest meta-data under "DYW_PLUGIN_" plus
 * the plugin type, e.g. DYW_PLUGIN_13 for QQ. No class named, or one that can't be built, gives
 * null.
 */
public class DywPluginFactory {

    private static DywPluginFactory instance;

    private DywPluginFactory() {
    }

    public static DywPluginFactory getInstance() {
        if (instance == null) {
            instance = new DywPluginFactory();
        }
        return instance;
    }

    /**
     * The plugin's constructor is given the activity that DywSDK keeps.
     */
    public Object initPlugin(int type) {
        return build(type, new Class<?>[]{Activity.class}, DywSDK.getInstance().getActivity());
    }

    public Object initPluginWithoutActivity(int type) {
        return build(type, new Class<?>[0]);
    }

    private Object build(int type, Class<?>[] parameterTypes, Object... args) {
        String className = Util.getStringFromMateData(DywSDK.getInstance().getActivity(), "DYW_PLUGIN_" + type);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(parameterTypes).newInstance(args);
        } catch (Exception e) {
            Log.e("valnenex", "plugin " + type + " can't be built : " + className, e);
            return null;
        }
    }
}
