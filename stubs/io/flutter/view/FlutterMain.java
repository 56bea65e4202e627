// Stand-in for Flutter's FlutterMain (not served): there is no Dart VM to load here.
package io.flutter.view;

import android.content.Context;

public final class FlutterMain {

    /**
     * Does nothing; Flutter's loads the native engine library.
     */
    public static void startInitialization(Context applicationContext) {
    }
}
