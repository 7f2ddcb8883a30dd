/* Stand-in for the component framework's WebViewer: an Android WebView in its container. */
package com.google.appinventor.components.runtime;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewer implements Component {
    private final ComponentContainer container;
    private final WebView webview;

    public WebViewer(ComponentContainer container) {
        this.container = container;
        webview = new WebView(container.$context());
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PageLoaded();
            }
        });
        container.$add(webview);
    }

    @Override
    public HandlesEventDispatching getDispatchDelegate() {
        return container.$form();
    }

    public View getView() {
        return webview;
    }

    public void HomeUrl(String url) {
        // Only loads the URL; App Inventor's WebViewer also keeps HomeUrl for its getter, which is
        // absent here.
        webview.loadUrl(url);
    }

    public void ZoomDisplay(boolean zoom) {
        webview.getSettings().setDisplayZoomControls(zoom);
    }

    public void Reload() {
        webview.reload();
    }

    public void PageLoaded() {
        EventDispatcher.dispatchEvent(this, "PageLoaded");
    }
}
