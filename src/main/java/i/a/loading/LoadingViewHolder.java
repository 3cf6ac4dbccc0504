package i.a.loading;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.jalvovan.R;

/**
 * Footer row of the paged lists (layout loading_item): the adapters show the spinner while a page
 * loads and the retry button after an error, and hide the wrapper at the end.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public final View loadingWrapper;
    public final View loadingIndicator;
    public final View retryContainer;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        loadingWrapper = itemView.findViewById(R.id.loading_wrapper);
        loadingIndicator = itemView.findViewById(R.id.loading_indicator);
        retryContainer = itemView.findViewById(R.id.loading_retry_container);
    }
}
