// Stand-in for Firebase's RemoteMessage: a message's data and its optional notification
// (its title and body).
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** The body. */
        public String getBody() { return body; }

        /** The title. */
        public String getTitle() { return title; }
    }

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() { return data; }

    public Notification getNotification() { return notification; }
}
