/*
 * Runs a bottom-sheet comment composer: onCreateView binds its views, and onViewCreated wires the
 * input, send, image and sticker controls, fills them from an existing comment when one is passed,
 * and loads sticker packs from encrypted preferences. A global layout listener on an activity view
 * watches the keyboard from onViewCreated until onDestroyView removes it. onResume rebuilds the
 * pack list so pack changes made while the sheet was paused show up. A banned user gets a
 * read-only sheet with the input disabled and the send and action controls hidden.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.Iterator;

import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.custom.CustomLinearLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.binding.CommentInputBinding;
import app.content.adapter.StickerInputAdapter;
import app.content.adapter.StickerPackAdapter;
import app.util.AppHelper;

public class CommentInputFragment extends BottomSheetDialogFragment {
    public static final int INITIAL_STATE;
    public CommentInputBinding binding;
    /**
     * Kept with keyboardListener so onDestroyView can detach the listener from the same view it
     * was added to; both are null before onViewCreated and after onDestroyView.
     */
    private View keyboardRoot;
    private KeyboardVisibilityListener keyboardListener;
    public File imageFile;
    public JSONObject comment;
    /**
     * Empty unless an existing comment with an image and a non-empty id is loaded, which sets it
     * to "not_edit".
     */
    public String editState = "";

    static {
        INITIAL_STATE = 0;
    }

    /**
     * The comment is stored as its JSON string; a null comment fails with NullPointerException
     * before any fragment is created, and since the key is always written, onViewCreated's
     * containsKey check is true for sheets made here.
     */
    public static CommentInputFragment newInstance(boolean z, JSONObject jSONObject) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBanned", z);
        bundle.putString("comment", jSONObject.toString());
        CommentInputFragment commentInputFragment = new CommentInputFragment();
        commentInputFragment.setArguments(bundle);
        return commentInputFragment;
    }

    /**
     * Gives the same read-only state that onViewCreated sets for a banned user: banned text shown,
     * input disabled, action bar and send hidden.
     */
    public void showBannedState() {
        this.binding.bannedText.setVisibility(0);
        this.binding.actionBarContainer.setVisibility(8);
        this.binding.input.setEnabled(false);
        this.binding.sendContainer.setVisibility(8);
    }

    /**
     * Replaces the sticker grid's adapter with one for the given pack on each call; onViewCreated
     * calls it with the lowest-index pack, which is null when the stored pack object has no keys.
     */
    public void setupStickers(JSONObject jSONObject) {
        this.binding.stickerListRecyclerView.setAdapter(new StickerInputAdapter(getActivity(), this, jSONObject));
    }

    /**
     * Toggles whether the send container takes clicks and recolors its direct children: image
     * drawables get a tint and text views a text color, primary when enabled and a fixed hex color
     * when disabled; other children such as the progress bar are left alone.
     */
    public final void setSendEnabled(boolean z) {
        int i = 0;
        if (z) {
            this.binding.sendContainer.setEnabled(true);
            while (i < this.binding.sendContainer.getChildCount()) {
                View childAt = this.binding.sendContainer.getChildAt(i);
                if (childAt instanceof ImageView) {
                    ((ImageView) childAt).getDrawable().setTint(ContextCompat.getColor(getContext(), R.color.fuhu_primary_color));
                }
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(ContextCompat.getColor(getContext(), R.color.fuhu_primary_color));
                }
                i++;
            }
            return;
        }
        this.binding.sendContainer.setEnabled(false);
        while (i < this.binding.sendContainer.getChildCount()) {
            View childAt2 = this.binding.sendContainer.getChildAt(i);
            if (childAt2 instanceof ImageView) {
                ((ImageView) childAt2).getDrawable().setTint(Color.parseColor("#A7A7A7"));
            }
            if (childAt2 instanceof TextView) {
                ((TextView) childAt2).setTextColor(Color.parseColor("#A7A7A7"));
            }
            i++;
        }
    }

    /**
     * Sets the light dialog style in onCreate, which runs before the dialog is built, so the style
     * applies to it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.DialogLightStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_comment_input, viewGroup, false);
        // i follows the id being looked up, so the exception below names the first required view
        // the layout lacks; for example, with no send label it reports send_label's resource name.
        int i = R.id.action_bar_container;
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.action_bar_container);
        if (linearLayout != null) {
            i = R.id.add_sticker_container;
            LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.add_sticker_container);
            if (linearLayout2 != null) {
                i = R.id.add_sticker_pack;
                ImageView imageView = (ImageView) inflate.findViewById(R.id.add_sticker_pack);
                if (imageView != null) {
                    i = R.id.banned_text;
                    TextView textView = (TextView) inflate.findViewById(R.id.banned_text);
                    if (textView != null) {
                        i = R.id.close;
                        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.close);
                        if (imageView2 != null) {
                            i = R.id.input;
                            EditText editText = (EditText) inflate.findViewById(R.id.input);
                            if (editText != null) {
                                i = R.id.send_container;
                                LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.send_container);
                                if (linearLayout3 != null) {
                                    i = R.id.send_label;
                                    TextView textView2 = (TextView) inflate.findViewById(R.id.send_label);
                                    if (textView2 != null) {
                                        i = R.id.send_loading;
                                        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.send_loading);
                                        if (progressBar != null) {
                                            i = R.id.sticker_container;
                                            LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.sticker_container);
                                            if (linearLayout4 != null) {
                                                i = R.id.sticker_list_recycler_view;
                                                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.sticker_list_recycler_view);
                                                if (recyclerView != null) {
                                                    i = R.id.sticker_pack_recycler_view;
                                                    RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(R.id.sticker_pack_recycler_view);
                                                    if (recyclerView2 != null) {
                                                        i = R.id.upload_image_container;
                                                        LinearLayout linearLayout5 = (LinearLayout) inflate.findViewById(R.id.upload_image_container);
                                                        if (linearLayout5 != null) {
                                                            i = R.id.uploaded_image;
                                                            ImageView imageView3 = (ImageView) inflate.findViewById(R.id.uploaded_image);
                                                            if (imageView3 != null) {
                                                                i = R.id.uploaded_image_container;
                                                                FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.uploaded_image_container);
                                                                if (frameLayout != null) {
                                                                    i = R.id.uploaded_image_remove;
                                                                    FrameLayout frameLayout2 = (FrameLayout) inflate.findViewById(R.id.uploaded_image_remove);
                                                                    if (frameLayout2 != null) {
                                                                        // Arguments go in the order the binding's
                                                                        // constructor declares; the layout root must be a
                                                                        // CoordinatorLayout or the casts fail.
                                                                        this.binding = new CommentInputBinding((CoordinatorLayout) inflate, linearLayout, linearLayout2, imageView, textView, imageView2, editText, linearLayout3, textView2, progressBar, linearLayout4, recyclerView, recyclerView2, linearLayout5, imageView3, frameLayout, frameLayout2);
                                                                        return (CoordinatorLayout) inflate;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pack list from preferences on each resume, so packs added or removed while
        // the sheet was paused are shown; skipped if onViewCreated never attached the pack
        // adapter.
        if (this.binding.stickerPackRecyclerView.getAdapter() != null) {
            StickerPackAdapter stickerPackAdapter = (StickerPackAdapter) this.binding.stickerPackRecyclerView.getAdapter();
            // Clearing first means a missing "sticker" entry leaves an empty list, which is still
            // redrawn below.
            stickerPackAdapter.stickers.clear();
            SharedPreferences encryptedPrefs = ((MainApplication) stickerPackAdapter.activity.getApplication()).getEncryptedPrefs("fhsp");
            if (encryptedPrefs.contains("sticker")) {
                try {
                    JSONObject jSONObject = new JSONObject(encryptedPrefs.getString("sticker", ""));
                    Iterator<String> keys = jSONObject.keys();
                    while (keys.hasNext()) {
                        stickerPackAdapter.stickers.add(jSONObject.getJSONObject(keys.next()));
                    }
                    // Pack keys are pack ids: if the selected pack's id is no longer a key, the
                    // first pack in key order becomes selected and the sticker grid is rebuilt for
                    // it; an empty list keeps the old selection.
                    if (!stickerPackAdapter.stickers.isEmpty() && !jSONObject.has(stickerPackAdapter.selectedSticker.getString("id"))) {
                        JSONObject jSONObject2 = stickerPackAdapter.stickers.get(0);
                        stickerPackAdapter.selectedSticker = jSONObject2;
                        stickerPackAdapter.listener.setupStickers(jSONObject2);
                    }
                } catch (JSONException e) {
                    // A parse failure leaves the packs read so far in the list, and the redraw
                    // below still runs.
                    AppHelper.logException("CommentInputStickerPA", e);
                }
            }
            stickerPackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // The listener sits on an activity view that outlives this sheet, so it is removed before
        // the view goes or it would keep running against the old binding; the null check covers a
        // view that never reached onViewCreated.
        if (this.keyboardListener != null) {
            this.keyboardRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this.keyboardListener);
            this.keyboardListener = null;
            this.keyboardRoot = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ActivityResultLauncher activityResultLauncher;
        super.onViewCreated(view, bundle);
        setSendEnabled(true);
        getDialog().setOnShowListener(new BottomSheetShowListener(this));
        this.binding.closeButton.setOnClickListener(new DismissDialogClickListener(this));
        // Moves the sticker panel down by its current height, the same move the keyboard listener
        // makes before hiding it.
        this.binding.stickerContainer.animate().translationY((float) this.binding.stickerContainer.getHeight());
        // The keyboard watcher goes on a child of an activity view rather than on this sheet, and
        // stays attached until onDestroyView removes it.
        View childAt = ((ViewGroup) getActivity().findViewById(16908290)).getChildAt(0);
        this.keyboardRoot = childAt;
        this.keyboardListener = new KeyboardVisibilityListener(this, childAt);
        childAt.getViewTreeObserver().addOnGlobalLayoutListener(this.keyboardListener);
        // A banned user gets no click handlers and no image launcher; only close and the pack list
        // below are wired.
        if (getArguments().getBoolean("isBanned", false)) {
            this.binding.bannedText.setVisibility(0);
            this.binding.actionBarContainer.setVisibility(8);
            this.binding.input.setEnabled(false);
            this.binding.sendContainer.setVisibility(8);
        } else {
            this.binding.input.requestFocus();
            ((InputMethodManager) getActivity().getSystemService("input_method")).showSoftInput(this.binding.input, 1);
            // The image-pick launcher is registered here, before the fragment starts, as
            // registerForActivityResult requires; its result goes to ImagePickResultHandler.
            activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultHandler(this));
            this.binding.addStickerContainer.setOnClickListener(new HideKeyboardClickListener(this));
            this.binding.addStickerPack.setOnClickListener(new StickerStoreClickListener(this));
            this.binding.uploadImageContainer.setOnClickListener(new ImagePickClickListener2(activityResultLauncher));
            this.binding.uploadedImageRemove.setOnClickListener(new ResetClickListener(this));
            this.binding.sendContainer.setOnClickListener(new CommentSubmitClickListener(this));
            // The body goes into the input, and a preview URL is chosen from the comment's image
            // or its sticker thumb.
            if (getArguments().containsKey("comment")) {
                try {
                    JSONObject jSONObject = new JSONObject(getArguments().getString("comment"));
                    this.binding.input.setText(jSONObject.getString("body"));
                    String str = "";
                    // An image counts only with a non-empty id, and marks the sheet "not_edit";
                    // with an image present, a missing id key throws and ends this fill with only
                    // the body set.
                    if (jSONObject.has("image") && !jSONObject.getString("id").equals("")) {
                        str = jSONObject.getString("image");
                        this.editState = "not_edit";
                    }
                    // A sticker is read as an object with a thumb and, when both exist, its thumb
                    // replaces the image; for example
                    // {"body":"hi","id":"5","image":"a","sticker":{"thumb":"b"}} previews b with
                    // editState "not_edit".
                    if (jSONObject.has("sticker") && !jSONObject.getString("sticker").equals("")) {
                        str = jSONObject.getJSONObject("sticker").getString("thumb");
                    }
                    // With a preview, its container takes the place of both attach buttons.
                    if (!str.equals("")) {
                        Glide.with(getContext()).load(str).into(this.binding.uploadedImage);
                        this.binding.uploadImageContainer.setVisibility(8);
                        this.binding.addStickerContainer.setVisibility(8);
                        this.binding.uploadedImageContainer.setVisibility(0);
                    }
                } catch (Exception e) {
                    // Any failure in the fill, such as a missing body key, is only logged, and
                    // setup continues with the pack list below.
                    AppHelper.logException("CommentInputFragment", e);
                }
            }
        }
        // The pack list is set up for banned and non-banned users alike, and its adapter must be
        // in place before onResume reads it back.
        this.binding.stickerPackRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(), 0, false));
        this.binding.stickerPackRecyclerView.setAdapter(new StickerPackAdapter(getActivity(), this));
        try {
            SharedPreferences encryptedPrefs = ((MainApplication) getActivity().getApplication()).getEncryptedPrefs("fhsp");
            JSONObject jSONObject2 = new JSONObject(encryptedPrefs.getString("sticker", ""));
            Iterator<String> keys = jSONObject2.keys();
            JSONObject jSONObject3 = null;
            // Start with the sticker pack that has the lowest index.
            while (keys.hasNext()) {
                JSONObject jSONObject4 = jSONObject2.getJSONObject(keys.next());
                // The strict comparison keeps the first pack seen on ties; for indexes 2, 0, 1 in
                // key order the pack with index 0 is chosen, and with no packs at all null is
                // passed on.
                if (jSONObject3 == null || jSONObject3.getInt("index") > jSONObject4.getInt("index")) {
                    jSONObject3 = jSONObject4;
                }
            }
            // Four columns, set only after the packs parse, right before the first grid adapter is
            // attached.
            this.binding.stickerListRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            setupStickers(jSONObject3);
        } catch (Exception e2) {
            AppHelper.logException("CommentInputFragment", e2);
        }
    }
}
