/*
 * Wraps the sign-in form root and resolves its ten child views once, in the constructor, so
 * listeners and tasks share one set of references. Nothing here checks the lookups: the caller
 * must pass a root whose subtree contains every id, since findViewById returns null for an absent
 * one.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.jalvovan.R;

/**
 * View references of activity_sign_in that the sign-in listeners and tasks use.
 */
public final class SignInBinding {
  @NonNull
  public final View loginForm;

  @NonNull
  public final View errorText;

  @NonNull
  public final View errorView;

  @NonNull
  public final View signInOptionsLayout;

  @NonNull
  public final View signUpLayout;

  @NonNull
  public final View emailLayout;

  @NonNull
  public final View passwordLayout;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final View progressBar;

  public SignInBinding(@NonNull View loginForm) {
    this.loginForm = loginForm;
    // Each lookup searches only loginForm's subtree, so every view must sit beneath the form root
    // passed in.
    this.errorText = loginForm.findViewById(R.id.sign_in_error_text);
    this.errorView = loginForm.findViewById(R.id.sign_in_error_view);
    this.signInOptionsLayout = loginForm.findViewById(R.id.sign_in_options_layout);
    this.signUpLayout = loginForm.findViewById(R.id.sign_up_layout);
    this.emailLayout = loginForm.findViewById(R.id.email_layout);
    this.passwordLayout = loginForm.findViewById(R.id.password_layout);
    this.usernameInput = loginForm.findViewById(R.id.username_input);
    this.passwordInput = loginForm.findViewById(R.id.password_input);
    this.passwordToggle = loginForm.findViewById(R.id.password_toggle);
    this.progressBar = loginForm.findViewById(R.id.sign_in_progress);
  }
}
