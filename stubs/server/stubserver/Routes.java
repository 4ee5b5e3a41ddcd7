// Stand-in part of the club-server stand-in (stubs/server): the app's endpoints (paths match src/main/res/values/config.xml).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.ClubServer.Fail;
import stubserver.ClubServer.Req;
import stubserver.ClubServer.Res;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Random;

import static stubserver.Json.*;

final class Routes {
    private static final String N = "(\\d+)", S = "([^/]+)", D = "(\\d{4}-\\d{2}-\\d{2})";
    private final ClubServer s;
    private final Random random = new Random();

    Routes(ClubServer s) {
        this.s = s;
    }

    void register() {
        account();
        centre();
        diet();
        booking();
        training();
        health();
        settingsAndNotices();
        onboarding();
        parse();
        s.hub.register();
        new HealthTests(s).register();
        accountExtras();
        s.onUnlocked("GET", "/static/faq.html", r -> {
            StringBuilder h = new StringBuilder("<html><body><h1>FAQ</h1>");
            for (JsonElement e : s.db.getAsJsonArray("faq")) h.append("<h3>").append(s(e.getAsJsonObject(), "q")).append("</h3><p>").append(s(e.getAsJsonObject(), "a")).append("</p>");
            return new Res(200, h.append("</body></html>").toString(), "text/html; charset=utf-8");
        });
        s.onUnlocked("GET", "/static/.*", r -> new Res(200, "<html><body><h1>Club stand-in page</h1><p>" + r.path + "</p></body></html>", "text/html; charset=utf-8"));
    }

    // ---------------- 1) login, settings, centres, passwords, terms, sign-up, push ----------------

    private void account() {
        s.on("POST", "/members/login", r -> {
            JsonObject b = r.obj();
            JsonObject m = s.memberByEmail(s(b, "nickname"));
            if (m == null) throw new Fail(401, 10, "No member with the e-mail " + s(b, "nickname"));
            if (!ClubServer.md5(String.valueOf(s(b, "password"))).equals(s(m, "md5"))) throw new Fail(401, 1125, "Wrong password");
            return loginData(m, s.newSession(m));
        });
        s.on("POST", "/members/external/autologin", r -> {
            JsonObject b = r.obj();
            String key = s(b, "apiKey"), other = s(b, "token");
            Integer id = key == null ? null : s.sessions.get(key);
            if (id == null && key != null) id = verify(key); // the e-mail's verification link logs the member in
            if (id == null && other != null) {
                id = s.sessions.get(other);
                other = key;
            }
            if (id == null) throw new Fail(401, 401, "Unknown auto-login token");
            JsonObject m = s.member(id);
            if (other != null && other.matches("\\d+") && Integer.parseInt(other) != id) throw new Fail(403, 403, "Token and member do not match");
            String token = s.newSession(m);
            JsonArray centros = new JsonArray();
            for (JsonElement c : arr(m, "centers")) {
                JsonObject ce = s.center(c.getAsInt());
                centros.add(o("idCentro", i(ce, "id"), "nombre", s(ce, "name"), "address", s(ce, "address"), "publicToken", s(ce, "publicToken"),
                        "idSocio", id, "accessToken", token, "idioma", language(m).get("codeLanguage").getAsString()));
            }
            return wrapD(s.gson.toJson(o("Centros", centros)), 1);
        });
        s.on("GET", "/members/" + N + "/settings", r -> {
            JsonObject m = r.me();
            int centre = r.gi(1);
            if (!contains(arr(m, "centers"), centre)) throw new Fail(403, 403, "The member does not belong to centre " + centre);
            if (!b(m, "verified")) throw new Fail(403, 5317, "Please verify your e-mail address first");
            m.addProperty("selectedCenter", centre);
            return settings(m, s.center(centre), r.token());
        });
        s.on("GET", "/members/" + N + "/centers", r -> {
            JsonObject m = r.me(r.g(1));
            JsonArray out = new JsonArray();
            for (JsonElement c : arr(m, "centers")) out.add(centreData(s.center(c.getAsInt())));
            return out;
        });
        s.on("POST", "/api/password/reset", r -> {
            JsonObject m = s.memberByEmail(s(r.obj(), "user"));
            if (m != null) {
                String temp = "Tmp" + (100000 + random.nextInt(900000));
                m.addProperty("md5", ClubServer.md5(temp));
                m.addProperty("isTemporalPassword", true);
                System.out.println("[club-server] temporary password for " + s(m, "email") + ": " + temp);
            }
            return o("d", o("Result", m != null ? "1" : "0", "d", s.gson.toJson(o("resultado", String.valueOf(m != null)))));
        });
        s.on("POST", "/members/" + N + "/password", r -> {
            JsonObject m = r.me(r.g(1));
            String p = s(r.obj(), "password");
            if (p == null || p.length() < 8) throw new Fail(400, 1201, "The password must have at least 8 characters");
            m.addProperty("md5", ClubServer.md5(p));
            m.addProperty("isTemporalPassword", false);
            return null;
        });
        s.on("POST", "/api/password/change", r -> {
            JsonObject b = r.obj(), m = r.me();
            boolean ok = s(m, "md5").equals(s(b, "passOld")) && has(b, "passNew");
            if (ok) {
                m.addProperty("md5", s(b, "passNew"));
                m.addProperty("isTemporalPassword", false);
            }
            return wrapD(s.gson.toJson(o("resultado", String.valueOf(ok))), ok ? 1 : 0);
        });
        s.on("POST", "/members/" + N + "/notifications-preference", r -> {
            r.me(r.g(1)).addProperty("wantNotifications", b(r.obj(), "wantPreference"));
            return null;
        });
        s.on("POST", "/members/" + N + "/lopd", r -> {
            r.me(r.g(1)).addProperty("isAcceptedLOPD", b(r.obj(), "wantPreference"));
            return null;
        });
        s.on("GET", "/tgcenter/sign-up/centers", r -> {
            String tg = r.header("X-idtgcustom");
            JsonArray out = new JsonArray();
            for (JsonObject c : s.centers.values()) {
                if (tg != null && !tg.isEmpty() && !tg.equals(s(c, "idTgCustom")) && !s(c, "idTgCustom").isEmpty()) continue;
                out.add(o("id", i(c, "id"), "name", s(c, "name"), "publicToken", s(c, "publicToken"), "publicLOPDUrl", s(c, "publicLOPDUrl"),
                        "regionalConfiguration", s.db.get("regionalConfiguration"), "idRegionalConfiguration", i(s.db.getAsJsonObject("regionalConfiguration"), "id")));
            }
            return out;
        });
        s.on("GET", "/members/exists-email", r -> {
            String email = r.query.get("email");
            if (email == null || !email.contains("@")) throw new Fail(400, 5302, "Invalid e-mail");
            if (s.memberByEmail(email) != null) throw new Fail(409, 5303, "The e-mail " + email + " is already registered");
            return null;
        });
        s.on("POST", "/members/sign-up/" + S, r -> {
            JsonObject c = null;
            for (JsonObject ce : s.centers.values()) if (r.g(1).equals(s(ce, "publicToken")) || r.g(1).equals(String.valueOf(i(ce, "id")))) c = ce;
            if (c == null) throw new Fail(404, 404, "Unknown centre " + r.g(1));
            JsonObject b = r.obj();
            if (s.memberByEmail(s(b, "email")) != null) throw new Fail(409, 5303, "The e-mail is already registered");
            if (s(b, "password") == null || s(b, "name") == null) throw new Fail(400, 400, "Name and password are required");
            int id = s.nextId();
            JsonObject m = o("id", id, "email", s(b, "email").trim(), "md5", ClubServer.md5(s(b, "password")), "verified", false, "name", s(b, "name"),
                    "lastName", "", "gender", has(b, "gender") ? i(b, "gender") : 0, "birthdate", has(b, "birthday") ? s(b, "birthday").substring(0, 10) : null, "height", d(b, "height"), "weight", 0.0,
                    "language", has(b, "idLanguage") ? i(b, "idLanguage") : 1, "photo", "", "centers", a(i(c, "id")), "isTemporalPassword", false,
                    "isAcceptedLOPD", has(b, "terms") && b(b.getAsJsonObject("terms"), "isAcceptedLOPD"),
                    "wantNotifications", has(b, "preference") && b(b.getAsJsonObject("preference"), "wantPreference"), "wantPolls", true, "canBook", true,
                    "isActiveOnBoarding", false, "isAnsweredOnBoarding", false, "isActiveScale", false, "isActiveServicePremiun", false,
                    "isAcceptedDietLOPD", false, "points", 0, "credits", 0, "favorites", new JsonArray(), "selectedCenter", i(c, "id"));
            s.members.put(id, m);
            s.db.getAsJsonArray("members").add(m);
            sendVerification(m);
            String token = s.newSession(m);
            return o("signUpCenters", a(o("address", s(c, "address"), "id", i(c, "id"), "name", s(c, "name"), "publicToken", s(c, "publicToken"))),
                    "codeLanguage", language(m).get("codeLanguage").getAsString(), "idUser", id, "publicToken", s(c, "publicToken"), "token", token);
        });
        s.on("POST", "/members/verify-email", r -> {
            JsonObject m = r.me();
            if (b(m, "verified")) throw new Fail(409, 5318, "The e-mail is already verified");
            sendVerification(m);
            return null;
        });
        s.on("GET", "/members/verify/" + S, r -> {
            Integer id = verify(r.g(1));
            if (id != null) return new Res(200, "E-mail " + s(s.member(id), "email") + " verified.", "text/plain; charset=utf-8");
            throw new Fail(404, 404, "Unknown or used verification code");
        });
        s.on("POST", "/servicios/push/register", r -> {
            JsonObject b = r.obj(), m = r.me();
            if (s(b, "token") == null || s(b, "token").isEmpty()) throw new Fail(400, 400, "Device token missing");
            JsonObject devices = obj(m, "pushTokens");
            devices.add(s(b, "token"), o("idCentro", i(b, "idCentro"), "hardwareId", s(b, "hardwareId"), "SO", s(b, "SO"),
                    "idApp", r.query.get("idApp"), "idTgCustom", r.query.get("idTgCustom")));
            return null;
        });
        s.on("POST", "/api/logout", r -> {
            JsonObject b = r.obj();
            String token = s(b, "accessToken");
            Integer id = token == null ? null : s.sessions.remove(token);
            if (id == null) throw new Fail(401, 401, "Not logged in");
            if (s(b, "token") != null) obj(s.member(id), "pushTokens").remove(s(b, "token"));
            if (id.equals(s.current)) s.current = null;
            return null;
        });
    }

    private JsonObject loginData(JsonObject m, String token) {
        JsonArray cs = new JsonArray();
        for (JsonElement c : arr(m, "centers")) cs.add(centreData(s.center(c.getAsInt())));
        return o("idUser", i(m, "id"), "token", token, "publicToken", s(s.center(arr(m, "centers").get(0).getAsInt()), "publicToken"),
                "codeLanguage", language(m).get("codeLanguage").getAsString(), "centers", cs);
    }

    /**
     * The e-mail's link: a browser GETs it; opened in the app, its query is an auto-login whose key is the code.
     * The code comes from the address, so a steps file can `open` the same link on every run.
     */
    private void sendVerification(JsonObject m) {
        String code = ClubServer.md5("verify " + s(m, "email")).substring(0, 16);
        m.addProperty("verifyCode", code);
        System.out.println("[club-server] verification link for " + s(m, "email") + ": http://127.0.0.1:" + s.port() + "/members/verify/" + code
                + "?authentication_token=" + i(m, "id") + "&api_key=" + code);
    }

    /** Marks the member holding this verification code as verified (a code works once); their id, or null. */
    private Integer verify(String code) {
        for (JsonObject m : s.members.values())
            if (code.equals(s(m, "verifyCode"))) {
                m.addProperty("verified", true);
                m.remove("verifyCode");
                return i(m, "id");
            }
        return null;
    }

    private static JsonObject centreData(JsonObject c) {
        return pick(c, "id", "name", "address", "publicToken");
    }

    /** {"d":{"Id":..,"Result":..,"__type":..,"d":"<json>"}}, the wrapper the app's Response/ChangePassword parse. */
    static JsonObject wrapD(String inner, int result) {
        return o("d", o("Id", 0, "Result", result, "__type", "ClubServer.Result", "d", inner));
    }

    private JsonObject language(JsonObject m) {
        for (JsonElement e : s.db.getAsJsonArray("languages"))
            if (i(e.getAsJsonObject(), "id") == i(m, "language")) return e.getAsJsonObject();
        return s.db.getAsJsonArray("languages").get(0).getAsJsonObject();
    }

    private JsonObject settings(JsonObject m, JsonObject c, String token) {
        LocalDate birth = s(m, "birthdate") == null ? null : LocalDate.parse(s(m, "birthdate"));
        JsonObject lang = language(m).deepCopy();
        lang.addProperty("selected", true);
        return o("personalData", o("gender", i(m, "gender"), "height", d(m, "height"), "age", birth == null ? 0 : Period.between(birth, LocalDate.now()).getYears(),
                        "birthdate", apiDate(s(m, "birthdate")), "token", token != null ? token : tokenOf(m), "urlQRCode", "http://127.0.0.1:" + s.port() + "/static/qr/" + i(m, "id"),
                        "id", i(m, "id"), "name", s(m, "name"), "lastName", s(m, "lastName"), "email", s(m, "email"), "language", i(m, "language"), "photo", s(m, "photo")),
                "language", lang,
                "regionalConfiguration", s.db.get("regionalConfiguration"),
                "memberPermission", flags(m, "canBook", "isTemporalPassword", "isActiveHealthScore", "isActiveNagi", "isActiveGoFitPlus", "isActiveOnBoarding",
                        "isAnsweredOnBoarding", "isActiveScale", "wantPolls", "isActiveServicePremiun"),
                "centerSettingAndPermission", o("centerPermission", c.get("centerPermission"), "centerSetting", c.get("centerSetting"), "center", centreData(c)),
                "bookingSetting", c.get("bookingSetting"),
                "autoLoginSettings", c.get("autoLoginSettings"),
                "homeSetting", o("urlJsonVirtualSection", s(c.getAsJsonObject("centerSetting"), "jsonVirtualSection"),
                        "urlImageHomeApp", s(c.getAsJsonObject("centerSetting"), "imageHomeAppUrl")),
                "memberPreference", o("terms", o("isAcceptedLOPD", b(m, "isAcceptedLOPD")), "notifications", o("wantPreference", b(m, "wantNotifications"))),
                "timeZone", c.get("timeZone"));
    }

    private static JsonObject flags(JsonObject m, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, b(m, k));
        return o;
    }

    private String tokenOf(JsonObject m) {
        for (Map.Entry<String, Integer> e : s.sessions.entrySet()) if (e.getValue() == i(m, "id")) return e.getKey();
        return "";
    }

    // ---------------- 2) centre menu, contact, external app, personal data, home ----------------

    private void centre() {
        s.on("GET", "/tgcenter/options-menu", r -> s.centerOf(r.me()).get("optionsMenu"));
        s.on("GET", "/tgcenter/contact-details", r -> {
            JsonObject c = s.centerOf(r.me());
            return o("email", s(c, "email"), "externalUrls", c.get("externalUrls"), "geolocation", pick(c, "latitude", "longitude"),
                    "phone", s(c, "phone"), "web", s(c, "web"));
        });
        s.on("GET", "/members/" + N + "/external-app/" + S, r -> {
            JsonObject m = r.me(r.g(1)), app = obj(m, "externalTokens").getAsJsonObject(r.g(2));
            if (app == null) throw new Fail(404, 404, "No external app " + r.g(2));
            String token = java.util.UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(token, i(m, "id"));
            return o("url", s(app, "url"), "package", s(app, "package"), "token", token, "apiKey", s(app, "apiKey"));
        });
        s.on("GET", "/members/" + N + "/personal-data", r -> {
            JsonObject m = r.me(r.g(1));
            return o("birthdate", apiDate(s(m, "birthdate")), "email", s(m, "email"), "gender", i(m, "gender"), "id", i(m, "id"), "lastName", s(m, "lastName"),
                    "measurements", o("height", d(m, "height"), "weight", d(m, "weight")), "name", s(m, "name"));
        });
        s.on("GET", "/members/" + N + "/diary", r -> {
            String date = r.query.get("date");
            return s.booking.diary(r.me(r.g(1)), date == null ? LocalDate.now() : LocalDate.parse(date));
        });
        s.on("GET", "/members/" + N + "/weight/current", r -> {
            JsonArray w = weighings(r.me(r.g(1)));
            if (w.size() == 0) return new Res(204, null);
            return w.get(w.size() - 1);
        });
        s.on("GET", "/members/" + N + "/onboarding/progress", r -> {
            JsonObject m = r.me(r.g(1));
            JsonArray tasks = s.db.getAsJsonArray("onboardingTasks");
            int done = 0;
            for (JsonElement t : tasks) if (obj(m, "taskState").has(String.valueOf(i(t.getAsJsonObject(), "idTask")))) done++;
            return o("completedTasks", done, "percentageProgress", tasks.size() == 0 ? 0 : done * 100 / tasks.size(), "totalTasks", tasks.size(), "name", s(m, "name"));
        });
        s.on("GET", "/tgcenter/virtual/packs", r -> s.centerOf(r.me()).get("packs"));
        s.on("GET", "/tgcenter/wallet", r -> {
            JsonObject m = r.me(), c = s.centerOf(m);
            return o("memberInfo", o("amountCredits", i(m, "credits")),
                    "subscription", o("subscriptionCenter", c.get("subscriptionCenter"), "subscriptionMember", m.get("subscription")));
        });
        s.on("GET", "/loyalty/members/" + N + "/points", r -> o("userPoints", i(r.me(r.g(1)), "points"), "pointsName", s(s.centerOf(r.me()), "pointsName")));
        s.on("POST", "/integration/qr/" + N + "/" + S, r -> {
            JsonObject m = r.me(r.g(1));
            String tg = r.header("X-idtgcustom");
            if (tg == null) throw new Fail(400, 400, "X-idtgcustom header missing");
            arr(m, "qrLogins").add(o("code", r.g(2), "at", LocalDateTime.now().toString()));
            return null;
        });
    }

    // ---------------- 2) diet ----------------

    private void diet() {
        s.on("PUT", "/tgcenter/diet/lopd", r -> {
            r.me().addProperty("isAcceptedDietLOPD", true);
            return null;
        });
        s.on("GET", "/tgcenter/diet/day/" + D, r -> menu(r.me(), r.g(1)));
        s.on("PUT", "/tgcenter/diet/" + N + "/day/" + D + "/intake", r -> {
            JsonObject diet = dietOf(menu(r.me(), r.g(2)), r.gi(1)), b = r.obj();
            JsonObject intake = intake(diet, i(b, "idIntake"));
            JsonArray pool = s.db.getAsJsonObject("diet").getAsJsonArray("alternatives").deepCopy();
            for (String k : new String[]{"workoutDiet", "restDiet"})
                pool.addAll(s.db.getAsJsonObject("diet").getAsJsonObject(k).getAsJsonArray("intakes").deepCopy());
            JsonObject pick;
            do pick = pool.get(random.nextInt(pool.size())).getAsJsonObject(); while (s(pick, "making").equals(s(intake, "making")));
            for (String k : new String[]{"name", "kcals", "proteins", "hydratos", "fats", "making"}) intake.add(k, pick.get(k));
            intake.addProperty("isValidated", false);
            recount(diet);
            return intake;
        });
        s.on("POST", "/tgcenter/diet/" + N + "/day/" + D + "/validate", r -> {
            JsonObject diet = dietOf(menu(r.me(), r.g(2)), r.gi(1));
            for (JsonElement e : r.array()) {
                JsonObject v = e.getAsJsonObject();
                intake(diet, i(v, "idIntake")).addProperty("isValidated", b(v, "isValidated"));
            }
            recount(diet);
            return null;
        });
    }

    private JsonObject menu(JsonObject m, String date) {
        // diet contract at the member's current centre: none -> 6005, ended before the day -> 6004
        JsonObject contracts = obj(m, "dietContracts");
        String centre = String.valueOf(i(s.centerOf(m), "id"));
        if (!contracts.has(centre)) throw new Fail(403, 6005, "No diet contracted at this centre");
        if (date.compareTo(contracts.get(centre).getAsString()) > 0) throw new Fail(403, 6004, "The diet contract has ended");
        if (!b(m, "isAcceptedDietLOPD")) throw new Fail(403, 6006, "The diet terms must be accepted first");
        JsonObject menus = obj(m, "menus");
        if (!menus.has(date)) {
            JsonObject tpl = s.db.getAsJsonObject("diet"), menu = o("date", date);
            int id = 1;
            for (String k : new String[]{"workoutDiet", "restDiet"}) {
                JsonObject d = tpl.getAsJsonObject(k).deepCopy();
                d.addProperty("id", id++);
                for (JsonElement e : d.getAsJsonArray("intakes")) {
                    e.getAsJsonObject().addProperty("isValidated", false);
                }
                recount(d);
                menu.add(k, d);
            }
            menus.add(date, menu);
        }
        return menus.getAsJsonObject(date);
    }

    private static JsonObject dietOf(JsonObject menu, int id) {
        for (String k : new String[]{"workoutDiet", "restDiet"}) if (i(menu.getAsJsonObject(k), "id") == id) return menu.getAsJsonObject(k);
        throw new Fail(404, 404, "Unknown diet " + id);
    }

    private static JsonObject intake(JsonObject diet, int id) {
        for (JsonElement e : diet.getAsJsonArray("intakes")) if (i(e.getAsJsonObject(), "idIntake") == id) return e.getAsJsonObject();
        throw new Fail(404, 404, "Unknown intake " + id);
    }

    private static void recount(JsonObject diet) {
        double done = 0;
        for (JsonElement e : diet.getAsJsonArray("intakes")) if (b(e.getAsJsonObject(), "isValidated")) done += d(e.getAsJsonObject(), "kcals");
        diet.addProperty("kcalsCompleted", done);
    }

    // ---------------- 3) booking ----------------

    private void booking() {
        Booking bk = s.booking;
        s.on("GET", "/booking/calendar", r -> {
            JsonObject m = r.me(), c = s.centerOf(m);
            LocalDate from = day(r.query.get("from")), to = r.query.containsKey("to") ? day(r.query.get("to")) : from;
            return o("calendar", bk.days(i(c, "id"), from, to, m, false), "permission", c.get("bookingPermission"));
        });
        s.on("POST", "/booking/schedules/" + N + "/book", r -> {
            JsonObject m = r.me(), b = r.obj(), sc = bk.schedule(r.gi(1));
            String conn = s(b, "connectionClientId");
            try {
                bk.book(sc, m, has(b, "bookedSeat") ? i(b, "bookedSeat") : null);
            } catch (Fail f) {
                // The request is taken and the refusal told on the hub, as the app awaits it; without a hub connection, the HTTP error
                if (s.hub.send(conn, "scheduleBookingError", s.gson.toJson(o("bookingException", o("code", f.code, "msg", f.getMessage()))))) return null;
                throw f;
            }
            s.hub.send(conn, "scheduleBookingBooked", s.gson.toJson(bk.toJson(sc, m)));
            return null;
        });
        s.on("POST", "/booking/schedules/" + N + "/cancel", r -> {
            JsonObject m = r.me(), sc = bk.schedule(r.gi(1));
            bk.cancel(sc, m);
            String conn = null;
            if (r.body != null && r.body.isJsonObject()) {
                JsonObject b = r.obj();
                conn = has(b, "nameValuePairs") ? s(b.getAsJsonObject("nameValuePairs"), "connectionClientId") : s(b, "connectionClientId");
            }
            s.hub.send(conn, "scheduleBookingCanceled", s.gson.toJson(bk.toJson(sc, m)));
            return null;
        });
        s.on("GET", "/booking/schedules/" + N + "/places", r -> bk.places(bk.schedule(r.gi(1)), r.me()));
        s.on("POST", "/booking/schedules/" + N + "/access/" + N, r -> {
            JsonObject m = r.me(r.g(2)), sc = bk.schedule(r.gi(1));
            JsonObject info = bk.toJson(sc, m).getAsJsonObject("bookingInfo");
            if (Booking.bookingOf(sc, i(m, "id")) == null) throw new Fail(403, 7033, "Book the class first");
            if (!b(info, "isAccessOpen")) throw new Fail(403, 7034, "Access is not open yet");
            bk.pay(sc, m);
            arr(sc, "accesses").add(o("member", i(m, "id"), "at", LocalDateTime.now().toString()));
            return o("url", info.get("urlStreaming"));
        });
        s.on("GET", "/booking/favorites", r -> {
            JsonObject m = r.me();
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(m, "favorites")) out.add(o("idActivity", e.getAsInt(), "idMember", i(m, "id")));
            return out;
        });
        s.on("POST", "/booking/favorites/" + N, r -> {
            JsonObject m = r.me();
            int act = r.gi(1);
            boolean known = false;
            for (JsonElement e : s.db.getAsJsonArray("activities")) known |= i(e.getAsJsonObject(), "id") == act;
            if (!known) throw new Fail(404, 404, "Unknown activity " + act);
            if (!contains(arr(m, "favorites"), act)) arr(m, "favorites").add(act);
            return o("idActivity", act, "idMember", i(m, "id"));
        });
        s.on("DELETE", "/booking/favorites/" + N, r -> {
            JsonObject m = r.me();
            if (!contains(arr(m, "favorites"), r.gi(1))) throw new Fail(404, 404, "Not a favourite");
            remove(arr(m, "favorites"), r.gi(1));
            return null;
        });
        s.on("GET", "/booking/members/" + N + "/reservations", r -> {
            JsonObject m = r.me(r.g(1));
            JsonArray all = bk.days(0, null, null, m, true), page = new JsonArray();
            if ("desc".equalsIgnoreCase(r.query.get("order"))) {
                JsonArray rev = new JsonArray();
                for (int k = all.size() - 1; k >= 0; k--) rev.add(all.get(k));
                all = rev;
            }
            int start = num(r.query.get("start"), 0), len = num(r.query.get("length"), 100);
            for (int k = start; k < all.size() && k < start + len; k++) page.add(all.get(k));
            return o("aaData", page, "extra", s.centerOf(m).get("bookingPermission"), "iTotalDisplayRecords", page.size(), "iTotalRecords", all.size(), "sEcho", 1);
        });
    }

    private static LocalDate day(String v) {
        if (v == null) return LocalDate.now();
        return LocalDate.parse(v.replace('/', '-'), DateTimeFormatter.ofPattern("yyyy-M-d"));
    }

    private static int num(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    // ---------------- 4) training ----------------

    private void training() {
        s.on("GET", "/workout/members/" + N + "/sessions", r -> {
            JsonObject m = r.me(r.g(1)), w = workout(m);
            JsonArray list = new JsonArray();
            for (JsonElement e : w.getAsJsonArray("sessions")) {
                JsonObject se = e.getAsJsonObject();
                list.add(o("idWorkoutHeader", i(w, "idWorkoutHeader"), "numberSession", i(se, "numberSession"), "numberSessionDay", i(se, "numberSession"),
                        "numberSessionWeek", 1, "sessionState", b(se, "validated") ? 0 : 1, "totalTimeSession", s(se, "totalTimeSession"),
                        "totalTimeSessionMade", b(se, "validated") ? s(se, "totalTimeSession") : "00:00", "totalTimeSessionSecondsMade", 0));
            }
            return o("memberWorkoutResume", resume(w), "memberWorkoutSessions", list);
        });
        s.on("GET", "/members/" + N + "/workout/resume", r -> resume(workout(r.me(r.g(1)))));
        s.on("GET", "/workout/members/" + N + "/workouts/" + N + "/sessions/" + N, r -> {
            JsonObject w = workout(r.me(r.g(1)));
            // the app sends the session's week and day here (WorkoutFragmentArgs numberWeek/numberDay); every session is in week 1
            if (r.gi(2) != 1) throw new Fail(404, 404, "Unknown week " + r.g(2));
            JsonObject se = session(w, r.gi(3));
            JsonObject out = o("averageHeartRate", 0, "dateCompleted", s(se, "dateCompleted"), "dateStarted", null, "idWorkoutHeader", i(w, "idWorkoutHeader"),
                    "lapInCircuit", 0, "lapInCircuitCalm", 0, "lapInCircuitWarmUp", 0, "linkWorkoutShare", "", "messageDescriptionWorkoutShare", "",
                    "messageTittleWorkoutShare", "", "numberSession", i(se, "numberSession"), "numberSessionDay", i(se, "numberSession"), "numberSessionWeek", 1,
                    "platforms", new JsonArray(), "rhythm", 0, "sessionCalories", 0, "sessionState", b(se, "validated") ? 0 : 1, "timeEndSession", "",
                    "timeStartSession", "", "totalTimeSession", s(se, "totalTimeSession"), "totalTimeSessionMade", "00:00", "totalTimeSessionSecondsMade", 0);
            for (String part : new String[]{"warmUpPart", "mainPart", "calmDownPart"}) out.add(part, new JsonArray());
            for (JsonElement e : se.getAsJsonArray("exercises")) {
                JsonObject x = e.getAsJsonObject(), ex = x.deepCopy();
                ex.remove("part");
                ex.remove("id");
                ex.remove("state");
                ex.addProperty("idWorkoutHeader", i(w, "idWorkoutHeader"));
                ex.addProperty("idExerciseDetail", Long.parseLong(s(x, "id")));
                ex.addProperty("isCompleted", "COMPLETED".equals(s(x, "state")));
                out.getAsJsonArray(s(x, "part")).add(ex);
            }
            return o("idObjetive", i(w, "idGoal"), "idScaleBorg", i(w, "idScaleBorg"), "idWorkoutHeader", i(w, "idWorkoutHeader"),
                    "imageGoalBackground", s(w, "imageGoalBackground"), "objetive", s(w, "goal"), "objetiveDescription", s(w, "objetiveDescription"),
                    "resumenWeeks", a(o("totalSession", w.getAsJsonArray("sessions").size(), "weekNumber", 1)), "scaleBorg", s(w, "scaleBorg"),
                    "sessions", a(out), "staffAsigned", s(w, "staffAsigned"), "totalSession", w.getAsJsonArray("sessions").size(), "urlImageGoalBackground", null);
        });
        s.on("PUT", "/workout/members/" + N + "/validate", r -> {
            JsonObject w = workout(r.me(r.g(1))), b = r.obj();
            JsonObject se = null;
            JsonArray items = has(b, "exercisesToValidate") ? b.getAsJsonArray("exercisesToValidate") : new JsonArray();
            for (JsonElement e : items) {
                JsonObject v = e.getAsJsonObject();
                JsonObject[] found = exercise(w, s(v, "id"));
                found[1].addProperty("state", b(v, "isCompleted") ? "COMPLETED" : "PENDING");
                if (b(v, "isCompleted")) found[1].addProperty("dateValidation", LocalDateTime.now().toString());
                found[1].remove("dateCancelation");
                se = found[0];
            }
            if (b(b, "mustValidateCurrentSession")) {
                if (se == null) se = firstOpenSession(w);
                if (se == null) throw new Fail(400, 400, "No open session to validate");
                se.addProperty("validated", true);
                se.addProperty("dateCompleted", LocalDateTime.now().toString());
                se.addProperty("satisfaction", i(b, "satisfaction"));
                // the app reads 400 as "routine finished"
                if (firstOpenSession(w) == null) throw new Fail(400, 400, "Routine finished");
            }
            return null;
        });
        s.on("POST", "/workout/members/" + N + "/workouts/" + N + "/exercises/" + N + "/cancel", r -> {
            JsonObject w = workout(r.me(r.g(1))), b = r.obj();
            JsonObject x = exercise(w, r.g(3))[1];
            if (i(b, "reason") < 1 || i(b, "reason") > 3) throw new Fail(400, 400, "Unknown reason");
            x.addProperty("state", "CANCELED");
            x.addProperty("reason", i(b, "reason"));
            x.addProperty("dateCancelation", LocalDateTime.now().toString());
            x.remove("dateValidation");
            return null;
        });
        s.on("POST", "/servicios/routines/templates", r -> {
            r.me();
            return wrapD(s.gson.toJson(s.db.get("workoutTemplates")), 1);
        });
        s.on("POST", "/servicios/routines/assign", r -> {
            JsonObject m = r.me(), b = r.obj();
            int routine = i(b, "idRutina");
            for (JsonElement e : s.db.getAsJsonObject("workoutTemplates").getAsJsonArray("plantillas")) {
                JsonObject t = e.getAsJsonObject();
                if (i(t, "idRutina") != routine) continue;
                JsonObject w = s.db.getAsJsonObject("workout").deepCopy();
                w.addProperty("idWorkoutHeader", routine);
                w.addProperty("nameWorkout", s(t, "descripcion"));
                w.addProperty("goal", s(t, "Objetivo"));
                m.add("workout", w);
                return null;
            }
            throw new Fail(404, 404, "Unknown routine " + routine);
        });
    }

    private JsonObject workout(JsonObject m) {
        if (!has(m, "workout")) m.add("workout", s.db.getAsJsonObject("workout").deepCopy());
        return m.getAsJsonObject("workout");
    }

    private static JsonObject resume(JsonObject w) {
        int done = 0;
        for (JsonElement e : w.getAsJsonArray("sessions")) if (b(e.getAsJsonObject(), "validated")) done++;
        return o("countTotalSessions", w.getAsJsonArray("sessions").size(), "countValidatedSessions", done, "goal", s(w, "goal"), "idGoal", i(w, "idGoal"),
                "idWorkoutHeader", i(w, "idWorkoutHeader"), "imageGoal", s(w, "imageGoal"), "imageGoalBackground", s(w, "imageGoalBackground"),
                "nameWorkout", s(w, "nameWorkout"), "urlImageGoal", null, "urlImageGoalBackground", null);
    }

    private static JsonObject session(JsonObject w, int number) {
        for (JsonElement e : w.getAsJsonArray("sessions")) if (i(e.getAsJsonObject(), "numberSession") == number) return e.getAsJsonObject();
        throw new Fail(404, 404, "Unknown session " + number);
    }

    private static JsonObject firstOpenSession(JsonObject w) {
        for (JsonElement e : w.getAsJsonArray("sessions")) if (!b(e.getAsJsonObject(), "validated")) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject[] exercise(JsonObject w, String id) {
        for (JsonElement e : w.getAsJsonArray("sessions"))
            for (JsonElement x : e.getAsJsonObject().getAsJsonArray("exercises"))
                if (id.equals(s(x.getAsJsonObject(), "id"))) return new JsonObject[]{e.getAsJsonObject(), x.getAsJsonObject()};
        throw new Fail(404, 404, "Unknown exercise " + id);
    }

    // ---------------- 6) health, weighings, questionnaires ----------------

    private void health() {
        s.on("GET", "/members/" + N + "/health-permission", r -> {
            r.me(r.g(1));
            return s.db.get("healthPermission");
        });
        s.on("POST", "/api/weighings", r -> {
            JsonObject m = r.me(), w = r.obj().getAsJsonObject("Medida");
            if (w == null) throw new Fail(400, 400, "Medida missing");
            weighings(m).add(o("id", s.nextId(), "weight", d(w, "Peso"), "imc", d(w, "IMC"), "massFat", d(w, "MasaGrasa"), "massMuscle", d(w, "MasaMagra"),
                    "massBone", d(w, "MasaOsea"), "water", d(w, "Agua"), "adiposity", d(w, "Adiposidad"), "ageMetabolica", i(w, "EdadMetabolica"),
                    "dailyCalories", d(w, "CaloriasDiarias"), "tmd", d(w, "TMB"), "physicalValuation", i(w, "ValoracionFisica"), "assessment", s(w, "Valoracion"),
                    "scaleJSON", s(w, "BasculaJSON"), "weighingType", i(w, "TipoPesaje"), "dateScale", s(w, "Fecha") != null ? s(w, "Fecha") : LocalDateTime.now().toString()));
            m.addProperty("weight", d(w, "Peso"));
            return null;
        });
        s.on("GET", "/members/" + N + "/health-tests/weight", r -> {
            JsonArray w = weighings(r.me(r.g(1))), page = new JsonArray();
            // Newest first, at most ?length= entries; dateScaleUTC is the stored (UTC) date.
            int length = r.query.containsKey("length") ? Integer.parseInt(r.query.get("length")) : w.size();
            for (int k = w.size() - 1; k >= 0 && page.size() < length; k--) {
                JsonObject e = w.get(k).getAsJsonObject().deepCopy();
                if (!has(e, "dateScaleUTC")) e.addProperty("dateScaleUTC", s(e, "dateScale"));
                page.add(e);
            }
            return o("aaData", page, "iTotalDisplayRecords", page.size(), "iTotalRecords", w.size(), "sEcho", 1);
        });
        s.on("POST", "/members/health/device", r -> {
            JsonObject m = r.me(), b = r.obj();
            if (s(b, "idDevice") == null) throw new Fail(400, 400, "idDevice missing");
            obj(m, "devices").add(s(b, "idDevice"), o("lastSyncDate", null, "completeSyncDate", null, "days", new JsonObject()));
            return null;
        });
        s.on("GET", "/members/health/device/" + S + "/last-sync", r -> {
            JsonObject dev = device(r.me(), r.g(1));
            return o("lastSyncDate", dev.get("lastSyncDate"), "syncDate", dev.get("completeSyncDate"));
        });
        s.on("POST", "/members/health/device/" + S + "/days", r -> {
            JsonObject dev = device(r.me(), r.g(1));
            for (JsonElement e : r.array()) {
                JsonObject day = e.getAsJsonObject();
                obj(dev, "days").add(s(day, "day"), day);
            }
            // the newest day stored is the last sync; the newest one that is over (before today) is the complete sync
            String last = null, complete = null, today = LocalDate.now().toString();
            for (String day : obj(dev, "days").keySet()) {
                if (last == null || day.compareTo(last) > 0) last = day;
                if (day.compareTo(today) < 0 && (complete == null || day.compareTo(complete) > 0)) complete = day;
            }
            if (last != null) dev.addProperty("lastSyncDate", last);
            if (complete != null) dev.addProperty("completeSyncDate", complete);
            return null;
        });
        s.on("GET", "/hs/induction-questionnaire", r -> {
            r.me();
            return s.db.get("inductionForm");
        });
        s.on("POST", "/hs/induction-questionnaire", r -> {
            JsonObject m = r.me();
            m.add("inductionAnswers", r.array());
            m.addProperty("isAnsweredOnBoarding", true);
            return null;
        });
        s.on("GET", "/hs/members/" + N + "/questionnaires", r -> {
            JsonObject m = r.me(r.g(1));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("questionnaires")) {
                JsonObject q = e.getAsJsonObject(), ans = obj(m, "answers").getAsJsonObject(String.valueOf(i(q, "idQuestionnaire")));
                out.add(o("completedOn", ans == null ? null : s(ans, "completedOn"), "createdOn", LocalDate.now().minusDays(7).toString(),
                        "description", s(q, "description"), "idMember", i(m, "id"), "idQuestionnaire", i(q, "idQuestionnaire"), "maxScore", d(q, "maxScore"),
                        "name", s(q, "name"), "score", ans == null ? 0.0 : d(ans, "score")));
            }
            return out;
        });
        s.on("GET", "/hs/questionnaires/" + N, r -> {
            r.me();
            return questionnaire(r.gi(1)).get("form");
        });
        s.on("GET", "/hs/members/" + N + "/questionnaires/" + N + "/answers", r -> {
            JsonObject ans = obj(r.me(r.g(1)), "answers").getAsJsonObject(r.g(2));
            if (ans == null) throw new Fail(404, 404, "Questionnaire " + r.g(2) + " not answered");
            return ans.get("body");
        });
        Handler answers = r -> {
            JsonObject m = r.me(), b = r.obj(), q = questionnaire(r.gi(1));
            JsonObject all = obj(m, "answers");
            if ("PUT".equals(r.method) && !all.has(r.g(1))) throw new Fail(404, 404, "Nothing to update");
            JsonObject body = b.deepCopy();
            body.addProperty("idQuestionnaire", r.gi(1));
            body.addProperty("idMember", i(m, "id"));
            if (!has(body, "id") || i(body, "id") == 0) body.addProperty("id", s.nextId());
            int score = 0;
            for (JsonElement e : arr(body, "memberResponses")) if (has(e.getAsJsonObject(), "idOption")) score++;
            all.add(r.g(1), o("completedOn", LocalDateTime.now().toString(), "score", Math.min(score, i(q, "maxScore")), "body", body));
            return null;
        };
        s.on("POST", "/hs/questionnaires/" + N + "/answers", answers::handle);
        s.on("PUT", "/hs/questionnaires/" + N + "/answers", answers::handle);
    }

    private JsonArray weighings(JsonObject m) {
        if (!has(m, "weighings")) {
            JsonArray list = new JsonArray();
            if (m.equals(s.members.get(s.db.getAsJsonArray("members").get(0).getAsJsonObject().get("id").getAsInt())))
                for (JsonElement e : s.db.getAsJsonArray("weighings")) {
                    JsonObject w = e.getAsJsonObject().deepCopy();
                    w.addProperty("id", s.nextId());
                    w.addProperty("dateScale", LocalDate.now().minusDays(i(w, "daysAgo")) + "T08:00:00");
                    w.remove("daysAgo");
                    list.add(w);
                }
            m.add("weighings", list);
        }
        return m.getAsJsonArray("weighings");
    }

    private static JsonObject device(JsonObject m, String id) {
        JsonObject dev = obj(m, "devices").getAsJsonObject(id);
        if (dev == null) throw new Fail(404, 404, "Unknown device " + id);
        return dev;
    }

    private JsonObject questionnaire(int id) {
        for (JsonElement e : s.db.getAsJsonArray("questionnaires")) if (i(e.getAsJsonObject(), "idQuestionnaire") == id) return e.getAsJsonObject();
        throw new Fail(404, 404, "Unknown questionnaire " + id);
    }

    // ---------------- settings and wallet extras: QR image, data download, payments page ----------------

    /** Dates the app parses as yyyy-MM-dd'T'HH:mm:ss (birth dates are stored as yyyy-MM-dd). */
    static String apiDate(String date) {
        return date == null || date.contains("T") ? date : date + "T00:00:00";
    }

    private void accountExtras() {
        // The member's QR image (urlQRCode in the settings): a QR code of the member's id and live token.
        s.onUnlocked("GET", "/static/qr/" + N, r -> {
            JsonObject m = s.member(r.gi(1));
            if (m == null) throw new Fail(404, 404, "No member " + r.g(1));
            try {
                com.google.zxing.common.BitMatrix bm = new com.google.zxing.qrcode.QRCodeWriter()
                        .encode("member=" + i(m, "id") + "&token=" + tokenOf(m), com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, bm.get(x, y) ? 0 : 0xFFFFFF);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", png);
                return new Res(200, png.toByteArray(), "image/png");
            } catch (Exception e) {
                throw new Fail(500, 500, String.valueOf(e));
            }
        });
        // A data-download request: recorded on the member, and the "e-mail" printed on stdout.
        s.on("GET", "/members/" + N + "/data-download", r -> {
            JsonObject m = r.me(r.g(1));
            arr(m, "dataDownloads").add(LocalDateTime.now().toString());
            System.out.println("[stub] data download for " + s(m, "email") + ": " + s.gson.toJson(pick(m, "name", "lastName", "email", "birthdate", "credits", "points")));
            return null;
        });
        // The payments pages: the member's credits and plan; ?redirect=services|credits picks the section.
        s.on("GET", "/payments/" + N + "/" + S, r -> {
            JsonObject m = r.me(r.g(1));
            Integer who = s.sessions.get(r.g(2));
            if (who == null || who != i(m, "id")) throw new Fail(401, 401, "Not logged in");
            JsonObject c = s.centerOf(m).getAsJsonObject("subscriptionCenter");
            String section = r.query.getOrDefault("redirect", "payment");
            String body = "<html><body><h1>Payments</h1><p>Section: " + section + "</p><p>Credits: " + i(m, "credits") + "</p>"
                    + (c != null ? "<p>Plan: " + s(c, "titlePromotion") + " (" + c.get("subscriptionPrice") + ")</p>" : "")
                    + "</body></html>";
            return new Res(200, body, "text/html; charset=utf-8");
        });
    }

    // ---------------- 6) languages, permissions, polls, ads ----------------

    private void settingsAndNotices() {
        s.on("GET", "/members/languages", r -> {
            JsonObject m = r.me();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("languages")) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("selected", i(l, "id") == i(m, "language"));
                out.add(l);
            }
            return out;
        });
        s.on("PUT", "/members/" + N + "/language", r -> {
            JsonObject m = r.me(r.g(1));
            int id = i(r.obj(), "value");
            boolean known = false;
            for (JsonElement e : s.db.getAsJsonArray("languages")) known |= i(e.getAsJsonObject(), "id") == id;
            if (!known) throw new Fail(400, 400, "Unknown language " + id);
            m.addProperty("language", id);
            return null;
        });
        s.on("PUT", "/members/" + N + "/property-permission", r -> {
            JsonObject m = r.me(r.g(1)), b = r.obj();
            String name = s(b, "propertyName");
            if (name == null || !m.has(name) || !m.get(name).isJsonPrimitive() || !m.getAsJsonPrimitive(name).isBoolean())
                throw new Fail(400, 400, "Unknown permission " + name);
            m.addProperty(name, b(b, "propertyValue"));
            return null;
        });
        s.on("GET", "/notifications/polls/active", r -> {
            JsonObject m = r.me();
            JsonArray out = new JsonArray();
            if (b(m, "wantPolls"))
                for (JsonElement e : s.db.getAsJsonArray("polls"))
                    if (!contains(arr(m, "pollsDone"), i(e.getAsJsonObject(), "idPoll"))) out.add(e);
            return out;
        });
        s.on("POST", "/notifications/polls/answer", r -> {
            JsonObject m = r.me(), b = r.obj();
            int id = i(b, "idPoll");
            if (contains(arr(m, "pollsDone"), id)) throw new Fail(409, 409, "Poll already answered");
            arr(m, "pollsDone").add(id);
            obj(m, "pollAnswers").add(String.valueOf(id), b.get("questionAndAnswer"));
            return null;
        });
        s.on("PUT", "/notifications/polls/want", r -> {
            r.me().addProperty("wantPolls", b(r.obj(), "value"));
            return null;
        });
        s.on("PUT", "/notifications/polls/" + N + "/skip", r -> {
            JsonObject m = r.me();
            if (!contains(arr(m, "pollsDone"), r.gi(1))) arr(m, "pollsDone").add(r.gi(1));
            return null;
        });
        s.on("GET", "/notifications/ads", r -> {
            r.me();
            String centre = r.query.get("idCenter");
            Instant at = r.query.containsKey("date") ? LocalDateTime.parse(r.query.get("date")).toInstant(java.time.ZoneOffset.UTC) : Instant.now();
            for (JsonElement e : s.db.getAsJsonArray("ads")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                if (!String.valueOf(i(ad, "idCenter")).equals(centre)) continue;
                ad.addProperty("startData", at.minusSeconds(86400).toString());
                ad.addProperty("endDate", at.plusSeconds(7 * 86400).toString());
                return ad;
            }
            return new Res(204, null);
        });
    }

    // ---------------- 6) onboarding tasks ----------------

    private void onboarding() {
        s.on("GET", "/members/" + N + "/onboarding/tasks", r -> {
            JsonObject m = r.me(r.g(1));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("onboardingTasks")) {
                JsonObject t = e.getAsJsonObject(), st = obj(m, "taskState").getAsJsonObject(String.valueOf(i(t, "idTask")));
                String when = st == null ? "" : s(st, "dateTime");
                out.add(o("code", s(t, "code"), "color", s(t, "color"), "dateRecommended", LocalDate.now().plusDays(2) + "T09:00:00",
                        "dateTimeScheduled", when, "dateValidated", "", "description", s(t, "description"), "duration", i(t, "duration"),
                        "endTime", when.isEmpty() ? "" : LocalDateTime.parse(when).plusMinutes(i(t, "duration")).toString(), "idMemberGroupTask", i(t, "idMemberGroupTask"),
                        "idTask", i(t, "idTask"), "name", s(t, "name"), "rooms", t.get("rooms"), "startTime", when, "state", st == null ? 0 : 1,
                        "idStaffAssignTask", st == null ? null : st.get("idStaffAssignTask")));
            }
            return out;
        });
        // schedules/{task}/tasks/{yyyy-MM-dd}/availability: the app sends the task id, then the day to start from.
        s.on("GET", "/members/" + N + "/onboarding/schedules/" + N + "/tasks/" + S + "/availability", r -> {
            r.me(r.g(1));
            JsonObject t = task(r.gi(2));
            LocalDate from = LocalDate.parse(r.g(3));
            JsonArray out = new JsonArray();
            for (int d = 1; d <= 3; d++) {
                String day = from.plusDays(d).toString();
                out.add(o("availableTimes", a(day + "T10:00:00", day + "T17:00:00"), "date", day, "duration", i(t, "duration"),
                        "rooms", t.get("rooms"), "staff", s.db.getAsJsonArray("staff").get(0)));
            }
            return out;
        });
        s.on("POST", "/members/" + N + "/onboarding/schedule", r -> {
            JsonObject m = r.me(r.g(1)), b = r.obj();
            JsonObject t = task(i(b, "idTask"));
            if (obj(m, "taskState").has(String.valueOf(i(t, "idTask")))) throw new Fail(409, 409, "Task already scheduled");
            LocalDateTime when = LocalDateTime.parse(s(b, "dateTime").replace(' ', 'T'));
            obj(m, "taskState").add(String.valueOf(i(t, "idTask")), o("dateTime", when.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")), "idStaff", i(b, "idStaff"), "idStaffAssignTask", s.nextId()));
            return null;
        });
        s.on("GET", "/members/" + N + "/onboarding/tasks/" + N + "/schedules/" + N, r -> scheduled(r.me(r.g(1)), r.gi(2), r.gi(3)));
        s.on("GET", "/members/" + N + "/onboarding/assigned/" + N, r -> scheduled(r.me(r.g(1)), 0, r.gi(2)));
        s.on("PUT", "/members/" + N + "/onboarding/schedules/" + N + "/cancel", r -> {
            JsonObject m = r.me(r.g(1));
            int assign = has(r.obj(), "idStaffAssignTask") ? i(r.obj(), "idStaffAssignTask") : r.gi(2);
            cancelTask(m, assign);
            return null;
        });
        s.on("PUT", "/members/" + N + "/onboarding/assigned/" + N + "/tasks/" + N + "/cancel", r -> {
            cancelTask(r.me(r.g(1)), r.gi(2));
            return null;
        });
    }

    /** An induction task (onboardingTasks) or an external activity (services). */
    static JsonObject task(JsonObject db, int id) {
        for (String list : new String[]{"onboardingTasks", "services"})
            for (JsonElement e : db.getAsJsonArray(list)) if (i(e.getAsJsonObject(), "idTask") == id) return e.getAsJsonObject();
        throw new Fail(404, 404, "Unknown task " + id);
    }

    private JsonElement staff(int id) {
        for (JsonElement e : s.db.getAsJsonArray("staff")) if (i(e.getAsJsonObject(), "id") == id) return e;
        return s.db.getAsJsonArray("staff").get(0);
    }

    private JsonObject task(int id) {
        return task(s.db, id);
    }

    private JsonObject scheduled(JsonObject m, int taskId, int assignId) {
        for (Map.Entry<String, JsonElement> e : obj(m, "taskState").entrySet()) {
            JsonObject st = e.getValue().getAsJsonObject();
            if (i(st, "idStaffAssignTask") != assignId && Integer.parseInt(e.getKey()) != taskId) continue;
            JsonObject t = task(Integer.parseInt(e.getKey()));
            return o("dateTime", s(st, "dateTime"), "idStaffAssignTask", i(st, "idStaffAssignTask"), "rooms", t.get("rooms"),
                    "staff", staff(i(st, "idStaff")), "task", o("code", s(t, "code"), "color", s(t, "color"), "id", i(t, "idTask"),
                            "name", s(t, "name"), "urlPhoto", s(t, "urlPhoto"), "description", s(t, "description")),
                    "role", has(t, "role") ? t.get("role") : o("id", 1, "name", "Coach"), "amountCredits", has(t, "amountCredits") ? i(t, "amountCredits") : 0);
        }
        throw new Fail(404, 404, "Nothing scheduled");
    }

    private static void cancelTask(JsonObject m, int assignId) {
        for (Map.Entry<String, JsonElement> e : obj(m, "taskState").entrySet())
            if (i(e.getValue().getAsJsonObject(), "idStaffAssignTask") == assignId) {
                obj(m, "taskState").remove(e.getKey());
                return;
            }
        throw new Fail(404, 404, "Nothing scheduled with id " + assignId);
    }

    // ---------------- 1) Parse (installation store) ----------------

    private void parse() {
        s.on("POST", "/parse/" + S + "/classes/" + S, r -> {
            parseApp(r);
            JsonObject obj = r.obj().deepCopy();
            String id = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 10), now = Instant.now().toString();
            obj.addProperty("objectId", id);
            obj.addProperty("createdAt", now);
            obj.addProperty("updatedAt", now);
            s.parseObjects.put(r.g(2) + "/" + id, obj);
            return new Res(201, o("objectId", id, "createdAt", now));
        });
        s.on("PUT", "/parse/" + S + "/classes/" + S + "/" + S, r -> {
            parseApp(r);
            JsonObject obj = parseObject(r);
            // Fields are stored exactly as sent, so a Parse operation such as {"__op":"Increment"}
            // is kept as an object. Parse Server would apply the operation instead.
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) obj.add(e.getKey(), e.getValue());
            String now = Instant.now().toString();
            obj.addProperty("updatedAt", now);
            return o("updatedAt", now);
        });
        s.on("GET", "/parse/" + S + "/classes/" + S + "/" + S, r -> {
            parseApp(r);
            return parseObject(r);
        });
        s.on("GET", "/parse/" + S + "/config", r -> {
            parseApp(r);
            // Parse Server returns the parameters configured for the app, but this stub always
            // returns an empty params object.
            return o("params", new JsonObject());
        });
        s.on("POST", "/parse/" + S + "/events/" + S, r -> {
            parseApp(r);
            return new JsonObject();
        });
    }

    private static void parseApp(Req r) {
        String id = r.header("X-Parse-Application-Id");
        // A request with no X-Parse-Application-Id header passes this check, unlike Parse Server,
        // which refuses it.
        if (id != null && !id.equals(r.g(1))) throw new Fail(401, 401, "unauthorized: application id " + id);
    }

    private JsonObject parseObject(Req r) {
        JsonObject obj = s.parseObjects.get(r.g(2) + "/" + r.g(3));
        if (obj == null) throw new Fail(404, 101, "Object not found.");
        return obj;
    }

    interface Handler extends ClubServer.Handler {
    }
}
