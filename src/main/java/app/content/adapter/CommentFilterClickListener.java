package app.content.adapter;

import android.os.Bundle;
import android.view.View;

import app.proto.ReplyProto.Comment;
import app.ui.CommentFilterBottomSheet;

public final class CommentFilterClickListener implements View.OnClickListener {
    public final ContentDetailAdapter fragment;

    public CommentFilterClickListener(ContentDetailAdapter contentDetailAdapter) {
        this.fragment = contentDetailAdapter;
    }

    @Override
    public final void onClick(View view) {
        ContentDetailAdapter contentDetailAdapter = this.fragment;
        // HOT maps to 2 and every other sort order to 1. That number becomes the "sort_type"
        // string argument for the sheet.
        int sortType = contentDetailAdapter.sortOrder.equals(Comment.CommentSortType.HOT) ? 2 : 1;
        int requestCode = CommentFilterBottomSheet.REQUEST_CODE;
        Bundle bundle = new Bundle();
        bundle.putString("sort_type", c.g.b.g_2.h(sortType));
        CommentFilterBottomSheet commentFilterBottomSheet = new CommentFilterBottomSheet();
        commentFilterBottomSheet.setArguments(bundle);
        // The sheet reports back to the detail fragment under request code 1209, so that fragment
        // has to match this code.
        commentFilterBottomSheet.setTargetFragment(contentDetailAdapter.fragment, 1209);
        commentFilterBottomSheet.show(contentDetailAdapter.activity.getSupportFragmentManager(), "commentFilter");
    }
}
