// Stand-in part of the club-server stand-in (stubs/server): public read access to its store, for tests outside package stubserver.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class StubStore {
    private StubStore() {}

    public static JsonObject member(ClubServer s, int id) { return s.member(id); }

    public static java.util.Map<Integer, JsonObject> members(ClubServer s) { return s.members; }

    public static JsonObject center(ClubServer s, int id) { return s.center(id); }

    public static JsonArray languages(ClubServer s) { return s.db.getAsJsonArray("languages"); }

    public static String md5(String text) { return ClubServer.md5(text); }

    public static boolean liveSession(ClubServer s, String token) { return s.sessions.containsKey(token); }
}
