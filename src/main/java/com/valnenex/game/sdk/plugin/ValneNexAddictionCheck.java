/*
 * Lazily created singleton that forwards anti-addiction timing and age-warning calls to the plugin
 * of type 9 that DywPluginFactory loads without an Activity. init must run first; until then, or
 * if the factory returns null, every call is a no-op and start reports false. Unlike pay and user,
 * no default plugin is substituted.
 */
package com.valnenex.game.sdk.plugin;

import android.app.Activity;

import com.valnenex.game.sdk.DywAddictionCheck;
import com.valnenex.game.sdk.DywPluginFactory;

public class ValneNexAddictionCheck {

    private DywAddictionCheck addictionCheckPlugin;
    private ValneNexAddictionCheck() {
    }

    public void init() {
        // Calling init again replaces the plugin with whatever the factory now returns, including
        // null.
        addictionCheckPlugin = (DywAddictionCheck) DywPluginFactory.getInstance().initPluginWithoutActivity(9);
    }

    private static ValneNexAddictionCheck instance;
    public static ValneNexAddictionCheck getInstance(){
        if(instance == null){
            instance = new ValneNexAddictionCheck();
        }
        return instance;
    }

    public boolean start(Activity activity, long cycle, int durationSec){
        // A false result from start means either no plugin is loaded or the plugin itself declined
        // to start.
        if(addictionCheckPlugin == null){
            return false;
        }
        return addictionCheckPlugin.start(activity, cycle, durationSec);
    }

    public void restart(long cycle){
        if(addictionCheckPlugin == null){
            return;
        }
        addictionCheckPlugin.restart(cycle);
    }

    public void pause(){
        if(addictionCheckPlugin == null){
            return;
        }
        addictionCheckPlugin.pause();
    }

    public void ageWarnTipsShow(Activity activity){
        if(addictionCheckPlugin == null){
            return;
        }
        addictionCheckPlugin.ageWarnTipsShow(activity);
    }

    public void ageWarnTipsDismiss(Activity activity){
        if(addictionCheckPlugin == null){
            return;
        }
        addictionCheckPlugin.ageWarnTipsDismiss(activity);
    }
}
