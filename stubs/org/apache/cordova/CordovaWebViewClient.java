// Stand-in for Apache Cordova 3's CordovaWebViewClient: the web view client whose callbacks
// CordovaApp extends, with the constructor that it calls.
package org.apache.cordova;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CordovaWebViewClient extends WebViewClient {
    /**
     * Both arguments are ignored; Cordova's client keeps them.
     */
    public CordovaWebViewClient(CordovaActivity cordova, WebView view) {
    }
}
