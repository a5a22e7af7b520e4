/*
 * Each constant copies the matching id from the app's R class, so SDK code refers to its resources
 * through DywR alone.
 */
package com.valnenex.mobile.base;

import com.welvotia.mobile.wykbj.R;

/**
 * The SDK's resource ids, as aapt generated them in R.
 */
public final class DywR {
    public static final class layout {
        public static final int dyw_black = R.layout.dyw_black;
        public static final int dyw_web_recharge = R.layout.dyw_web_recharge;
    }

    public static final class id {
        /**
         * A view id, separate from the layout of the same name above.
         */
        public static final int dyw_web_recharge = R.id.dyw_web_recharge;
        public static final int dyw_web_recharge_layout = R.id.dyw_web_recharge_layout;
        public static final int dyw_web_recharge_close = R.id.dyw_web_recharge_close;
    }

    public static final class color {
        public static final int dyw_black = R.color.dyw_black;
    }
}
