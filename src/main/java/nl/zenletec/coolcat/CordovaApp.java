/*
 * Hosts a Cordova web view that shows a progress dialog while each page loads, toasts load errors,
 * picks a launch URL from the default locale's country and loads it. It then requests an
 * interstitial ad. The first successful load starts a self-repeating Handler timer that shows the
 * ad when one is ready, and each close requests the next ad. The dialog and handler fields are
 * shared by the web view callbacks, the ad listener and onDestroy, which stops the timer and hides
 * the dialog before teardown.
 */
package nl.zenletec.coolcat;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewClient;

public class CordovaApp extends CordovaActivity
{
    /**
     * Starts true and is set false on the first onAdLoaded, so the reloads after each close do not
     * start a second timer chain.
     */
    public boolean addFirstLoaded = true;
    
    private InterstitialAd interstitial;
    
    private ProgressDialog progress;
    
    private Handler handler;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.init();
        
        final CordovaApp app = this;
        
        appView.setWebViewClient(new CordovaWebViewClient(this, appView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                // Runs on every page start; showProgressDialog reuses a dialog that is still
                // showing, so repeated starts do not stack dialogs.
                CordovaApp.this.showProgressDialog("loading...");
            }
            
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                CordovaApp.this.hideProgressDialog();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description,
                                failingUrl);
                        
                        // Shown in addition to the superclass handling above, with the URL,
                        // numeric code and description joined into one message.
                        Toast.makeText(app,
                                "failed: " + failingUrl + ", error code: "
                                        + errorCode + " [" + description + "]",
                                Toast.LENGTH_LONG).show();
                    }
        });
        
        appView.getSettings().setBuiltInZoomControls(true);
        appView.getSettings().setSupportZoom(true);
        appView.getSettings().setAppCacheEnabled(true);
        
        // setDisplayZoomControls exists only from Honeycomb on, so older versions keep the default
        // on-screen zoom buttons alongside pinch zoom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            appView.getSettings().setDisplayZoomControls(false);
        }
        
        // Only one country code is read, the default locale's. For example, "LU" with a launch URL
        // containing the second marker falls through the "BE" check and gets the /fr/ path.
        if (Locale.getDefault().getCountry().equals("BE")
                || Locale.getDefault().getCountry().equals("LU")) {
            if (launchUrl.indexOf("iciparisxl") != -1) {
                // this app config is the perfume shop, load the mobile site
                launchUrl = "https://m.perfume-shop.example/";
            }
        }
        if (launchUrl.indexOf("coolcat") != -1) {
            if (Locale.getDefault().getCountry().equals("BE")) {
                // belgian website
                launchUrl = "https://www.fashion-shop.example/";
            }
            if (Locale.getDefault().getCountry().equals("FR")
                    || Locale.getDefault().getCountry().equals("LU")) {
                // we now just take the french one, as long as we dont have a
                // luxembourgian one
                launchUrl = "https://www.fashion-shop.example/fr/";
            }
        }
        
        loadUrl(launchUrl);
        
        // setup interstitial add
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.banner_ad_unit_id));
        
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // onAdLoaded below fires for this request and again for each reload after a close, which
        // is why addFirstLoaded guards the timer setup.
        interstitial.loadAd(adRequest);
        
        // set ad listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (addFirstLoaded) {
                    addFirstLoaded = false; // first ad loaded, we dont need to
                    // do this more, from now on we
                    // just reload after added has
                    // been shown
                    
                    handler = new Handler();
                    // Runs on the main looper and re-posts itself, so after the first show at
                    // 15000 ms (15 s) it tries again every 120000 ms (2 min) until onDestroy.
                    final Runnable r = new Runnable() {
                        public void run() {
                            app.displayInterstitial();
                            handler.postDelayed(this, 120000);
                        }
                    };
                    
                    // The first show is timed from the first ad load, not from the page load.
                    handler.postDelayed(r, 15000);
                }
            }
            
            @Override
            public void onAdClosed() {
                // load new one
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                        CordovaApp.this.getString(R.string.banner_ad_unit_id))
                        .build();
                
                // Reloading here keeps an ad ready for the next tick; if it is not loaded by then,
                // displayInterstitial skips that tick.
                interstitial.loadAd(adRequest);
            }
        });
    }
    
    public void showProgressDialog(final String msg)
    {
        final CordovaApp app = this;
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                // A new dialog is created only when none exists or the previous one has been
                // dismissed.
                if(!(progress != null && progress.isShowing()))
                {
                    progress = ProgressDialog.show(app.getContext(), "", msg);
                }
            }
        });
        
    }
    
    public void hideProgressDialog()
    {
        // Posted to the UI thread like showProgressDialog, so a show and a hide queued in that
        // order also run in that order.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // progress stays null until the first show; the catch swallows that exception
                    // along with any thrown by dismiss.
                    if(progress.isShowing())
                    {
                        progress.dismiss();
                    }
                }
                catch(Throwable t) {/* ignore */}
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        // handler exists only after the first ad load; removing its callbacks stops the re-posting
        // runnable from running after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideProgressDialog();
        super.onDestroy();
    }
    
    public void displayInterstitial() {
        // When no ad has finished loading, nothing is shown and the next attempt comes two minutes
        // later.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    
}
