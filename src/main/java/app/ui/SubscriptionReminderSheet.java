/*
 * Bottom sheet that asks whether to save an item of a given kind. onCreateView binds the close,
 * label, no and yes views. onViewCreated picks the question text from the "type" argument and
 * attaches handlers to the three buttons.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.jalvovan.R;

import app.binding.FragmentSubscriptionReminderBottomSheetBinding;

public class SubscriptionReminderSheet extends BottomSheetDialogFragment {
    public FragmentSubscriptionReminderBottomSheetBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_subscription_reminder_bottom_sheet, viewGroup, false);
        // i holds the id currently being looked up, so a missing view makes the exception name
        // that id.
        int i = R.id.close;
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.close);
        if (linearLayout != null) {
            i = R.id.label;
            TextView textView = (TextView) inflate.findViewById(R.id.label);
            if (textView != null) {
                i = R.id.no;
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.no);
                if (linearLayout2 != null) {
                    i = R.id.yes;
                    LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.yes);
                    if (linearLayout3 != null) {
                        this.binding = new FragmentSubscriptionReminderBottomSheetBinding((LinearLayout) inflate, linearLayout, textView, linearLayout2, linearLayout3);
                        return (LinearLayout) inflate;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        String str;
        // Requires arguments with a "type" string. A missing type yields null, and switching on a
        // null String throws NullPointerException.
        String string = getArguments().getString("type");
        switch (string) {
            case "comic":
                str = getString(R.string.ask_to_save_comic);
                break;
            case "movie":
                str = getString(R.string.ask_to_save_movie);
                break;
            case "novel":
                str = getString(R.string.ask_to_save_novel);
                break;
            // Any type other than comic, movie or novel gets the video wording.
            default:
                str = getString(R.string.ask_to_save_video);
                break;
        }
        this.binding.label.setText(str);
        // The yes, no and close buttons each get their own handler, and each handler receives this
        // sheet.
        this.binding.yes.setOnClickListener(new SubmitClickListener(this));

        this.binding.no.setOnClickListener(new CloseDialogClickListener2(this));
        this.binding.close.setOnClickListener(new DismissDialogClickListener2(this));
    }
}
