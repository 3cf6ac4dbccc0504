/*
 * Hosts a WebView with JavaScript and DOM storage enabled. Its loading bar follows page start and
 * finish, and a failed main-frame load swaps the WebView for the retry view. This class never
 * calls loadUrl itself: onViewCreated starts ServerTimeTask on the shared thread pool, and the
 * retry button is handed to RetryClickListener. For a page's file input, the callback is stored on
 * MainActivity before the chooser launches, so the activity's result handling can complete it
 * later.
 */
package app.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import net.jalvovan.MainActivity;
import net.jalvovan.R;

/**
 * The hidden admin tab: a WebView with a loading bar and a retry view (RetryClickListener, which
 * reloads through ServerTimeTask). Back goes back in the WebView first (MainActivity). A page's file
 * input opens the chooser for MainActivity's result 100, which answers filePathCallback.
 */
public class AdminFragment extends Fragment {
    /**
     * These public fields are set in onCreateView and are null before it runs. The fragment itself
     * is passed to RetryClickListener and ServerTimeTask.
     */
    public WebView webView;
    public View loadingBar;
    public View retryContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin, container, false);
        webView = view.findViewById(R.id.web_view);
        loadingBar = view.findViewById(R.id.loading_bar);
        retryContainer = view.findViewById(R.id.retry_container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // DOM storage is enabled alongside JavaScript so pages that use localStorage or
        // sessionStorage work inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed subresource, such as an image or script, leaves the page shown; only a
                // failed main document switches to the retry view. This callback hides the
                // WebView, and nothing in this class makes it visible again.
                if (request.isForMainFrame()) {
                    loadingBar.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    retryContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                MainActivity activity = (MainActivity) requireActivity();
                activity.filePathCallback = callback;
                // The callback is kept until the activity's result arrives. Returning true tells
                // the WebView the chooser is handled here, so the callback has to be answered once
                // for the page to accept another file request.
                activity.startActivityForResult(params.createIntent(), 100);
                return true;
            }
        });
        view.findViewById(R.id.retry_button).setOnClickListener(new RetryClickListener(this));
        // The thread pool executor is used instead of the default serial one, so this task does
        // not queue behind other AsyncTasks in the app.
        new ServerTimeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
