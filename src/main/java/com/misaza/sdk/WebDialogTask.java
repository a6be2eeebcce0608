/*
 * Shows a web page in an alert dialog on the current activity, with a button that dismisses it.
 */
package com.misaza.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebDialogTask implements HeroSdk.Task {
    public final String url;

    public WebDialogTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HeroSdk.activity);
        View alertView = HeroSdk.activity.getLayoutInflater().inflate(R.layout.web_layout, null);
        WebView webView = alertView.findViewById(R.id.wv_webview);
        webView.loadUrl(this.url);
        // Links inside the page load in this same WebView rather than in another app, because
        // returning true tells the WebView the URL was handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(alertView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }

            }
        });
        // Needs HeroSdk.activity set and must run on the UI thread, e.g. through
        // HeroSdk.runOnUiThread.
        builder.show();
    }
}
