/*
 * Callers build a form body with getData and pass it with the endpoint address to postMsg, or call
 * getMsg for a GET. Both open an HttpsURLConnection and share read, which collects the whole
 * answer as UTF-8 text and then disconnects. Every failure reaches the caller as a thrown
 * exception.
 */
package pub.pub.umbrella.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Plain HTTPS calls to the backend: form-encoded POST bodies and GETs, answers read as UTF-8 text.
 */
public class HttpsUtil {

    public static String getData(Map<String, String> data) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // An '&' goes between pairs, never before the first: {a=1, b="x y"} gives "a=1&b=x+y";
            // pair order follows the map's iteration order.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    public static String postMsg(String data, String url) throws Exception {
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        // Writing the body and closing the stream before read makes sure the whole body is sent
        // before the answer is awaited.
        out.write(data.getBytes("UTF-8"));
        out.close();
        return read(conn);
    }

    public static String getMsg(String url) throws Exception {
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        return read(conn);
    }

    private static String read(HttpsURLConnection conn) throws Exception {
        try {
            // getInputStream throws for HTTP error statuses such as 404 or 500, so error bodies
            // never reach the caller.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
            // 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
