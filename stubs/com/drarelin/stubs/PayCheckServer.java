// Stand-in for the maker's pay-check service (XXUtils.HTTP_PAY_URL, /weixin/payCheck/*.php):
// every order checks as unpaid, "used" reports are accepted and recorded.
package com.drarelin.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps no order state. Every check answers the same result "1", whatever order it names. A used
 * report is recorded by its out_trade_no and answered "0" without checking that the order exists
 * or was paid.
 */
public final class PayCheckServer extends LocalServer {
    private static final String BASE = "/weixin/payCheck/";
    private static final String JSON = "application/json; charset=utf-8";

    private final AtomicInteger checks = new AtomicInteger();
    private final List<String> used = Collections.synchronizedList(new ArrayList<>());

    private PayCheckServer() throws IOException {
    }

    public static PayCheckServer start() throws IOException {
        PayCheckServer s = new PayCheckServer();
        s.listen();
        return s;
    }

    /** Number of huaweiPayCheck / wechatPayCheck requests received. */
    public int checks() {
        return checks.get();
    }

    /** out_trade_no of each huaweiPayUsed / wechatPayUsed report, in arrival order. */
    public List<String> usedReports() {
        synchronized (used) {
            return new ArrayList<>(used);
        }
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        if (path.equals(BASE + "huaweiPayCheck.php") || path.equals(BASE + "wechatPayCheck.php")) {
            checks.incrementAndGet();
            send(ex, 200, JSON, "{\"result\":\"1\"}");
        } else if (path.equals(BASE + "huaweiPayUsed.php") || path.equals(BASE + "wechatPayUsed.php")) {
            used.add(param(ex.getRequestURI().getRawQuery(), "out_trade_no"));
            send(ex, 200, JSON, "{\"result\":\"0\"}");
        } else {
            send(ex, 404, JSON, "{\"error\":\"not found\"}");
        }
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) {
            return "";
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    public static void main(String[] args) throws Exception {
        PayCheckServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
