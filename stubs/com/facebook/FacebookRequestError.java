// Stand-in for the Facebook SDK's FacebookRequestError: the error message.
package com.facebook;

public class FacebookRequestError {
    private final String message;

    public FacebookRequestError(String message) {
        this.message = message;
    }

    public String getErrorMessage() { return message; }
}
