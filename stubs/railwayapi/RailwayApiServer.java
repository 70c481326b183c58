// Stands in for the railway web API that the app's screens call (route, trains between stations,
// live running, station arrivals, PNR, fare, seat availability, cancelled and rescheduled trains).
// A small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 that computes every answer from
// railway-data.json (loaded from the class path) and the request, in the JSON shapes of the app's
// models. Always HTTP 200; the outcome is in response_code.
package railwayapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RailwayApiServer implements HttpHandler {
    static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
    static final List<String> ENDPOINTS = Arrays.asList("route", "between", "live", "arrivals",
            "pnr-status", "fare", "check-seat", "cancelled", "rescheduled");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    /** Any date, for durations that depend only on the timetable. */
    static final LocalDate ANY = LocalDate.of(2000, 1, 3);

    static class Data {
        Map<String, String> stations;
        Map<String, ClassInfo> classes;
        Map<String, Quota> quotas;
        List<Train> trains;
        List<Booking> bookings;
        List<Change> cancelled;
        List<Change> rescheduled;
    }

    static class ClassInfo {
        String name;
        double rate;
        int fee;
    }

    static class Quota {
        String name;
        int extra;
    }

    static class Train {
        String number, name, days;
        Map<String, Integer> seats;
        List<Stop> route;
    }

    /** day is the run day of the arrival; a departure earlier than the arrival falls on the next day. */
    static class Stop {
        String code, scharr, schdep;
        int day, distance;
    }

    static class Booking {
        String pnr, train, from, to, quota;
        @SerializedName("class")
        String cls;
        @SerializedName("days_from_today")
        int daysFromToday;
        int passengers;
        boolean cancelled;
    }

    static class Change {
        String train, from, to;
        List<String> days;
        int minutes;
    }

    private HttpServer server;
    private String apiKey;
    private Data data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Binds 127.0.0.1 on a free port. Requests ending in apikey/KEY must carry this key. */
    public static RailwayApiServer start(String apiKey) throws IOException {
        RailwayApiServer s = new RailwayApiServer();
        s.apiKey = apiKey;
        InputStreamReader in = new InputStreamReader(
                RailwayApiServer.class.getResourceAsStream("railway-data.json"), StandardCharsets.UTF_8);
        try {
            s.data = s.gson.fromJson(in, Data.class);
        } finally {
            in.close();
        }
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            reply = answer(exchange.getRequestURI().getPath());
        } catch (RuntimeException e) {
            // missing or unreadable arguments (number, date, time)
            reply = code(502);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    Map<String, Object> answer(String path) {
        List<String> seg = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.trim().length() > 0) seg.add(s.trim());
        }
        int k = seg.indexOf("apikey");
        if (k >= 0) {
            if (k + 1 >= seg.size() || !seg.get(k + 1).equals(apiKey)) return code(500);
            seg = seg.subList(0, k);
        }
        int e = 0;
        while (e < seg.size() && !ENDPOINTS.contains(seg.get(e))) e++;
        if (e == seg.size()) return code(404);
        Map<String, String> p = new HashMap<>();
        for (int i = e + 1; i + 1 < seg.size(); i += 2) p.put(seg.get(i), seg.get(i + 1));
        switch (seg.get(e)) {
            case "route": return route(p);
            case "between": return between(p);
            case "live": return live(p);
            case "arrivals": return arrivals(p);
            case "pnr-status": return pnr(p);
            case "fare": return journey(p, true);
            case "check-seat": return journey(p, false);
            case "cancelled": return changes(p, data.cancelled, true);
            default: return changes(p, data.rescheduled, false);
        }
    }

    Map<String, Object> route(Map<String, String> p) {
        Train t = train(p.get("train"));
        if (t == null) return code(404);
        List<Object> stops = new ArrayList<>();
        for (Stop s : t.route) stops.add(stop(s));
        return map("response_code", 200, "train", trainInfo(t, 0, t.route.get(0), last(t)), "route", stops);
    }

    Map<String, Object> between(Map<String, String> p) {
        String a = station(p.get("source")), b = station(p.get("dest"));
        date(p.get("date"));
        if (a == null || b == null) return code(502);
        List<Object> trains = new ArrayList<>();
        for (Train t : data.trains) {
            int i = index(t, a), j = index(t, b);
            if (i < 0 || j <= i) continue;
            Stop from = t.route.get(i), to = t.route.get(j);
            Map<String, Object> info = trainInfo(t, from.day - 1, from, to);
            info.put("src_departure_time", from.schdep);
            info.put("dest_arrival_time", to.scharr);
            info.put("travel_time", hm(Duration.between(dep(ANY, from), arr(ANY, to)).toMinutes()));
            trains.add(info);
        }
        if (trains.isEmpty()) return code(404);
        return map("response_code", 200, "trains", trains);
    }

    /** D is the run's start date at the origin; actual times add the run's delay to the schedule. */
    Map<String, Object> live(Map<String, String> p) {
        Train t = train(p.get("train"));
        if (t == null) return code(404);
        LocalDate d = date(p.get("date"));
        LocalDateTime now = now();
        if (d.isAfter(now.toLocalDate())) return code(230);
        if (!runs(t, d)) return code(210);
        List<Object> stops = new ArrayList<>();
        int current = -1;
        for (int i = 0; i < t.route.size(); i++) {
            Stop s = t.route.get(i);
            int late = delay(t, d, i);
            LocalDateTime a = arr(d, s).plusMinutes(late), b = dep(d, s).plusMinutes(late);
            boolean last = i == t.route.size() - 1;
            String status;
            if (!a.isAfter(now)) {
                current = i;
                status = last ? "Arrived" : b.isAfter(now) ? "At station" : "Departed";
            } else {
                status = "Expected";
            }
            Map<String, Object> m = stop(s);
            m.put("status", status + (late > 0 ? ", " + late + " min late" : ", on time"));
            m.put("actarr", a.format(TIME));
            m.put("actdep", b.format(TIME));
            m.put("scharr_date", d.plusDays(s.day - 1).format(DATE));
            stops.add(m);
        }
        String position;
        Stop here = t.route.get(Math.max(current, 0));
        String name = data.stations.get(here.code);
        if (current < 0) {
            position = "Train has not started from " + name + " yet, departs " + here.schdep;
        } else if (current == t.route.size() - 1) {
            position = "Train has reached " + name;
        } else {
            LocalDateTime b = dep(d, here).plusMinutes(delay(t, d, current));
            Stop next = t.route.get(current + 1);
            position = b.isAfter(now) ? "Train is at " + name + ", departs " + b.format(TIME)
                    : "Train departed from " + name + " at " + b.format(TIME) + ", next stop "
                    + data.stations.get(next.code) + " (" + (next.distance - here.distance) + " km)";
        }
        return map("response_code", 200, "train", trainInfo(t, 0, t.route.get(0), last(t)), "route", stops,
                "current_station", map("code", here.code), "position", position);
    }

    Map<String, Object> arrivals(Map<String, String> p) {
        String code = station(p.get("station"));
        int hours = Integer.parseInt(p.get("hours"));
        if (code == null || hours <= 0) return code(502);
        LocalDateTime now = now(), until = now.plusHours(hours);
        List<Object> trains = new ArrayList<>();
        List<LocalDateTime> due = new ArrayList<>();
        for (Train t : data.trains) {
            int i = index(t, code);
            if (i < 0) continue;
            Stop s = t.route.get(i);
            for (int back = 3; back >= -1; back--) {
                LocalDate d = now.toLocalDate().minusDays(back);
                if (!runs(t, d)) continue;
                int late = delay(t, d, i);
                LocalDateTime a = arr(d, s).plusMinutes(late), b = dep(d, s).plusMinutes(late);
                LocalDateTime when = i == 0 ? b : a;
                if (when.isBefore(now) || when.isAfter(until)) continue;
                int at = 0;
                while (at < due.size() && !due.get(at).isAfter(when)) at++;
                due.add(at, when);
                trains.add(at, map("number", t.number, "name", t.name, "scharr", s.scharr,
                        "schdep", s.schdep, "actarr", a.format(TIME), "actdep", b.format(TIME),
                        "delayarr", hm(late), "delaydep", hm(late)));
            }
        }
        if (trains.isEmpty()) return code(404);
        return map("response_code", 200, "trains", trains);
    }

    Map<String, Object> pnr(Map<String, String> p) {
        Booking bk = null;
        for (Booking b : data.bookings) {
            if (b.pnr.equals(p.get("pnr"))) bk = b;
        }
        if (bk == null) return code(221);
        Train t = train(bk.train);
        Stop from = t.route.get(index(t, bk.from));
        LocalDate origin = origin(t, bk, from);
        LocalDate doj = origin.plusDays(from.day - 1);
        LocalDateTime now = now();
        if (doj.isBefore(now.toLocalDate().minusDays(60))) return code(220);
        // Berths here are numbered by counting the earlier bookings in the data for the same run,
        // class and quota, whereas a real PNR shows the berth its reservation system allotted. For
        // example, a quota capacity of 10 in 3A with 9 earlier passengers gives a three-passenger
        // booking CNF/B1/10, WL/1 and WL/2.
        int cap = quotaSeats(t.seats.get(bk.cls), bk.quota), booked = 0, held = 0;
        for (Booking b : data.bookings) {
            if (b == bk) break;
            if (b.train.equals(bk.train) && b.cls.equals(bk.cls) && b.quota.equals(bk.quota)
                    && origin(t, b, t.route.get(index(t, b.from))).equals(origin)) {
                booked += b.passengers;
                if (!b.cancelled) held += b.passengers;
            }
        }
        String coach = coach(bk.cls);
        List<Object> passengers = new ArrayList<>();
        for (int i = 1; i <= bk.passengers; i++) {
            passengers.add(map("booking_status", seat(booked + i, cap, coach),
                    "current_status", bk.cancelled ? "CAN" : seat(held + i, cap, coach)));
        }
        boolean chart = !now.isBefore(dep(origin, from).minusHours(4));
        return map("response_code", 200, "pnr", bk.pnr, "doj", doj.format(DATE), "chart_prepared", chart,
                "from_station", station(from), "to_station", station(t.route.get(index(t, bk.to))),
                "train", map("number", t.number, "name", t.name), "journey_class", trainClass(bk.cls, t.seats.get(bk.cls)),
                "passengers", passengers);
    }

    /** fare/... (fare) and check-seat/... (availability for D and the next run dates). */
    Map<String, Object> journey(Map<String, String> p, boolean fare) {
        Train t = train(p.get("train"));
        if (t == null) return code(404);
        String a = station(p.get("source")), b = station(p.get("dest"));
        String cls = p.get("pref").toUpperCase(), q = p.get("quota").toUpperCase();
        LocalDate d = date(p.get("date"));
        int i = a == null ? -1 : index(t, a), j = b == null ? -1 : index(t, b);
        if (i < 0 || j <= i || !data.quotas.containsKey(q)) return code(502);
        if (d.isBefore(now().toLocalDate())) return code(230);
        Stop from = t.route.get(i), to = t.route.get(j);
        int shift = from.day - 1;
        if (!runs(t, d.minusDays(shift))) return code(210);
        Integer seats = t.seats.get(cls);
        if (seats == null || seats == 0) return code(211);
        Map<String, Object> reply = map("response_code", 200, "train", trainInfo(t, shift, from, to),
                "from_station", station(from), "to_station", station(to));
        if (fare) {
            ClassInfo c = data.classes.get(cls);
            double base = (to.distance - from.distance) * c.rate;
            if (Integer.parseInt(p.get("age")) < 12) base = base / 2;
            long total = Math.round(base * (100 + data.quotas.get(q).extra) / 100) + c.fee;
            reply.put("journey_class", map("name", c.name));
            reply.put("quota", map("name", data.quotas.get(q).name));
            reply.put("fare", String.valueOf(total));
        } else {
            int cap = quotaSeats(seats, q);
            List<Object> list = new ArrayList<>();
            for (LocalDate day = d; list.size() < 6; day = day.plusDays(1)) {
                LocalDate origin = day.minusDays(shift);
                if (!runs(t, origin)) continue;
                int held = 0;
                for (Booking bk : data.bookings) {
                    if (!bk.cancelled && bk.train.equals(t.number) && bk.cls.equals(cls) && bk.quota.equals(q)
                            && origin(t, bk, t.route.get(index(t, bk.from))).equals(origin)) {
                        held += bk.passengers;
                    }
                }
                int free = cap - held;
                list.add(map("date", day.format(DATE), "status", free > 0 ? "AVAILABLE " + free : "WL " + (1 - free)));
            }
            reply.put("journey_class", trainClass(cls, seats));
            reply.put("availability", list);
        }
        return reply;
    }

    /** cancelled/date/D and rescheduled/date/D: D is the run's start date at the origin. */
    Map<String, Object> changes(Map<String, String> p, List<Change> changes, boolean cancelled) {
        LocalDate d = date(p.get("date"));
        List<Object> trains = new ArrayList<>();
        for (Change c : changes) {
            Train t = train(c.train);
            if (!runs(t, d) || !c.days.contains(DAYS[d.getDayOfWeek().getValue() - 1])) continue;
            Map<String, Object> m = map("number", t.number, "name", t.name);
            if (cancelled) {
                Stop from = t.route.get(index(t, c.from)), to = t.route.get(index(t, c.to));
                m.put("source", station(from));
                m.put("dest", station(to));
                m.put("start_time", from.schdep);
                m.put("type", from == t.route.get(0) && to == last(t) ? "Fully Cancelled" : "Partially Cancelled");
            } else {
                LocalDateTime start = dep(d, t.route.get(0)).plusMinutes(c.minutes);
                m.put("from_station", station(t.route.get(0)));
                m.put("to_station", station(last(t)));
                m.put("time_diff", hm(c.minutes));
                m.put("rescheduled_time", start.format(TIME));
                m.put("rescheduled_date", start.format(DATE));
            }
            trains.add(m);
        }
        if (trains.isEmpty()) return code(404);
        return map("response_code", 200, "trains", trains);
    }

    /** Number, name, run days at a stop shift days after the origin's, classes, from and to. */
    Map<String, Object> trainInfo(Train t, int shift, Stop from, Stop to) {
        List<Object> days = new ArrayList<>();
        for (int w = 0; w < 7; w++) {
            days.add(map("code", DAYS[w], "runs", String.valueOf(t.days.charAt(((w - shift) % 7 + 7) % 7))));
        }
        List<Object> classes = new ArrayList<>();
        for (Map.Entry<String, Integer> e : t.seats.entrySet()) classes.add(trainClass(e.getKey(), e.getValue()));
        return map("number", t.number, "name", t.name, "days", days, "classes", classes,
                "from_station", station(from), "to_station", station(to));
    }

    Map<String, Object> trainClass(String code, int seats) {
        return map("code", code, "name", data.classes.get(code).name, "available", seats > 0 ? "Y" : "N");
    }

    Map<String, Object> stop(Stop s) {
        return map("station", station(s), "scharr", s.scharr, "schdep", s.schdep, "day", s.day,
                "distance", s.distance, "halt", (int) Duration.between(arr(ANY, s), dep(ANY, s)).toMinutes());
    }

    Map<String, Object> station(Stop s) {
        return map("code", s.code, "name", data.stations.get(s.code));
    }

    /** The station code as the data knows it, or null. */
    String station(String code) {
        code = code.trim().toUpperCase();
        return data.stations.containsKey(code) ? code : null;
    }

    Train train(String number) {
        for (Train t : data.trains) {
            if (t.number.equals(number)) return t;
        }
        return null;
    }

    int index(Train t, String code) {
        for (int i = 0; i < t.route.size(); i++) {
            if (t.route.get(i).code.equals(code)) return i;
        }
        return -1;
    }

    Stop last(Train t) {
        return t.route.get(t.route.size() - 1);
    }

    boolean runs(Train t, LocalDate origin) {
        return t.days.charAt(origin.getDayOfWeek().getValue() - 1) == 'Y';
    }

    /** Start date of the run a booking travels on: its first run boarding on or after today + offset. */
    LocalDate origin(Train t, Booking b, Stop from) {
        LocalDate d = now().toLocalDate().plusDays(b.daysFromToday).minusDays(from.day - 1);
        while (!runs(t, d)) d = d.plusDays(1);
        return d;
    }

    /** Minutes late at stop i of the run starting on origin: grows along the route, varies by run. */
    int delay(Train t, LocalDate origin, int i) {
        // Lateness here is made up from the train number and the run date, whereas a live running
        // service reports what the train actually did. For example, train 12345 on day 10 of the
        // year gives (12345 + 10) % 4 = 3, so stop 2 runs 2 * 3 * 4 = 24 minutes late, and the
        // origin, stop 0, is always on time.
        return i * ((Integer.parseInt(t.number) + origin.getDayOfYear()) % 4) * 4;
    }

    LocalDateTime arr(LocalDate origin, Stop s) {
        return origin.plusDays(s.day - 1).atTime(LocalTime.parse(s.scharr));
    }

    LocalDateTime dep(LocalDate origin, Stop s) {
        LocalDateTime a = arr(origin, s), b = a.toLocalDate().atTime(LocalTime.parse(s.schdep));
        return b.isBefore(a) ? b.plusDays(1) : b;
    }

    /** GN holds three quarters of a class's seats, every other quota a quarter. */
    int quotaSeats(int seats, String quota) {
        return "GN".equals(quota) ? seats - seats / 4 : seats / 4;
    }

    String coach(String cls) {
        Map<String, String> c = new HashMap<>();
        c.put("1A", "H1"); c.put("2A", "A1"); c.put("3A", "B1"); c.put("SL", "S1");
        c.put("2S", "D1"); c.put("CC", "C1"); c.put("FC", "F1");
        return c.get(cls);
    }

    String seat(int n, int cap, String coach) {
        return n <= cap ? "CNF/" + coach + "/" + n : "WL/" + (n - cap);
    }

    LocalDate date(String text) {
        return LocalDate.parse(text.trim(), DATE);
    }

    /** The clock; the system property railwayapi.now ("dd-MM-yyyy HH:mm") fixes it for tests. */
    LocalDateTime now() {
        String fixed = System.getProperty("railwayapi.now");
        return fixed == null ? LocalDateTime.now() : LocalDateTime.parse(fixed, DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"));
    }

    static String hm(long minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    static Map<String, Object> code(int responseCode) {
        return map("response_code", responseCode);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}
