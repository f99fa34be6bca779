/*
 * Stand-in for the outside HTTP services the app calls: its weather/geo API (OpenWeatherMap-shaped
 * current, daily, hourly, one-call, air pollution and reverse geocoding under v3/owm and v1/owm),
 * its location API (geolocation/v1/iplocate, geocoding/v1/cities, autocomplete/v1/cities) and its
 * hurricane API (v1/hurricanes/latestData) and its webcams API (webcams/map/{n},{e},{s},{w},{zoom}, JSON, and
 * each webcam's player page webcams/player/{id}/{period}, HTML, from webcams.tsv) and its sponsored-articles API (the
 * targeted list api/v1/sponsored/targeted, article pages api/dan/..., click tracking and PNG images, from articles.json) and its ad-block list (adblock/hosts.txt, from adblock-hosts.tsv) and its app-install offers API (api/cpadrawer, offer icons and pixels, from cpa-offers.tsv). The tests and the start command start it on a free
 * local port (127.0.0.1, port 0) and point the app's base URLs at baseUrl().
 *
 * Nothing is canned: every answer is computed from the query parameters, the small city table in
 * cities.tsv (next to this class on the class path) and the clock, truncated to the hour, so the
 * same request gives the same answer within one hour. Only the JDK and Gson are used.
 */
package com.app.weather.radar.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import static java.lang.Math.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<City> CITIES = loadCities();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private volatile boolean failing;

    private StandInServer(HttpServer server, ExecutorService pool) { this.server = server; this.pool = pool; }

    // ---------------------------------------------------------------- public API

    /** Binds 127.0.0.1 on a free port, starts serving and returns the running server. */
    public static StandInServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> { // daemon threads never keep a test JVM alive
                Thread t = new Thread(r, "stand-in-http");
                t.setDaemon(true);
                return t;
            });
            StandInServer s = new StandInServer(http, pool);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/", usable as a Retrofit base URL. */
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** While true, every endpoint answers HTTP 500 with a small JSON error. */
    public void setFailing(boolean failing) { this.failing = failing; }

    /** Requests so far (failed ones included) whose path starts with pathPrefix; a leading '/' is optional. */
    public int requestCount(String pathPrefix) {
        String p = stripSlash(pathPrefix == null ? "" : pathPrefix);
        int n = 0;
        for (Map.Entry<String, AtomicInteger> e : counts.entrySet()) if (e.getKey().startsWith(p)) n += e.getValue().get();
        return n;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String m) { super(m); }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = stripSlash(ex.getRequestURI().getPath());
        counts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        int code = 200;
        Object body;
        try {
            if (failing) { code = 500; body = error(500, "internal error (stand-in set to fail)"); }
            else if (path.startsWith("webcams/")) body = webcams(path, query(ex.getRequestURI().getRawQuery()),
                    "http://" + ex.getRequestHeaders().getFirst("Host") + "/", System.currentTimeMillis() / 1000);
            else if (path.equals("adblock/hosts.txt")) body = new Html(adblockHosts(System.currentTimeMillis() / 1000));
            else if (path.startsWith("api/cpadrawer")) body = cpaDrawer(path, query(ex.getRequestURI().getRawQuery()),
                    "http://" + ex.getRequestHeaders().getFirst("Host") + "/", System.currentTimeMillis() / 1000);
            else if (path.startsWith("api/")) body = articles(path, query(ex.getRequestURI().getRawQuery()),
                    "http://" + ex.getRequestHeaders().getFirst("Host") + "/", System.currentTimeMillis() / 1000);
            else body = route(path, query(ex.getRequestURI().getRawQuery()), System.currentTimeMillis() / 1000);
            if (body == null) { code = 404; body = error(404, "no endpoint /" + path); }
        } catch (BadRequest e) { code = 400; body = error(400, e.getMessage());
        } catch (RuntimeException e) { code = 500; body = error(500, String.valueOf(e)); }
        byte[] bytes = body instanceof Png ? ((Png) body).bytes : (body instanceof Html ? ((Html) body).text : GSON.toJson(body)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof Png ? "image/png" : body instanceof Html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static Object route(String path, Map<String, String> q, long now) {
        long hour = floorDiv(now, 3600) * 3600;
        switch (path) {
            case "v3/owm/weather/current": return current(loc(q, "lat", "lon"), units(q), lang(q), hour);
            case "v3/owm/weather/forecast/daily": return daily(loc(q, "lat", "lon"), units(q), lang(q), hour, q);
            case "v3/owm/weather/forecast/hourly": return hourly(loc(q, "lat", "lon"), units(q), lang(q), hour);
            case "v3/owm/weather/onecall": return oneCall(loc(q, "lat", "lon"), units(q), lang(q), now, hour);
            case "v3/owm/weather/air_pollution": return airPollution(loc(q, "lat", "lon"), hour);
            // Always exactly one entry, the nearest city in the table, even for a point far out at
            // sea, and a limit parameter is not read. OpenWeatherMap's reverse geocoding takes
            // limit to return up to five names.
            case "v1/owm/geo/reverse": return List.of(geocode(loc(q, "lat", "lon").city));
            case "v1/hurricanes/latestData": return hurricanes(q, hour);
            // Every caller is placed in the first city of cities.tsv, whatever address the request
            // comes from, whereas an IP geolocation service answers with the place of the
            // requesting address.
            case "geolocation/v1/iplocate": return location(CITIES.get(0));
            case "geocoding/v1/cities": return nearestCities(loc(q, "latitude", "longitude"));
            case "autocomplete/v1/cities": return autocomplete(q);
            default: return null;
        }
    }

    private static Map<String, Object> error(int code, String message) { return o("cod", String.valueOf(code), "message", message); }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            q.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return q;
    }

    private static String stripSlash(String p) { return p.replaceFirst("^/+", ""); }

    /** An insertion-ordered JSON object from key/value pairs; null values are left out. */
    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double num(Map<String, String> q, String name, double min, double max) {
        String v = q.get(name);
        double d = v == null || !v.trim().matches("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?") ? Double.NaN : Double.parseDouble(v);
        if (d >= min && d <= max) return d;
        throw new BadRequest("wrong " + name + ": " + v);
    }

    private static int intParam(Map<String, String> q, String name, int dflt) {
        try {
            return q.containsKey(name) ? Integer.parseInt(q.get(name).trim()) : dflt;
        } catch (NumberFormatException e) {
            throw new BadRequest("wrong " + name + ": " + q.get(name));
        }
    }

    private static String units(Map<String, String> q) {
        String u = q.getOrDefault("units", "standard").toLowerCase(Locale.ROOT);
        return u.equals("metric") || u.equals("imperial") ? u : "standard";
    }

    private static String lang(Map<String, String> q) {
        String l = q.getOrDefault("lang", "en").toLowerCase(Locale.ROOT);
        // Only Spanish and German are told apart. Any other code, such as fr or it, falls back to
        // English text here, whereas OpenWeatherMap translates condition descriptions into many
        // more languages.
        return l.startsWith("es") ? "es" : l.startsWith("de") ? "de" : "en";
    }

    // ---------------------------------------------------------------- city table and locations

    private static final class City {
        final long id, pop;
        final String name, ascii, state, cc;
        final double lat, lon;
        final int off;

        City(long id, String[] f) {
            this.id = id;
            name = f[0]; ascii = ascii(f[0]); state = f[1].isEmpty() ? null : f[1]; cc = f[2];
            lat = Double.parseDouble(f[3]); lon = Double.parseDouble(f[4]);
            off = Integer.parseInt(f[5]); pop = Long.parseLong(f[6]);
        }
    }

    private static List<City> loadCities() {
        List<City> list = new ArrayList<>();
        for (String[] row : tsv("cities.tsv")) list.add(new City(1_000_001L + 17L * list.size(), row));
        return List.copyOf(list);
    }

    /** The rows of a data file shipped next to this class, tab-separated, blank and # lines left out. */
    private static List<String[]> tsv(String name) {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException(name + " is not on the class path next to StandInServer");
            BufferedReader r = new BufferedReader(new InputStreamReader(in, UTF_8));
            for (String line; (line = r.readLine()) != null; ) if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /** A requested point: its 0.1° grid key (for the weather hash), nearest city and UTC offset. */
    private static final class Loc {
        final double lat, lon, distKm;
        final long latKey, lonKey;
        final City city;
        /**
         * A fixed number of seconds: either the table's offset or whole hours from round(lon /
         * 15). So it never changes for daylight saving time, whereas the offset OpenWeatherMap
         * reports for a place follows its zone's summer time.
         */
        final int off;

        Loc(double lat, double lon) {
            this.lat = lat; this.lon = lon;
            latKey = round(lat * 10); lonKey = round(lon * 10);
            city = byDistance(lat, lon).get(0);
            distKm = km(lat, lon, city.lat, city.lon);
            // The nearest city's offset when it is close, else the nautical zone of the longitude.
            off = distKm < 600 ? city.off : (int) round(lon / 15) * 3600;
        }
    }

    private static Loc loc(Map<String, String> q, String lat, String lon) {
        return new Loc(num(q, lat, -90, 90), num(q, lon, -180, 180));
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = toRadians(lat2 - lat1), dLon = toRadians(lon2 - lon1);
        double a = pow(sin(dLat / 2), 2) + cos(toRadians(lat1)) * cos(toRadians(lat2)) * pow(sin(dLon / 2), 2);
        return 2 * 6371 * asin(min(1, sqrt(a)));
    }

    private static List<City> byDistance(double lat, double lon) {
        List<City> l = new ArrayList<>(CITIES);
        l.sort(Comparator.comparingDouble(c -> km(lat, lon, c.lat, c.lon)));
        return l;
    }

    private static String tzName(int off) {
        int a = abs(off) / 60;
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", off < 0 ? "-" : "+", a / 60, a % 60);
    }

    /** Postal codes of the US states in the table, for area1Code. */
    private static final Map<String, String> US_STATES = Map.ofEntries(Map.entry("New York", "NY"),
            Map.entry("California", "CA"), Map.entry("Illinois", "IL"), Map.entry("Texas", "TX"), Map.entry("Arizona", "AZ"),
            Map.entry("Florida", "FL"), Map.entry("Louisiana", "LA"), Map.entry("Georgia", "GA"), Map.entry("Washington", "WA"),
            Map.entry("Massachusetts", "MA"), Map.entry("Alaska", "AK"), Map.entry("Hawaii", "HI"));

    private static Map<String, Object> location(City c) {
        return o("id", c.id, "name", c.name, "asciiName", c.ascii, "area1Code", "US".equals(c.cc) && c.state != null ? US_STATES.get(c.state) : null,
                "area1Name", c.state, "countryCode", c.cc, "countryName", new Locale.Builder().setRegion(c.cc).build().getDisplayCountry(Locale.ENGLISH),
                "popSize", c.pop, "latitude", c.lat, "longitude", c.lon, "timeZone", tzName(c.off));
    }

    /** The cities within 150 km of the point, nearest first (at most 5), or the nearest one when none is that close. */
    private static List<Map<String, Object>> nearestCities(Loc l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (City c : byDistance(l.lat, l.lon).subList(0, min(5, CITIES.size()))) {
            if (out.isEmpty() || km(l.lat, l.lon, c.lat, c.lon) <= 150) out.add(location(c));
        }
        return out;
    }

    private static List<Map<String, Object>> autocomplete(Map<String, String> q) {
        String prefix = fold(q.getOrDefault("prefix", "").trim());
        int limit = max(0, min(50, intParam(q, "limit", 10)));
        List<Map<String, Object>> out = new ArrayList<>();
        if (prefix.isEmpty()) return out;
        CITIES.stream().filter(c -> fold(c.name).startsWith(prefix) || fold(c.ascii).startsWith(prefix))
                .sorted(Comparator.comparingLong((City c) -> -c.pop)).limit(limit).forEach(c -> out.add(location(c)));
        return out;
    }

    private static String fold(String s) { return ascii(s).toLowerCase(Locale.ROOT); }

    private static String ascii(String s) { return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", ""); }

    private static Map<String, Object> geocode(City c) {
        return o("name", c.name, "local_names", o("en", c.name, "ascii", c.ascii), "lat", c.lat, "lon", c.lon,
                "country", c.cc, "state", c.state);
    }

    // ---------------------------------------------------------------- deterministic noise and the sun

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /** Uniform in [0, 1) from the given numbers. */
    private static double rnd(long... parts) {
        long h = 0x9E3779B97F4A7C15L;
        for (long p : parts) h = mix(h ^ (p * 0x9E3779B97F4A7C15L + 0x632BE59BD9B4E019L));
        return (h >>> 11) * 0x1.0p-53;
    }

    private static double rnd(Loc l, long slot, int salt) { return rnd(l.latKey, l.lonKey, slot, salt); }

    /** Smooth value noise over hours: random knots every 6 hours, eased in between. */
    private static double noise(Loc l, long hourIndex, int salt) {
        long b = floorDiv(hourIndex, 6);
        double f = (hourIndex - b * 6) / 6.0;
        f = f * f * (3 - 2 * f);
        return rnd(l, b, salt) * (1 - f) + rnd(l, b + 1, salt) * f;
    }

    private static int dayOfYear(long t) { return Instant.ofEpochSecond(t).atOffset(ZoneOffset.UTC).getDayOfYear(); }

    private static double declination(int doy) { return toRadians(-23.44) * cos(2 * PI * (doy + 10) / 365.0); }

    private static double equationOfTimeMin(int doy) {
        double b = 2 * PI * (doy - 81) / 364.0;
        return 9.87 * sin(2 * b) - 7.53 * cos(b) - 1.5 * sin(b);
    }

    /** Apparent solar time in hours, 0..24. */
    private static double solarHour(Loc l, long t) {
        double st = floorMod(t, 86400) / 3600.0 + l.lon / 15 + equationOfTimeMin(dayOfYear(t)) / 60;
        return ((st % 24) + 24) % 24;
    }

    /** Sun elevation in radians. */
    private static double elevation(Loc l, long t) {
        double phi = toRadians(l.lat), d = declination(dayOfYear(t)), ha = toRadians(15 * (solarHour(l, t) - 12));
        return asin(sin(phi) * sin(d) + cos(phi) * cos(d) * cos(ha));
    }

    private static long localDay(Loc l, long t) { return floorDiv(t + l.off, 86400); }

    /** Sunrise and sunset (epoch seconds) of a local calendar day; polar day/night clamp to noon ± 12 h / noon. */
    private static long[] sunTimes(Loc l, long localDay) {
        long utcMidnight = localDay * 86400;
        int doy = dayOfYear(utcMidnight);
        double noon = utcMidnight + 43200 - l.lon * 240 - equationOfTimeMin(doy) * 60;
        double phi = toRadians(l.lat), d = declination(doy);
        double c = (sin(toRadians(-0.833)) - sin(phi) * sin(d)) / (cos(phi) * cos(d));
        double half = acos(max(-1, min(1, c))) / (2 * PI) * 86400;
        return new long[] {round(noon - half), round(noon + half)};
    }

    /** 0 and 1 new moon, 0.25 first quarter, 0.5 full moon, 0.75 last quarter. */
    private static double moonPhase(long t) {
        double synodic = 29.530588853 * 86400;
        double p = (t - 947182440L) / synodic; // a new moon: 2000-01-06 18:14 UTC
        return r2(p - floor(p)) % 1.0;
    }

    // ---------------------------------------------------------------- the weather model

    /** One hour of weather at a location, in SI units (°C, m/s, mm, hPa, %). */
    private static final class Wx {
        long t;
        double tempC, feelsC, dewC, humidity, pressure, windMs, windDeg, gustMs, pop, rain, snow, uvi;
        int clouds, visibility, id;
        boolean day;
    }

    private static Wx wx(Loc l, long t) {
        long h = floorDiv(t, 3600);
        double absLat = abs(l.lat);
        // Showers do not keep one clock: each place's wet spells run shifted by its own 0..5 hours.
        double cloud = noise(l, h, 1), wet = noise(l, h + (long) (6 * rnd(l, 0, 16)), 2);
        // Wet when the noise passes a threshold: about 16% of hours in the tropics, 7% at 20..32°, 10% elsewhere.
        double thresh = absLat < 12 ? 0.78 : absLat >= 20 && absLat <= 32 ? 0.88 : 0.84;
        double strength = max(0, (wet - thresh) / (1 - thresh));
        boolean precip = strength > 0;
        double cov = precip ? max(0.8, cloud) : cloud;
        double diurnal = cos(2 * PI * (solarHour(l, t) - 15) / 24);
        double season = cos(2 * PI * (dayOfYear(t) - 200) / 365.25) * signum(l.lat);

        Wx w = new Wx();
        w.t = t;
        w.tempC = 27 - 0.0065 * absLat * absLat + min(14, 0.2 * absLat) * season
                + 5 * (1 - 0.5 * cov) * diurnal + 6 * (noise(l, h, 4) - 0.5) - (precip ? 1.5 : 0);
        w.humidity = round(max(15, min(100, 45 + 30 * cov + 20 * strength - 10 * diurnal)));
        boolean thunder = precip && w.tempC > 20 && rnd(l, h, 9) > 0.6;
        w.windMs = 1 + 9 * pow(noise(l, h, 5), 1.5) + 3 * strength + (thunder ? 3 : 0);
        w.windDeg = round(360 * noise(l, h, 6)) % 360;
        w.gustMs = w.windMs * (1.25 + 0.5 * rnd(l, h, 7));
        w.pressure = round(1013 + 24 * (noise(l, h, 8) - 0.5) - 12 * strength);
        w.clouds = (int) round(100 * cov);
        double mm = precip ? r2(0.1 + 5.9 * strength * strength) : 0;
        if (w.tempC <= -0.5) w.snow = r2(mm * 0.6); else w.rain = mm;
        // A wet hour is likely from its first hour on (75% and up, with its strength); a dry one at most 55%.
        w.pop = precip ? r2(0.75 + 0.25 * strength) : r2(max(0, (wet - (thresh - 0.3)) / 0.3) * 0.55);
        w.visibility = !precip ? 10000 : w.snow > 0 ? (int) (1500 + 3500 * (1 - strength)) : (int) (10000 - 6000 * strength);

        if (thunder) w.id = mm < 1 ? 200 : mm < 4 ? 201 : 202;
        else if (w.snow > 0) w.id = w.snow < 0.5 ? 600 : w.snow < 2 ? 601 : 602;
        else if (precip && w.tempC <= 1) w.id = 611;
        else if (precip) w.id = strength < 0.12 ? 300 : mm < 1 ? 500 : mm < 4 ? 501 : 502;
        else if (w.humidity >= 92 && w.windMs < 3 && diurnal < -0.5) { w.id = 741; w.visibility = 300 + (int) (600 * rnd(l, h, 10)); }
        else w.id = cloudId(w.clouds);

        double e = elevation(l, t);
        w.day = e > toRadians(-0.833);
        w.uvi = e <= 0 ? 0 : r2(12 * pow(sin(e), 2.5) * (1 - 0.7 * cov * cov) * (precip ? 0.7 : 1));
        double g = log(w.humidity / 100) + 17.62 * w.tempC / (243.12 + w.tempC);
        w.dewC = 243.12 * g / (17.62 - g);
        w.feelsC = feelsLike(w.tempC, w.humidity, w.windMs);
        return w;
    }

    private static int cloudId(double clouds) {
        return clouds <= 10 ? 800 : clouds <= 25 ? 801 : clouds <= 50 ? 802 : clouds <= 84 ? 803 : 804;
    }

    private static double feelsLike(double c, double rh, double ms) {
        double kmh = ms * 3.6;
        if (c <= 10 && kmh > 4.8) {
            double v = pow(kmh, 0.16);
            return 13.12 + 0.6215 * c - 11.37 * v + 0.3965 * c * v;
        }
        if (c >= 27 && rh >= 40) { // Rothfusz heat index, computed in °F
            double f = c * 9 / 5 + 32;
            double hi = -42.379 + 2.04901523 * f + 10.14333127 * rh - 0.22475541 * f * rh - 0.00683783 * f * f
                    - 0.05481717 * rh * rh + 0.00122874 * f * f * rh + 0.00085282 * f * rh * rh - 0.00000199 * f * f * rh * rh;
            return (hi - 32) * 5 / 9;
        }
        return c;
    }

    private static double r2(double v) { return rd(v, 2); }

    private static double rd(double v, int digits) {
        double f = pow(10, digits);
        return round(v * f) / f;
    }

    private static double temp(double c, String units) {
        return r2(units.equals("metric") ? c : units.equals("imperial") ? c * 9 / 5 + 32 : c + 273.15);
    }

    private static double speed(double ms, String units) {
        return r2(units.equals("imperial") ? ms * 2.236936 : ms);
    }

    // id -> main, icon, English, Spanish, German
    private static final Map<Integer, String[]> CONDITIONS = new HashMap<>();

    static {
        // Only these 17 condition codes are ever produced. Codes that OpenWeatherMap also sends,
        // such as 701 mist, 721 haze or 521 shower rain, never appear in this stub's answers.
        String[][] rows = {
            {"200", "Thunderstorm", "11", "thunderstorm with light rain", "tormenta con lluvia ligera", "Gewitter mit leichtem Regen"},
            {"201", "Thunderstorm", "11", "thunderstorm with rain", "tormenta con lluvia", "Gewitter mit Regen"},
            {"202", "Thunderstorm", "11", "thunderstorm with heavy rain", "tormenta con lluvia intensa", "Gewitter mit Starkregen"},
            {"300", "Drizzle", "09", "light intensity drizzle", "llovizna ligera", "leichter Nieselregen"},
            {"500", "Rain", "10", "light rain", "lluvia ligera", "leichter Regen"},
            {"501", "Rain", "10", "moderate rain", "lluvia moderada", "mäßiger Regen"},
            {"502", "Rain", "10", "heavy intensity rain", "lluvia intensa", "starker Regen"},
            {"600", "Snow", "13", "light snow", "nevada ligera", "leichter Schneefall"},
            {"601", "Snow", "13", "snow", "nieve", "Schnee"},
            {"602", "Snow", "13", "heavy snow", "nevada intensa", "starker Schneefall"},
            {"611", "Snow", "13", "sleet", "aguanieve", "Schneeregen"},
            {"741", "Fog", "50", "fog", "niebla", "Nebel"},
            {"800", "Clear", "01", "clear sky", "cielo despejado", "klarer Himmel"},
            {"801", "Clouds", "02", "few clouds", "algo de nubes", "ein paar Wolken"},
            {"802", "Clouds", "03", "scattered clouds", "nubes dispersas", "mäßig bewölkt"},
            {"803", "Clouds", "04", "broken clouds", "muy nuboso", "überwiegend bewölkt"},
            {"804", "Clouds", "04", "overcast clouds", "cielo cubierto", "bedeckt"},
        };
        for (String[] r : rows) CONDITIONS.put(Integer.valueOf(r[0]), r);
    }

    private static List<Map<String, Object>> weather(int id, boolean day, String lang) {
        String[] c = CONDITIONS.get(id);
        String text = c[lang.equals("es") ? 4 : lang.equals("de") ? 5 : 3];
        return List.of(o("id", id, "main", c[1], "description", text, "icon", c[2] + (day ? "d" : "n")));
    }

    /** Ordering for picking the day's headline condition: storms, snow, rain, drizzle, fog, then by cloud cover. */
    private static int severity(int id) {
        return id >= 800 ? id - 800 : id == 741 ? 10 : id < 300 ? 60 : id < 500 ? 30 : id < 600 ? 40 : 50;
    }

    // ---------------------------------------------------------------- weather endpoints

    private static Map<String, Object> coord(Loc l) { return o("lon", rd(l.lon, 4), "lat", rd(l.lat, 4)); }

    private static Map<String, Object> current(Loc l, String u, String lang, long hour) {
        Wx w = wx(l, hour);
        long[] sun = sunTimes(l, localDay(l, hour));
        double spread = 0.4 + 1.1 * rnd(l, hour / 3600, 12);
        return o("coord", coord(l), "weather", weather(w.id, w.day, lang), "base", "stations",
                "main", o("temp", temp(w.tempC, u), "feels_like", temp(w.feelsC, u), "temp_min", temp(w.tempC - spread, u),
                        "temp_max", temp(w.tempC + spread, u), "pressure", w.pressure, "humidity", w.humidity,
                        "sea_level", w.pressure, "grnd_level", w.pressure - 3),
                "visibility", w.visibility, "wind", o("speed", speed(w.windMs, u), "deg", w.windDeg, "gust", speed(w.gustMs, u)),
                "rain", w.rain > 0 ? o("1h", w.rain) : null, "snow", w.snow > 0 ? o("1h", w.snow) : null,
                "clouds", o("all", w.clouds), "uvi", w.uvi, "dt", hour,
                "sys", o("country", l.city.cc, "sunrise", sun[0], "sunset", sun[1]),
                "timezone", l.off, "id", l.city.id, "name", l.city.name, "cod", 200);
    }

    private static Map<String, Object> city(Loc l, long hour) {
        long[] sun = sunTimes(l, localDay(l, hour));
        return o("id", l.city.id, "name", l.city.name, "coord", coord(l), "country", l.city.cc,
                "population", l.city.pop, "timezone", l.off, "sunrise", sun[0], "sunset", sun[1]);
    }

    /** One-call style data point ("current" or an "hourly" entry); sunrise/sunset are those of its local day. */
    private static Map<String, Object> point(Loc l, Wx w, String u, String lang) {
        long[] sun = sunTimes(l, localDay(l, w.t));
        return o("dt", w.t, "sunrise", sun[0], "sunset", sun[1], "temp", temp(w.tempC, u), "feels_like", temp(w.feelsC, u),
                "pressure", w.pressure, "humidity", w.humidity, "dew_point", temp(w.dewC, u), "uvi", w.uvi, "clouds", w.clouds,
                "visibility", w.visibility, "wind_speed", speed(w.windMs, u), "wind_deg", w.windDeg, "wind_gust", speed(w.gustMs, u),
                "weather", weather(w.id, w.day, lang), "pop", w.pop,
                "rain", w.rain > 0 ? o("1h", w.rain) : null, "snow", w.snow > 0 ? o("1h", w.snow) : null);
    }

    /**
     * One local calendar day in the one-call "daily" shape, aggregated from its 24 hours. The headline
     * condition is the day's most severe hour when at least 1 mm falls, else the daytime cloud cover.
     */
    private static Map<String, Object> day(Loc l, long localDay, String u, String lang) {
        long midnight = localDay * 86400 - l.off;
        Wx[] hs = new Wx[24];
        double lo = 1e9, hi = -1e9, rain = 0, snow = 0, pop = 0, uvi = 0, gust = 0, wind = 0, hum = 0, pres = 0, dew = 0, clouds = 0;
        int worst = 800;
        for (int k = 0; k < 24; k++) {
            Wx w = hs[k] = wx(l, midnight + k * 3600L);
            lo = min(lo, w.tempC); hi = max(hi, w.tempC);
            rain += w.rain; snow += w.snow;
            pop = max(pop, w.pop); uvi = max(uvi, w.uvi); gust = max(gust, w.gustMs); wind = max(wind, w.windMs);
            hum += w.humidity / 24; pres += w.pressure / 24; dew += w.dewC / 24; clouds += w.clouds / 24.0;
            if (severity(w.id) > severity(worst)) worst = w.id;
        }
        double dayClouds = 0;
        for (int k = 8; k <= 17; k++) dayClouds += hs[k].clouds / 10.0;
        int id = rain + snow >= 1 ? worst : cloudId(dayClouds);
        long[] sun = sunTimes(l, localDay);
        double phase = moonPhase(midnight + 43200);
        // Moonrise here depends only on the moon phase: it is 6 h plus 24 h times the phase after
        // local midnight, so phase 0.5 gives (6 + 12) % 24 = 18:00. Moonset is always 44640 s (12
        // h 24 min) after it. Real moonrise and moonset times come from the moon's position and do
        // not keep a fixed gap.
        long moonrise = midnight + round(((6 + 24 * phase) % 24) * 3600);
        return o("dt", midnight + 43200, "sunrise", sun[0], "sunset", sun[1], "moonrise", moonrise,
                "moonset", moonrise + 44640, "moon_phase", phase,
                "temp", o("day", temp(hs[12].tempC, u), "min", temp(lo, u), "max", temp(hi, u), "night", temp(hs[0].tempC, u),
                        "eve", temp(hs[18].tempC, u), "morn", temp(hs[6].tempC, u)),
                "feels_like", o("day", temp(hs[12].feelsC, u), "night", temp(hs[0].feelsC, u), "eve", temp(hs[18].feelsC, u),
                        "morn", temp(hs[6].feelsC, u)),
                "pressure", round(pres), "humidity", round(hum), "dew_point", temp(dew, u),
                "wind_speed", speed(wind, u), "wind_deg", hs[12].windDeg, "wind_gust", speed(gust, u),
                "weather", weather(id, true, lang), "clouds", round(clouds), "pop", pop,
                "rain", rain > 0 ? r2(rain) : null, "snow", snow > 0 ? r2(snow) : null, "uvi", uvi);
    }

    private static Map<String, Object> daily(Loc l, String u, String lang, long hour, Map<String, String> q) {
        int cnt = max(1, min(16, intParam(q, "cnt", 16)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            Map<String, Object> d = day(l, localDay(l, hour) + i, u, lang);
            // The 16-day daily forecast names the wind keys differently and has no moon or dew point data.
            for (String k : new String[] {"speed", "deg", "gust"}) d.put(k, d.remove("wind_" + k));
            for (String k : new String[] {"moonrise", "moonset", "moon_phase", "dew_point"}) d.remove(k);
            list.add(d);
        }
        return o("city", city(l, hour), "cod", 200, "message", 0.0, "cnt", cnt, "list", list);
    }

    private static Map<String, Object> hourly(Loc l, String u, String lang, long hour) {
        DateTimeFormatter txt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            Wx w = wx(l, hour + i * 3600L);
            long[] sun = sunTimes(l, localDay(l, w.t));
            double t = temp(w.tempC, u);
            // OpenWeatherMap's hourly list entry, plus the top-level temp/pressure/humidity the app's model also reads.
            list.add(o("dt", w.t, "temp", o("day", t, "min", t, "max", t, "night", t), "pressure", w.pressure, "humidity", w.humidity,
                    "main", o("temp", t, "feels_like", temp(w.feelsC, u), "temp_min", t, "temp_max", t, "pressure", w.pressure,
                            "sea_level", w.pressure, "grnd_level", w.pressure - 3, "humidity", w.humidity, "temp_kf", 0),
                    "weather", weather(w.id, w.day, lang), "clouds", o("all", w.clouds),
                    "wind", o("speed", speed(w.windMs, u), "deg", w.windDeg, "gust", speed(w.gustMs, u)),
                    "visibility", w.visibility, "pop", w.pop, "uvi", w.uvi,
                    "rain", w.rain > 0 ? o("1h", w.rain) : null, "snow", w.snow > 0 ? o("1h", w.snow) : null,
                    "sys", o("pod", w.day ? "d" : "n", "sunrise", sun[0], "sunset", sun[1]), "dt_txt", txt.format(Instant.ofEpochSecond(w.t))));
        }
        return o("cod", 200, "message", 0, "cnt", list.size(), "list", list, "city", city(l, hour));
    }

    private static Map<String, Object> oneCall(Loc l, String u, String lang, long now, long hour) {
        List<Map<String, Object>> minutely = new ArrayList<>(), hourlyList = new ArrayList<>(), dailyList = new ArrayList<>();
        // Minutely precipitation starts at the current minute and blends the hourly amounts.
        long minute = floorDiv(now, 60) * 60;
        for (int m = 0; m < 60; m++) {
            long t = minute + m * 60L, h0 = floorDiv(t, 3600) * 3600;
            Wx a = wx(l, h0), b = wx(l, h0 + 3600);
            double f = (t - h0) / 3600.0, mm = (a.rain + a.snow) * (1 - f) + (b.rain + b.snow) * f;
            minutely.add(o("dt", t, "precipitation", mm < 0.05 ? 0.0 : r2(mm * (0.7 + 0.6 * rnd(l, t / 60, 21)))));
        }
        for (int i = 0; i < 48; i++) hourlyList.add(point(l, wx(l, hour + i * 3600L), u, lang));
        for (int i = 0; i < 8; i++) dailyList.add(day(l, localDay(l, hour) + i, u, lang));
        List<Map<String, Object>> alerts = alerts(l, hour);
        // timezone here is GMT±hh:mm text from tzName, whereas OpenWeatherMap's one-call answer
        // gives a zone name such as Europe/Berlin in this field.
        return o("lat", rd(l.lat, 4), "lon", rd(l.lon, 4), "timezone", tzName(l.off), "timezone_offset", l.off,
                "current", point(l, wx(l, hour), u, lang), "minutely", minutely, "hourly", hourlyList,
                "daily", dailyList, "alerts", alerts.isEmpty() ? null : alerts);
    }

    /**
     * Alerts only for latitudes 25..35 N: one heat or thunderstorm alert per (location, UTC day), the
     * choice hashed from both (heat favoured May..September), and on some days a second, coastal one.
     * Each runs from 06:00 UTC the day before to 06:00 UTC the next day, so it is active all day.
     */
    private static List<Map<String, Object>> alerts(Loc l, long hour) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (l.lat < 25 || l.lat > 35) return out;
        long day = floorDiv(hour, 86400), start = day * 86400 - 6 * 3600, end = (day + 1) * 86400 + 6 * 3600;
        int month = Instant.ofEpochSecond(hour).atOffset(ZoneOffset.UTC).getMonthValue();
        double r = rnd(l.latKey, l.lonKey, day, 31);
        boolean heat = r < (month >= 5 && month <= 9 ? 0.6 : 0.15);
        String sender = "US".equals(l.city.cc) && l.distKm < 600 ? "NWS " + l.city.name
                : "National Meteorological Service (" + l.city.cc + ")";
        double maxFeels = -1e9;
        for (int k = 9; k <= 18; k++) maxFeels = max(maxFeels, wx(l, day * 86400 - l.off + k * 3600L).feelsC);
        if (heat) {
            double peak = max(maxFeels + 3, 38);
            out.add(o("sender_name", sender, "event", r < 0.25 ? "Excessive Heat Warning" : "Heat Advisory", "start", start, "end", end,
                    "description", String.format(Locale.US, "* WHAT...Dangerously hot conditions with heat index values up to %.0f°F "
                            + "(%.0f°C).\n* IMPACTS...Heat illnesses are possible for those outdoors.", peak * 9 / 5 + 32, peak),
                    "tags", List.of("Extreme temperature value")));
        } else {
            int gustMph = 50 + 5 * (int) (rnd(l.latKey, l.lonKey, day, 32) * 6);
            out.add(o("sender_name", sender, "event", "Severe Thunderstorm Watch", "start", start, "end", end,
                    "description", "Severe thunderstorms are possible this afternoon and evening, with wind gusts up to "
                            + gustMph + " mph, hail up to one inch in diameter and frequent lightning.",
                    "tags", List.of("Thunderstorm", "Wind")));
        }
        double r2nd = rnd(l.latKey, l.lonKey, day, 33);
        if (r2nd < 0.4) {
            String[][] extra = {{"Rip Current Statement", "Dangerous rip currents are expected along the beaches.", "Coastal event"},
                {"Small Craft Advisory", "Winds of 20 to 25 knots and seas of 5 to 7 feet are expected offshore.", "Marine"},
                {"Flood Watch", "Heavy rain may cause flooding of low-lying and poorly drained areas.", "Flood"}};
            String[] e = extra[(int) (r2nd / 0.4 * 3)];
            out.add(o("sender_name", sender, "event", e[0], "start", start, "end", end, "description", e[1], "tags", List.of(e[2])));
        }
        return out;
    }

    private static Map<String, Object> airPollution(Loc l, long hour) {
        long h = hour / 3600;
        double urban = min(1, l.city.pop / 1.5e7) * exp(-l.distKm / 60);
        double lh = floorMod(hour + l.off, 86400) / 3600.0;
        double rush = exp(-pow(lh - 8, 2) / 4) + exp(-pow(lh - 18, 2) / 4);
        double n = noise(l, h, 11), wash = wx(l, hour).rain > 0 ? 0.6 : 1;
        double pm25 = (2 + 70 * urban * (0.4 + n) + 12 * rush * urban) * wash;
        double pm10 = pm25 * (1.3 + 0.5 * noise(l, h, 12));
        double no2 = 2 + 80 * urban * (0.5 * rush + 0.5 * n);
        double o3 = 25 + 90 * max(0, sin(elevation(l, hour))) * (0.5 + noise(l, h, 13)) - 0.3 * no2;
        double so2 = 0.5 + 25 * urban * noise(l, h, 14);
        double co = 180 + 1400 * urban * (0.5 + n);
        double[][] bands = {{pm25, 10, 25, 50, 75}, {pm10, 20, 50, 100, 200}, {no2, 40, 70, 150, 200},
            {max(0, o3), 60, 100, 140, 180}, {so2, 20, 80, 250, 350}};
        int aqi = 1;
        for (double[] b : bands) for (int i = 1; i <= 4; i++) if (b[0] >= b[i]) aqi = max(aqi, i + 1);
        Map<String, Object> comp = o("co", r2(co), "no", r2(no2 * 0.12 * rush), "no2", r2(no2), "o3", r2(max(0, o3)),
                "so2", r2(so2), "pm2_5", r2(pm25), "pm10", r2(pm10), "nh3", r2(0.5 + 8 * noise(l, h, 15)));
        return o("coord", coord(l), "list", List.of(o("main", o("aqi", aqi), "components", comp, "dt", hour)));
    }

    // ---------------------------------------------------------------- hurricanes

    private static final String[] STORM_NAMES = {"Alma", "Bruno", "Celia", "Dario", "Elsa", "Felix", "Greta", "Hugo",
        "Ines", "Jonas", "Karin", "Leon", "Mara", "Nils", "Olga", "Paul", "Rita", "Sven", "Tara", "Viktor", "Wanda"};
    private static final long STEP = 6 * 3600; // one advisory every six hours

    private static final class Storm {
        String basin, name, tz;
        int year, event, lifeSteps;
        long birth;
        boolean active;
        double lat0, lon0, head0, turn, speed0, peak;
    }

    /** A storm slot: a new storm is born every periodDays (phase-shifted) and lives exactly that long, so one is always active. */
    private static Storm slotStorm(String basin, int periodDays, long phase, long adv, int salt) {
        long period = periodDays * 86400L, cycle = floorDiv(adv - phase, period);
        Storm s = new Storm();
        s.birth = cycle * period + phase;
        s.lifeSteps = (int) (period / STEP);
        s.active = true;
        double[] r = new double[7];
        for (int i = 0; i < r.length; i++) r[i] = rnd(cycle, salt, i);
        ZonedDateTime b = Instant.ofEpochSecond(s.birth).atZone(ZoneOffset.UTC);
        s.year = b.getYear();
        s.event = 1 + (b.getDayOfYear() / periodDays) % STORM_NAMES.length;
        s.name = STORM_NAMES[(s.event - 1 + 7 * salt) % STORM_NAMES.length];
        s.basin = basin;
        if (basin.equals("WP")) {
            s.tz = "Pacific/Guam";
            s.lat0 = 9 + 7 * r[0]; s.lon0 = 138 + 15 * r[1]; s.head0 = 285 + 10 * r[2];
            s.turn = 2.0 + 1.2 * r[3]; s.speed0 = 8 + 4 * r[4]; s.peak = 80 + 90 * r[5];
        } else {
            s.tz = "America/New_York";
            s.lat0 = 11 + 6 * r[0]; s.lon0 = -30 - 20 * r[1]; s.head0 = 280 + 10 * r[2];
            s.turn = 2.4 + 1.4 * r[3]; s.speed0 = 9 + 4 * r[4]; s.peak = 80 + 70 * r[5];
        }
        return s;
    }

    /** An eastern Pacific storm that lived five days earlier in the year and is over. */
    private static Storm pastStorm(long adv) {
        ZonedDateTime a = Instant.ofEpochSecond(adv).atZone(ZoneOffset.UTC);
        long yearStart = a.withDayOfYear(1).toLocalDate().atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        Storm s = new Storm();
        s.lifeSteps = 20;
        s.birth = yearStart + floorDiv((long) ((adv - yearStart) * 0.4), STEP) * STEP;
        if (s.birth + (s.lifeSteps + 1) * STEP > adv) s.birth = adv - (s.lifeSteps + 2) * STEP;
        ZonedDateTime b = Instant.ofEpochSecond(s.birth).atZone(ZoneOffset.UTC);
        s.year = b.getYear();
        s.event = 1 + b.getDayOfYear() / 15;
        s.name = STORM_NAMES[(s.event + 3) % STORM_NAMES.length];
        s.basin = "EP";
        s.tz = "America/Los_Angeles";
        double r = rnd(s.year, 77);
        s.lat0 = 12 + 4 * r; s.lon0 = -100 - 10 * r; s.head0 = 290; s.turn = 0.5; s.speed0 = 8; s.peak = 60 + 80 * r;
        return s;
    }

    /** Positions every six hours from birth: {lat, lon, heading, speed kts, wind kts}. */
    private static double[][] path(Storm s, int steps) {
        double[][] p = new double[steps + 1][];
        double lat = s.lat0, lon = s.lon0;
        for (int i = 0; i <= steps; i++) {
            double head = s.head0 + s.turn * i, spd = s.speed0 + 0.25 * i;
            double wind = 5 * round((25 + (s.peak - 25) * sin(PI * min(1, (double) i / s.lifeSteps))) / 5);
            p[i] = new double[] {lat, lon, head % 360, spd, wind};
            double nm = spd * 6;
            lat += nm * cos(toRadians(head)) / 60;
            lon += nm * sin(toRadians(head)) / (60 * cos(toRadians(lat)));
        }
        return p;
    }

    private static String category(String basin, double kts) {
        if (kts < 34) return "TD";
        if (kts < 64) return "TS";
        if (basin.equals("WP")) return kts < 130 ? "TY" : "STY";
        return kts < 83 ? "H1" : kts < 96 ? "H2" : kts < 113 ? "H3" : kts < 137 ? "H4" : "H5";
    }

    private static String stormType(String cat) { return cat.startsWith("H") ? "H" : cat; }

    private static double mb(double kts) { return round(1010 - pow(kts / 6.3, 1 / 0.644)); }

    private static String iso(long t) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").format(Instant.ofEpochSecond(t).atOffset(ZoneOffset.UTC));
    }

    /** The date format the app's weather Gson is configured with (JVM default time zone). */
    private static String appDate(long t) {
        return new SimpleDateFormat("MMM dd, yyyy, HH:mm:ss a", Locale.US).format(new Date(t * 1000));
    }

    private static Map<String, Object> stormPoint(Storm s, double[] p, long ts, int advisory) {
        String cat = category(s.basin, p[4]);
        String[] compass = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};
        String title = cat.equals("TD") ? "Tropical Depression" : cat.equals("TS") ? "Tropical Storm"
                : cat.equals("TY") ? "Typhoon" : cat.equals("STY") ? "Super Typhoon" : "Hurricane";
        double mb = mb(p[4]), gust = p[4] + 5 * round(p[4] * 0.25 / 5);
        return o("location", o("type", "Point", "coordinates", List.of(r2(p[1]), r2(p[0]))),
                "details", o("basin", s.basin, "stormType", stormType(cat), "stormCat", cat, "stormName", title + " " + s.name,
                        "stormShortName", s.name, "advisoryNumber", String.valueOf(advisory),
                        "movement", o("directionDEG", (double) round(p[2]), "direction", compass[(int) round(p[2] / 22.5) % 16],
                                "speedKTS", rd(p[3], 1), "speedKPH", rd(p[3] * 1.852, 1), "speedMPH", rd(p[3] * 1.150779, 1)),
                        "windSpeedKTS", p[4], "windSpeedKPH", rd(p[4] * 1.852, 1), "windSpeedMPH", rd(p[4] * 1.150779, 1),
                        "gustSpeedKTS", gust, "gustSpeedKPH", rd(gust * 1.852, 1), "gustSpeedMPH", rd(gust * 1.150779, 1),
                        "pressureMB", mb, "pressureIN", r2(mb * 0.02953)),
                "timestamp", ts, "dateTimeISO", iso(ts), "loc", o("long", r2(p[1]), "lat", r2(p[0])));
    }

    /** The forecast cone: a ring around the forecast points, radii growing with lead time (nautical miles). */
    private static Map<String, Object> cone(List<double[]> pts, List<Double> radii) {
        List<List<Double>> ring = new ArrayList<>();
        int n = pts.size();
        for (int j = 0; j < n; j++) ring.add(offset(pts.get(j), -90, radii.get(j)));
        for (int a = -60; a <= 60; a += 30) ring.add(offset(pts.get(n - 1), a, radii.get(n - 1)));
        for (int j = n - 1; j >= 0; j--) ring.add(offset(pts.get(j), 90, radii.get(j)));
        for (int a = 120; a <= 240; a += 30) ring.add(offset(pts.get(0), a, radii.get(0)));
        ring.add(ring.get(0));
        return o("type", "Polygon", "coordinates", List.of(ring));
    }

    private static List<Double> offset(double[] p, double turn, double nm) {
        double b = toRadians(p[2] + turn), lat = p[0] + nm * cos(b) / 60;
        return List.of(round(1000 * (p[1] + nm * sin(b) / (60 * cos(toRadians(p[0]))))) / 1000.0, round(1000 * lat) / 1000.0);
    }

    private static Map<String, Object> hurricane(Storm s, long adv, long hour) {
        int cur = s.active ? (int) ((adv - s.birth) / STEP) : s.lifeSteps;
        int[] ahead = {2, 4, 6, 8, 12, 16, 20};
        double[] coneNm = {26, 41, 55, 69, 103, 151, 196};
        double[][] p = path(s, cur + 20);
        List<Map<String, Object>> track = new ArrayList<>(), forecast = new ArrayList<>();
        int maxI = 0, last = cur;
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (int i = 0; i <= cur; i++) {
            track.add(stormPoint(s, p[i], s.birth + i * STEP, i + 1));
            if (p[i][4] > p[maxI][4]) maxI = i;
        }
        List<double[]> conePts = new ArrayList<>(List.of(p[cur]));
        List<Double> radii = new ArrayList<>(List.of(10.0));
        for (int k = 0; s.active && k < ahead.length && cur + ahead[k] <= s.lifeSteps + 4; k++) {
            int i = last = cur + ahead[k];
            forecast.add(stormPoint(s, p[i], s.birth + i * STEP, cur + 1));
            conePts.add(p[i]);
            radii.add(coneNm[k]);
        }
        for (int i = 0; i <= last; i++) {
            minLat = min(minLat, p[i][0]); maxLat = max(maxLat, p[i][0]);
            minLon = min(minLon, p[i][1]); maxLon = max(maxLon, p[i][1]);
        }
        long end = s.birth + cur * STEP, maxT = s.birth + maxI * STEP;
        String maxCat = category(s.basin, p[maxI][4]);
        double maxKts = p[maxI][4], minMb = mb(maxKts);
        Map<String, Object> profile = o("basinOrigin", s.basin, "basinCurrent", s.basin, "basins", List.of(s.basin),
                "name", s.name, "year", s.year, "event", s.event, "isActive", s.active,
                "lifespan", o("startTimestamp", s.birth, "startDateTimeISO", iso(s.birth), "endTimestamp", s.active ? null : end,
                        "endDateTimeISO", iso(end)),
                "maxStormType", stormType(maxCat), "maxStormCat", maxCat,
                "windSpeed", o("maxKTS", maxKts, "maxKPH", rd(maxKts * 1.852, 1), "maxMPH", rd(maxKts * 1.150779, 1),
                        "maxTimestamp", maxT, "maxDateTimeISO", iso(maxT)),
                "pressure", o("minMB", minMb, "minIN", r2(minMb * 0.02953), "minTimestamp", maxT, "minDateTimeISO", iso(maxT)),
                "boundingBox", List.of(r2(minLon), r2(minLat), r2(maxLon), r2(maxLat)), "tz", s.tz);
        return o("id", String.format(Locale.ROOT, "%s%02d%d", s.basin, s.event, s.year), "name", s.name,
                "lambdaFetchTimestamp", appDate(hour), "category", category(s.basin, p[cur][4]),
                "birthTimestamp", appDate(s.birth), "profile", profile, "currentPosition", track.get(cur),
                "track", track, "forecast", forecast, "error_cones", s.active ? cone(conePts, radii) : null,
                "isActive", s.active);
    }

    private static Map<String, Object> hurricanes(Map<String, String> q, long hour) {
        boolean activeOnly = Boolean.parseBoolean(q.getOrDefault("filterIsActiveOnly", "false").trim());
        int minYear = intParam(q, "minBirthYear", 0);
        long adv = floorDiv(hour, STEP) * STEP;
        List<Map<String, Object>> out = new ArrayList<>();
        // Exactly these three storms are built for every request. The two slot storms are active
        // at every hour of the year, whatever the season, whereas a real storm feed can have no
        // active storm at all. Only filterIsActiveOnly and minBirthYear narrow the list.
        for (Storm s : List.of(slotStorm("AL", 8, 0, adv, 0), slotStorm("WP", 6, 10 * STEP, adv, 1), pastStorm(adv))) {
            if ((activeOnly && !s.active) || s.year < minYear) continue;
            out.add(hurricane(s, adv, hour));
        }
        return o("hurricanes", out);
    }

    // ---------------------------------------------------------------- sponsored articles

    /** A response answered as raw PNG bytes instead of JSON. */
    private static final class Png {
        final byte[] bytes;
        Png(byte[] bytes) { this.bytes = bytes; }
    }

    /** id, name, title, description, daysAgo, reads, affiliate, target, tags, attribution, body ([type, content or items]). */
    private static final List<Map<String, Object>> ARTICLES = loadArticles();

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> loadArticles() {
        try (InputStream in = StandInServer.class.getResourceAsStream("articles.json")) {
            if (in == null) throw new IllegalStateException("articles.json is not on the class path next to StandInServer");
            return List.copyOf((List<Map<String, Object>>) GSON.fromJson(new InputStreamReader(in, UTF_8), List.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final int ARTICLES_PAGE = 10;

    /**
     * api/v1/sponsored/targeted?startFrom&sort(new|hot)&screenName, api/dan/{id}, api/dan/{name}/article,
     * the click-tracking address api/v1/sponsored/click/{id}?uid&screen&position, and api/images/{key}.png;
     * base is the server's own URL, the clock gives the publication dates.
     */
    private static Object articles(String path, Map<String, String> q, String base, long now) {
        if (path.equals("api/v1/sponsored/targeted")) return targeted(q, base, now);
        if (path.startsWith("api/v1/sponsored/click/")) {
            Map<String, Object> a = article(path.substring("api/v1/sponsored/click/".length()));
            if (a == null) return null;
            if (!id(a).equals(q.get("uid"))) throw new BadRequest("uid " + q.get("uid") + " is not article " + id(a));
            // Nothing is stored: recorded is true for any click whose uid matches the path's
            // article. The per-path request counter in handle is the only trace the click leaves.
            return o("recorded", true, "uid", id(a), "screen", q.get("screen"), "position", (int) num(q, "position", -1, 10_000));
        }
        if (path.startsWith("api/images/") && path.endsWith(".png")) return image(path.substring(11, path.length() - 4));
        if (!path.startsWith("api/dan/")) return null;
        String rest = path.substring("api/dan/".length());
        boolean byName = rest.endsWith("/article");
        String key = byName ? rest.substring(0, rest.length() - "/article".length()) : rest;
        Map<String, Object> a = key.matches("\\d+") == byName ? null : article(key);
        if (a == null) return null;
        return o("resultId", "dan-" + id(a), "validFor", 3600, "content", content(a, base));
    }

    /** The article whose id (all digits) or name is given; null when none is. */
    private static Map<String, Object> article(String key) {
        for (Map<String, Object> a : ARTICLES) if (key.equals(id(a)) || key.equals(a.get("name"))) return a;
        return null;
    }

    private static String id(Map<String, Object> a) { return String.valueOf(((Number) a.get("id")).intValue()); }

    private static int intOf(Map<String, Object> a, String key) { return ((Number) a.get(key)).intValue(); }

    /** One page of ARTICLES_PAGE articles from result number startFrom (1-based), newest first or most read first. */
    private static Map<String, Object> targeted(Map<String, String> q, String base, long now) {
        String sort = q.getOrDefault("sort", "new");
        Comparator<Map<String, Object>> order;
        if (sort.equals("new")) order = Comparator.comparingInt(a -> intOf(a, "daysAgo"));
        else if (sort.equals("hot")) order = Comparator.comparingInt(a -> -intOf(a, "reads"));
        else throw new BadRequest("sort must be new or hot: " + sort);
        List<Map<String, Object>> sorted = new ArrayList<>(ARTICLES);
        sorted.sort(order.thenComparing(a -> id(a)));
        int start = (int) num(Map.of("startFrom", q.getOrDefault("startFrom", "1")), "startFrom", 1, Integer.MAX_VALUE);
        int end = min(sorted.size(), start - 1 + ARTICLES_PAGE);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = start - 1; i < end; i++) {
            Map<String, Object> a = sorted.get(i);
            String img = base + "api/images/" + id(a);
            page.add(o("headline", a.get("title"), "pubDate", pubDate(a, now), "link", base + "api/v1/sponsored/click/" + id(a),
                    "uid", id(a), "image", img + ".png", "image_scaled", img + "-s.png",
                    "icon", base + "api/images/icon-" + a.get("affiliate") + ".png", "slot", i + 1,
                    "rpm", intOf(a, "reads") / 1000.0, "target", a.get("target"), "affiliate", a.get("affiliate"),
                    "description", a.get("description"), "tags", a.get("tags")));
        }
        String resultId = Integer.toHexString(Objects.hash(sort, q.get("screenName"), q.get("locale"), q.get("uc"), floorDiv(now, 86400)));
        return o("resultId", resultId, "totalResults", sorted.size(), "startResult", page.isEmpty() ? 0 : start,
                "endResult", page.isEmpty() ? 0 : end, "validFor", 3600, "errors", List.of(), "articles", page);
    }

    private static String pubDate(Map<String, Object> a, long now) {
        return LocalDate.ofEpochDay(floorDiv(now, 86400) - intOf(a, "daysAgo")).toString();
    }

    /** The article page: title, featured image and its attribution, and the body's blocks with {base} filled in. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> content(Map<String, Object> a, String base) {
        List<Map<String, Object>> entities = new ArrayList<>();
        for (List<Object> el : (List<List<Object>>) a.get("body")) {
            boolean list = el.get(1) instanceof List;
            entities.add(o("type", el.get(0), "content", list ? "" : ((String) el.get(1)).replace("{base}", base),
                    "listContent", list ? el.get(1) : List.of()));
        }
        return o("id", intOf(a, "id"), "name", a.get("name"), "title", a.get("title"), "description", a.get("description"),
                "entities", entities, "featuredImage", base + "api/images/" + id(a) + ".png",
                "featuredImageAttribution", a.get("attribution"), "metaData", o("erpm", String.format(Locale.ROOT, "%.2f", intOf(a, "reads") / 1000.0)));
    }

    /** {id}, {id}-{n} (320×240), {id}-s (160×120) or icon-{affiliate} (48×48): a solid PNG in a colour of the key. */
    private static Png image(String key) {
        String owner = key.startsWith("icon-") ? null : key.replaceFirst("-.*", "");
        boolean known = owner == null ? ARTICLES.stream().anyMatch(a -> key.equals("icon-" + a.get("affiliate"))) : article(owner) != null;
        if (!known || (owner != null && !owner.matches("\\d+"))) return null;
        int w = owner == null ? 48 : key.endsWith("-s") ? 160 : 320, h = owner == null ? 48 : w * 3 / 4;
        // Every image is one flat colour taken from the key's hash; with | 0x404040 each channel
        // lands in 0x40..0x7f. Real article photos and affiliate icons are served instead of this.
        // Any suffix after the id, not only -s or a number, is accepted and gives the 320×240
        // size.
        return solidPng(w, h, key.hashCode() & 0x7f7f7f | 0x404040);
    }

    /** A w×h PNG of one colour. */
    private static Png solidPng(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) { raw.write(rgb >> 16 & 0xff); raw.write(rgb >> 8 & 0xff); raw.write(rgb & 0xff); }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            pngChunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) { raw.writeTo(d); }
            pngChunk(png, "IDAT", z.toByteArray());
            pngChunk(png, "IEND", new byte[0]);
            return new Png(png.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(UTF_8));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- app-install offers

    /** id, appId, appName, appCategory, subCategory, rating, rpm, target, description. */
    private static final List<String[]> CPA_OFFERS = loadCpaOffers();

    private static List<String[]> loadCpaOffers() {
        List<String[]> list = tsv("cpa-offers.tsv");
        list.sort(Comparator.comparingDouble((String[] c) -> -Double.parseDouble(c[6])).thenComparing(c -> c[1]));
        return List.copyOf(list);
    }

    /**
     * api/cpadrawer?results&usePixel: the first `results` offers, highest rpm first, order 0, 1, …, each with its icon
     * api/cpadrawer/icons/{appId}.png (96×96) and, when usePixel=1, its pixel api/cpadrawer/pixel/{id}?resultId, which
     * answers that it recorded the install. base is the server's own URL.
     */
    private static Object cpaDrawer(String path, Map<String, String> q, String base, long now) {
        if (path.startsWith("api/cpadrawer/icons/") && path.endsWith(".png")) {
            String appId = path.substring("api/cpadrawer/icons/".length(), path.length() - 4);
            // A flat 96×96 square coloured from the app id's hash stands in for the offer's real
            // app icon. An appId that is missing from cpa-offers.tsv gives 404.
            return CPA_OFFERS.stream().anyMatch(c -> c[1].equals(appId)) ? solidPng(96, 96, appId.hashCode() & 0x7f7f7f | 0x404040) : null;
        }
        if (path.startsWith("api/cpadrawer/pixel/")) {
            String id = path.substring("api/cpadrawer/pixel/".length());
            // Nothing is stored: any id in cpa-offers.tsv answers recorded true and echoes
            // resultId, even when it is missing. The per-path counter in handle is the only trace
            // the call leaves.
            for (String[] c : CPA_OFFERS) if (c[0].equals(id)) return o("recorded", true, "id", Integer.parseInt(id), "appId", c[1], "resultId", q.get("resultId"));
            return null;
        }
        if (!path.equals("api/cpadrawer")) return null;
        int results = (int) num(Map.of("results", q.getOrDefault("results", "10")), "results", 0, 1000);
        boolean pixel = "1".equals(q.get("usePixel")) || "true".equals(q.get("usePixel"));
        String resultId = Integer.toHexString(Objects.hash("cpadrawer", results, pixel, floorDiv(now, 3600)));
        List<Map<String, Object>> offers = new ArrayList<>();
        for (String[] c : CPA_OFFERS.subList(0, min(results, CPA_OFFERS.size()))) {
            offers.add(o("id", Integer.parseInt(c[0]), "appName", c[2], "appId", c[1], "appCategory", c[3], "subCategory", c[4],
                    "appDescription", c[8], "link", "market://details?id=" + c[1], "icon", base + "api/cpadrawer/icons/" + c[1] + ".png",
                    "pixel", pixel ? base + "api/cpadrawer/pixel/" + c[0] + "?resultId=" + resultId : null,
                    "rating_average", Double.parseDouble(c[5]), "order", offers.size(), "rpm", Double.parseDouble(c[6]), "target", c[7]));
        }
        return o("resultId", resultId, "cpaOffers", offers);
    }

    // ---------------------------------------------------------------- webcams

    /** A page answered as HTML instead of JSON. */
    private static final class Html {
        final String text;
        Html(String text) { this.text = text; }
    }

    /** adblock/hosts.txt: the hosts of adblock-hosts.tsv in hosts-file format, under a comment with the day's date. */
    private static String adblockHosts(long now) {
        StringBuilder out = new StringBuilder("# stand-in ad-block list, " + java.time.LocalDate.ofEpochDay(floorDiv(now, 86400)) + "\n");
        for (String[] row : tsv("adblock-hosts.tsv")) out.append("0.0.0.0 ").append(row[0]).append('\n');
        return out.toString();
    }

    /** id, title, city, region, region_code, country, country_code, continent, continent_code, lat, lon, timezone, live. */
    private static final List<String[]> WEBCAMS = loadWebcams();

    private static List<String[]> loadWebcams() {
        return List.copyOf(tsv("webcams.tsv"));
    }

    private static final String[] PERIODS = {"live", "day", "month", "year", "lifetime"};

    /** webcams/map/{north},{east},{south},{west},{zoom}?lang&show and webcams/player/{id}/{period}; base is the server's own URL. */
    private static Object webcams(String path, Map<String, String> q, String base, long now) {
        if (path.startsWith("webcams/player/")) {
            String[] p = path.substring("webcams/player/".length()).split("/");
            String period = p.length > 1 ? p[1] : "day";
            for (String[] c : WEBCAMS) if (c[0].equals(p[0]) && Arrays.asList(PERIODS).contains(period)) return playerPage(c, period, base, now);
            return null;
        }
        if (!path.startsWith("webcams/map/")) return null;
        String[] box = path.substring("webcams/map/".length()).split(",");
        if (box.length != 5) throw new BadRequest("wrong box: " + String.join(",", box));
        Map<String, String> b = Map.of("north", box[0], "east", box[1], "south", box[2], "west", box[3], "zoom", box[4]);
        double n = num(b, "north", -90, 90), e = num(b, "east", -180, 180), s = num(b, "south", -90, 90),
                w = num(b, "west", -180, 180), zoom = num(b, "zoom", 0, 22);
        // "webcams:image,location,url,player": the sections each webcam carries besides id, status and title.
        List<String> show = Arrays.asList(q.getOrDefault("show", "webcams").replaceFirst("^webcams:?", "").split(","));
        // The farther out, the fewer webcams: 4 per zoom level, at most 50.
        int limit = (int) min(50, 4 * max(1, floor(zoom)));
        List<Map<String, Object>> cams = new ArrayList<>();
        int total = 0;
        for (String[] c : WEBCAMS) {
            double lat = Double.parseDouble(c[9]), lon = Double.parseDouble(c[10]);
            boolean inLon = w <= e ? lon >= w && lon <= e : lon >= w || lon <= e; // a box across the antimeridian
            if (lat > n || lat < s || !inLon) continue;
            if (total++ < limit) cams.add(webcam(c, show, base, now));
        }
        return o("status", "OK", "result", o("offset", 0, "limit", limit, "total", total, "webcams", cams));
    }

    private static Map<String, Object> webcam(String[] c, List<String> show, String base, long now) {
        // The image links point under webcams/image/. webcams() has no branch for that path and
        // returns null, so fetching one of these links from this server answers 404 instead of a
        // JPEG.
        String id = c[0], img = base + "webcams/image/" + id + "/";
        Map<String, Object> cam = o("id", id, "status", "active", "title", c[2] + ": " + c[1]);
        if (show.contains("image")) {
            Map<String, Object> sizes = o("icon", o("width", 48, "height", 48), "thumbnail", o("width", 200, "height", 112),
                    "preview", o("width", 400, "height", 224), "toenail", o("width", 70, "height", 39));
            cam.put("image", o("current", imageUrls(img + "current/"), "daylight", imageUrls(img + "daylight/"), "sizes", sizes,
                    "update", floorDiv(now, 600) * 600, "interval", 600));
        }
        if (show.contains("location")) {
            cam.put("location", o("city", c[2], "region", c[3], "region_code", c[4], "country", c[5], "country_code", c[6],
                    "continent", c[7], "continent_code", c[8], "latitude", Double.parseDouble(c[9]),
                    "longitude", Double.parseDouble(c[10]), "timezone", c[11]));
        }
        if (show.contains("player")) {
            Map<String, Object> player = new LinkedHashMap<>();
            for (String period : PERIODS) {
                String page = base + "webcams/player/" + id + "/" + period;
                player.put(period, o("available", !period.equals("live") || c[12].equals("1"), "link", page, "embed", page));
            }
            cam.put("player", player);
        }
        if (show.contains("url")) {
            String page = base + "webcams/player/" + id + "/";
            cam.put("url", o("current", o("desktop", page + "day", "mobile", page + "day"),
                    "daylight", o("desktop", page + "lifetime", "mobile", page + "lifetime")));
        }
        return cam;
    }

    private static Map<String, Object> imageUrls(String p) {
        return o("icon", p + "icon.jpg", "thumbnail", p + "thumbnail.jpg", "preview", p + "preview.jpg", "toenail", p + "toenail.jpg");
    }

    /** The player page: the webcam's title, place and latest image, the player's settings script and a trailing promo script. */
    private static Html playerPage(String[] c, String period, String base, long now) {
        String title = esc(c[2] + ": " + c[1]);
        // The page shows one still image and a small settings script with no video or timelapse.
        // The period only appears as text, so every period of a webcam shows the same picture.
        return new Html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + "<div class=\"player\" data-webcam=\"" + c[0] + "\" data-period=\"" + period + "\">\n"
                + "<h1>" + title + "</h1>\n<p class=\"place\">" + esc(c[2] + ", " + c[3] + ", " + c[5]) + "</p>\n"
                + "<img src=\"" + base + "webcams/image/" + c[0] + "/current/preview.jpg\" alt=\"" + title + "\">\n"
                + "<p class=\"updated\">" + period + ", " + iso(floorDiv(now, 600) * 600) + "</p>\n</div>\n"
                + "<script>var player = {webcam: '" + c[0] + "', period: '" + period + "'};</script>\n"
                + "<script>document.body.insertAdjacentHTML('beforeend', '<a class=\"promo\" href=\"/\">More webcams</a>');</script>\n"
                + "</body></html>\n");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
