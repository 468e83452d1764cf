/*
 * Runnable that hands the stored result to SignInSession.handleSignInResult for its session,
 * letting the caller choose when and where that runs.
 */
package app.lifecycle;

import com.google.android.gms.signin.internal.zak;

final class HandleSignInResultTask implements Runnable {
    final SignInSession owner;
    final zak result;

    HandleSignInResultTask(SignInSession owner, zak result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInSession.handleSignInResult(this.owner, this.result);
    }
}
