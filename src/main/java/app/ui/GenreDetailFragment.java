package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.jalvovan.MainApplication;
import net.jalvovan.R;

import org.json.JSONObject;

import app.binding.ProfileBinding;
import app.content.adapter.GenreDetailAdapter2;
import app.util.AppHelper;
import app.helper.MathUtils;

public class GenreDetailFragment extends Fragment {
    public ProfileBinding binding;

    /**
     * The genre key goes into the arguments so it survives fragment recreation, and onViewCreated
     * uses it to look up the title.
     */
    public static GenreDetailFragment newInstance(String str) {
        Bundle c = MathUtils.bundleWithString("genreKey", str);
        GenreDetailFragment genreDetailFragment = new GenreDetailFragment();
        genreDetailFragment.setArguments(c);
        return genreDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_genre_detail, viewGroup, false);
        // i tracks the ID being looked up, so the exception below names the first view missing
        // from the layout.
        int i = R.id.genre_detail_back;
        ImageView imageView = (ImageView) inflate.findViewById(R.id.genre_detail_back);
        if (imageView != null) {
            i = R.id.genre_detail_header;
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.genre_detail_header);
            if (linearLayout != null) {
                i = R.id.genre_detail_header_title;
                TextView textView = (TextView) inflate.findViewById(R.id.genre_detail_header_title);
                if (textView != null) {
                    i = R.id.genre_detail_recycler_view;
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.genre_detail_recycler_view);
                    if (recyclerView != null) {
                        this.binding = new ProfileBinding((LinearLayout) inflate, imageView, linearLayout, textView, recyclerView);
                        return (LinearLayout) inflate;
                    }
                }
            }
        }
        // Reached only when one of the required views is absent from fragment_genre_detail.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding.listView.setAdapter(new GenreDetailAdapter2(getActivity(), this));
        // The title comes from the "genres" object in the app config, keyed by the genre key. A
        // missing entry or key leaves the title unset instead of failing the screen.
        try {
            this.binding.labelText.setText(((MainApplication) getActivity().getApplication()).config.getJSONObject("genres").getString(getArguments().getString("genreKey")));
        } catch (Exception e) {
            AppHelper.logException("GenreDetailFragment", e);
        }
        this.binding.iconView.setOnClickListener(new PopBackClickListener6(this));
    }
}
