/*
 * STAND-IN for the ad exchange, which cannot be reached here: not the real service. A small HTTPS
 * proxy on a free loopback port that answers the library's POST to /adx/sdk. A run points the
 * JVM's proxy settings (https.proxyHost=127.0.0.1, https.proxyPort=port()) at it and trusts the
 * certificates it makes (HttpsURLConnection.setDefaultSSLSocketFactory(clientSocketFactory())), so
 * the URL in the library stays as written. For each CONNECT it answers as the host named there, over
 * TLS with a self-signed certificate for that host from the JDK's keytool. It takes the
 * impression's "tagid" (the slot id) from the request: with one it answers 200 with an OpenRTB bid
 * response whose adm is a small HTML ad for that slot, with one link; with an empty or missing one
 * it answers 204, no bid.
 */
package com.lorlaria.plugin.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdExchangeStub implements AutoCloseable {
    private static final char[] PASSWORD = "stand-in".toCharArray();
    /** A server context for each host named in a CONNECT, and the certificates made for them. */
    private static final Map<String, SSLContext> CONTEXTS = new ConcurrentHashMap<>();
    private static final Set<Certificate> MADE = ConcurrentHashMap.newKeySet();

    private final ServerSocket proxy;
    private final List<String> slotIds = new CopyOnWriteArrayList<>();

    public AdExchangeStub() throws IOException {
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        start(this::accept);
    }

    public int port() {
        return proxy.getLocalPort();
    }

    /** The slot id of each request received, in order ("" where it had none). */
    public List<String> slotIds() {
        return slotIds;
    }

    /** Client sockets that trust the certificates this stand-in made, and no others. */
    public static SSLSocketFactory clientSocketFactory() throws GeneralSecurityException {
        X509TrustManager trust = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("the stand-in takes no client certificates");
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (!MADE.contains(chain[0])) {
                    throw new CertificateException("not a certificate of the stand-in");
                }
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[] {trust}, null);
        return context.getSocketFactory();
    }

    public static String link(String slotId) {
        return "http://ads.example/landing?slot=" + slotId;
    }

    public static String markup(String slotId) {
        return "<html><body><a href=\"" + link(slotId) + "\">Ad for " + slotId + "</a></body></html>";
    }

    private static void start(Runnable work) {
        Thread thread = new Thread(work, "ad-exchange-stub");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                start(() -> tunnel(client));
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** CONNECT host:port, then one request over TLS as that host. */
    private void tunnel(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            String target = readLine(in).split(" ")[1];
            while (!readLine(in).isEmpty()) {
                // the CONNECT's headers
            }
            String host = target.substring(0, target.lastIndexOf(':'));
            SSLContext context = CONTEXTS.computeIfAbsent(host, AdExchangeStub::serverContext);
            OutputStream out = socket.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(socket, host, socket.getPort(), false)) {
                tls.setUseClientMode(false);
                answer(tls.getInputStream(), tls.getOutputStream());
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private void answer(InputStream in, OutputStream out) throws IOException {
        String path = readLine(in).split(" ")[1];
        int length = 0;
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring("content-length:".length()).trim());
            }
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        byte[] reply = new byte[0];
        String status = "404 Not Found";
        if ("/adx/sdk".equals(path)) {
            String slotId = slotId(body);
            slotIds.add(slotId);
            status = slotId.isEmpty() ? "204 No Content" : "200 OK";
            reply = slotId.isEmpty() ? reply : bidResponse(slotId).getBytes(StandardCharsets.UTF_8);
        }
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: application/json\r\nContent-Length: "
                + reply.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1).trim();
    }

    /** A key pair and self-signed certificate for the host, made by the JDK's keytool. */
    private static SSLContext serverContext(String host) {
        try {
            Path store = Files.createTempDirectory("ad-exchange-stub").resolve("keys.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keyalg", "EC", "-groupname", "secp256r1", "-alias", "stub", "-dname", "CN=" + host,
                    "-ext", "SAN=dns:" + host, "-validity", "1", "-storetype", "PKCS12",
                    "-keystore", store.toString(), "-storepass", new String(PASSWORD))
                    .redirectErrorStream(true).start();
            keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed for " + host);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, PASSWORD);
            }
            Files.delete(store);
            Files.delete(store.getParent());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            MADE.add(keys.getCertificate("stub"));
            return context;
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The tagid of the first impression: the request's array of objects that carry one. */
    private static String slotId(String body) {
        try {
            JSONObject request = new JSONObject(body);
            for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
                JSONArray impressions = request.optJSONArray(keys.next());
                JSONObject impression = impressions == null ? null : impressions.optJSONObject(0);
                if (impression != null && impression.has("tagid")) {
                    return impression.optString("tagid");
                }
            }
        } catch (JSONException e) {
            // not a request: no slot id
        }
        return "";
    }

    private static String bidResponse(String slotId) {
        try {
            JSONObject bid = new JSONObject().put("adm", markup(slotId));
            JSONObject seatBid = new JSONObject().put("bid", new JSONArray().put(bid));
            return new JSONObject().put("seatbid", new JSONArray().put(seatBid)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() throws IOException {
        proxy.close();
    }
}
