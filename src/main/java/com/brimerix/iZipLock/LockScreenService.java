package com.brimerix.iZipLock;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.brimerix.iphonescreenlock.security.services.ScreenReceiver;

/**
 * Started by ScreenLockActivity while the lock is on. ACTION_SCREEN_ON and ACTION_SCREEN_OFF
 * cannot be declared in the manifest, so this keeps a ScreenReceiver registered for them until
 * the service is stopped.
 */
public class LockScreenService extends Service {

    ScreenReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
