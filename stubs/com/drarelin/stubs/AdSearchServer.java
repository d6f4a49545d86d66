// Stand-in for the ad search service (the server ApiQueryer posts search.shtml requests to):
// answers one ad per requested slot, serves the ad images and landing page, counts reports.
package com.drarelin.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers each POST that is not aimed at /impression, /click, /image.png or /landing as an ad
 * search, making up one ad per requested slot from the request's media id, package name and device
 * model, with no real inventory behind it. The ad's image, logo, landing and tracking URLs all
 * point back at this same server. Following them only adds to the counts that searches(),
 * impressions() and clicks() return. A body that is not valid JSON gets {"success":false}.
 */
public final class AdSearchServer extends LocalServer {
    private final AtomicInteger searches = new AtomicInteger();
    private final AtomicInteger impressions = new AtomicInteger();
    private final AtomicInteger clicks = new AtomicInteger();
    private final AtomicInteger adIds = new AtomicInteger();

    private AdSearchServer() throws IOException {
    }

    public static AdSearchServer start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        AdSearchServer s = new AdSearchServer();
        s.listen();
        return s;
    }

    public int searches() { return searches.get(); }
    public int impressions() { return impressions.get(); }
    public int clicks() { return clicks.get(); }

    @Override
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/impression") || path.equals("/click")) {
            (path.equals("/click") ? clicks : impressions).incrementAndGet();
            send(ex, 200, "text/plain", "ok");
        } else if (path.equals("/image.png")) {
            send(ex, 200, "image/png", png(String.valueOf(ex.getRequestURI().getQuery())));
        } else if (path.equals("/landing")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Ad landing page</h1></body></html>");
        } else if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            searches.incrementAndGet();
            send(ex, 200, "application/json; charset=utf-8", search(body));
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private String search(String body) {
        try {
            JSONObject req = new JSONObject(body);
            JSONObject media = req.optJSONObject("media");
            JSONObject app = media == null ? null : media.optJSONObject("app");
            JSONObject device = req.optJSONObject("device");
            String mediaId = media == null ? "" : media.optString("id", "");
            String pkg = app == null ? "" : app.optString("package_name", "");
            String model = device == null ? "" : device.optString("model", "");
            JSONArray slots = req.optJSONArray("adslots");
            JSONArray ads = new JSONArray();
            for (int i = 0; slots != null && i < slots.length(); i++) {
                JSONObject slot = slots.getJSONObject(i);
                String slotId = slot.optString("id", "");
                JSONObject size = slot.optJSONObject("size");
                int w = size == null ? 0 : size.optInt("width"), h = size == null ? 0 : size.optInt("height");
                int type = w == 800 && h == 120 ? 1 : w == 720 && h == 1280 ? 2 : w == 640 && h == 500 ? 3 : 4;
                String id = "ad-" + adIds.incrementAndGet();
                String slotQ = URLEncoder.encode(slotId, StandardCharsets.UTF_8);
                int iw = w > 0 ? w : 640, ih = h > 0 ? h : 360;
                JSONObject m = new JSONObject()
                        .put("id", id).put("native_material_type", type == 1 ? 1 : 2).put("interaction_type", 0)
                        .put("title", "Ad for " + mediaId)
                        .put("description", "For " + (pkg.isEmpty() ? "your app" : pkg) + " on " + (model.isEmpty() ? "this device" : model))
                        .put("image_url", url() + "/image.png?slot=" + slotQ + "&w=" + iw + "&h=" + ih)
                        .put("image_size", new JSONObject().put("width", iw).put("height", ih))
                        .put("logo_url", url() + "/image.png?slot=" + slotQ + "&w=100&h=100")
                        .put("logo_size", new JSONObject().put("width", 100).put("height", 100))
                        .put("click_url", url() + "/landing?ad=" + id)
                        .put("impression_log_url", new JSONArray().put(url() + "/impression?ad=" + id))
                        .put("click_monitor_url", new JSONArray().put(url() + "/click?ad=" + id));
                ads.put(new JSONObject().put("adslot_id", slotId).put("type", type).put("material_type", 1)
                        .put("native_material", m));
            }
            return new JSONObject().put("success", true).put("search_id", UUID.randomUUID().toString())
                    .put("ads", ads).toString();
        } catch (Exception e) {
            return "{\"success\":false}";
        }
    }

    /** A solid PNG; size from w/h query params (default 64, capped at 2000), colour from the query. */
    private static byte[] png(String query) throws IOException {
        int w = 64, h = 64;
        for (String p : query.split("&")) {
            try {
                if (p.startsWith("w=")) w = Math.max(1, Math.min(2000, Integer.parseInt(p.substring(2))));
                if (p.startsWith("h=")) h = Math.max(1, Math.min(2000, Integer.parseInt(p.substring(2))));
            } catch (NumberFormatException ignored) { }
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((query.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }


    public static void main(String[] args) throws Exception {
        AdSearchServer s = start();
        System.out.println(s.url());
        Thread.currentThread().join();
    }
}
