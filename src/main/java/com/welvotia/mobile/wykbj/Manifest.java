/*
 * Declares two permission-name string constants, grouped in a nested permission class so code can
 * refer to them by name.
 */
package com.welvotia.mobile.wykbj;

public final class Manifest {
    public static final class permission {
        /**
         * App自定义广播权限
         */
        public static final String KW_SDK_BROADCAST = "com.mangostudio.wykbj.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN = "com.mangostudio.wykbj.openadsdk.permission.TT_PANGOLIN";
    }
}
