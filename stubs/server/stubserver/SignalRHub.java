// Stand-in part of the club-server stand-in (stubs/server): a SignalR hub (JSON protocol over WebSockets, served by OkHttp's MockWebServer) for booking events.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Json.*;

/**
 * The club server's negotiate (POST /signalr/hub/negotiate) redirects the client to this hub's own
 * port, where MockWebServer answers the second negotiate and upgrades /signalr/hub?id= to a
 * WebSocket. The hub sends onConnectedAsync {connectionId} after the handshake; send() invokes a
 * client method on the connection named by the app's connectionClientId.
 */
final class SignalRHub {
    private static final String RS = "\u001e";
    private final ClubServer s;
    private final Map<String, Conn> byToken = new ConcurrentHashMap<>(), byId = new ConcurrentHashMap<>();
    private MockWebServer ws;

    private static final class Conn {
        final String id = UUID.randomUUID().toString(), token = UUID.randomUUID().toString();
        volatile WebSocket socket;
    }

    SignalRHub(ClubServer s) {
        this.s = s;
    }

    void register() {
        try {
            if (ws != null) ws.shutdown();
            ws = new MockWebServer();
            ws.setDispatcher(new HubDispatcher());
            ws.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("SignalR hub could not start", e);
        }
        s.onUnlocked("POST", "/signalr/hub/negotiate", r -> o("url", "http://127.0.0.1:" + ws.getPort() + "/signalr/hub",
                "accessToken", UUID.randomUUID().toString()));
    }

    private final class HubDispatcher extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path = request.getPath();
            if ("POST".equals(request.getMethod()) && path.startsWith("/signalr/hub/negotiate")) {
                Conn c = new Conn();
                byToken.put(c.token, c);
                byId.put(c.id, c);
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(s.gson.toJson(
                        o("negotiateVersion", 1, "connectionId", c.id, "connectionToken", c.token,
                                "availableTransports", a(o("transport", "WebSockets", "transferFormats", a("Text"))))));
            }
            Conn c = byToken.get(String.valueOf(request.getRequestUrl().queryParameter("id")));
            if ("GET".equals(request.getMethod()) && path.startsWith("/signalr/hub") && c != null) {
                return new MockResponse().withWebSocketUpgrade(new HubSocket(c));
            }
            return new MockResponse().setResponseCode(404);
        }
    }

    private final class HubSocket extends WebSocketListener {
        private final Conn c;

        HubSocket(Conn c) {
            this.c = c;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            c.socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            for (String part : text.split(RS)) {
                if (part.isBlank()) continue;
                JsonObject m = JsonParser.parseString(part).getAsJsonObject();
                if (m.has("protocol")) {
                    if (!"json".equals(s(m, "protocol"))) {
                        // An unsupported protocol gets the error reply, but the socket stays open
                        // and keeps reading, whereas a SignalR server closes the connection after
                        // a failed handshake.
                        webSocket.send(s.gson.toJson(o("error", "Only the json protocol is served")) + RS);
                        continue;
                    }
                    // No keep-alive pings follow the handshake, whereas a SignalR server pings
                    // idle connections, so a client's server timeout can end a quiet connection
                    // here.
                    webSocket.send("{}" + RS);
                    webSocket.send(s.gson.toJson(o("type", 1, "target", "onConnectedAsync", "arguments", a(o("connectionId", c.id)))) + RS);
                } else if (i(m, "type") == 7) {
                    close(c);
                } else if (i(m, "type") == 1 && has(m, "invocationId")) {
                    // Every invocation that awaits a result gets a completion error and no hub
                    // method runs, whereas a SignalR hub runs the named method.
                    webSocket.send(s.gson.toJson(o("type", 3, "invocationId", s(m, "invocationId"), "error", "No hub methods are served")) + RS);
                }
            }
        }

        // The Java client sends its frames as binary (UTF-8 JSON)
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            onMessage(webSocket, bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            forget(c);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            forget(c);
        }
    }

    private void forget(Conn c) {
        byId.remove(c.id);
        byToken.remove(c.token);
    }

    private void close(Conn c) {
        WebSocket socket = c.socket;
        if (socket != null) {
            socket.send(s.gson.toJson(o("type", 7)) + RS);
            socket.close(1000, null);
        }
        forget(c);
    }

    /** Invokes a client method on one connection (the one named by the app's connectionClientId); false when there is none. */
    boolean send(String connectionId, String target, Object arg) {
        Conn c = connectionId == null ? null : byId.get(connectionId);
        if (c == null || c.socket == null) return false;
        JsonElement argument = el(arg);
        return c.socket.send(s.gson.toJson(o("type", 1, "target", target, "arguments", a(argument))) + RS);
    }

    void closeAll() {
        for (Conn c : byId.values()) close(c);
        try {
            if (ws != null) ws.shutdown();
        } catch (IOException ignored) {
        }
        ws = null;
    }
}
