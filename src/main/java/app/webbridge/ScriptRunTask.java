package app.webbridge;

/**
 * Runs a script in the bridge's WebView; posted to the WebView so it runs on the UI thread.
 */
public class ScriptRunTask implements Runnable {
    public final WebAppInterface webAppInterface;
    public final String script;

    public ScriptRunTask(WebAppInterface webAppInterface, String script) {
        this.webAppInterface = webAppInterface;
        this.script = script;
    }

    @Override
    public void run() {
        webAppInterface.webView.evaluateJavascript(script, null);
    }
}
