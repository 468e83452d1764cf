/*
 * Runnable that, when run, passes a ConnectionResult with code 4 to onConnectionFailed on the
 * callbacks returned by SignInSession.getCallbacks.
 */
package app.lifecycle;

import com.google.android.gms.common.ConnectionResult;

final class SignInRequiredNotifier implements Runnable {
    final SignInSession owner;

    SignInRequiredNotifier(SignInSession owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SignInSession.getCallbacks(this.owner).onConnectionFailed(new ConnectionResult(4));
    }
}
