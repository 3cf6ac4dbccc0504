/*
 * Pops the hosting activity's fragment back stack on click, so the create-post screen gives way to
 * the entry beneath it; the pop is queued rather than run at once.
 */
package app.ui;

import android.view.View;

public final class BackStackClickListener2 implements View.OnClickListener {
    public final CreatePostFragment fragment;

    public BackStackClickListener2(CreatePostFragment createPostFragment) {
        this.fragment = createPostFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
