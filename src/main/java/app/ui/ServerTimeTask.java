package app.ui;

import android.os.AsyncTask;
import android.view.View;

import net.jalvovan.ServerConfig;

/**
 * Retry of the admin tab: loads the admin page into the WebView again. The loading bar hides and,
 * on an error, the retry view comes back (AdminFragment's WebViewClient).
 */
public class ServerTimeTask extends AsyncTask<Void, Void, String> {
    public final AdminFragment fragment;

    public ServerTimeTask(AdminFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String doInBackground(Void... params) {
        return ServerConfig.get("jalvovan.admin.url");
    }

    @Override
    public void onPostExecute(String url) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.webView.loadUrl(url);
    }
}
