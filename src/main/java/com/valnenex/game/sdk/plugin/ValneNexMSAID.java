package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywMSAID;
import com.valnenex.game.sdk.DywPluginFactory;

/**
 * Singleton wrapper. With no plugin loaded, the boolean queries report false and getDeviceID()
 * returns null.
 */
public class ValneNexMSAID {

    private DywMSAID MSAIDPlugin;
    private ValneNexMSAID() {
    }

    public void init() {
        MSAIDPlugin = (DywMSAID) DywPluginFactory.getInstance().initPluginWithoutActivity(8);
    }

    private static ValneNexMSAID instance;
    public static ValneNexMSAID getInstance(){
        if(instance == null){
            instance = new ValneNexMSAID();
        }
        return instance;
    }

    public boolean isSupport(String method){
        if(MSAIDPlugin == null){
            return false;
        }
        return MSAIDPlugin.isSupportMethod(method);
    }

    public String getDeviceID(){
        if(MSAIDPlugin == null){
            // Callers must handle null here, both before init() and when the factory found no
            // plugin.
            return null;
        }
        return MSAIDPlugin.getDeviceID();
    }

    public boolean isInited(){
        if(MSAIDPlugin == null){
            return false;
        }
        return MSAIDPlugin.isInited();
    }

    public boolean isSupported(){
        if(MSAIDPlugin == null){
            return false;
        }
        return MSAIDPlugin.isSupported();
    }
}
