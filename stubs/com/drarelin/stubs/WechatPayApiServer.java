// Stand-in for WeChat's pay API (XXUtils.WECHAT_PAY_URL, /pay/unifiedorder): an order with every
// field the API needs gets a prepay id made from its out_trade_no, one without gets FAIL.
// It never answers a payment.
package com.drarelin.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only checks that each required field is present and non-empty. The sign is never verified,
 * unlike the WeChat API, which rejects a wrong signature, and the reply carries no sign of its
 * own. A value wrapped in CDATA does not match FIELD, so it counts as missing.
 */
public final class WechatPayApiServer extends LocalServer {
    private static final String[] NEEDED = { "appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no",
            "total_fee", "spbill_create_ip", "notify_url", "trade_type" };
    private static final String XML = "text/xml; charset=utf-8";
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());

    private WechatPayApiServer() throws IOException {
    }

    public static WechatPayApiServer start() throws IOException {
        WechatPayApiServer s = new WechatPayApiServer();
        s.listen();
        return s;
    }

    /** The fields of each unified order received, in arrival order. */
    public List<Map<String, String>> orders() {
        synchronized (orders) {
            return new ArrayList<>(orders);
        }
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        String xml = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!ex.getRequestURI().getPath().equals("/pay/unifiedorder")) {
            send(ex, 404, XML, "<xml><return_code>FAIL</return_code><return_msg>not found</return_msg></xml>");
            return;
        }
        Map<String, String> order = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(xml);
        while (m.find()) {
            order.put(m.group(1), m.group(2));
        }
        orders.add(order);
        for (String name : NEEDED) {
            if (order.getOrDefault(name, "").isEmpty()) {
                send(ex, 200, XML, "<xml><return_code>FAIL</return_code><return_msg>missing " + name
                        + "</return_msg></xml>");
                return;
            }
        }
        send(ex, 200, XML, "<xml><return_code>SUCCESS</return_code><return_msg>OK</return_msg>"
                + "<appid>" + order.get("appid") + "</appid><mch_id>" + order.get("mch_id") + "</mch_id>"
                + "<nonce_str>" + UUID.randomUUID().toString().replace("-", "") + "</nonce_str>"
                + "<result_code>SUCCESS</result_code><prepay_id>wx" + order.get("out_trade_no")
                + "</prepay_id><trade_type>" + order.get("trade_type") + "</trade_type></xml>");
    }
}
