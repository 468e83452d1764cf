package app.lifecycle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.signin.internal.zak;

import java.util.Set;

/** A sign-in under way: the answer it gets goes to its callbacks, as access granted or as a failure. */
final class SignInSession {
    private final SignInCallbacks callbacks;
    private final Set scopes;

    SignInSession(SignInCallbacks callbacks, Set scopes) {
        this.callbacks = callbacks;
        this.scopes = scopes;
    }

    static SignInCallbacks getCallbacks(SignInSession session) {
        return session.callbacks;
    }

    static void handleSignInResult(SignInSession session, zak result) {
        ConnectionResult connectionResult = result.getConnectionResult();
        if (connectionResult.isSuccess()) {
            session.callbacks.onAccessGranted(result.getResponse(), session.scopes);
        } else {
            session.callbacks.onConnectionFailed(connectionResult);
        }
    }
}
