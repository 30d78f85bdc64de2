// Stand-in for B4A's runtime, written for this project from main.java's calls: a WebView that keeps its pages and raises <name>_pagefinished.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        // JavaScript stays off here, as in Android's WebView, while B4A's WebView enables it by
        // default.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView v, String url) {
                ba.raiseEvent(WebViewWrapper.this, eventName + "_pagefinished", url);
            }
        });
    }

    public void LoadUrl(String url) {
        view.loadUrl(url);
    }

    public String getUrl() {
        return view.getUrl();
    }
}
