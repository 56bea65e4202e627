/*
 * Drives MainActivity's BI methods from the Dart side and inspects what comes back. Each call
 * carries a clientData JSON string. The BI SDK in play answers at once with the module it started
 * and every param set, and the activity passes that on to Dart as saveBIData, which savedParams
 * parses. The tests cover each branch of callbisdk, chosen by which names are present, plus the
 * goal module, clone and sync, and showallproduct, which only logs its data under the MainActivity
 * tag.
 */
package com.bellenia.omni.omni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.flutter.plugin.common.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class BiSdkModulesTest {
    private DartSide dart;

    @Before
    public void startApp() {
        dart = new DartSide(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    // Sends a call with its clientData and returns the params of the BI data that reached Dart.
    private JsonObject savedParams(String method, String module, String clientData) {
        dart.call(method, Collections.singletonMap("clientData", clientData));
        // received() keeps every call made since setup, so after several calls in one test the
        // last entry is the one this call produced.
        MethodCall saved = dart.received().get(dart.received().size() - 1);
        assertEquals("saveBIData", saved.method);
        // The arguments are the JSON string that the SDK answered with, holding module and params
        // keys.
        JsonObject data = JsonParser.parseString((String) saved.arguments).getAsJsonObject();
        assertEquals(module, data.get("module").getAsString());
        return data.getAsJsonObject("params");
    }

    // Asserts key, value pairs among the params.
    private static void assertParams(JsonObject params, String... keysAndValues) {
        // Arguments come as key, value pairs, and the key doubles as the failure message; a key
        // absent from params throws NullPointerException from getAsString rather than failing an
        // assertion.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            assertEquals(keysAndValues[i], keysAndValues[i + 1], params.get(keysAndValues[i]).getAsString());
        }
    }

    @Test
    public void callbisdkSetsTheParamsOfEachBranch() {
        // Single quotes and bare keys rely on Gson's lenient reading. With liName present, each
        // given field passes through as sent, the number and booleans as strings.
        JsonObject lifeInsured = savedParams("callbisdk", "start", "{liName:'Asha', proposerName:'Ravi',"
                + " referenceNumber:'R1', existingSa:500000, panAvailable:true, proposerSame:'N', extraParam:'x=1'}");
        assertParams(lifeInsured, "@LI_NAME", "Asha", "@PROPOSER_NAME", "Ravi", "@REFERENCE_NUMBER", "R1",
                "@EXISTING_SA", "500000", "@PAN_AVAILABLE", "true", "@PROPOSER_SAME", "N",
                "@EXTRA_PARAM", "x=1", "@START_ALL_PRODUCTS", "false");

        // Without liName, the life insured's fields are sent blank even when given, as @LI_DOB
        // shows.
        JsonObject proposerOnly = savedParams("callbisdk", "start",
                "{liDob:'01/02/1990', proposerName:'Ravi', proposerSame:'Y'}");
        assertParams(proposerOnly, "@LI_NAME", "", "@LI_DOB", "", "@PROPOSER_NAME", "Ravi", "@PROPOSER_SAME", "Y");

        // With neither name given, the dates are blanked and @PROPOSER_SAME is left out entirely,
        // while other fields such as partner type still pass.
        JsonObject neither = savedParams("callbisdk", "start", "{proposerDob:'03/04/1985', partnerType:'BANCA'}");
        assertParams(neither, "@PROPOSER_DOB", "", "@PARTNER_TYPE", "BANCA", "@START_ALL_PRODUCTS", "false");
        assertFalse(neither.has("@PROPOSER_SAME"));

        // A null clientData still yields the params: blank strings and a zero amount.
        JsonObject none = savedParams("callbisdk", "start", null);
        assertParams(none, "@LI_NAME", "", "@EXISTING_SA", "0", "@START_ALL_PRODUCTS", "false");
    }

    @Test
    public void startGoalModuleStartsTheGoalModule() {
        JsonObject params = savedParams("startGoalModule", "startGoalModule", "{liName:'Asha', agentType:'AGENT'}");
        assertParams(params, "@LI_NAME", "Asha", "@AGENT_TYPE", "AGENT", "@START_ALL_PRODUCTS", "false");
    }

    @Test
    public void showallproductLogsPartnerTypeAndReferenceNumberApart() {
        // Cleared so that index 0 below is this test's first log line.
        ShadowLog.clear();
        dart.call("showallproduct", Collections.singletonMap("clientData",
                "{partnerType:'BANCA', referenceNumber:'R9', agentCode:'A7'}"));
        // showallproduct sends nothing to Dart; its data only shows up in the log, after a json->
        // prefix.
        assertTrue(dart.received().isEmpty());

        String logged = ShadowLog.getLogsForTag("MainActivity").get(0).msg;
        assertTrue(logged.startsWith("json->"));
        JsonObject data = JsonParser.parseString(logged.substring("json->".length())).getAsJsonObject();
        assertEquals("startAllProducts", data.get("module").getAsString());
        assertParams(data.getAsJsonObject("params"), "@PARTNER_TYPE", "BANCA", "@REFERENCE_NUMBER", "R9",
                "@AGENT_CODE", "A7", "@START_ALL_PRODUCTS", "true");

        // A null clientData still starts all products, as the second log line shows.
        dart.call("showallproduct", Collections.singletonMap("clientData", null));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(1).msg.contains("\"@START_ALL_PRODUCTS\":\"true\""));
    }

    @Test
    public void cloneBIStartsACloneOfTheReference() {
        // cloneBI starts the same module as callbisdk and adds @CLONE_BI set to true.
        JsonObject params = savedParams("cloneBI", "start",
                "{referenceNumber:'R5', existingSa:250000, biPdfFileName:'bi_R5.pdf', panAvailable:true}");
        assertParams(params, "@REFERENCE_NUMBER", "R5", "@CLONE_BI", "true", "@EXISTING_SA", "250000",
                "@BI_PDF_FILE_NAME", "bi_R5.pdf", "@PAN_AVAILABLE", "true");
    }

    @Test
    public void syncBIStartsNoModule() {
        // syncBI is answered without notImplemented, but it starts no module and sends nothing to
        // Dart.
        dart.call("syncBI", null);
        assertTrue(dart.received().isEmpty());
        assertFalse(dart.notImplemented);
    }
}
