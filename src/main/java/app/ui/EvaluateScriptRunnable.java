/*
 * Runs a JavaScript string in the web view of the fragment reached through the given
 * AdCallbackListener. The null callback discards the script's result. WebView calls must happen on
 * the thread that owns the view, so run() belongs on that thread.
 */
package app.ui;

public final class EvaluateScriptRunnable implements Runnable {
    public final AdCallbackListener owner;
    public final String script;

    public EvaluateScriptRunnable(AdCallbackListener owner, String script) {
        this.owner = owner;
        this.script = script;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdCallbackListener owner = this.owner;
        String script = this.script;
        owner.fragment.binding.webView.evaluateJavascript(script, null);
    }
}
