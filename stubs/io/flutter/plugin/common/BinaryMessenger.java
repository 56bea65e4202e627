// Stand-in for Flutter's BinaryMessenger (not served). There is no Dart VM: whoever holds the engine plays
// the Dart side. send() hands a call to the handler set on a channel; callsToDart() lists, in order, the
// calls that the platform side invoked on Dart on that channel.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class here; Flutter's BinaryMessenger is an interface sending ByteBuffer messages.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> callsToDart = new HashMap<>();

    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    void invokeOnDart(String channel, MethodCall call) {
        callsToDart.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
    }

    public List<MethodCall> callsToDart(String channel) {
        return callsToDart.getOrDefault(channel, new ArrayList<>());
    }
}
