/*
 * Builds a plain dialog whose only content is a new WebView loading the url. The caller must call
 * show(), and do so on the UI thread.
 */
package com.fentavik;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * Shows an agreement page: a dialog whose content is a WebView that loads the url.
 */
public class WebViewDialog extends Dialog {
    public WebViewDialog(Context context, String url) {
        super(context);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        setContentView(webView);
    }
}
