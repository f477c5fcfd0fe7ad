// Stand-in for the Google sign-in client. There is no Google account service here: the sign-in intent
// asks the host for an account (action GoogleSignIn.ACTION_SIGN_IN), and whatever the host answers comes
// back through onActivityResult. Signing out has nothing to clear.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra("requestEmail", options.requestEmail);
    }

    /**
     * Completes at once and clears nothing, whereas the real signOut clears the app's stored
     * sign-in.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
