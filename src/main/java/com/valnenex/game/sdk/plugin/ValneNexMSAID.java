/*
 * Lazily created singleton wrapping the device-identifier plugin of type 8 from DywPluginFactory,
 * loaded by init without an Activity. Each query falls back to a neutral answer when no plugin is
 * loaded: false for the support and state checks, null for the identifier.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywMSAID;
import com.valnenex.game.sdk.DywPluginFactory;

public class ValneNexMSAID {

    private DywMSAID msaidPlugin;
    private ValneNexMSAID() {
    }

    public void init() {
        msaidPlugin = (DywMSAID) DywPluginFactory.getInstance().initPluginWithoutActivity(8);
    }

    private static ValneNexMSAID instance;
    public static ValneNexMSAID getInstance(){
        if(instance == null){
            instance = new ValneNexMSAID();
        }
        return instance;
    }

    public boolean isSupport(String method){
        if(msaidPlugin == null){
            return false;
        }
        return msaidPlugin.isSupportMethod(method);
    }

    public String getDeviceID(){
        // Callers must handle null here, both before init and when the factory returned no plugin.
        if(msaidPlugin == null){
            return null;
        }
        return msaidPlugin.getDeviceID();
    }

    public boolean isInited(){
        if(msaidPlugin == null){
            return false;
        }
        return msaidPlugin.isInited();
    }

    public boolean isSupported(){
        if(msaidPlugin == null){
            return false;
        }
        return msaidPlugin.isSupported();
    }
}
