package com.peltebex.peltebex.model;

import java.io.Serializable;

/**
 * A chat participant as the TalkJS page expects it. The public field names are the keys of the
 * TalkJS user object, so Gson writes this class straight into the page's options. Serializable so
 * it can travel as an intent extra ("chatWith").
 */
public class TalkJSUser implements Serializable {
    public String id;
    public String name;
    public String email;
    public String photoUrl;
    public String welcomeMessage;
    public String role;

    public TalkJSUser(String id, String name, String email, String photoUrl, String welcomeMessage, String role) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
        this.welcomeMessage = welcomeMessage;
        this.role = role;
    }
}
