package app.main;

import net.jalvovan.SignInActivity;

/**
 * Holds the sign-in activity; declares no methods of its own.
 */
public class SignInCallbackHolder implements d.e.e0<d.e.g1.i0> {
    public final SignInActivity activity;

    public SignInCallbackHolder(SignInActivity activity) {
        this.activity = activity;
    }
}
