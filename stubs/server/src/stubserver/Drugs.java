package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;

/**
 * Stand-in for the drug index part of the backend, from data/drugs.json: the drugs (each naming its categories in
 * "drug_category"), the categories, and the reports users send about a drug or a brand.
 * <ul>
 * <li>GET api/drugs/: {"drug": [drug, …]} sorted by drug_name.
 * <li>GET api/drug_categories/: {"category": [{"id", "category_name", "drug_set": [drug, …]}, …]}, each category with the
 * drugs that name it, both sorted by name.
 * <li>POST api/report/ (JSON username, id, section "drug" or "brand", message): keeps the report in {@link #reports};
 * {"err": false, "msg": …}, or "err": true for an empty message, an unknown section or an unknown drug.
 * </ul>
 * Every path needs the token of an account ("Authorization: Token &lt;key&gt;"), else 401.
 */
public class Drugs {
    public static JsonArray drugs, categories, reports;

    public static void register(StubServer s) {
        JsonObject seed = s.seed("drugs").getAsJsonObject();
        drugs = seed.getAsJsonArray("drugs");
        categories = seed.getAsJsonArray("categories");
        reports = seed.getAsJsonArray("reports");
        s.on("api/drugs/", call -> {
            if (call.user() == null) return StubServer.denied();
            return StubServer.obj("drug", StubServer.sorted(drugs, byName("drug_name")));
        });
        s.on("api/drug_categories/", call -> {
            if (call.user() == null) return StubServer.denied();
            JsonArray out = new JsonArray();
            for (JsonElement c : StubServer.sorted(categories, byName("category_name"))) {
                JsonObject category = c.getAsJsonObject().deepCopy();
                JsonArray drugSet = new JsonArray();
                for (JsonElement d : StubServer.sorted(drugs, byName("drug_name")))
                    if (d.getAsJsonObject().getAsJsonArray("drug_category").contains(category.get("category_name")))
                        drugSet.add(d);
                category.add("drug_set", drugSet);
                out.add(category);
            }
            return StubServer.obj("category", out);
        });
        s.on("api/report/", call -> {
            if (call.user() == null) return StubServer.denied();
            String section = call.param("section"), id = call.param("id"), message = call.param("message");
            if (message == null || message.trim().isEmpty()) return StubServer.obj("err", true, "msg", "Enter the report");
            if (!"drug".equals(section) && !"brand".equals(section))
                return StubServer.obj("err", true, "msg", "Unknown section: " + section);
            if ("drug".equals(section) && find(id) == null) return StubServer.obj("err", true, "msg", "No such drug: " + id);
            JsonObject report = new JsonObject();
            report.addProperty("username", call.param("username"));
            report.addProperty("section", section);
            report.addProperty("id", id);
            report.addProperty("message", message);
            reports.add(report);
            return StubServer.obj("err", false, "msg", "Report submitted");
        });
    }

    /** The drug with that id, or null. */
    static JsonObject find(String id) {
        return StubServer.first(drugs, "id", id);
    }

    private static Comparator<JsonObject> byName(String key) {
        return (a, b) -> a.get(key).getAsString().compareToIgnoreCase(b.get(key).getAsString());
    }
}
