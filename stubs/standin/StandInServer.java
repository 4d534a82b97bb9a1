// Stand-in for the servers the app talks to: the game's app server, 360's relation server and the image
// host. It runs in-process on a free loopback port, the JVM's HTTP proxy points at it, and it answers
// from the request's path and query.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * Each request's query is URL-decoded into a map, then paths ending in .jpg get a generated image
 * and all other paths a JSON answer. Order counts, per-token privacy fields and Weibo bindings
 * live only in static memory, so they reset with the process. Every reply, errors included, goes
 * out with HTTP status 200.
 */
public class StandInServer {
    private static HttpServer server;
    private static int orders;
    private static final Map<String, JSONObject> privacy = new HashMap<>();
    private static final Set<String> weiboBound = new HashSet<>();

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The app server's user id for an access token. */
    public static String userId(String token) {
        return String.valueOf(token.hashCode() & 0x7fffffff);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try {
            body = path.endsWith(".jpg") ? jpeg() : answer(path, query).toString().getBytes("UTF-8");
        } catch (Exception e) {
            body = e.toString().getBytes();
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static synchronized JSONObject answer(String path, Map<String, String> query) throws Exception {
        String token = query.get("access_token");
        if (path.endsWith("/genOrderInfo")) {
            String uid = query.get("app_uid");
            if (uid == null || uid.isEmpty()) {
                return new JSONObject().put("status", "error");
            }
            int n = ++orders;
            return new JSONObject().put("status", "ok").put("data", new JSONObject()
                    .put("orderId", uid + "-" + n).put("appExt1", "uid=" + uid).put("appExt2", "n=" + n));
        }
        if (path.endsWith("/getUserInfo")) {
            token = query.get("token");
            if (token == null || token.isEmpty()) {
                return new JSONObject().put("status", "error");
            }
            String id = userId(token);
            return new JSONObject().put("status", "ok").put("data", new JSONObject().put("id", id).put("name", "player" + id));
        }
        if (token == null || token.isEmpty()) {
            return new JSONObject().put("errno", 4010201).put("errmsg", "access_token missing");
        }
        JSONObject data = new JSONObject();
        if (path.endsWith("/11/user/setprivacy")) {
            data = privacy.computeIfAbsent(token, t -> new JSONObject());
            for (Map.Entry<String, String> field : query.entrySet()) {
                if (!List.of("appid", "nonce", "access_token", "sdkver", "mid").contains(field.getKey())) {
                    data.put(field.getKey(), field.getValue());
                }
            }
        } else if (path.endsWith("/11/sinaweibo/gettoken") || path.endsWith("/11/sinaweibo/bind")) {
            if (path.endsWith("/bind")) {
                weiboBound.add(token);
            }
            boolean bound = weiboBound.contains(token);
            data.put("status", bound ? 1 : -11)
                    .put("bindurl", "http://relation.gamebox.360.cn/11/sinaweibo/bind?access_token=" + token);
            if (bound) {
                data.put("token", "weibo" + userId(token));
            }
        } else {
            return new JSONObject().put("errno", 404).put("errmsg", path);
        }
        return new JSONObject().put("errno", 0).put("data", data);
    }

    /**
     * Any .jpg path yields this same fixed 64 by 48 solid-color image, whatever file it names,
     * unlike a real image host, which serves the image at that path.
     */
    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(0xC62828));
        g.fillRect(0, 0, 64, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
