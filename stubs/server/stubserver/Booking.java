// Stand-in part of the club-server stand-in (stubs/server): the timetable (two weeks from this Monday, plus classes seeded
// relative to the start), its bookings and waiting lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Json.*;

final class Booking {
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private final ClubServer s;
    final Map<Integer, JsonObject> schedules = new LinkedHashMap<>();

    Booking(ClubServer s, LocalDate today) {
        this.s = s;
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        for (int d = 0; d < 14; d++) {
            for (JsonElement e : s.db.getAsJsonArray("timetable")) {
                if (has(e.getAsJsonObject(), "startsInMinutes")) continue;
                add(e.getAsJsonObject().deepCopy(), monday.plusDays(d).toString());
            }
        }
        // "startsInMinutes": one class that starts that long after the server, so its access window is open at start
        for (JsonElement e : s.db.getAsJsonArray("timetable")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (!has(t, "startsInMinutes")) continue;
            LocalDateTime at = LocalDateTime.now().plusMinutes(i(t, "startsInMinutes"));
            t.addProperty("time", at.format(HM));
            add(t, at.toLocalDate().toString());
        }
    }

    private void add(JsonObject t, String date) {
        int id = s.nextId();
        t.addProperty("id", id);
        t.addProperty("date", date);
        if (!has(t, "bookings")) t.add("bookings", new JsonArray());
        t.add("waitlist", new JsonArray());
        schedules.put(id, t);
    }

    JsonObject schedule(int id) {
        JsonObject sc = schedules.get(id);
        if (sc == null) throw new ClubServer.Fail(404, 404, "Unknown class " + id);
        return sc;
    }

    static LocalDateTime start(JsonObject sc) {
        return LocalDate.parse(s(sc, "date")).atTime(LocalTime.parse(s(sc, "time")));
    }

    static LocalDateTime end(JsonObject sc) {
        return start(sc).plusMinutes(i(sc, "duration"));
    }

    static JsonObject bookingOf(JsonObject sc, int member) {
        return find(arr(sc, "bookings"), member);
    }

    static JsonObject waitingOf(JsonObject sc, int member) {
        return find(arr(sc, "waitlist"), member);
    }

    private static JsonObject find(JsonArray list, int member) {
        for (JsonElement e : list) if (i(e.getAsJsonObject(), "member") == member) return e.getAsJsonObject();
        return null;
    }

    private JsonObject byId(String list, int id) {
        for (JsonElement e : s.db.getAsJsonArray(list)) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** The class as the app's Schedule entity, seen by the given member. */
    JsonObject toJson(JsonObject sc, JsonObject m) {
        int id = i(sc, "id");
        int booked = arr(sc, "bookings").size(), capacity = i(sc, "capacity");
        boolean mine = bookingOf(sc, i(m, "id")) != null, streaming = b(sc, "streaming"), waiting = waitingOf(sc, i(m, "id")) != null;
        LocalDateTime now = LocalDateTime.now(), start = start(sc), end = end(sc);
        JsonObject perm = s.center(i(sc, "center")).getAsJsonObject("bookingPermission");
        boolean accessOpen = mine && !now.isBefore(start.minusMinutes(i(perm, "amountMinutesToAccessWithBookingFrom"))) && now.isBefore(end);
        int state;
        String text;
        if (mine && streaming && accessOpen) { state = 12; text = "Access"; }
        else if (mine) { state = 3; text = "Cancel"; }
        else if (end.isBefore(now)) { state = 0; text = "Finished"; }
        else if (start.isAfter(now.plusDays(i(perm, "amountDays")))) { state = 5; text = "Soon"; }
        else if (waiting) { state = 7; text = "On the waiting list"; }
        else if (booked >= capacity) { state = 2; text = "Join the waiting list"; }
        else { state = 1; text = "Book"; }
        JsonObject activity = byId("activities", i(sc, "activity"));
        return o("accessInfo", null,
                "activity", activity,
                "assistants", booked,
                "bookingInfo", o("bookedPlaces", booked, "idSchedule", id, "isAccessOpen", accessOpen, "isCustomAccessConfiguration", false,
                        "isCustomUrl", false, "isNumberedSeat", b(sc, "numberedSeats"), "isReservable", state == 1 || state == 3,
                        "isStreaming", streaming, "maxSeatOnline", capacity, "mustStartByStaff", false, "seatByRow", i(sc, "seatByRow"),
                        "urlStreaming", streaming ? "http://127.0.0.1:" + s.port() + "/static/stream/" + id : null, "isPayment", i(sc, "credits") > 0, "amountCredits", i(sc, "credits")),
                "bookingState", state, "bookingStateText", text,
                "capacityAssistant", capacity, "currentState", 0, "duration", i(sc, "duration"), "id", id,
                "publicToken", "sch-" + id,
                "room", byId("rooms", i(sc, "room")),
                "scaleDifficulty", null,
                "scheduleAccess", o("endTimeAccess", end.format(HM), "isBookingRelease", false,
                        "startTimeAccessWithBooking", start.minusMinutes(i(perm, "amountMinutesToAccessWithBookingFrom")).format(HM),
                        "startTimeAccessWithOutBooking", start.format(HM), "startTimeBookingRelease", start.minusDays(i(perm, "amountDays")).format(HM)),
                "staff", byId("staff", i(sc, "staff")),
                "timeEnd", end.format(HM), "timeStart", start.format(HM),
                "places", null,
                "favorite", contains(arr(m, "favorites"), i(sc, "activity")));
    }

    /** [{dateProgram, schedules}] for a centre's days from..to; only the member's own bookings if onlyMine. */
    JsonArray days(int center, LocalDate from, LocalDate to, JsonObject m, boolean onlyMine) {
        Map<String, JsonArray> byDay = new TreeMap<>();
        if (!onlyMine) for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) byDay.put(d.toString(), new JsonArray());
        List<JsonObject> byTime = new ArrayList<>(schedules.values());
        byTime.sort(Comparator.comparing(Booking::start));
        for (JsonObject sc : byTime) {
            LocalDate d = LocalDate.parse(s(sc, "date"));
            if (onlyMine ? bookingOf(sc, i(m, "id")) == null : (i(sc, "center") != center || d.isBefore(from) || d.isAfter(to))) continue;
            byDay.computeIfAbsent(d.toString(), k -> new JsonArray()).add(toJson(sc, m));
        }
        JsonArray out = new JsonArray();
        byDay.forEach((day, list) -> out.add(o("dateProgram", day, "schedules", list)));
        return out;
    }

    void book(JsonObject sc, JsonObject m, Integer seat) {
        int member = i(m, "id");
        if (!b(m, "canBook")) throw new ClubServer.Fail(403, 7001, "The member may not book");
        if (bookingOf(sc, member) != null) throw new ClubServer.Fail(409, 7002, "Already booked");
        if (waitingOf(sc, member) != null) throw new ClubServer.Fail(409, 7002, "Already on the waiting list");
        if (end(sc).isBefore(LocalDateTime.now())) throw new ClubServer.Fail(409, 7003, "The class is over");
        if (arr(sc, "bookings").size() >= i(sc, "capacity")) {
            arr(sc, "waitlist").add(o("member", member, "created", LocalDateTime.now().toString()));
            return;
        }
        if (b(sc, "numberedSeats")) {
            if (seat == null || seat < 1 || seat > i(sc, "capacity")) throw new ClubServer.Fail(400, 7005, "Pick a seat");
            for (JsonElement e : arr(sc, "bookings"))
                if (i(e.getAsJsonObject(), "seat") == seat) throw new ClubServer.Fail(409, 7006, "Seat " + seat + " is taken");
        }
        // A paid class (seed "credits") takes its credits at booking; a streamed one at the first access (pay)
        boolean paid = i(sc, "credits") > 0 && !b(sc, "streaming");
        if (paid && i(m, "credits") < i(sc, "credits")) throw new ClubServer.Fail(403, 7033, "Buy credits to book this class");
        if (paid) m.addProperty("credits", i(m, "credits") - i(sc, "credits"));
        arr(sc, "bookings").add(o("member", member, "seat", seat, "created", LocalDateTime.now().toString(), "paid", paid));
    }

    void cancel(JsonObject sc, JsonObject m) {
        JsonObject bk = bookingOf(sc, i(m, "id")), wait = waitingOf(sc, i(m, "id"));
        if (wait != null) {
            arr(sc, "waitlist").remove(wait);
            return;
        }
        if (bk == null) throw new ClubServer.Fail(404, 7007, "No booking for this class");
        arr(sc, "bookings").remove(bk);
        // The first on the waiting list takes the freed place (and its seat)
        if (arr(sc, "waitlist").size() > 0) {
            JsonObject next = arr(sc, "waitlist").remove(0).getAsJsonObject();
            arr(sc, "bookings").add(o("member", i(next, "member"), "seat", bk.get("seat"), "created", LocalDateTime.now().toString()));
        }
    }

    /** A paid streamed class takes its credits from the member at the first access; 7033 when they are short. */
    void pay(JsonObject sc, JsonObject m) {
        JsonObject bk = bookingOf(sc, i(m, "id"));
        int cost = i(sc, "credits");
        if (cost == 0 || b(bk, "paid")) return;
        if (i(m, "credits") < cost) throw new ClubServer.Fail(403, 7033, "Buy credits to access this class");
        m.addProperty("credits", i(m, "credits") - cost);
        bk.addProperty("paid", true);
    }

    /** Seat rows: state 0 free, 1 taken, 2 the member's own seat. */
    JsonArray places(JsonObject sc, JsonObject m) {
        JsonArray rows = new JsonArray();
        int perRow = Math.max(1, i(sc, "seatByRow")), cap = i(sc, "capacity");
        JsonArray row = new JsonArray();
        for (int seat = 1; seat <= cap; seat++) {
            int state = 0;
            for (JsonElement e : arr(sc, "bookings")) {
                JsonObject bk = e.getAsJsonObject();
                if (i(bk, "seat") == seat) state = i(bk, "member") == i(m, "id") ? 2 : 1;
            }
            row.add(o("seat", seat, "state", state, "tag", String.valueOf(seat)));
            if (row.size() == perRow || seat == cap) {
                rows.add(row);
                row = new JsonArray();
            }
        }
        return rows;
    }

    /**
     * The member's day, as the home diary's DiaryActivityDataItem list: class bookings (action 0), scheduled induction
     * tasks (1) and external activities (2), by time. A task's id is the task, idAction its assignment.
     */
    JsonArray diary(JsonObject m, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>(schedules.values());
        for (JsonObject sc : list) {
            if (!s(sc, "date").equals(day.toString()) || bookingOf(sc, i(m, "id")) == null) continue;
            JsonObject act = byId("activities", i(sc, "activity")), st = byId("staff", i(sc, "staff"));
            out.add(o("action", 0, "date", utc(start(sc), s.center(i(sc, "center"))), "id", i(sc, "id"), "idAction", i(sc, "activity"),
                    "duration", i(sc, "duration"), "name", s(act, "name"), "staff", s(st, "name") + " " + s(st, "lastName"),
                    "room", s(byId("rooms", i(sc, "room")), "room"), "urlImage", s(act, "urlPhoto")));
        }
        for (Map.Entry<String, JsonElement> e : obj(m, "taskState").entrySet()) {
            JsonObject at = e.getValue().getAsJsonObject(), t = Routes.task(s.db, Integer.parseInt(e.getKey())), st = byId("staff", i(at, "idStaff"));
            if (!s(at, "dateTime").startsWith(day + "T")) continue;
            out.add(o("action", s.db.getAsJsonArray("services").contains(t) ? 2 : 1, "date", utc(LocalDateTime.parse(s(at, "dateTime")), s.centerOf(m)), "id", i(t, "idTask"),
                    "idAction", i(at, "idStaffAssignTask"), "duration", i(t, "duration"), "name", s(t, "name"),
                    "staff", st == null ? null : s(st, "name") + " " + s(st, "lastName"), "room", s(arr(t, "rooms").get(0).getAsJsonObject(), "room"), "urlImage", s(t, "urlPhoto")));
        }
        out.sort(java.util.Comparator.comparing(x -> s(x, "date")));
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return a;
    }

    /** The diary's dates are UTC with seconds (the app shows them in the centre's zone); the store keeps the centre's local time. */
    private static String utc(LocalDateTime local, JsonObject centre) {
        return local.atZone(ZoneId.of(s(centre.getAsJsonObject("timeZone"), "zoneIana"))).withZoneSameInstant(ZoneOffset.UTC)
                .toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}
