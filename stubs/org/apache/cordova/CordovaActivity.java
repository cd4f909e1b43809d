// Stand-in for Apache Cordova 3's CordovaActivity, which no registry here serves: only the members
// that CordovaApp calls. It reads the start page from <content src> in res/xml/config.xml, shows a
// web view and loads pages in it.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import org.xmlpull.v1.XmlPullParser;

public class CordovaActivity extends Activity {
    protected WebView appView;

    protected String launchUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            XmlPullParser config = getResources().getXml(
                    getResources().getIdentifier("config", "xml", getPackageName()));
            for (int event = config.getEventType(); event != XmlPullParser.END_DOCUMENT; event = config.next()) {
                if (event == XmlPullParser.START_TAG && config.getName().equals("content")) {
                    launchUrl = config.getAttributeValue(null, "src");
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("res/xml/config.xml can't be read", e);
        }
    }

    public void init() {
        // A plain WebView here, where Cordova creates a CordovaWebView with its own clients.
        appView = new WebView(this);
        setContentView(appView);
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    public Context getContext() {
        return this;
    }
}
