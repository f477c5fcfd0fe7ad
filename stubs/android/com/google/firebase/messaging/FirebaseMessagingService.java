// Stand-in for Firebase Cloud Messaging's service base: no push service here, so no message ever
// arrives. A plain Service that binds to nothing.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
