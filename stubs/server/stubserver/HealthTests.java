// Stand-in part of the club-server stand-in (stubs/server): the member's health-test results (HealthTestApi; paths in config.xml).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.ClubServer.Fail;
import stubserver.ClubServer.Req;

import java.time.LocalDate;

import static stubserver.Json.*;

/** Serves each member's stored test results; the seeded member starts with seed.json's "healthTests". */
final class HealthTests {
    private static final String M = "/members/(\\d+)/health-tests/";
    private final ClubServer s;

    HealthTests(ClubServer s) {
        this.s = s;
    }

    void register() {
        for (String test : new String[]{"measurements", "strength", "blood-pressure", "flexibility", "cooper", "rockport", "vo2", "parq"})
            s.on("GET", M + test, r -> results(r).get(test));
        s.on("GET", M + "documents/([a-z-]+)", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(results(r), "documents"))
                if (r.g(2).equals(s(e.getAsJsonObject(), "kind"))) out.add(e);
            return out;
        });
        s.on("DELETE", M + "weight/(\\d+)", r -> {
            JsonArray list = arr(r.me(r.g(1)), "weighings");
            for (int k = 0; k < list.size(); k++) {
                JsonObject w = list.get(k).getAsJsonObject();
                if (i(w, "id") != r.gi(2)) continue;
                if (i(w, "weighingType") != 5) throw new Fail(403, 403, "Only weighings taken on the scale can be removed");
                list.remove(k);
                return null;
            }
            throw new Fail(404, 404, "Unknown weighing " + r.g(2));
        });
    }

    /** The member's results, copied from the seed on first use (dates relative to today). */
    private JsonObject results(Req r) {
        JsonObject m = r.me(r.g(1));
        if (!has(m, "healthTests")) {
            JsonObject seeded = new JsonObject();
            if (i(m, "id") == i(s.db.getAsJsonArray("members").get(0).getAsJsonObject(), "id"))
                seeded = s.db.getAsJsonObject("healthTests").deepCopy();
            for (String test : new String[]{"measurements", "strength", "documents"}) if (!has(seeded, test)) seeded.add(test, new JsonArray());
            for (String test : new String[]{"blood-pressure", "flexibility", "cooper", "rockport"}) if (!has(seeded, test)) seeded.add(test, o("legend", o("categories", new JsonObject(), "identifiers", new JsonArray(), "nameTest", test), "tests", new JsonArray()));
            if (!has(seeded, "vo2")) seeded.add("vo2", new JsonArray());
            dates(seeded);
            m.add("healthTests", seeded);
        }
        return m.getAsJsonObject("healthTests");
    }

    /** Replaces every "daysAgo" with the date (yyyy-MM-dd) that many days before today, under the key "date" or "dateTest". */
    private static void dates(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) dates(x);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (has(o, "daysAgo")) {
            o.addProperty(has(o, "muscleGroupName") ? "dateTest" : "date", LocalDate.now().minusDays(i(o, "daysAgo")) + "T09:00:00");
            o.remove("daysAgo");
        }
        for (String k : o.keySet()) dates(o.get(k));
    }
}
