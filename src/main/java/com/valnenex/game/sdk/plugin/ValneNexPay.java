/*
 * Lazily created singleton that routes payment requests to the type 2 plugin from
 * DywPluginFactory. init uses initPlugin rather than initPluginWithoutActivity, and swaps in
 * DywSimpleDefaultPay when the factory returns null, so after init the null checks below only
 * catch calls made before init.
 */
package com.valnenex.game.sdk.plugin;

import com.valnenex.game.sdk.DywPay;
import com.valnenex.game.sdk.DywPayParams;
import com.valnenex.game.sdk.DywPluginFactory;
import com.valnenex.game.sdk.imp.DywSimpleDefaultPay;

public class ValneNexPay {
    private DywPay payPlugin;
    private ValneNexPay() {
    }

    private static ValneNexPay instance;
    public static ValneNexPay getInstance() {
        if (instance == null) {
            instance = new ValneNexPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (DywPay) DywPluginFactory.getInstance().initPlugin(2);
        if(payPlugin == null){
            payPlugin = new DywSimpleDefaultPay();
        }
    }

    public boolean isSupport(String method){
        if(payPlugin == null){
            return false;
        }
        return payPlugin.isSupportMethod(method);
    }

    public void pay(DywPayParams params){
        if(payPlugin == null){
            return;
        }

        payPlugin.pay(params);
    }
}
