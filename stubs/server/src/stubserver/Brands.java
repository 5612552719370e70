package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the brand index part of the backend, from data/brands.json: the brands, each with the usernames of the vets
 * who recommend it ("recommended_by", kept here and never sent). Every brand is sent with "recommend_count" (the number of
 * those vets) and "recommended" (whether the asking user is one of them).
 * <ul>
 * <li>GET or POST api/priority-brand/ (form email, not needed): {"brand_count": n, "data": [brand, …]} in seed order.
 * <li>GET api/rec_brands/: {"brands": [brand, …]} by recommend_count, highest first.
 * <li>POST api/add_rec_brands/ (JSON brand, recommended_by): records the user's recommendation; {"status": false, "msg": …}
 * when done, "status": true with the reason when refused (already recommended, no such brand).
 * <li>POST api/rec-remove/ (the same body): withdraws it; "status": true when there was none or no such brand.
 * </ul>
 * The user is the account whose token comes with the request ("Authorization: Token &lt;key&gt;"), else 401.
 */
public class Brands {
    public static JsonArray brands;

    public static void register(StubServer s) {
        brands = s.seed("brands").getAsJsonArray();
        s.on("api/priority-brand/", call -> {
            JsonObject user = call.user();
            if (user == null) return StubServer.denied();
            JsonArray data = new JsonArray();
            for (JsonElement b : brands) data.add(view(b.getAsJsonObject(), user));
            return StubServer.obj("brand_count", data.size(), "data", data);
        });
        s.on("api/rec_brands/", call -> {
            JsonObject user = call.user();
            if (user == null) return StubServer.denied();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement b : brands) list.add(view(b.getAsJsonObject(), user));
            list.sort((a, b) -> b.get("recommend_count").getAsInt() - a.get("recommend_count").getAsInt());
            JsonArray out = new JsonArray();
            list.forEach(out::add);
            return StubServer.obj("brands", out);
        });
        s.on("api/add_rec_brands/", call -> {
            JsonObject user = call.user();
            if (user == null) return StubServer.denied();
            JsonObject brand = find(call.param("brand"));
            if (brand == null) return StubServer.obj("status", true, "msg", "No such brand");
            JsonArray by = brand.getAsJsonArray("recommended_by");
            if (by.contains(user.get("username"))) return StubServer.obj("status", true, "msg", "Already recommended");
            by.add(user.get("username"));
            return StubServer.obj("status", false, "msg", "Thanks for your recommendation");
        });
        s.on("api/rec-remove/", call -> {
            JsonObject user = call.user();
            if (user == null) return StubServer.denied();
            JsonObject brand = find(call.param("brand"));
            if (brand == null) return StubServer.obj("status", true, "msg", "No such brand");
            if (!brand.getAsJsonArray("recommended_by").remove(user.get("username")))
                return StubServer.obj("status", true, "msg", "Not recommended yet");
            return StubServer.obj("status", false, "msg", "Recommendation withdrawn");
        });
    }

    /** The brand as sent to the user: without the list of recommenders, with their count and whether the user is one. */
    private static JsonObject view(JsonObject brand, JsonObject user) {
        JsonObject out = brand.deepCopy();
        JsonArray by = (JsonArray) out.remove("recommended_by");
        out.addProperty("recommend_count", by.size());
        out.addProperty("recommended", by.contains(user.get("username")));
        return out;
    }

    /** The brand with that id, or null. */
    public static JsonObject find(String id) {
        return StubServer.first(brands, "id", id);
    }
}
