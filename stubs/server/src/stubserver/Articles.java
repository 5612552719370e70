package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;

/**
 * Stand-in for the articles part of the backend, from data/articles.json: the articles, each with its images
 * ("articleimage_set") and its body sections ("sections"); the image files are under data/static/articles/.
 * <ul>
 * <li>GET api/new_article/?page=N: {"pages", "next", "previous", "total_count", "article": [article, …]}, {@link #PAGE_SIZE}
 * articles a page in seed order, each without its sections and with its images sorted by "order".
 * <li>POST api/article-info/ (form article_id): {"error": false, "data": [{"description", "image", "order"}, …]}, the
 * article's sections sorted by "order" (a missing part is JSON null; no sections gives []), or "error": true for an
 * unknown article.
 * <li>POST api/c_article/ (JSON visited_by, article): counts the visit in the article's "article_views" and keeps it in
 * {@link #visits}; {"status": "true"}, or 404 for an unknown article.
 * </ul>
 * Every path needs the token of an account ("Authorization: Token &lt;key&gt;"), else 401.
 */
public class Articles {
    private static final Comparator<JsonObject> BY_ORDER = Comparator.comparingInt(o -> o.get("order").getAsInt());
    static final int PAGE_SIZE = 10;
    public static JsonArray articles, visits;

    public static void register(StubServer s) {
        articles = s.seed("articles").getAsJsonObject().getAsJsonArray("articles");
        visits = new JsonArray();
        s.on("api/new_article/", call -> {
            if (call.user() == null) return StubServer.denied();
            int pages = Math.max(1, (articles.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, articles.size()); i++) {
                JsonObject article = articles.get(i).getAsJsonObject().deepCopy();
                article.remove("sections");
                article.add("articleimage_set", StubServer.sorted(article.getAsJsonArray("articleimage_set"), BY_ORDER));
                list.add(article);
            }
            JsonObject out = new JsonObject();
            out.addProperty("pages", pages);
            out.addProperty("next", page < pages ? s.url() + "api/new_article/?page=" + (page + 1) : null);
            out.addProperty("previous", page > 1 ? s.url() + "api/new_article/?page=" + (page - 1) : null);
            out.addProperty("total_count", articles.size());
            out.add("article", list);
            return out;
        });
        s.on("api/article-info/", call -> {
            if (call.user() == null) return StubServer.denied();
            JsonObject article = find(call.param("article_id"));
            if (article == null) return StubServer.error("No such article: " + call.param("article_id"));
            JsonObject out = new JsonObject();
            out.addProperty("error", false);
            out.add("data", StubServer.sorted(article.getAsJsonArray("sections"), BY_ORDER));
            return out;
        });
        s.on("api/c_article/", call -> {
            if (call.user() == null) return StubServer.denied();
            JsonObject article = find(call.param("article"));
            if (article == null) return new StubServer.Reply(404, StubServer.error("No such article: " + call.param("article")));
            visits.add(StubServer.obj("visited_by", call.param("visited_by"), "article", article.get("id").getAsInt()));
            article.addProperty("article_views", article.get("article_views").getAsInt() + 1);
            return StubServer.obj("status", "true");
        });
    }

    /** The article with that id, or null. */
    static JsonObject find(String id) {
        return StubServer.first(articles, "id", id);
    }
}
