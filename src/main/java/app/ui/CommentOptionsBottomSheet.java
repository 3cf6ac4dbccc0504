/*
 * Configures the comment action sheet from three things: the mode argument, the comment's JSON,
 * and the class of its target fragment. It then wires each button. The JSON travels as a string
 * argument and is parsed again in onViewCreated; a parse failure dismisses the sheet before any
 * button is set up. Edit opens a CommentInputFragment aimed at the same target. Pin and delete
 * start background tasks given the target and this sheet. Unpin, block and close are handed to
 * separate listener classes.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONObject;

import app.binding.CommentOptionsBinding;
import app.util.AppHelper;
import i.a.task.AsyncTaskRunner;

/**
 * Actions on one comment, opened by a long press. Mode 1: the channel owner on another user's
 * comment (pin/unpin, delete, block the author); mode 2: the author on their own comment (edit,
 * delete); mode 3: the channel owner on their own comment (edit, pin/unpin, delete). The target
 * fragment (ContentDetailFragment or CommentDetailFragment) runs the action; pinning applies to
 * top-level comments only, so only a ContentDetailFragment target offers it.
 */
public class CommentOptionsBottomSheet extends BottomSheetDialogFragment {

    public CommentOptionsBinding binding;

    /**
     * The comment is stored as JSON text because JSONObject cannot be put into a Bundle directly.
     */
    public static CommentOptionsBottomSheet newInstance(int mode, JSONObject comment) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("comment", comment.toString());
        CommentOptionsBottomSheet sheet = new CommentOptionsBottomSheet();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CommentOptionsBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int mode = getArguments().getInt("mode");
        final JSONObject comment;
        try {
            comment = new JSONObject(getArguments().getString("comment"));
        } catch (Exception e) {
            AppHelper.logException("CommentOptionsBottomSheet", e);
            dismiss();
            return;
        }
        Fragment target = getTargetFragment();
        // Example: mode 3 on a ContentDetailFragment target with "pinned" false shows edit and pin
        // and hides unpin and block. Delete's visibility is never changed here, so it keeps
        // whatever the layout gives it in every mode.
        boolean owner = mode == 1 || mode == 3;
        boolean pinnable = owner && target instanceof ContentDetailFragment;
        // A missing "pinned" key counts as not pinned, so pin is offered instead of unpin.
        boolean pinned = comment.optBoolean("pinned", false);
        binding.edit.setVisibility(mode == 2 || mode == 3 ? View.VISIBLE : View.GONE);
        binding.pin.setVisibility(pinnable && !pinned ? View.VISIBLE : View.GONE);
        binding.unpin.setVisibility(pinnable && pinned ? View.VISIBLE : View.GONE);
        binding.block.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

        binding.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is pointed at this sheet's target rather than at this sheet, which is
                // dismissed right after.
                CommentInputFragment input = CommentInputFragment.newInstance(false, comment);
                input.show(getActivity().getSupportFragmentManager(), "comment_input");
                input.setTargetFragment(getTargetFragment(), 1209);
                dismiss();
            }
        });
        binding.pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is read again at click time. For any other target class the click
                // does nothing.
                if (getTargetFragment() instanceof ContentDetailFragment) {
                    new AsyncTaskRunner<>(new PinCommentTask((ContentDetailFragment) getTargetFragment(), true, comment, CommentOptionsBottomSheet.this)).execute();
                }
            }
        });
        binding.unpin.setOnClickListener(new ShowShareDialogListener(this, comment));
        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each target class has its own delete task, and only DeleteCommentTask also
                // receives the activity. For any other target nothing runs, and this listener does
                // not dismiss the sheet.
                Fragment parent = getTargetFragment();
                if (parent instanceof ContentDetailFragment) {
                    new AsyncTaskRunner<>(new DeleteCommentTask2((ContentDetailFragment) parent, CommentOptionsBottomSheet.this)).execute();
                } else if (parent instanceof CommentDetailFragment) {
                    new AsyncTaskRunner<>(new DeleteCommentTask((CommentDetailFragment) parent, CommentOptionsBottomSheet.this, parent.getActivity())).execute();
                }
            }
        });
        binding.block.setOnClickListener(new SendReplyClickListener(this));
        binding.close.setOnClickListener(new DismissDialogListener(this));
    }
}
