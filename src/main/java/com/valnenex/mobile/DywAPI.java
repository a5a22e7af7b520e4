/*
 * Turns an ad event into form values, adds the game id from the manifest meta-data DYW_GAME_ID,
 * and posts them on the request pool so the caller's thread never waits; the server's reply is
 * dropped.
 */
package com.valnenex.mobile;

import android.content.Context;

import com.valnenex.game.sdk.utils.DywHttpUtils;
import com.valnenex.mobile.utils.DywThreadManager;
import com.valnenex.sdk.net.model.DywADSlot;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads ad logs to the SDK's server off the main thread.
 */
public class DywAPI {

    private static DywAPI instance;

    private DywAPI() {
    }

    public static DywAPI getInstance() {
        if (instance == null) {
            instance = new DywAPI();
        }
        return instance;
    }

    public void dywUploadADLog(Context context, DywADSlot slot) {
        upload(context, "/ad/log", slot);
    }

    public void dywUploadADErrorLog(Context context, DywADSlot slot) {
        upload(context, "/ad/error", slot);
    }

    private void upload(Context context, final String path, DywADSlot slot) {
        // A copy, so adding gameId leaves the slot's own fields unchanged.
        final Map<String, String> params = new HashMap<String, String>(slot.getFields());
        // A missing DYW_GAME_ID is sent as "0".
        params.put("gameId", "" + DywHttpUtils.getIntFromMateData(context, "DYW_GAME_ID"));
        DywThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                DywHttpUtils.post(path, params);
            }
        });
    }
}
