// Stand-in for Flutter's FlutterFragmentActivity (the engine is not served): on create it makes an
// engine and hands it to configureFlutterEngine, as Flutter does; no Dart UI is drawn.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    /**
     * Empty here; Flutter's default registers the app's generated plugins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    // The Dart side is played by whoever holds the engine.
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
