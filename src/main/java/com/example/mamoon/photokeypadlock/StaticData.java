/*
 * Holds one process-wide KeyguardLock so the receivers can switch the system keyguard off and back
 * on.
 */
package com.example.mamoon.photokeypadlock;

import android.app.KeyguardManager;
import android.content.Context;

public class StaticData {

    private static KeyguardManager keyguardManager;
    private static KeyguardManager.KeyguardLock keyguardLock;

    public static void disableKeyGuard(Context mContext) {

        if (keyguardLock == null) {
            keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
        }
        keyguardLock.disableKeyguard();
    }


    /**
     * disableKeyGuard must run first, or keyguardLock is null and this throws; both receivers
     * catch that. Clearing the fields makes the next disable create a fresh lock.
     */
    public static void enableKeyGuard() {
        keyguardLock.reenableKeyguard();
        keyguardLock = null;
        keyguardManager = null;
    }
}
