package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the contacts directory of the backend, from data/contacts.json: one list of contacts per directory category,
 * under the category's name as the app spells it. Each category has two levels above its contacts, two fields of the contact
 * ({@link #LEVELS}); University Offices has one (its departments, then their contacts).
 * <ul>
 * <li>POST api/list/ (form "name" = category): the category's first-level entries, {"error": false, "response": [{"data": …}]}.
 * <li>POST api/college-infos/, api/batch-infos/, api/farm-info/, api/vetenary-info/, api/department-infos/: the contacts under the
 * two levels named by the form, {"error": false, "response": [contact, …]}; a missing form field gives "error": true.
 * <li>POST api/searchs/ (form "data"): the people of every category whose name holds the text, ignoring case.
 * <li>GET php/index.php/api/college/…: top-level arrays of contacts in the keys of model.College. Parameterless lists give one
 * contact per first-level entry; "/{value}" paths give the contacts under that value (the one with that id for the single
 * contact paths). The vets' and animal husbandry records have no person's name: their name is their district, as the app's
 * lists read it; a batch member's designation is his batch, as Subsubcategory forwards it.
 * </ul>
 */
public class Contacts {
    public static final String COLLEGES = "Colleges", BATCH = "Batch", FARMS = "Farms", VETS = "Veterinary Doctors In Kerala",
            UNIVERSITY = "University Offices", AH = "Dept Of Animal Husbandry Govt Of Kerala";
    private static final String PHP = "php/index.php/api/college/";
    /** The fields of a contact that hold its first- and second-level entries. */
    static final Map<String, String[]> LEVELS = new LinkedHashMap<>();

    static {
        LEVELS.put(COLLEGES, new String[]{"college", "department"});
        LEVELS.put(BATCH, new String[]{"college", "batch"});
        LEVELS.put(FARMS, new String[]{"category", "college"});
        LEVELS.put(VETS, new String[]{"district", "college"});
        LEVELS.put(UNIVERSITY, new String[]{"department"});
        LEVELS.put(AH, new String[]{"college", "district"});
    }

    public static JsonObject contacts;

    public static void register(StubServer s) {
        contacts = s.seed("contacts").getAsJsonObject();
        s.on("api/list/", call -> {
            String category = null;
            for (String known : LEVELS.keySet()) if (known.equalsIgnoreCase(call.param("name"))) category = known;
            if (category == null) return StubServer.error("no such category: " + call.param("name"));
            JsonArray response = new JsonArray();
            for (String entry : distinct(category, LEVELS.get(category)[0]).keySet()) response.add(StubServer.obj("data", entry));
            return StubServer.obj("error", false, "response", response);
        });
        info(s, "api/college-infos/", COLLEGES, "college", "college", "name", "department");
        info(s, "api/batch-infos/", BATCH, "name", "college", "batch", "batch");
        info(s, "api/farm-info/", FARMS, "name", "college");
        info(s, "api/vetenary-info/", VETS, "district", "district", "name", "college");
        info(s, "api/department-infos/", AH, "college", "college", "district", "district");
        s.on("api/searchs/", call -> {
            String text = call.param("data");
            if (text == null) return StubServer.error("data is required");
            JsonArray response = new JsonArray();
            for (String category : LEVELS.keySet()) {
                for (JsonObject c : list(category)) {
                    String name = text(c, c.has("name") ? "name" : "department");
                    if (!name.toLowerCase().contains(text.toLowerCase())) continue;
                    response.add(StubServer.obj("name", name, "phone", text(c, "phone"), "categories", category,
                            "college", text(c, "college"), "designation", text(c, c.has("designation") ? "designation" : "batch"),
                            "department", text(c, c.has("name") && c.has("department") ? "department" : "category")));
                }
            }
            return StubServer.obj("error", false, "response", response);
        });

        // The php family: lists of the first-level entries, then the contacts under a value (one path per value held).
        lists(s, "view_category/college", COLLEGES);
        lists(s, "view_farm/category", FARMS);
        lists(s, "view_university_office/department", UNIVERSITY);
        lists(s, "view_anim/college", AH);
        lists(s, "vetdoctorsdistricts", VETS);
        lists(s, "vetbatch", BATCH);
        s.on(PHP + "view_contacts", call -> colleges(list(COLLEGES)));
        s.on(PHP + "get_univ_contacts", call -> colleges(list(UNIVERSITY)));
        under(s, "get_farm_contacts/", FARMS);
        under(s, "get_anim_contacts/", AH);
        under(s, "vetdoctorsdistricts/", VETS);
        under(s, "vetbatch/", BATCH);
        single(s, "get_contact/", COLLEGES, BATCH, VETS);
        single(s, "get_farm_contact/", FARMS);
        single(s, "get_univ_contact/", UNIVERSITY);
        single(s, "get_anim_contact/", AH);
    }

    static List<JsonObject> list(String category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : contacts.getAsJsonArray(category)) list.add(e.getAsJsonObject());
        return list;
    }

    static String text(JsonObject contact, String field) {
        JsonElement e = contact.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Each value of the field among the category's contacts, in seed order, with the contacts that hold it. */
    static Map<String, List<JsonObject>> distinct(String category, String field) {
        Map<String, List<JsonObject>> values = new LinkedHashMap<>();
        for (JsonObject c : list(category)) values.computeIfAbsent(text(c, field), k -> new ArrayList<>()).add(c);
        return values;
    }

    /**
     * Serves a level-3 path: the form keys, each followed by the contact field it must equal (ignoring case); a missing
     * form field gives "error": true.
     */
    static void info(StubServer s, String path, String category, String... formToField) {
        s.on(path, call -> {
            JsonArray response = new JsonArray();
            for (int i = 0; i < formToField.length; i += 2) {
                if (call.param(formToField[i]) == null) return StubServer.error(formToField[i] + " is required");
            }
            next:
            for (JsonObject c : list(category)) {
                for (int i = 0; i < formToField.length; i += 2) {
                    if (!call.param(formToField[i]).equalsIgnoreCase(text(c, formToField[i + 1]))) continue next;
                }
                response.add(c);
            }
            return StubServer.obj("error", false, "response", response);
        });
    }

    /** A contact in the keys of model.College. */
    static JsonObject college(JsonObject c) {
        JsonObject college = new JsonObject();
        for (String key : new String[]{"id", "name", "designation", "category", "college", "department", "phone"}) {
            if (c.has(key)) college.add(key, c.get(key));
        }
        if (!c.has("name") && c.has("district")) college.add("name", c.get("district"));
        if (!c.has("designation") && c.has("batch")) college.add("designation", c.get("batch"));
        return college;
    }

    static JsonArray colleges(List<JsonObject> contacts) {
        JsonArray array = new JsonArray();
        for (JsonObject c : contacts) array.add(college(c));
        return array;
    }

    /** GET PHP+path: one contact for each first-level entry of the category. */
    static void lists(StubServer s, String path, String category) {
        s.on(PHP + path, call -> {
            List<JsonObject> first = new ArrayList<>();
            for (List<JsonObject> holders : distinct(category, LEVELS.get(category)[0]).values()) first.add(holders.get(0));
            return colleges(first);
        });
    }

    /**
     * GET PHP+prefix+{entry}: the contacts under a first-level entry and, for the categories with two levels, GET
     * PHP+prefix+{entry}/{second-level entry}: the contacts under both.
     */
    static void under(StubServer s, String prefix, String category) {
        String[] levels = LEVELS.get(category);
        for (Map.Entry<String, List<JsonObject>> first : distinct(category, levels[0]).entrySet()) {
            s.on(PHP + prefix + first.getKey(), call -> colleges(distinct(category, levels[0]).get(first.getKey())));
            for (JsonObject c : first.getValue()) {
                String second = text(c, levels[1]);
                s.on(PHP + prefix + first.getKey() + "/" + second, call -> {
                    List<JsonObject> both = new ArrayList<>();
                    for (JsonObject d : distinct(category, levels[0]).get(first.getKey())) {
                        if (second.equals(text(d, levels[1]))) both.add(d);
                    }
                    return colleges(both);
                });
            }
        }
    }

    /** GET PHP+prefix+{id}: the contact with that id among the categories'. */
    static void single(StubServer s, String prefix, String... categories) {
        for (String category : categories) {
            for (JsonObject c : list(category)) {
                String id = text(c, "id");
                s.on(PHP + prefix + id, call -> {
                    JsonArray array = new JsonArray();
                    for (String cat : categories) {
                        for (JsonObject d : list(cat)) if (id.equals(text(d, "id"))) array.add(college(d));
                    }
                    return array;
                });
            }
        }
    }
}
