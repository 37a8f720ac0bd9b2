// Stand-in for the app's own server, which can't be had: a small HTTP server (the JDK's com.sun.net.httpserver)
// that answers from the data files in a folder (settings.json, apps.json, frames/, icons/):
//   POST /ads        (app_package, no_apps: AppPackageRequest)   -> the settings and placements for that package
//                    and at most no_apps other apps (link, image_url)
//   POST /frame_list (pub_name, package_name: AccountInfoRequest) -> the frame images in frames/
//   GET  /frames/<file>, /icons/<file>                           -> the frame images and the app icons
// Start it with start(port, dataDir) (port 0: a free port) and point Global.serverUrl at http://127.0.0.1:<port>.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Serving on http://127.0.0.1:" + port);
    }

    // Starts the server on the port (0: a free one) and returns the bound port
    public static int start(int port, final File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads", exchange -> {
            try {
                send(exchange, 200, "application/json", ads(exchange, dataDir).toString().getBytes("UTF-8"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/frame_list", exchange -> {
            try {
                send(exchange, 200, "application/json", frameList(exchange, dataDir).toString().getBytes("UTF-8"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/frames/", exchange -> sendFile(exchange, dataDir));
        server.createContext("/icons/", exchange -> sendFile(exchange, dataDir));
        server.start();
        return server.getAddress().getPort();
    }

    // The settings (with their placement_list) for the package asked about and at most no_apps other apps
    static JSONObject ads(HttpExchange exchange, File dataDir) throws IOException, JSONException {
        Map<String, String> params = readForm(exchange);
        String appPackage = params.get("app_package");
        int maxApps = Integer.parseInt(params.get("no_apps"));
        JSONObject settings = new JSONObject(read(new File(dataDir, "settings.json")));
        JSONArray apps = new JSONArray(read(new File(dataDir, "apps.json")));
        if (!settings.has(appPackage)) {
            return new JSONObject().put("success", 0);
        }
        JSONArray appList = new JSONArray();
        for (int i = 0; i < apps.length() && appList.length() < maxApps; i++) {
            JSONObject app = apps.getJSONObject(i);
            if (!app.getString("package").equals(appPackage)) {
                appList.put(new JSONObject().put("link", app.getString("link"))
                        .put("image_url", base(exchange) + "/icons/" + app.getString("icon")));
            }
        }
        return new JSONObject().put("success", 1).put("result", settings.getJSONObject(appPackage))
                .put("app_list", appList);
    }

    // One entry for each image in frames/, in name order
    static JSONObject frameList(HttpExchange exchange, File dataDir) throws IOException, JSONException {
        readForm(exchange);
        JSONArray frames = new JSONArray();
        String[] names = new File(dataDir, "frames").list();
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            frames.put(new JSONObject().put("frame_id", String.valueOf(i + 1)).put("frame_name", names[i])
                    .put("frame_path", base(exchange) + "/frames/" + names[i]));
        }
        return new JSONObject().put("success", 1).put("frames", frames);
    }

    public static void stop() {
        server.stop(0);
    }

    static void sendFile(HttpExchange exchange, File dataDir) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath().substring(1));
        if (file.isFile()) {
            String name = file.getName();
            send(exchange, 200, "image/" + name.substring(name.lastIndexOf('.') + 1), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int read; (read = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, read);
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
