// Stand-in replacement of the app's backend (NOT the real server), for tests and the launcher.
// Two MockWebServers on 127.0.0.1 act as the JVM's HTTP and HTTPS proxies, so the app's own URLs
// (http://www.lender.example/android/..., https://www.lender.example/android/... and the other
// host names) reach them unchanged. Answers are computed by Api from the in-memory Store.
package lendingserver;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import javax.net.ssl.HttpsURLConnection;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's backend requests from an in-memory Store instead of a remote server, so all
 * state lives only in this JVM and reset() reloads it from the seed. start() builds one
 * certificate for a fixed list of host names and makes it the default HTTPS trust. It then sets
 * JVM-wide proxy properties so that plain requests and CONNECT-tunnelled requests reach the two
 * local MockWebServers. serve() rebuilds the path and the merged query and form parameters from
 * the request line, then calls Api under the shared LOCK, turning any RuntimeException into a 500
 * JSON failure.
 */
public final class LendingServer {
    private static final Object LOCK = new Object();
    private static final List<String> plainRequests = new ArrayList<>();
    private static MockWebServer http, https;
    private static Store store;
    private static Api api;

    private LendingServer() {}

    /** Loads the store, starts both servers and points the JVM's proxies and default TLS trust at them. Idempotent. */
    public static void start() {
        synchronized (LOCK) {
            if (http != null) return;
            if (store == null) store = Store.load();
            api = new Api();
            try {
                HeldCertificate cert = new HeldCertificate.Builder().rsa2048()
                        .addSubjectAlternativeName("www.lender.example")
                        .addSubjectAlternativeName("www.lending.example")
                        .addSubjectAlternativeName("www.lendapp.example")
                        .addSubjectAlternativeName("www.lending-platform.example")
                        .addSubjectAlternativeName("www.app-service.example")
                        .addSubjectAlternativeName("www.company.example")
                        .addSubjectAlternativeName("www.platform.example")
                        .addSubjectAlternativeName("www.p2p-lending.example")
                        .addSubjectAlternativeName("www.service-host.example").build();
                HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(cert).build();
                HandshakeCertificates clientCerts = new HandshakeCertificates.Builder()
                        .addTrustedCertificate(cert.certificate()).build();

                MockWebServer h = new MockWebServer();
                h.setDispatcher(new Dispatcher() {
                    @Override public MockResponse dispatch(RecordedRequest r) {
                        synchronized (LOCK) { plainRequests.add(r.getRequestLine()); }
                        return serve(r);
                    }
                });
                h.start(InetAddress.getByName("127.0.0.1"), 0);

                MockWebServer s = new MockWebServer();
                s.useHttps(serverCerts.sslSocketFactory(), true);
                s.setDispatcher(new Dispatcher() {
                    @Override public MockResponse dispatch(RecordedRequest r) {
                        if ("CONNECT".equals(r.getMethod())) return new MockResponse().setResponseCode(200);
                        return serve(r);
                    }
                    @Override public MockResponse peek() {
                        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                    }
                });
                s.start(InetAddress.getByName("127.0.0.1"), 0);

                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(h.getPort()));
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", String.valueOf(s.getPort()));
                HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());
                http = h;
                https = s;
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the backend stand-in", e);
            }
        }
    }

    /** Reloads the store from the seed (forgets new users, SMS codes, applications, version changes). */
    public static void reset() {
        synchronized (LOCK) { store = Store.load(); plainRequests.clear(); }
    }

    /** The request lines that came over plain http (not https) since the last reset. */
    public static List<String> plainRequests() {
        synchronized (LOCK) { return new ArrayList<>(plainRequests); }
    }

    /** The last SMS code made for that phone, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) { return store == null ? null : store.lastSms.get(phone); }
    }

    /** Changes what appVersion.do answers. */
    public static void setAppVersion(String version, String downUrl) {
        synchronized (LOCK) {
            if (store == null) store = Store.load();
            store.appVersion.version = version;
            store.appVersion.downUrl = downUrl;
        }
    }

    // ---- request handling ----

    private static MockResponse serve(RecordedRequest r) {
        // Absolute-form proxy requests ("GET http://host/android/x.do?a=b HTTP/1.1") show getPath() as "/".
        String line = r.getRequestLine();
        String[] parts = line.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> params = new LinkedHashMap<>();
        if (q >= 0) parseForm(target.substring(q + 1), params, false);
        if (r.getBodySize() > 0) parseForm(r.getBody().readUtf8(), params, true);
        Api.Reply reply;
        synchronized (LOCK) {
            try {
                reply = api.handle(store, r.getMethod(), path, params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Api.Reply.json(500, Api.fail("服务器内部错误"));
            }
        }
        MockResponse m = new MockResponse().setResponseCode(reply.status)
                .setHeader("Cache-Control", "no-cache");
        if (reply.bytes != null) {
            okio.Buffer b = new okio.Buffer().write(reply.bytes);
            m.setHeader("Content-Type", reply.contentType).setBody(b);
        } else {
            m.setHeader("Content-Type", "application/json;charset=UTF-8").setBody(Api.GSON.toJson(reply.body));
        }
        return m;
    }

    /** Decodes application/x-www-form-urlencoded pairs (UTF-8). A form value overrides an empty query value. */
    private static void parseForm(String s, Map<String, String> into, boolean form) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            String old = into.get(k);
            if (!form || old == null || old.isEmpty() || !v.isEmpty()) into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // a raw '%' sent unencoded
            return s;
        }
    }
}
