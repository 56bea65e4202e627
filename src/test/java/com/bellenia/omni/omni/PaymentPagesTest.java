/*
 * Covers the web pages that MainActivity opens for Dart and what they send back. WebViewActivity
 * loads the url extra and watches each URL its WebView is about to load. It finishes with
 * RESULT_OK and a status extra once it meets a payment response or a redirect page. MainActivity
 * starts it for result with request code 1 or 2 and forwards the status to Dart as payResponse or
 * casmaResponse. The last test checks that MainActivity's window is marked secure only while
 * paused.
 */
package com.bellenia.omni.omni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class PaymentPagesTest {
    /**
     * A SUCCESS payment with a PENDING mandate is reported with both statuses SUCCESS, as the
     * openWebView test expects.
     */
    private static final String SUCCESS_PENDING =
            "https://pay.test/CpgResponse?PaymentResult=SUCCESS&MandateResult=PENDING";
    /**
     * A redirect URL, which is returned to the caller unchanged rather than as a PaymentResult
     * JSON.
     */
    private static final String REDIRECT = "https://dsp.test/DigitalServicePage/#/dspredirection?data=abc";
    /**
     * Shared by the tests that open a page directly, without MainActivity.
     */
    private static final Intent PAGE = new Intent().putExtra("url", "https://pay.test/start");

    private static WebViewActivity openPage(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static void visit(WebViewActivity page, String url) {
        // Calls the WebViewClient installed on the page's WebView, as the WebView would before
        // loading url; Robolectric loads nothing itself.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url);
    }

    /**
     * Asserts that the page has finished with RESULT_OK before reading its status extra, which may
     * be JSON or a raw URL.
     */
    private static String status(WebViewActivity page) {
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getStringExtra("status");
    }

    private static String statusAfter(String url) {
        WebViewActivity page = openPage(PAGE);
        visit(page, url);
        return status(page);
    }

    // Dart opens a page through MainActivity, the page finishes on finishUrl, and its result goes back.
    private static MethodCall runPage(String method, int requestCode, String finishUrl) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity);
        dart.call(method, Collections.singletonMap("url", "https://pay.test/start"));

        // The request code tells MainActivity which page answered: 1 for openWebView and 2 for
        // openWebViewCasma.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        WebViewActivity page = openPage(started.intent);
        // The page opens with its action bar hidden and loads the url passed from Dart.
        assertFalse(page.getSupportActionBar().isShowing());
        assertEquals("https://pay.test/start", shadowOf(page.webView).getLastLoadedUrl());

        visit(page, finishUrl);
        // Hands the page's result to MainActivity, as the system would once the page finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(),
                shadowOf(page).getResultIntent());
        assertEquals(1, dart.received().size());
        return dart.received().get(0);
    }

    @Test
    public void openWebViewSendsThePaymentResultToDart() {
        MethodCall response = runPage("openWebView", 1, SUCCESS_PENDING);
        assertEquals("payResponse", response.method);
        assertEquals("{\"paymentStatus\":\"SUCCESS\",\"mandateStatus\":\"SUCCESS\"}", response.arguments);
    }

    @Test
    public void openWebViewCasmaSendsTheRedirectToDart() {
        MethodCall response = runPage("openWebViewCasma", 2, REDIRECT);
        assertEquals("casmaResponse", response.method);
        assertEquals(REDIRECT, response.arguments);
    }

    @Test
    public void pagesEndedWithoutAResultAnswerDartWithNoStatus() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity);
        for (String method : new String[] {"openWebView", "openWebViewCasma"}) {
            dart.call(method, Collections.singletonMap("url", "https://pay.test/start"));
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            // A cancelled page with no result intent still answers Dart, with null arguments.
            shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        }
        assertEquals("payResponse", dart.received().get(0).method);
        assertNull(dart.received().get(0).arguments);
        assertEquals("casmaResponse", dart.received().get(1).method);
        assertNull(dart.received().get(1).arguments);
    }

    @Test
    public void pageUrlsFinishWithTheirOutcome() {
        WebViewActivity page = openPage(PAGE);
        // A URL matching neither pattern lets loading go on, and the page stays open.
        visit(page, "https://pay.test/checkout");
        assertFalse(page.isFinishing());
        visit(page, SUCCESS_PENDING);
        assertEquals("{\"paymentStatus\":\"SUCCESS\",\"mandateStatus\":\"SUCCESS\"}", status(page));

        // The mandate value is URL-decoded, so NOT%20ALLOWED is reported as NOT ALLOWED.
        assertEquals("{\"paymentStatus\":\"FAILED\",\"mandateStatus\":\"NOT ALLOWED\"}",
                statusAfter("https://pay.test/CpgResponse?PaymentResult=FAILED&MandateResult=NOT%20ALLOWED"));
        // A DECLINED mandate is reported as FAILED.
        assertEquals("{\"paymentStatus\":\"SUCCESS\",\"mandateStatus\":\"FAILED\"}",
                statusAfter("https://pay.test/CpgResponse?PaymentResult=SUCCESS&MandateResult=DECLINED"));
        String cancelled = "{\"paymentStatus\":\"CANCELLED\",\"mandateStatus\":\"CANCELLED\"}";
        // TIMEOUT, with no mandate result, gives CANCELLED for both statuses.
        assertEquals(cancelled, statusAfter("https://pay.test/CpgResponse?PaymentResult=TIMEOUT"));
        assertEquals(REDIRECT, statusAfter(REDIRECT));

        page = openPage(PAGE);
        // Pressing back on an open page ends it with the same cancelled status.
        page.onBackPressed();
        assertEquals(cancelled, status(page));
    }

    @Test
    public void mainActivityIsSecureOnlyWhilePaused() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        int secure = WindowManager.LayoutParams.FLAG_SECURE;

        // Pausing sets FLAG_SECURE and resuming clears it; masking with the flag ignores the
        // window's other flags.
        controller.pause();
        assertEquals(secure, controller.get().getWindow().getAttributes().flags & secure);
        controller.resume();
        assertEquals(0, controller.get().getWindow().getAttributes().flags & secure);
    }
}
