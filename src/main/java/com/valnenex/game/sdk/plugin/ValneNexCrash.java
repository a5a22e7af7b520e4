/*
 * Lazily created singleton that relays crash-report setup and account and device identifiers to
 * the type 14 plugin from DywPluginFactory. init must be called before the other methods take
 * effect; with no plugin, each call returns at once, so identifiers passed earlier are dropped
 * rather than queued.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywCrash;
import com.valnenex.game.sdk.DywPluginFactory;

public class ValneNexCrash {

    private DywCrash crashPlugin;
    private ValneNexCrash() {
    }

    public void init() {
        // The factory result is kept as is; a null leaves all forwarding disabled.
        crashPlugin = (DywCrash) DywPluginFactory.getInstance().initPluginWithoutActivity(14);
    }

    private static ValneNexCrash instance;
    public static ValneNexCrash getInstance(){
        if(instance == null){
            instance = new ValneNexCrash();
        }
        return instance;
    }

    public void initCrashReport(){
        if(crashPlugin == null){
            return;
        }
        crashPlugin.initCrashReport();
    }

    public void logout(){
        if(crashPlugin == null){
            return;
        }
        crashPlugin.logout();
    }

    public void setDeviceID(String deviceID){
        if(crashPlugin == null){
            return;
        }
        crashPlugin.setDeviceID(deviceID);
    }

    public void setOaid(String oaid){
        if(crashPlugin == null){
            return;
        }
        crashPlugin.setOaid(oaid);
    }

    public void login(String accountID){
        if(crashPlugin == null){
            return;
        }
        crashPlugin.login(accountID);
    }
}
