package com.brimerix.iZipLock;

import android.content.Context;

/**
 * Created by ScreenLockActivity for its context; the lock's own settings are read there from the
 * MY_SHARED_PREF files.
 */
public class AppLockerPreference {

    public AppLockerPreference(Context context) {
    }
}
