// Stand-in for the Facebook SDK's CallbackManager: onActivityResult takes activity
// results; no Facebook activity runs here, so none is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        /** Creates a CallbackManager. */
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
