package com.bellenia.omni.omni;

import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

// Plays the Dart UI on MainActivity's channel, through the engine that the activity was handed.
final class DartSide {
    private final BinaryMessenger messenger;
    private final String channelName;
    boolean notImplemented;

    DartSide(MainActivity activity) {
        // The activity's own engine messenger, where configureFlutterEngine set the channel
        // handler.
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        channelName = activity.channelName;
    }

    void call(String method, Object arguments) {
        // The flag is set on notImplemented and never cleared, so it covers every call since
        // creation.
        messenger.send(channelName, new MethodCall(method, arguments), () -> notImplemented = true);
    }

    List<MethodCall> received() {
        // Calls the activity made on Dart, in order; an empty list when none.
        return messenger.callsToDart(channelName);
    }
}
