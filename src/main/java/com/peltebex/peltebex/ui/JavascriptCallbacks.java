package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.peltebex.peltebex.model.TalkJSUser;

/**
 * The "app" object that file:///android_asset/index.html (the TalkJS page) reads. The page asks
 * for its options as JSON: which view to open (mode "inbox", "chatbox", or null for the session
 * only), the signed-in user, the push token and the user's HMAC signature, and for a chatbox the
 * other user and the conversation id.
 */
public class JavascriptCallbacks {
    private final Options options;
    // The screen that hosts the page
    private final Activity activity;

    public JavascriptCallbacks(Options options, Activity activity) {
        this.options = options;
        this.activity = activity;
    }

    @JavascriptInterface
    public String getOptions() {
        return new Gson().toJson(options);
    }

    public static class Options {
        public String mode;
        public TalkJSUser chatWith;
        public String conversationId;
        public String fcmToken;
        public String signature;
        public TalkJSUser me;

        public Options(String mode, String fcmToken, String signature, TalkJSUser me) {
            this(mode, null, null, fcmToken, signature, me);
        }

        public Options(String mode, TalkJSUser chatWith, String conversationId, String fcmToken, String signature, TalkJSUser me) {
            this.mode = mode;
            this.chatWith = chatWith;
            this.conversationId = conversationId;
            this.fcmToken = fcmToken;
            this.signature = signature;
            this.me = me;
        }
    }
}
