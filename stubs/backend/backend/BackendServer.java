/*
 * Stand-in for the app's backend (https://<host>:8443/umb/...), which cannot be had here: a small
 * HTTPS server on 127.0.0.1:8443 keeping users, SMS codes, the stations of stations.csv with the
 * umbrellas in their locks, and orders, in memory. The hosts file beside it and the trust store made
 * at build time point the app's host names at it. handBack() is the lock's report that an umbrella
 * was put back (the device's part). Cost rule: 1 yuan for each started hour of a ride. Money is
 * kept exact, in BigDecimal.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final String DIR = "stubs/backend/";
    private static final char[] PASSWORD = "umbrella".toCharArray();
    private static BackendServer running;

    /** The stand-in's settings, read from backend.properties. */
    public final Properties settings = new Properties();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Station> stations = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    static class User {
        String mobile;
        BigDecimal accountBalance, accountDeposit;
    }

    static class Station {
        String lockno, latitude, longitude;
        LinkedList<String> umbrellas = new LinkedList<>();
    }

    static class Order {
        long id, borrowTimeStamp, returnTimeStamp;
        String uid, goodsNo, borrowLockNo, returnLockNo;
        int duration, state = 1;
        BigDecimal cost;
    }

    /** Starts the server once for this JVM, with the data files as they are. */
    public static synchronized BackendServer start() throws Exception {
        if (running == null) {
            running = new BackendServer();
            running.reset();
            running.listen();
        }
        return running;
    }

    /** Forgets users, codes and orders, and reads the settings and stations again. */
    public synchronized BackendServer reset() throws Exception {
        codes.clear();
        users.clear();
        orders.clear();
        stations.clear();
        settings.clear();
        settings.load(new InputStreamReader(new FileInputStream(DIR + "backend.properties"), StandardCharsets.UTF_8));
        for (String line : Files.readAllLines(Paths.get(DIR + "stations.csv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] f = line.split(",", -1);
                Station station = new Station();
                station.lockno = f[0];
                station.latitude = f[1];
                station.longitude = f[2];
                for (String umbrella : f[3].trim().split(" ")) {
                    if (!umbrella.isEmpty()) {
                        station.umbrellas.add(umbrella);
                    }
                }
                stations.put(station.lockno, station);
            }
        }
        return this;
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(System.getProperty("backend.keystore")), PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/umb/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
                    p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    Object answer = answer(exchange.getRequestURI().getPath().substring("/umb/".length()), p);
                    byte[] body = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                    exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    private static Map<String, String> params(String form) throws Exception {
        Map<String, String> p = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return p;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        answer.put("msg", msg);
        return answer;
    }

    private synchronized Object answer(String path, Map<String, String> p) {
        String uid = p.get("uid");
        Order order = p.containsKey("orderId") ? order(p.get("orderId")) : null;
        switch (path) {
            case "smscode":
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(uid, code);
                System.out.println("[backend] SMS to " + uid + ": 您的验证码是" + code);
                return ok(null);
            case "applogin":
                if (uid == null || p.get("code") == null || !p.get("code").equals(codes.get(uid))) {
                    return fail("验证码错误");
                }
                codes.remove(uid);
                if (!users.containsKey(uid)) {
                    User user = new User();
                    user.mobile = uid;
                    user.accountBalance = new BigDecimal(settings.getProperty("newUserBalance"));
                    user.accountDeposit = new BigDecimal(settings.getProperty("newUserDeposit"));
                    users.put(uid, user);
                }
                return ok(users.get(uid));
            case "loaduserinfo":
                return users.containsKey(uid) ? ok(users.get(uid)) : fail("用户不存在");
            case "appGetShareBikeInfo":
                return ok(nearby(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")),
                        Integer.parseInt(p.get("scale"))));
            case "m":
                if (!"umb/webapi/appcheckUpdate".equals(p.get("xwl"))) {
                    return null;
                }
                if (settings.getProperty("appVer", "").isEmpty()) {
                    return fail("暂无版本信息");
                }
                Map<String, Object> update = new LinkedHashMap<>();
                update.put("appVer", settings.getProperty("appVer"));
                update.put("appContent", settings.getProperty("appContent"));
                update.put("dlUrl", settings.getProperty("dlUrl"));
                update.put("isForce", Boolean.parseBoolean(settings.getProperty("isForce")));
                return ok(update);
            case "unlock":
                return unlock(p.get("lockno"), uid);
            case "getTravelOrderState":
                return order == null ? fail("订单不存在") : ok(order.state);
            case "getNoFinishedTravelOrder":
                for (Order o : orders) {
                    if (o.state == 1 && (o.uid.equals(uid) || o == order)) {
                        o.duration = (int) ((System.currentTimeMillis() - o.borrowTimeStamp) / 1000);
                        o.cost = cost(o.duration);
                        return ok(o);
                    }
                }
                return fail("没有未完成的行程");
            case "getTravelOrder":
                return order == null ? fail("订单不存在") : ok(order);
            case "listUserTravelOrder":
                List<Order> list = new ArrayList<>();
                for (Order o : orders) {
                    if (o.uid.equals(uid)) {
                        list.add(0, o);
                    }
                }
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("pageData", list);
                return ok(page);
            default:
                return null;
        }
    }

    private Order order(String id) {
        for (Order o : orders) {
            if (String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Stations within 500 m at scale 18, twice as far for each level below. */
    private List<Map<String, String>> nearby(double latitude, double longitude, int scale) {
        double radius = 500 * Math.pow(2, 18 - scale);
        List<Map<String, String>> found = new ArrayList<>();
        for (Station s : stations.values()) {
            double dy = (Double.parseDouble(s.latitude) - latitude) * 111320;
            double dx = (Double.parseDouble(s.longitude) - longitude) * 111320 * Math.cos(Math.toRadians(latitude));
            if (Math.hypot(dx, dy) <= radius) {
                Map<String, String> marker = new LinkedHashMap<>();
                marker.put("lockno", s.lockno);
                marker.put("latitude", s.latitude);
                marker.put("longitude", s.longitude);
                found.add(marker);
            }
        }
        return found;
    }

    private Object unlock(String lockno, String uid) {
        Station station = stations.get(lockno);
        if (!users.containsKey(uid)) {
            return fail("用户不存在");
        }
        if (station == null) {
            return fail("无效的伞编号");
        }
        for (Order o : orders) {
            if (o.state == 1 && o.uid.equals(uid)) {
                return fail("您有未结束的行程");
            }
        }
        if (station.umbrellas.isEmpty()) {
            return fail("该伞桩暂无可借的伞");
        }
        Order order = new Order();
        order.id = orders.size() + 1;
        order.uid = uid;
        order.goodsNo = station.umbrellas.removeFirst();
        order.borrowLockNo = lockno;
        order.borrowTimeStamp = System.currentTimeMillis();
        orders.add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.id);
        return ok(data);
    }

    private static BigDecimal cost(int seconds) {
        return BigDecimal.valueOf(Math.max(1, (seconds + 3599) / 3600));
    }

    /**
     * The lock's report: umbrella goodsNo was put back into lock lockno. Ends its open order and
     * takes the cost from the user's balance; false when no open order holds that umbrella.
     */
    public synchronized boolean handBack(String goodsNo, String lockno) {
        for (Order o : orders) {
            if (o.state == 1 && o.goodsNo.equals(goodsNo)) {
                o.state = 2;
                o.returnLockNo = lockno;
                o.returnTimeStamp = System.currentTimeMillis();
                o.duration = (int) ((o.returnTimeStamp - o.borrowTimeStamp) / 1000);
                o.cost = cost(o.duration);
                users.get(o.uid).accountBalance = users.get(o.uid).accountBalance.subtract(o.cost);
                stations.get(lockno).umbrellas.add(goodsNo);
                return true;
            }
        }
        return false;
    }

    /** The SMS a phone last received, as the phone's owner reads it. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }
}
