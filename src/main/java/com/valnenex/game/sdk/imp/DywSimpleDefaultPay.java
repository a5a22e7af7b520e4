package com.valnenex.game.sdk.imp;

import com.valnenex.game.sdk.DywPay;
import com.valnenex.game.sdk.DywPayParams;

/**
 * Fallback pay plugin. pay does nothing, so callers get a working object instead of a null
 * plugin.
 */
public class DywSimpleDefaultPay implements DywPay {
    @Override
    public boolean isSupportMethod(String method) {
        //all pay methods defaults support
        return true;
    }

    @Override
    public void pay(DywPayParams params) {

    }
}
