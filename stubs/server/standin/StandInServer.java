/*
 * A small stand-in for the app's data server (the one behind Config.BASE_URL, which can't be had),
 * written from the app's callers: common/http/HttpParamsUtil and UrlUtil, and the models, fragments
 * and view holders that read the replies. It answers the app's 12 endpoints with the envelope
 * {"status":10001,"message":"ok","data":...} from JSON text files in a data folder:
 *   tournaments.json              guide: the tournament list
 *   tournaments/<tournamentid>.json  guide: that tournament's match rows
 *   matches/<matchid>/card.json   guide: the card of that match (optional)
 *   matches/<matchid>/<name>.json the per-match endpoints, named after the path's last part
 *                                 (score_board, prospects, ..., lineup; tape_1 to tape_3 by flagid)
 *   version.json                  check_version: {"version":latest, "minVersion":oldest not
 *                                 forced to upgrade, url, content}
 * and GET /files/<name> answers the file <name> of the data folder as it is (for downloads).
 * Parameters are read from the query string and from a urlencoded or multipart form body.
 * Run from the project root: java stubs/server/standin/StandInServer.java PORT [DATA_DIR]
 * and start the app with -Dsoccernews.base_url=<the printed address>.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    private static final String PREFIX = "/api/index.php/";

    /** Endpoints that answer one match's stored file. */
    private static final List<String> MATCH_APIS = Arrays.asList("Betradar_odds/score_board",
            "Betradar_team/prospects", "Betradar_team/match_data", "Betradar_team/player_score",
            "Betradar_team/withhost", "Betradar_odds/tape", "Betradar_match_statistic/single_match",
            "Betradar_match_statistic/match_resulting", "betradar_odds/grounder", "Betradar_team/lineup");

    private final HttpServer server;
    private final File dataDir;

    private StandInServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInServer standIn = new StandInServer(server, dataDir);
        server.createContext("/", standIn::handle);
        server.createContext("/files/", standIn::file);
        server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), params(exchange));
        } catch (Exception e) {
            reply = envelope(10003, "server error: " + e, "null");
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] body = Files.readAllBytes(new File(dataDir, exchange.getRequestURI().getPath().substring(7)).toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> params) throws IOException {
        String api = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        String matchId = params.getOrDefault("matchid", "");
        if (api.equals("Betradar_public/check_version")) {
            String latest = read(new File(dataDir, "version.json"));
            Matcher m = Pattern.compile("\"version\"\\s*:\\s*\"([^\"]*)\"\\s*,\\s*\"minVersion\"\\s*:\\s*\"([^\"]*)\"\\s*,").matcher(latest);
            m.find();
            String version = params.getOrDefault("version", "");
            int newer = compare(m.group(1), version) > 0 ? 1 : 0;
            int force = compare(m.group(2), version) > 0 ? 1 : 0;
            return envelope(10001, "ok", latest.replace(m.group(), "\"hasNewVersion\":" + newer + ",\"force\":" + force + ","));
        }
        if (api.equals("Betradar_match_statistic/guide")) {
            String tournaments = read(new File(dataDir, "tournaments.json"));
            String tournamentId = params.getOrDefault("tournamentid", "");
            if (tournamentId.isEmpty()) {
                Matcher m = Pattern.compile("\"tournamentid\"\\s*:\\s*\"([^\"]*)\"").matcher(tournaments);
                tournamentId = m.find() ? m.group(1) : "";
            }
            File matches = new File(dataDir, "tournaments/" + tournamentId + ".json");
            if (!tournamentId.matches("\\w+") || !matches.isFile()) {
                return fail("tournamentid", tournamentId);
            }
            if (!matchId.isEmpty() && !matchDir(matchId).isDirectory()) {
                return fail("matchid", matchId);
            }
            File card = new File(matchDir(matchId), "card.json");
            return envelope(10001, "ok", "{\"tournament\":" + tournaments + ",\"match\":" + read(matches)
                    + ",\"card\":[" + (card.isFile() ? read(card) : "") + "]}");
        }
        if (!MATCH_APIS.contains(api)) {
            return envelope(10004, "unknown api", "null");
        }
        if (!matchDir(matchId).isDirectory()) {
            return fail("matchid", matchId);
        }
        String name = api.substring(api.indexOf('/') + 1);
        if (name.equals("tape")) {
            String flagId = params.getOrDefault("flagid", "");
            if (!flagId.matches("[123]")) {
                return fail("flagid", flagId);
            }
            name += "_" + flagId;
        }
        return envelope(10001, "ok", read(new File(matchDir(matchId), name + ".json")));
    }

    /** Status 10002 with "missing NAME" or "unknown NAME: VALUE". */
    private static String fail(String name, String value) {
        return envelope(10002, value.isEmpty() ? "missing " + name : "unknown " + name + ": " + value, "null");
    }

    /** The folder of a match; ids other than letters, digits and _ (and empty ones) name none. */
    private File matchDir(String matchId) {
        return new File(dataDir, "matches/" + (matchId.matches("\\w+") ? matchId : "-"));
    }

    private static String envelope(int status, String message, String data) {
        String quoted = message.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ");
        return "{\"status\":" + status + ",\"message\":\"" + quoted + "\",\"data\":" + data + "}";
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    /** Compares dotted version names by number, e.g. "1.10" > "1.9"; missing parts count as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Query string and form body parameters; the query wins when both carry a name. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head > 0 && name.find() && name.start() < head) {
                    params.put(name.group(1), part.substring(head + 4).replaceFirst("\r\n$", ""));
                }
            }
        } else {
            decode(body, params);
        }
        decode(exchange.getRequestURI().getRawQuery(), params);
        return params;
    }

    private static void decode(String form, Map<String, String> params) throws IOException {
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int i = pair.indexOf('=');
                params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Arguments: PORT (0 or none: any free port) [DATA_DIR, default stubs/server/data]. */
    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println(standIn.baseUrl());
    }
}
