// Stand-in for the Pushy SDK (a push service not reachable here): register() hands a device token made
// from the app's package name, listen() and toggleFCM() are noted, and deliver() hands a push to the
// app's receiver the way Pushy does (a "pushy.me" broadcast carrying the push's data as extras).
package me.pushy.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Pushy {
    private static volatile boolean listening;
    private static volatile boolean fcmEnabled;
    private static volatile String deviceToken;

    private Pushy() {}

    public static String register(Context context) {
        byte[] pkg = context.getApplicationContext().getPackageName().getBytes(StandardCharsets.UTF_8);
        deviceToken = UUID.nameUUIDFromBytes(pkg).toString().replace("-", "");
        return deviceToken;
    }

    public static void listen(Context context) { listening = true; }

    public static void toggleFCM(boolean enabled, Context context) { fcmEnabled = enabled; }

    public static boolean isRegistered(Context context) { return deviceToken != null; }

    public static boolean isListening() { return listening; }

    public static boolean isFcmEnabled() { return fcmEnabled; }

    /** Delivers a push: the extras of data go to the app's receivers as a "pushy.me" broadcast. */
    public static void deliver(Context context, Intent data) {
        Intent push = new Intent("pushy.me").setPackage(context.getPackageName());
        if (data.getExtras() != null) push.putExtras(data.getExtras());
        context.sendBroadcast(push);
    }
}
