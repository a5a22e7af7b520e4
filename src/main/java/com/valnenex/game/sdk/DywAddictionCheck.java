package com.valnenex.game.sdk;

import android.app.Activity;

/**
 * Anti-addiction plugin: play time check and age warning tips.
 */
public interface DywAddictionCheck {
    boolean isSupportMethod(String method);

    boolean start(Activity activity, long cycle, int durationSec);

    void restart(long cycle);

    void pause();

    void ageWarnTipsShow(Activity activity);

    void ageWarnTipsDismiss(Activity activity);
}
