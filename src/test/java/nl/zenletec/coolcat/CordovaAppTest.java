package nl.zenletec.coolcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CordovaAppTest
{
    private static final String PAGE = "https://www.coolcat.example/";

    static WebView start(String country)
    {
        // Set before the activity is built on the next line, since the start page it loads depends
        // on the country of the default locale.
        Locale.setDefault(new Locale("nl", country));
        CordovaApp app = Robolectric.buildActivity(CordovaApp.class).setup().get();
        return (WebView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsTheWebViewOnTheStartPageOfTheCountry()
    {
        // Each row pairs a country with its expected page; the country is also the assertion
        // message, so a failing row names itself.
        String[][] pages = {{"NL", PAGE}, {"BE", "https://www.fashion-shop.example/"},
                {"FR", "https://www.fashion-shop.example/fr/"}, {"LU", "https://www.fashion-shop.example/fr/"}};
        for (String[] page : pages)
        {
            WebView view = start(page[0]);
            assertTrue(view.isShown());
            assertEquals(page[0], page[1], shadowOf(view).getLastLoadedUrl());
        }
        RoboWebSettings settings = (RoboWebSettings) start("NL").getSettings();
        // One combined check, so a failure here does not say which of the three settings was off.
        assertTrue(settings.supportZoom() && settings.getBuiltInZoomControls() && settings.getAppCacheEnabled());
        assertFalse(settings.getDisplayZoomControls());
    }

    @Test
    public void pageStartShowsOneProgressDialogUntilThePageFinishes()
    {
        WebView view = start("NL");
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Finishing before any start checks that an unmatched finish does no harm; the two starts
        // then check that a second start does not open a second dialog.
        client.onPageFinished(view, PAGE);
        client.onPageStarted(view, PAGE, null);
        client.onPageStarted(view, PAGE, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("loading...", shadowOf((ProgressDialog) dialog).getMessage().toString());
        assertTrue(dialog.isShowing());
        client.onPageFinished(view, PAGE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedLoadShowsALongToast()
    {
        WebView view = start("NL");
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals("failed: " + PAGE + ", error code: -2 [net::ERR_NAME_NOT_RESOLVED]",
                ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void adShowsFifteenSecondsAfterTheFirstLoadThenEveryTwoMinutes()
    {
        // Kept as a controller rather than using start so that the activity can be destroyed later
        // in the test.
        ActivityController<CordovaApp> app = Robolectric.buildActivity(CordovaApp.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Steps add up to 14, 15, 134 and 135 seconds: no ad at 14, the first at 15, still one at
        // 134 and the second at 135, which is 120 seconds after the first.
        int[] seconds = {14, 1, 119, 1};
        int[] ads = {0, 1, 1, 2};
        for (int i = 0; i < seconds.length; i++)
        {
            looper.idleFor(Duration.ofSeconds(seconds[i]));
            assertEquals(ads[i], ShadowLog.getLogsForTag("InterstitialAd").size());
        }
        // Two more minutes after destroy must log no further ad, so destroying the activity has to
        // stop the repeating schedule.
        app.destroy();
        looper.idleFor(Duration.ofMinutes(2));
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals("showing ad ca-app-pub-0000000000000000/0000000000", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
    }
}
