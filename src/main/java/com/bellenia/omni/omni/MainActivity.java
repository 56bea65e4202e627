/*
 * Bridges a Flutter method channel to the native BiSdk and to WebViewActivity.
 * configureFlutterEngine creates the channel and routes every incoming call to handleMethodCall.
 * handleMethodCall stores the method name in currentMethod. It then either fills a fresh BiSdk
 * with parameters decoded from the JSON clientData argument and starts a module, or opens
 * WebViewActivity for a result. Results return over the same channel: onResult forwards SDK output
 * as saveBIData, and onActivityResult forwards the web page's status as payResponse or
 * casmaResponse. Because currentMethod is shared and overwritten by each call, onResult only
 * forwards data when the most recent call was one of the three SDK-starting methods.
 */
package com.bellenia.omni.omni;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import bisdk.BiConstants;
import bisdk.BiSdk;
import model.ClientData;

public final class MainActivity extends FlutterFragmentActivity implements BiSdk.Callback {
    /**
     * Name of the most recent channel method. It starts empty so onResult forwards nothing before
     * an SDK call has been made, and any later call, such as openWebView, replaces it.
     */
    public String currentMethod;
    /**
     * Assigned in configureFlutterEngine; onResult and onActivityResult send through it, so they
     * rely on engine configuration having run first.
     */
    public MethodChannel channel;
    public final String channelName = "com.bellenia.omni/bisdk";
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares against them to
     * choose between payResponse and casmaResponse, so the two values must differ.
     */
    public final int payRequestCode = 1;
    public final int casmaRequestCode = 2;

    /**
     * BiSdk callback: logs the JSON and sends data, not defaultData, to Dart as saveBIData. Output
     * produced after showallproduct or syncBI is not forwarded, because those names are not in the
     * check.
     */
    @Override
    public void onResult(String data, String defaultData) {
        Log.v(getLocalClassName(), "json->" + data);
        if ("callbisdk".equals(currentMethod) || "cloneBI".equals(currentMethod) || "startGoalModule".equals(currentMethod)) {
            channel.invokeMethod("saveBIData", data);
        }
    }

    public MainActivity() {
        currentMethod = "";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        super.configureFlutterEngine(flutterEngine);
        // The messenger comes from the engine's Dart executor, so the channel talks to the Dart
        // code running in this engine.
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // With this flag the view discards touch events delivered while another visible window
        // covers it.
        findViewById(android.R.id.content).getRootView().setFilterTouchesWhenObscured(true); //Security

        channel = new MethodChannel(messenger, channelName);
        // Passes this activity into the static handler, so each call can reach the activity's
        // fields and start activities.
        channel.setMethodCallHandler((call, result) -> handleMethodCall(this, call, result));
    }

    /**
     * Dispatches on the channel method name. callbisdk and startGoalModule share one parameter
     * setup, showallproduct starts the all-products view, cloneBI restarts from a reference
     * number, and the two openWebView variants launch WebViewActivity. Names that match no branch
     * are answered with notImplemented.
     */
    public static final void handleMethodCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        String startleadBiModule = "callbisdk";
        String cloneBIModule = "cloneBI";
        String startGoalModule = "startGoalModule";

        String searchallproduct = "showallproduct";
        String sync = "syncBI";

        // update last method
        activity.currentMethod = call.method;


        // Both methods build the same parameters and differ only in the start call chosen at the
        // end.
        if (startleadBiModule.equals(call.method) || startGoalModule.equals(call.method)) {

            String clientData = call.argument("clientData");

            // The activity is passed twice, as the host and as the Callback that receives
            // onResult; init runs before any parameter is set.
            BiSdk birMain = new BiSdk(activity, activity);
            birMain.init();
            Gson gson = new Gson();
            // Gson returns null for a null or empty JSON string, so a missing clientData argument
            // becomes an empty ClientData instead of failing on the getters below.
            ClientData data = gson.fromJson(clientData, ClientData.class);
            if (data == null) data = new ClientData();

            // Chooses the prefill level. A non-empty life-insured name sends both life-insured and
            // proposer details. Failing that, a non-empty proposer name blanks the life-insured
            // fields and sends the proposer's. Otherwise both are blanked. For example, a client
            // with an empty life-insured name but proposer name set takes the second branch.
            if (data != null && !TextUtils.isEmpty(data.getLiName()))
            {
                birMain.setParam("@LI_NAME", data.getLiName());
                birMain.setParam("@LI_DOB", data.getLiDob());
                birMain.setParam("@LI_GENDER", data.getLiGender());
                birMain.setParam("@LI_MOBILENO", data.getLiMobileNo());
                birMain.setParam("@LI_EMAILID", data.getLiEmailId());

                birMain.setParam("@PROPOSER_NAME", data.getProposerName());
                birMain.setParam("@PROPOSER_DOB", data.getProposerDob());
                birMain.setParam("@PROPOSER_GENDER", data.getProposerGender());
                birMain.setParam("@PROPOSER_MOBILE_NO", data.getProposerMobileNo());
                birMain.setParam("@PROPOSER_EMAIL_ID", data.getProposerEmailId());

                birMain.setParam("@AGENT_TYPE", data.getAgentType());
                birMain.setParam("@AGENT_CODE", data.getAgentCode());
                birMain.setParam("@REFERENCE_NUMBER", data.getReferenceNumber());
                birMain.setParam("@EXISTING_SA", String.valueOf(data.getExistingSa()));
                birMain.setParam("@FILTER_POS_PRODUCTS", String.valueOf(data.getFilterPosProducts()));
                birMain.setParam("@FILTER_ULIP_PRODUCTS", String.valueOf(data.getFilterUlipProducts()));
                birMain.setParam("@FILTER_COMBO_PRODUCTS", String.valueOf(data.getFilterComboProducts()));
                birMain.setParam("@PAN_AVAILABLE", String.valueOf(data.getPanAvailable()));
                birMain.setParam("@PARTNER_TYPE", data.getPartnerType());
                birMain.setParam("@AGENT_LOGIN_TYPE", data.getAgentLoginType());
                birMain.setParam("@SHOW_ONLINE_OFFLINE_PRODUCTS",String.valueOf(data.getShowOnlineOfflineProducts()));
                birMain.setParam("@PROPOSER_SAME",data.getProposerSame());
                birMain.setParam("@IS_PROPOSER_EDITABLE",String.valueOf(data.getIsProposerEditable()));
            }
            else if (data != null && !TextUtils.isEmpty(data.getProposerName()))
            {
                // Life-insured fields are sent as empty strings rather than left out, so the SDK
                // receives every key in this branch too.
                birMain.setParam("@LI_NAME", "");
                birMain.setParam("@LI_DOB","");
                birMain.setParam("@LI_GENDER", "");
                birMain.setParam("@LI_MOBILENO", "");
                birMain.setParam("@LI_EMAILID","");

                birMain.setParam("@PROPOSER_NAME", data.getProposerName());
                birMain.setParam("@PROPOSER_DOB", data.getProposerDob());
                birMain.setParam("@PROPOSER_GENDER", data.getProposerGender());
                birMain.setParam("@PROPOSER_MOBILE_NO", data.getProposerMobileNo());
                birMain.setParam("@PROPOSER_EMAIL_ID", data.getProposerEmailId());


                birMain.setParam("@AGENT_TYPE", data.getAgentType());
                birMain.setParam("@AGENT_CODE", data.getAgentCode());
                birMain.setParam("@REFERENCE_NUMBER", data.getReferenceNumber());
                birMain.setParam("@EXISTING_SA", String.valueOf(data.getExistingSa()));
                birMain.setParam("@FILTER_POS_PRODUCTS", String.valueOf(data.getFilterPosProducts()));
                birMain.setParam("@FILTER_ULIP_PRODUCTS", String.valueOf(data.getFilterUlipProducts()));
                birMain.setParam("@FILTER_COMBO_PRODUCTS", String.valueOf(data.getFilterComboProducts()));
                birMain.setParam("@PAN_AVAILABLE", String.valueOf(data.getPanAvailable()));
                birMain.setParam("@PARTNER_TYPE", data.getPartnerType());
                birMain.setParam("@AGENT_LOGIN_TYPE", data.getAgentLoginType());
                birMain.setParam("@SHOW_ONLINE_OFFLINE_PRODUCTS",String.valueOf(data.getShowOnlineOfflineProducts()));
                birMain.setParam("@PROPOSER_SAME",data.getProposerSame());
                birMain.setParam("@IS_PROPOSER_EDITABLE",String.valueOf(data.getIsProposerEditable()));
            }
            else
            {
                // Neither name is present: all personal fields are blanked, and only agent,
                // partner, reference and filter values come from the client data. PROPOSER_SAME
                // and IS_PROPOSER_EDITABLE are not set in this branch.
                birMain.setParam("@LI_NAME", "");
                birMain.setParam("@LI_DOB", "");
                birMain.setParam("@LI_GENDER", "");
                birMain.setParam("@LI_MOBILENO", "");
                birMain.setParam("@LI_EMAILID", "");

                birMain.setParam("@PROPOSER_NAME", "");
                birMain.setParam("@PROPOSER_DOB", "");
                birMain.setParam("@PROPOSER_GENDER", "");
                birMain.setParam("@PROPOSER_MOBILE_NO", "");
                birMain.setParam("@PROPOSER_EMAIL_ID", "");


                birMain.setParam("@EXISTING_SA", String.valueOf(data.getExistingSa()));
                birMain.setParam("@AGENT_TYPE", data.getAgentType());
                birMain.setParam("@AGENT_CODE", data.getAgentCode());
                birMain.setParam("@REFERENCE_NUMBER", data.getReferenceNumber());
                birMain.setParam("@PARTNER_TYPE", data.getPartnerType());
                birMain.setParam("@AGENT_LOGIN_TYPE", data.getAgentLoginType());

                birMain.setParam("@FILTER_POS_PRODUCTS", String.valueOf(data.getFilterPosProducts()));
                birMain.setParam("@FILTER_ULIP_PRODUCTS", String.valueOf(data.getFilterUlipProducts()));
                birMain.setParam("@FILTER_COMBO_PRODUCTS", String.valueOf(data.getFilterComboProducts()));
                birMain.setParam("@PAN_AVAILABLE", String.valueOf(data.getPanAvailable()));
                birMain.setParam("@SHOW_ONLINE_OFFLINE_PRODUCTS",String.valueOf(data.getShowOnlineOfflineProducts()));
            }

            // Set after the branch, so every case passes the extra parameter and marks this as a
            // normal (not all-products) start.
            birMain.setParam(BiConstants.EXTRA_PARAM,data.getExtraParam());
            birMain.setParam("@START_ALL_PRODUCTS", "false");

            Log.v("value data->", String.valueOf(data.getShowOnlineOfflineProducts()));

            // startGoalModule opens the goal module; callbisdk uses the standard start.
            if (startGoalModule.equals(call.method)) {
                birMain.startGoalModule();
            } else
                birMain.start();
        } else if (searchallproduct.equals(call.method)) {
            // All-products flow: every personal field is blanked, only partner, agent, reference
            // and filter values come from clientData, START_ALL_PRODUCTS is true and the
            // online/offline toggle is forced to false before startAllProducts.
            final String clientData = call.argument("clientData");

            Gson gson = new Gson();
            ClientData data = gson.fromJson(clientData, ClientData.class);
            if (data == null) data = new ClientData();
            BiSdk birMain = new BiSdk(activity, activity);
            birMain.init();
            birMain.setParam("@LI_NAME", "");
            birMain.setParam("@LI_DOB", "");
            birMain.setParam("@LI_GENDER", "");
            birMain.setParam("@LI_MOBILENO", "");
            birMain.setParam("@LI_EMAILID", "");

            birMain.setParam("@PROPOSER_NAME", "");
            birMain.setParam("@PROPOSER_DOB", "");
            birMain.setParam("@PROPOSER_GENDER", "");
            birMain.setParam("@PROPOSER_MOBILE_NO", "");
            birMain.setParam("@PROPOSER_EMAIL_ID", "");
            birMain.setParam("@PARTNER_TYPE", data.getPartnerType());
            birMain.setParam("@AGENT_TYPE", data.getAgentType());
            birMain.setParam("@AGENT_CODE", data.getAgentCode());
            birMain.setParam("@AGENT_LOGIN_TYPE", data.getAgentLoginType());
            birMain.setParam("@REFERENCE_NUMBER", data.getReferenceNumber());

            birMain.setParam("@START_ALL_PRODUCTS", "true");
            birMain.setParam("@FILTER_POS_PRODUCTS", String.valueOf(data.getFilterPosProducts()));
            birMain.setParam("@FILTER_ULIP_PRODUCTS", String.valueOf(data.getFilterUlipProducts()));
            birMain.setParam("@FILTER_COMBO_PRODUCTS", String.valueOf(data.getFilterComboProducts()));
            birMain.setParam("@PAN_AVAILABLE", String.valueOf(data.getPanAvailable()));
            birMain.setParam("@SHOW_ONLINE_OFFLINE_PRODUCTS", "false");


            birMain.startAllProducts();
        } else if (sync.equals(call.method)) {
            BiSdk birMain = new BiSdk(activity, activity);
            birMain.setParam("@START_ALL_PRODUCTS", "true");
        } else if (cloneBIModule.equals(call.method)) {
            // Clone flow: sets only the reference number, the clone flag, all three product
            // filters false, existing sum value, PDF file name and PAN flag, then starts. onResult
            // forwards its output because cloneBI is in its list.
            final String clientData = call.argument("clientData");
            BiSdk birMain = new BiSdk(activity, activity);
            birMain.init();
            Gson gson = new Gson();
            ClientData data = gson.fromJson(clientData, ClientData.class);
            birMain.setParam("@REFERENCE_NUMBER", data.getReferenceNumber());
            birMain.setParam("@CLONE_BI", "true");
            birMain.setParam("@FILTER_POS_PRODUCTS", "false");
            birMain.setParam("@FILTER_ULIP_PRODUCTS", "false");
            birMain.setParam("@FILTER_COMBO_PRODUCTS", "false");
            birMain.setParam("@EXISTING_SA", String.valueOf(data.getExistingSa()));
            birMain.setParam("@BI_PDF_FILE_NAME", data.getBiPdfFileName());
            birMain.setParam("@PAN_AVAILABLE", String.valueOf(data.getPanAvailable()));

            birMain.start();

        } else if ("openWebView".equals(call.method)) {
            // The URL is passed as the "url" extra that WebViewActivity loads. payRequestCode
            // makes the reply arrive as payResponse.
            String url = call.argument("url");
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivityForResult(intent, activity.payRequestCode);

        } else if ("openWebViewCasma".equals(call.method)) {
            // Same screen as openWebView, but casmaRequestCode routes the reply to casmaResponse
            // instead.
            String url = call.argument("url");
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivityForResult(intent, activity.casmaRequestCode);

        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the window is marked secure, which keeps its content out of screenshots
        // and non-secure displays such as the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume, so the secure flag applies only between pause and the next resume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // For the payment request, only RESULT_OK and RESULT_CANCELED forward the status extra;
        // other result codes send nothing. WebViewActivity's own finish paths, including back
        // press, report RESULT_OK.
        if (requestCode == this.payRequestCode) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                String responseData = data.getStringExtra("status");
                channel.invokeMethod("payResponse", responseData);
            }
            if (resultCode == RESULT_CANCELED) {
                // A cancellation without a result intent, such as one raised by the system,
                // forwards null as the status.
                String responseData = data == null ? null : data.getStringExtra("status");
                channel.invokeMethod("payResponse", responseData);
            }
        } else if (requestCode == this.casmaRequestCode) {

            // Casma replies are forwarded whatever the result code, with null when no intent came
            // back.
            String responseData = data == null ? null : data.getStringExtra("status");
            channel.invokeMethod("casmaResponse", responseData);

        }
    }
}
