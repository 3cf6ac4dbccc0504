/*
 * Hides the soft keyboard for the comment input, then shows the sticker panel and animates it into
 * place.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The sticker button: hides the keyboard and slides the sticker panel in.
 */
public final class HideKeyboardClickListener implements View.OnClickListener {
    public final CommentInputFragment fragment;

    public HideKeyboardClickListener(CommentInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CommentInputFragment fragment = this.fragment;
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.binding.input.getWindowToken(), 0);
        // The panel is made visible before the animation, so it moves from its current translation
        // to zero while showing.
        fragment.binding.stickerContainer.setVisibility(View.VISIBLE);
        fragment.binding.stickerContainer.animate().translationY(0f);
    }
}
