package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the home part of the backend: the flash notice (GET api/flash/) and the ads (GET api/ad/), from
 * data/home.json. The ads' images are paths under /static/ (data/static/ads/). Tests change {@link #flash} and
 * {@link #ads} to try other states; a reset seeds them again.
 */
public class Home {
    public static String flash;
    public static JsonArray ads;

    public static void register(StubServer s) {
        JsonObject home = s.seed("home").getAsJsonObject();
        flash = home.get("flash").getAsString();
        ads = home.getAsJsonArray("ads");
        s.on("api/flash/", call -> call.user() == null ? StubServer.denied() : StubServer.obj("flash", StubServer.obj("description", flash)));
        s.on("api/ad/", call -> StubServer.obj("ads", ads));
    }
}
