/*
 * STAND-IN for the ad exchange, which cannot be reached here: not the real service. A small HTTP
 * server on a free loopback port that answers the library's POST to /adx/sdk. A run points the
 * JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=port()) at it, so the URL in the
 * library stays as written. It takes the impression's "tagid" (the slot id) from the request: with
 * one it answers 200 with an OpenRTB bid response whose adm is a small HTML ad for that slot, with
 * one link; with an empty or missing one it answers 204, no bid.
 */
package com.lorlaria.plugin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdExchangeStub implements AutoCloseable {
    private final HttpServer server;
    private final List<String> slotIds = new CopyOnWriteArrayList<>();

    public AdExchangeStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/adx/sdk", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The slot id of each request received, in order ("" where it had none). */
    public List<String> slotIds() {
        return slotIds;
    }

    public static String link(String slotId) {
        return "http://ads.example/landing?slot=" + slotId;
    }

    public static String markup(String slotId) {
        return "<html><body><a href=\"" + link(slotId) + "\">Ad for " + slotId + "</a></body></html>";
    }

    private void answer(HttpExchange exchange) throws IOException {
        String slotId = slotId(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        slotIds.add(slotId);
        if (slotId.isEmpty()) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] reply = bidResponse(slotId).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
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
    public void close() {
        server.stop(0);
    }
}
