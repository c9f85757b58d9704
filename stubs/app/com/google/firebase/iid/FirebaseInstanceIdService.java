/*
 * Its onCreate runs FirebaseInstanceId.init, which getInstance depends on.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's instance id service (not served at the version the code calls): each
 * start calls onTokenRefresh().
 */
public class FirebaseInstanceIdService extends Service {
   @Override
   public void onCreate() {
      super.onCreate();
      FirebaseInstanceId.init(this);
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      onTokenRefresh();
      stopSelf(startId);
      return START_NOT_STICKY;
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   public void onTokenRefresh() {
   }
}
