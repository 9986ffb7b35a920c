// Stand-in for the Facebook SDK's LoginManager: m() is the instance, s() logs out (nobody is signed in here).
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {}

    public static LoginManager m() { return INSTANCE; }

    /** Logs out. */
    public void s() {}
}
