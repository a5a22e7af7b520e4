package com.valnenex.mobile.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.valnenex.game.sdk.DywSDK;

/**
 * The stored SDK account, kept in the SharedPreferences of the activity that DywSDK keeps. The
 * account is kept as "uname-passwd"; callers take the part before '-' as the user name.
 */
public class CommonFunctionUtils {

    public static String getAccount() {
        return preferences().getString("account", null);
    }

    public static void setAccount(String uname, String passwd) {
        preferences().edit().putString("account", uname + "-" + passwd).apply();
    }

    public static String getAccountID() {
        return preferences().getString("accountID", null);
    }

    public static void setAccountID(String accountID) {
        preferences().edit().putString("accountID", accountID).apply();
    }

    private static SharedPreferences preferences() {
        return DywSDK.getInstance().getActivity().getSharedPreferences("dyw_sdk", Context.MODE_PRIVATE);
    }
}
