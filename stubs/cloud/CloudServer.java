// Stand-in for the vendor cloud REST service, which cannot be had here: an in-memory HTTP server on a loopback port, seeded from stubs/cloud/seed.json (read from the working directory), answering the endpoints the app calls from that state.
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CloudServer {
    private static final Path DIR = Paths.get("stubs", "cloud");
    private static final Gson GSON = new Gson();
    private static final List<String> EDITABLE = Arrays.asList("name", "x", "y", "x_m", "y_m", "map_id", "orientation",
            "heightSet", "height", "notes", "role");
    private static final List<String> PLACEMENT = Arrays.asList("map_id", "x", "y", "x_m", "y_m");

    public static class State {
        public final List<JsonObject> users, msps, orgs, sites, maps, devices, wxtags, clients, mxclusters, mxtunnels,
                mxedgeModels;
        public final Map<String, JsonObject> sessions = new HashMap<>();
        public final List<String> actions = new ArrayList<>();
        public final Map<String, byte[]> files = new HashMap<>();

        State(JsonObject seed) {
            users = list(seed, "users");
            msps = list(seed, "msps");
            orgs = list(seed, "orgs");
            sites = list(seed, "sites");
            maps = list(seed, "maps");
            devices = list(seed, "devices");
            wxtags = list(seed, "wxtags");
            clients = list(seed, "clients");
            mxclusters = list(seed, "mxclusters");
            mxtunnels = list(seed, "mxtunnels");
            mxedgeModels = list(seed, "mxedge_models");
        }

        private static List<JsonObject> list(JsonObject seed, String key) {
            List<JsonObject> l = new ArrayList<>();
            seed.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
            return l;
        }

        public JsonObject device(String macOrId) {
            for (JsonObject d : devices) {
                if (is(d, "id", macOrId) || is(d, "mac", mac(macOrId))) return d;
            }
            return null;
        }
    }

    private interface Handler {
        JsonElement handle(Req r);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("*", "([^/]+)"));
            this.open = open;
            this.handler = handler;
        }
    }

    private static class Req {
        HttpExchange x;
        String path;
        Matcher m;
        Map<String, String> q = new HashMap<>();
        byte[] body;
        JsonObject session, user;

        String p(int i) {
            return m.group(i);
        }

        JsonObject obj() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String detail) {
            this(status, new JsonObject());
            body.addProperty("detail", detail);
        }

        Fail(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final State state;
    private final List<Route> routes = new ArrayList<>();

    private CloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new State(JsonParser.parseString(Files.readString(DIR.resolve("seed.json"))).getAsJsonObject());
        for (JsonObject d : state.devices) {
            d.addProperty("mac", mac(str(d, "mac")));
            if (!d.has("id")) d.addProperty("id", "00000000-0000-0000-1000-" + str(d, "mac"));
            if (d.has("org_id") && !d.has("created_time")) d.addProperty("created_time", now());
        }
        for (JsonObject m : state.maps) {
            String image = str(m, "image");
            state.files.put(image, Files.readAllBytes(DIR.resolve(image)));
            m.addProperty("url", baseUrl() + "files/" + image);
        }
        for (JsonObject u : state.users) {
            if (u.has("sso_url")) u.addProperty("sso_url", baseUrl() + str(u, "sso_url"));
        }
        routes();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static CloudServer start(int port) throws IOException {
        return new CloudServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    private void routes() {
        // Login and account
        routes.add(new Route("POST", "/api/v1/login", true, r -> {
            JsonObject b = r.obj();
            JsonObject u = find(state.users, "email", str(b, "email"));
            if (u == null || !Objects.equals(str(u, "password"), str(b, "password"))) {
                throw new Fail(400, "Invalid email or password.");
            }
            return session(r, u);
        }));
        // the end of a single sign-on: the identity provider is outside, so the account whose SSO URL this is signs in
        routes.add(new Route("GET", "/sso/*", true, r -> session(r, need(state.users, "sso_url", baseUrl() + "sso/" + r.p(1), "sso account"))));
        routes.add(new Route("POST", "/api/v1/sso/lookup", true, r -> {
            JsonObject u = find(state.users, "email", str(r.obj(), "email"));
            JsonArray accounts = new JsonArray();
            if (u != null) {
                for (JsonElement url : u.getAsJsonArray("api_urls")) {
                    JsonObject a = new JsonObject();
                    a.add("api_url", url);
                    a.add("sso_url", u.get("sso_url"));
                    accounts.add(a);
                }
            }
            JsonObject res = new JsonObject();
            res.add("accounts", accounts);
            return res;
        }));
        routes.add(new Route("POST", "/api/v1/login/lookup", true, r -> {
            JsonObject u = find(state.users, "email", str(r.obj(), "email")), res = new JsonObject();
            if (u != null && u.has("sso_url")) res.add("sso_url", u.get("sso_url"));
            return res;
        }));
        on("POST", "/api/v1/login/two_factor", r -> {
            String code = str(r.user, "two_factor_code");
            if (code == null || !code.equals(str(r.obj(), "two_factor"))) throw new Fail(400, "invalid two factor code");
            r.session.addProperty("two_factor_passed", true);
            return new JsonObject();
        });
        on("POST", "/api/v1/logout", r -> {
            state.sessions.values().remove(r.session);
            return new JsonObject();
        });
        on("GET", "/api/v1/self", r -> {
            JsonObject o = new JsonObject();
            for (String k : Arrays.asList("email", "first_name", "last_name", "tags", "compliance_status")) {
                if (r.user.has(k)) o.add(k, r.user.get(k));
            }
            o.addProperty("two_factor_required", r.user.has("two_factor_code") && !bool(r.session, "two_factor_passed"));
            o.addProperty("two_factor_passed", bool(r.session, "two_factor_passed"));
            JsonArray privileges = new JsonArray();
            for (JsonElement e : r.user.getAsJsonArray("privileges")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (p.has("org_id")) p.addProperty("name", str(find(state.orgs, "id", str(p, "org_id")), "name"));
                if (p.has("msp_id")) p.addProperty("msp_name", str(find(state.msps, "id", str(p, "msp_id")), "name"));
                privileges.add(p);
            }
            o.add("privileges", privileges);
            return o;
        });

        // Organisation
        Handler sites = r -> {
            policy(need(state.orgs, "id", r.p(1), "org"), r.user);
            return array(where(state.sites, "org_id", r.p(1)));
        };
        on("GET", "/api/v1/orgs/*/sites", sites);
        on("GET", "/api/v1/installer/orgs/*/sites", sites);
        on("GET", "/api/v1/orgs/*/licenses", r -> obj(need(state.orgs, "id", r.p(1), "org"), "licenses"));
        on("GET", "/api/v1/orgs/*/setting", r -> obj(need(state.orgs, "id", r.p(1), "org"), "setting"));
        on("GET", "/api/v1/msps/*/orgs", r -> array(where(state.orgs, "msp_id", r.p(1)).stream().map(o -> {
            JsonObject m = new JsonObject();
            for (String k : Arrays.asList("id", "name", "msp_id")) m.add(k, o.get(k));
            return m;
        }).collect(Collectors.toList())));

        // Inventory
        Handler inventory = r -> {
            String type = r.q.get("type"), magic = r.q.get("magic");
            // Only the type and magic query parameters are read. The limit and page parameters,
            // which the real service uses to page inventory lists, are ignored here, so every
            // matching device comes back in one answer.
            return array(state.devices.stream().filter(d -> is(d, "org_id", r.p(1)) && (type == null || is(d, "type", type))
                    && (magic == null || is(d, "magic", magic))).map(this::out).collect(Collectors.toList()));
        };
        on("GET", "/api/v1/orgs/*/inventory", inventory);
        on("GET", "/api/v1/installer/orgs/*/devices", inventory);
        Handler claim = r -> {
            String org = str(need(state.orgs, "id", r.p(1), "org"), "id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement code : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject d = find(state.devices, "magic", code.getAsString());
                if (d == null) throw new Fail(404, "claim code " + code.getAsString() + " not found");
                if (d.has("org_id") && !is(d, "org_id", org)) throw new Fail(400, "device belongs to another org");
                found.add(d);
            }
            JsonArray added = new JsonArray(), duplicated = new JsonArray(), inventoryAdded = new JsonArray(), inventoryDuplicated = new JsonArray();
            for (JsonObject d : found) {
                boolean isNew = !d.has("org_id");
                if (isNew) {
                    d.addProperty("org_id", org);
                    d.addProperty("created_time", now());
                }
                JsonObject item = new JsonObject();
                for (String k : Arrays.asList("mac", "type", "model", "serial")) item.add(k, d.get(k));
                (isNew ? added : duplicated).add(d.get("mac"));
                (isNew ? inventoryAdded : inventoryDuplicated).add(item);
            }
            JsonObject res = new JsonObject();
            res.add("added", added);
            res.add("duplicated", duplicated);
            res.add("inventory_added", inventoryAdded);
            res.add("inventory_duplicated", inventoryDuplicated);
            res.add("error", new JsonArray());
            res.add("reason", new JsonArray());
            return res;
        };
        on("POST", "/api/v1/orgs/*/inventory", claim);
        on("POST", "/api/v1/installer/orgs/*/devices", claim);
        on("PUT", "/api/v1/orgs/*/inventory", r -> {
            JsonObject b = r.obj();
            String op = str(b, "op"), siteId = null;
            List<JsonObject> ds = new ArrayList<>();
            for (JsonElement m : b.getAsJsonArray("macs")) ds.add(orgDevice(r.p(1), mac(m.getAsString())));
            if ("assign".equals(op)) {
                JsonObject site = need(state.sites, "id", str(b, "site_id"), "site");
                if (!is(site, "org_id", r.p(1))) throw new Fail(400, "invalid site_id");
                siteId = str(site, "id");
                for (JsonObject d : ds) {
                    if (bool(b, "no_reassign") && d.has("site_id") && !is(d, "site_id", siteId)) throw new Fail(400, "device already assigned");
                }
            } else if (!"unassign".equals(op) && !"delete".equals(op)) {
                throw new Fail(400, "invalid op");
            }
            for (JsonObject d : ds) {
                for (JsonObject n : members(d)) {
                    setSite(n, siteId);
                    if ("delete".equals(op)) n.remove("org_id");
                    for (String k : Arrays.asList("managed", "app_usage", "gateway_mgmt")) {
                        if (b.has(k)) n.add(k, b.get(k));
                    }
                }
            }
            return new JsonObject();
        });
        on("POST", "/api/v1/orgs/*/inventory/replace", r -> {
            JsonObject b = r.obj();
            return replace(r.p(1), str(b, "mac"), str(b, "site_id"), str(b, "inventory_mac"));
        });
        on("PUT", "/api/v1/installer/orgs/*/devices/*", r -> {
            JsonObject b = r.obj();
            if (b.has("replacing_mac")) {
                return replace(r.p(1), str(b, "replacing_mac"), str(state.device(str(b, "replacing_mac")), "site_id"), r.p(2));
            }
            JsonObject d = installerDevice(r);
            if (is(b, "op", "assign")) {
                JsonObject site = find(where(state.sites, "org_id", r.p(1)), "name", str(b, "site_name"));
                if (site == null) throw new Fail(404, "site not found");
                for (JsonObject n : members(d)) setSite(n, str(site, "id"));
            } else {
                update(d, b);
            }
            return out(d);
        });
        on("GET", "/api/v1/installer/orgs/*/devices/*", r -> out(installerDevice(r)));
        on("DELETE", "/api/v1/installer/orgs/*/devices/*", r -> {
            for (JsonObject n : members(installerDevice(r))) setSite(n, null);
            return new JsonObject();
        });

        // Sites, maps, labels, stats
        on("GET", "/api/v1/sites/*", r -> need(state.sites, "id", r.p(1), "site"));
        on("GET", "/api/v1/installer/orgs/*/sites/*", r -> need(state.sites, "id", r.p(2), "site"));
        on("GET", "/api/v1/sites/*/maps", r -> array(where(state.maps, "site_id", r.p(1))));
        on("GET", "/api/v1/sites/*/maps/*", r -> need(where(state.maps, "site_id", r.p(1)), "id", r.p(2), "map"));
        on("GET", "/api/v1/installer/orgs/*/sites/*/maps", r -> array(where(state.maps, "site_id", siteByName(r))));
        on("GET", "/api/v1/installer/orgs/*/sites/*/maps/*", r -> need(where(state.maps, "site_id", siteByName(r)), "id", r.p(3), "map"));
        on("GET", "/api/v1/sites/*/wxtags", r -> array(where(state.wxtags, "site_id", r.p(1))));
        on("POST", "/api/v1/sites/*/wxtags", r -> {
            JsonObject b = r.obj(), tag = new JsonObject();
            tag.addProperty("id", UUID.randomUUID().toString());
            tag.addProperty("site_id", str(need(state.sites, "id", r.p(1), "site"), "id"));
            for (String k : Arrays.asList("name", "type", "match", "values")) tag.add(k, b.get(k));
            state.wxtags.add(tag);
            return tag;
        });
        on("PUT", "/api/v1/sites/*/wxtags/*", r -> {
            JsonObject tag = need(where(state.wxtags, "site_id", r.p(1)), "id", r.p(2), "wxtag"), b = r.obj();
            for (String k : Arrays.asList("name", "type", "match", "values")) {
                if (b.has(k)) tag.add(k, b.get(k));
            }
            return tag;
        });
        on("GET", "/api/v1/sites/*/stats/clients", r -> array(state.clients.stream().filter(c -> inScope(c, r.p(1))).collect(Collectors.toList())));
        on("GET", "/api/v1/sites/*/stats/discovered_switches/search", r -> {
            JsonArray results = new JsonArray();
            for (JsonObject sw : state.devices) {
                if (!is(sw, "type", "switch") || !inScope(sw, r.p(1))) continue;
                JsonObject o = new JsonObject();
                o.add("system_name", sw.get("name"));
                o.add("mgmt_addr", sw.get("ip"));
                o.add("model", sw.get("model"));
                o.add("site_id", sw.get("site_id"));
                JsonArray aps = new JsonArray();
                for (JsonObject ap : state.devices) {
                    if (is(ap, "type", "ap") && is(obj(ap, "lldp_stat"), "chassis_id", str(sw, "mac"))) {
                        JsonObject a = new JsonObject();
                        a.add("mac", ap.get("mac"));
                        a.add("port_id", obj(ap, "lldp_stat").get("port_id"));
                        aps.add(a);
                    }
                }
                o.add("aps", aps);
                results.add(o);
            }
            JsonObject res = new JsonObject();
            res.add("results", results);
            return res;
        });

        // Site devices
        on("GET", "/api/v1/sites/*/stats/devices", r -> array(state.devices.stream().filter(d -> is(d, "site_id", r.p(1))
                && is(d, "type", r.q.get("type")) && (!d.has("vc_mac") || is(d, "vc_mac", str(d, "mac"))))
                .map(this::out).collect(Collectors.toList())));
        on("GET", "/api/v1/sites/*/devices", r -> array(state.devices.stream().filter(d -> is(d, "site_id", r.p(1))
                && (r.q.get("type") == null || is(d, "type", r.q.get("type")))).map(this::out).collect(Collectors.toList())));
        on("GET", "/api/v1/sites/*/stats/devices/*", r -> out(siteDevice(r)));
        on("GET", "/api/v1/sites/*/devices/*", r -> out(siteDevice(r)));
        on("PUT", "/api/v1/sites/*/devices/*", r -> {
            update(siteDevice(r), r.obj());
            return new JsonObject();
        });
        for (String base : Arrays.asList("/api/v1/sites/*/devices/*", "/api/v1/installer/orgs/*/devices/*")) {
            on("POST", base + "/locate", r -> locate(r, true));
            on("POST", base + "/unlocate", r -> locate(r, false));
            on("POST", base + "/(image[1-3])", r -> photo(r, device(r)));
            on("DELETE", base + "/(image[1-3])", r -> photo(r, device(r)));
        }
        for (String action : Arrays.asList("restart", "support")) {
            on("POST", "/api/v1/sites/*/devices/*/" + action, r -> {
                siteDevice(r);
                return record(r);
            });
        }

        // Mist Edges and their clusters
        on("GET", "/api/v1/const/mxedge_models", r -> array(state.mxedgeModels));
        on("GET", "/api/v1/orgs/*/stats/mxedges", r -> array(mxedges(r.p(1)).stream()
                .filter(me -> me.has("site_id") == "true".equals(r.q.get("for_site"))).map(this::out).collect(Collectors.toList())));
        on("PUT", "/api/v1/orgs/*/mxedges/*", r -> updateMxEdge(mxedge(r.p(1), r.p(2)), r.obj()));
        on("PUT", "/api/v1/sites/*/mxedges/*", r -> {
            JsonObject me = need(state.devices, "id", r.p(2), "mxedge");
            if (!is(me, "site_id", r.p(1))) throw new Fail(404, "mxedge not found");
            return updateMxEdge(me, r.obj());
        });
        on("DELETE", "/api/v1/orgs/*/mxedges/*", r -> {
            JsonObject me = mxedge(r.p(1), r.p(2));
            for (String k : Arrays.asList("org_id", "site_id", "mxcluster_id")) me.remove(k);
            return new JsonObject();
        });
        on("POST", "/api/v1/orgs/*/mxedges/assign", r -> {
            JsonObject b = r.obj();
            JsonObject site = need(where(state.sites, "org_id", r.p(1)), "id", str(b, "site_id"), "site");
            for (JsonElement id : b.getAsJsonArray("mxedge_ids")) mxedge(r.p(1), id.getAsString()).add("site_id", site.get("id"));
            return new JsonObject();
        });
        on("POST", "/api/v1/orgs/*/mxedges/unassign", r -> {
            for (JsonElement id : r.obj().getAsJsonArray("mxedge_ids")) mxedge(r.p(1), id.getAsString()).remove("site_id");
            return new JsonObject();
        });
        on("POST", "/api/v1/orgs/*/mxedges/*/(image[1-3])", r -> photo(r, mxedge(r.p(1), r.p(2))));
        on("DELETE", "/api/v1/orgs/*/mxedges/*/(image[1-3])", r -> photo(r, mxedge(r.p(1), r.p(2))));
        on("GET", "/api/v1/orgs/*/mxclusters", r -> array(where(state.mxclusters, "org_id", r.p(1))));
        on("PUT", "/api/v1/orgs/*/mxclusters/*", r -> {
            JsonObject c = need(where(state.mxclusters, "org_id", r.p(1)), "id", r.p(2), "mxcluster"), b = r.obj();
            for (String k : Arrays.asList("name", "tunterm_hosts", "tunterm_ap_subnets")) {
                if (b.has(k)) c.add(k, b.get(k));
            }
            return new JsonObject();
        });
        on("GET", "/api/v1/orgs/*/mxtunnels", r -> array(where(state.mxtunnels, "org_id", r.p(1))));
        on("GET", "/api/v1/orgs/*/stats/tunnels/count", r -> {
            String by = r.q.get("distinct");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject me : mxedges(r.p(1))) {
                String key = "mxedge_id".equals(by) ? str(me, "id") : str(me, "mxcluster_id");
                if (key != null && me.has("tunnels")) counts.merge(key, me.get("tunnels").getAsInt(), Integer::sum);
            }
            JsonArray results = new JsonArray();
            counts.forEach((k, n) -> {
                JsonObject o = new JsonObject();
                o.addProperty(by, k);
                o.addProperty("count", n);
                results.add(o);
            });
            JsonObject res = new JsonObject();
            res.addProperty("distinct", by);
            res.addProperty("total", results.size());
            res.addProperty("limit", 1000);
            res.add("results", results);
            return res;
        });
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), type = "application/json";
            byte[] body = x.getRequestBody().readAllBytes(), out;
            int status = 200;
            synchronized (state) {
                try {
                    if (path.startsWith("/files/")) {
                        out = state.files.get(path.substring(7));
                        if (out == null) throw new Fail(404, "file not found");
                        type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                    } else {
                        out = GSON.toJson(route(x, path, body)).getBytes(StandardCharsets.UTF_8);
                    }
                } catch (Fail f) {
                    status = f.status;
                    out = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
                } catch (RuntimeException e) {
                    status = 500;
                    out = GSON.toJson(new Fail(500, String.valueOf(e)).body).getBytes(StandardCharsets.UTF_8);
                }
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length);
            x.getResponseBody().write(out);
        } finally {
            x.close();
        }
    }

    private JsonElement route(HttpExchange x, String path, byte[] body) {
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(path);
            if (!rt.method.equals(x.getRequestMethod()) || !m.matches()) continue;
            Req r = new Req();
            r.x = x;
            r.path = path;
            r.m = m;
            r.body = body;
            String query = x.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    String[] p = kv.split("=", 2);
                    r.q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
                }
            }
            // A request signs in only through the sessionid cookie plus a matching X-CSRFTOKEN
            // header. The API token in an Authorization header, which the real service also
            // accepts, is never read here.
            if (!rt.open) {
                Map<String, String> cookies = new HashMap<>();
                String header = x.getRequestHeaders().getFirst("Cookie");
                for (String c : header == null ? new String[0] : header.split(";")) {
                    String[] p = c.trim().split("=", 2);
                    if (p.length == 2) cookies.put(p[0], p[1]);
                }
                r.session = state.sessions.get(cookies.get("sessionid"));
                if (r.session == null || !is(r.session, "csrftoken", x.getRequestHeaders().getFirst("X-CSRFTOKEN"))) {
                    throw new Fail(401, "Authentication credentials were not provided.");
                }
                r.user = find(state.users, "email", str(r.session, "email"));
            }
            return rt.handler.handle(r);
        }
        throw new Fail(404, "not found");
    }

    private JsonElement session(Req r, JsonObject u) {
        String sid = UUID.randomUUID().toString().replace("-", ""), csrf = UUID.randomUUID().toString().replace("-", "");
        JsonObject s = new JsonObject();
        s.addProperty("email", str(u, "email"));
        s.addProperty("csrftoken", csrf);
        state.sessions.put(sid, s);
        r.x.getResponseHeaders().add("Set-Cookie", "csrftoken=" + csrf + "; Path=/");
        r.x.getResponseHeaders().add("Set-Cookie", "sessionid=" + sid + "; Path=/");
        return new JsonObject();
    }

    private void policy(JsonObject org, JsonObject user) {
        JsonObject pp = obj(obj(org, "setting"), "password_policy");
        String pw = str(user, "password");
        if (bool(pp, "enabled") && pw != null && (pw.length() < (pp.has("min_length") ? pp.get("min_length").getAsInt() : 0)
                || bool(pp, "requires_special_char") && pw.matches("[A-Za-z0-9]*")
                || bool(pp, "requires_two_factor_auth") && !user.has("two_factor_code"))) {
            JsonObject body = new JsonObject();
            body.addProperty("detail", "org password policy not met");
            for (String k : Arrays.asList("min_length", "requires_special_char", "requires_two_factor_auth")) body.add(k, pp.get(k));
            throw new Fail(403, body);
        }
    }

    private JsonObject out(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.addProperty("connected", is(d, "status", "connected"));
        JsonObject site = find(state.sites, "id", str(d, "site_id"));
        if (site != null) o.add("site_name", site.get("name"));
        if (is(d, "type", "mxedge")) {
            o.addProperty("for_site", site != null);
            // the cloud marks a Mist Edge without a site with the all-zero site id
            if (site == null) o.addProperty("site_id", "00000000-0000-0000-0000-000000000000");
        }
        if (is(d, "type", "gateway")) {
            List<JsonObject> nodes = members(d);
            nodes.sort(Comparator.comparing(n -> !is(n, "mac", str(d, "vc_mac"))));
            for (int i = 0; i < nodes.size(); i++) {
                JsonObject n = nodes.get(i), m = new JsonObject();
                for (String k : Arrays.asList("mac", "version", "last_seen", "uptime", "status", "ip")) m.add(k, n.get(k));
                m.addProperty("node_name", "node" + i);
                JsonArray a = new JsonArray();
                a.add(m);
                o.add(i == 0 ? "module_stat" : "module2_stat", a);
            }
        }
        return o;
    }

    private List<JsonObject> members(JsonObject d) {
        return d.has("vc_mac") ? where(state.devices, "vc_mac", str(d, "vc_mac")) : where(state.devices, "id", str(d, "id"));
    }

    private void setSite(JsonObject d, String siteId) {
        if (is(d, "site_id", siteId)) return;
        PLACEMENT.forEach(d::remove);
        if (siteId == null) d.remove("site_id");
        else d.addProperty("site_id", siteId);
    }

    private void update(JsonObject d, JsonObject b) {
        for (String k : EDITABLE) {
            if (b.has(k)) d.add(k, b.get(k));
        }
        if ("".equals(str(d, "map_id"))) PLACEMENT.forEach(d::remove);
    }

    private JsonObject replace(String org, String oldMac, String siteId, String newMac) {
        JsonObject old = state.device(oldMac), d = state.device(newMac);
        if (old == null || mac(newMac) == null || mac(newMac).isEmpty() || !is(old, "org_id", org) || !is(old, "site_id", siteId)) {
            throw new Fail(400, "invalid site_id, mac, or inventory_mac");
        }
        if (d == null || !is(d, "org_id", org)) throw new Fail(404, "inventory not found");
        if (d.has("site_id")) throw new Fail(400, "device already assigned");
        for (String k : Arrays.asList("site_id", "map_id", "x", "y", "x_m", "y_m", "orientation", "height", "name", "notes", "role")) {
            if (old.has(k)) d.add(k, old.get(k));
        }
        setSite(old, null);
        return out(d);
    }

    private JsonObject orgDevice(String org, String mac) {
        JsonObject d = state.device(mac);
        if (d == null || !is(d, "org_id", org)) throw new Fail(404, "inventory not found");
        return d;
    }

    private JsonObject installerDevice(Req r) {
        JsonObject d = orgDevice(r.p(1), r.p(2)), set = obj(obj(find(state.orgs, "id", r.p(1)), "setting"), "installer");
        if (set.has("grace_period") && !bool(set, "allow_all_devices")
                && now() - d.get("created_time").getAsLong() > set.get("grace_period").getAsLong() * 86400) {
            throw new Fail(403, "outside of grace period");
        }
        return d;
    }

    private JsonObject siteDevice(Req r) {
        JsonObject d = find(state.devices, "id", r.p(2));
        if (d == null || !is(d, "site_id", r.p(1))) throw new Fail(404, "device not found");
        return d;
    }

    private JsonObject device(Req r) {
        return r.path.startsWith("/api/v1/installer/") ? installerDevice(r) : siteDevice(r);
    }

    private String siteByName(Req r) {
        JsonObject site = find(where(state.sites, "org_id", r.p(1)), "name", r.p(2));
        if (site == null) throw new Fail(404, "site not found");
        return str(site, "id");
    }

    private List<JsonObject> mxedges(String org) {
        return state.devices.stream().filter(d -> is(d, "type", "mxedge") && is(d, "org_id", org)).collect(Collectors.toList());
    }

    private JsonObject mxedge(String org, String id) {
        return need(mxedges(org), "id", id, "mxedge");
    }

    private JsonElement updateMxEdge(JsonObject me, JsonObject b) {
        String cluster = str(b, "mxcluster_id");
        if ("".equals(cluster)) me.remove("mxcluster_id");
        else if (cluster != null) me.add("mxcluster_id", need(where(state.mxclusters, "org_id", str(me, "org_id")), "id", cluster, "mxcluster").get("id"));
        for (String k : Arrays.asList("name", "notes")) {
            if (b.has(k)) me.add(k, b.get(k));
        }
        return new JsonObject();
    }

    private JsonElement locate(Req r, boolean on) {
        JsonObject d = device(r);
        d.addProperty("locating", on);
        return record(r);
    }

    private JsonElement record(Req r) {
        state.actions.add(r.x.getRequestMethod() + " " + r.path);
        return new JsonObject();
    }

    private JsonElement photo(Req r, JsonObject d) {
        String slot = r.p(3), name = str(d, "id") + "-" + slot + ".jpg";
        if ("DELETE".equals(r.x.getRequestMethod())) {
            d.remove(slot + "_url");
            state.files.remove(name);
        } else {
            String type = r.x.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9), text = new String(r.body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
            state.files.put(name, Arrays.copyOfRange(r.body, start, text.indexOf("\r\n" + boundary, start)));
            d.addProperty(slot + "_url", baseUrl() + "files/" + name);
        }
        return new JsonObject();
    }

    private boolean inScope(JsonObject o, String siteOrOrg) {
        return is(o, "site_id", siteOrOrg) || is(find(state.sites, "id", str(o, "site_id")), "org_id", siteOrOrg);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        return list.stream().filter(o -> is(o, key, value)).collect(Collectors.toList());
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        List<JsonObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject need(List<JsonObject> list, String key, String value, String what) {
        JsonObject o = find(list, key, value);
        if (o == null) throw new Fail(404, what + " not found");
        return o;
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value != null && value.equalsIgnoreCase(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String mac(String s) {
        return s == null ? null : s.replaceAll("[^0-9a-fA-F]", "").toLowerCase();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
