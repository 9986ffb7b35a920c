// Stand-in for the Facebook SDK's FacebookCallback under the names the app implements:
// a(result) on success, b() on cancel, c(error) on error.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void a(RESULT result);

    void b();

    void c(FacebookException error);
}
