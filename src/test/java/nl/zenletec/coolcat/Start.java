/*
 * Runs the app once in Robolectric for manual use: prints whether the web view is shown and which
 * page it loaded, then advances the main looper five minutes so timed ads get logged.
 */
package nl.zenletec.coolcat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts CordovaApp in its Android host here, Robolectric, and runs it for five minutes (README). */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start()
    {
        // Set before start so that log lines from setup are printed too.
        ShadowLog.stream = System.out;
        WebView view = CordovaAppTest.start(System.getProperty("country", "NL"));
        System.out.println("web view shown: " + view.isShown() + ", start page: " + shadowOf(view).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }
}
