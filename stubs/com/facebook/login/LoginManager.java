// Stand-in for the Facebook SDK's LoginManager: logOut does nothing, nobody is signed in here.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {}

    public static LoginManager getInstance() { return INSTANCE; }

    /** Logs out. */
    public void logOut() {}
}
