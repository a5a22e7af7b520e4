/*
 * Lazily created singleton that forwards QQ registration, login, account binding and activity
 * results to the type 13 plugin from DywPluginFactory. The plugin is loaded by init without an
 * Activity; the Activity is supplied per call instead. With no plugin, register returns false and
 * the other calls return without invoking their listeners.
 */
package com.valnenex.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.valnenex.game.sdk.DywBindListener;
import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.DywQQ;
import com.valnenex.mobile.DywCallBackListener;

public class ValneNexQQ {

    private DywQQ qqPlugin;
    private ValneNexQQ() {
    }

    public void init() {
        qqPlugin = (DywQQ) DywPluginFactory.getInstance().initPluginWithoutActivity(13);
    }

    private static ValneNexQQ instance;
    public static ValneNexQQ getInstance(){
        if(instance == null){
            instance = new ValneNexQQ();
        }
        return instance;
    }

    public boolean register(Activity activity){
        if(qqPlugin == null){
            return false;
        }
        return qqPlugin.register(activity);
    }

    public void login(Activity activity, DywCallBackListener.OnLoginProcessListener loginListener){
        if(qqPlugin == null){
            return;
        }
        qqPlugin.login(activity, loginListener);
    }

    public void bind(Activity activity, DywBindListener bindListener){
        if(qqPlugin == null){
            return;
        }
        qqPlugin.bind(activity, bindListener);
    }

    /**
     * The host Activity's result arguments pass through unchanged; nothing is filtered by request
     * code here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(qqPlugin == null){
            return;
        }
        qqPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
