/*
 * Shows a full-screen WebView for the URL passed in the "url" extra and watches each navigated URL
 * for known markers in order to finish with a result. A redirect-page URL is returned as-is in the
 * status extra. Payment response URLs are turned into a PaymentResult whose payment and mandate
 * statuses come from query markers, and the result is sent back as Gson JSON in the same extra.
 * Both finish paths set RESULT_OK, and back press reports a cancelled payment, so MainActivity
 * reads outcomes from the status string rather than from the result code.
 */
package com.bellenia.omni.omni;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import model.PaymentResult;

public class WebViewActivity extends AppCompatActivity {
    public WebView webView;
    public String channelName = "com.bellenia.omni/webView";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, together with the hidden action bar below, gives the page the whole
        // display.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        webView = findViewById(R.id.webView1);

        // JavaScript is enabled for the loaded pages; overview mode plus wide viewport scales a
        // page to the screen width, and built-in zoom lets the user enlarge it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {

            // The request-based overload is used from API 24 on and the string overload on older
            // devices; both route through handleUrl and return its value.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            // Markers are checked in order and the first match wins. The SUCCESS and FAILED
            // branches need CpgResponse, while the last branch catches any other CpgResponse URL
            // or any URL containing CANCELLED, so it must stay last. For example, CpgResponse with
            // PaymentResult=SUCCESS and MandateResult=PENDING yields payment SUCCESS and mandate
            // SUCCESS.
            public final boolean handleUrl(String url) {
                Log.i("MainActivity", "shouldOverrideUrlLoading() URL : " + url);
                if (url.contains("DigitalServicePage/#/dspredirection?data")) {
                    finishWithRedirect(WebViewActivity.this, url);
                } else if (url.contains("CpgResponse") && url.contains("PaymentResult=SUCCESS")) {
                    PaymentResult paymentResult = new PaymentResult();
                    paymentResult.setPaymentStatus("SUCCESS");
                    Log.i("PaymentResult", "() URL : " + paymentResult.getPaymentStatus());
                    // A pending mandate is reported as SUCCESS. NOT ALLOWED is matched in both its
                    // raw and percent-encoded spelling, and anything else counts as FAILED.
                    if (url.contains("MandateResult=SUCCESS") || url.contains("MandateResult=PENDING")) {
                        paymentResult.setMandateStatus("SUCCESS");
                    } else if (url.contains("MandateResult=NOT ALLOWED") || url.contains("MandateResult=NOT%20ALLOWED")) {
                        paymentResult.setMandateStatus("NOT ALLOWED");
                    } else
                        paymentResult.setMandateStatus("FAILED");
                    Log.i("MandateResult", "() URL : " + paymentResult.getMandateStatus());
                    finishWithPaymentResult(WebViewActivity.this, paymentResult);

                } else if (url.contains("CpgResponse") && url.contains("PaymentResult=FAILED")) {
                    PaymentResult paymentResult = new PaymentResult();
                    paymentResult.setPaymentStatus("FAILED");
                    // After a failed payment the mandate can only be NOT ALLOWED or FAILED;
                    // SUCCESS and PENDING markers are not checked here.
                    if (url.contains("MandateResult=NOT%20ALLOWED") || url.contains("MandateResult=NOT ALLOWED")) {
                        paymentResult.setMandateStatus("NOT ALLOWED");
                    } else
                        paymentResult.setMandateStatus("FAILED");

                    finishWithPaymentResult(WebViewActivity.this, paymentResult);
                } else if (url.contains("CpgResponse") || url.contains("CANCELLED")) {
                    PaymentResult paymentResult = new PaymentResult();
                    paymentResult.setPaymentStatus("CANCELLED");
                    paymentResult.setMandateStatus("CANCELLED");
                    finishWithPaymentResult(WebViewActivity.this, paymentResult);
                }
                // False lets the WebView load the URL itself, even when a finish has just been
                // requested.
                return false;
            }

            // History updates also cover in-page navigations, such as a change after the "#",
            // which can skip shouldOverrideUrlLoading; the redirect marker is checked here as
            // well.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (url.contains("DigitalServicePage/#/dspredirection?data")) {
                    finishWithRedirect(WebViewActivity.this, url);
                }
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        });
        String url = this.getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }
    public static void finishWithRedirect(WebViewActivity activity, String url) {
        activity.finishWithStatus(url);
    }

    public static void finishWithPaymentResult(WebViewActivity activity, PaymentResult result) {
        activity.finishWithResponse(result);
    }

    /**
     * The superclass is not called, so back never just closes the screen; it always returns
     * RESULT_OK with CANCELLED for both payment and mandate.
     */
    @Override
    public void onBackPressed() {
        // Leaving the page counts as a cancelled payment
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.setPaymentStatus("CANCELLED");
        paymentResult.setMandateStatus("CANCELLED");
        finishWithResponse(paymentResult);
    }

    /**
     * Returns the raw string, here the redirect URL, under the same "status" key that the payment
     * results use.
     */
    public final void finishWithStatus(String status) {
        Intent data = new Intent();
        data.putExtra("status", status);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Serializes the PaymentResult to JSON with Gson, so MainActivity forwards a JSON string to
     * Dart.
     */
    public final void finishWithResponse(PaymentResult response) {
        Intent data = new Intent();
        Gson gson = new Gson();
        data.putExtra("status", gson.toJson(response));
        setResult(RESULT_OK, data);
        finish();
    }
}
