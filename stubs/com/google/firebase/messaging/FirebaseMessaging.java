// Stand-in for Firebase Cloud Messaging (a service not reachable here): getToken() answers with a
// token made from the app's package name; setAutoInitEnabled records auto-init.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public boolean autoInitEnabled;

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public Task<String> getToken() {
        String pkg = FirebaseApp.getInstance().getApplicationContext().getPackageName();
        return Tasks.forResult("fcm-" + UUID.nameUUIDFromBytes(pkg.getBytes(StandardCharsets.UTF_8)));
    }

    /** Sets auto-init. */
    public void setAutoInitEnabled(boolean enabled) { autoInitEnabled = enabled; }
}
