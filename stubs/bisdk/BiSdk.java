// Stand-in for the benefit-illustration SDK (the maker's, not served): it shows no pages. Each module
// started ends the session at once, answering with the module and every param as it was set.
package bisdk;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class BiSdk {
    private final Callback callback;
    private final Map<String, String> params = new LinkedHashMap<>();

    public BiSdk(Activity activity, Callback callback) {
        this.callback = callback;
    }

    public void init() {
        params.clear();
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void start() {
        endSession("start");
    }

    public void startGoalModule() {
        endSession("startGoalModule");
    }

    public void startAllProducts() {
        endSession("startAllProducts");
    }

    private void endSession(String module) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("module", module);
        data.put("params", new LinkedHashMap<>(params));
        String defaultData = gson.toJson(params);
        params.clear();
        callback.onResult(gson.toJson(data), defaultData);
    }

    public interface Callback {
        void onResult(String data, String defaultData);
    }
}
