/*
 * Drives the article screens end to end under Robolectric against the loopback server, with alice
 * logged in before each test. Helpers find the list inside whichever ArticleFragment the activity
 * holds, scroll rows into being, and use await so the main looper runs until the server's pages
 * have arrived. Taps are followed through the intents they start, and the next activity is built
 * from each intent by hand. Tests rely on the seeded articles, a first page of 10 cards and 12 in
 * all, and some edit Articles.articles before home() builds the screen, so the edit is in place
 * when the list is fetched.
 */
package com.melritia.user.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melritia.user.melritia.model.ArtAdapter;
import com.melritia.user.melritia.model.ContentsArticle;
import com.melritia.user.melritia.view.ArticleDetails;
import com.melritia.user.melritia.view.ArticleFragment;
import com.melritia.user.melritia.view.ArticleGallery;
import com.melritia.user.melritia.view.ArticleView;
import com.melritia.user.melritia.view.DisplayImage;
import com.melritia.user.melritia.view.HomeActivity;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubserver.Articles;

/** The articles: the paged list with its search, reading an article, its gallery, the notification route and the old viewer. */
public class ArticlesTest extends AppTest {
    /**
     * Messages are checked with contains against this, because the share text holds more than the
     * link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.melritia.user.melritia";

    @Before
    public void logIn() {
        // Stores the login preferences, so the home screen opens as signed in rather than sending
        // the user to log in.
        logIn("alice");
    }

    /** The home screen after a tap on its Articles tile, once the first page has arrived. */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.gridRecycler);
        // The grid fills in asynchronously, and position 2, the Articles tile, has no view holder
        // to click until the looper has laid it out.
        await(() -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The list is found inside the fragment that the tap attaches; if that fragment is
        // missing, list() throws and ends the wait at once instead of being retried.
        await(() -> count(list(home)) == 10);
        return home;
    }

    /**
     * Searches the support fragments for the ArticleFragment and returns its root view, failing
     * the test when none is attached.
     */
    private static View fragmentView(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ArticleFragment) return f.getView();
        throw new AssertionError("no article list");
    }

    /**
     * The search is limited to the fragment's view, so the home screen's own grid recycler cannot
     * be matched instead.
     */
    private static RecyclerView list(AppCompatActivity activity) {
        return fragmentView(activity).findViewById(R.id.recycler);
    }

    /**
     * Counts every card the adapter holds, loaded or filtered in, not only the rows on screen.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout, so the row's holder exists only after the
        // looper has run; until then findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls down to the end of the last page. */
    private static void loadAll(RecyclerView list) {
        // Bringing row 9, the last card of the first page, into view makes the list ask for the
        // next page; the wait then sees 10 grow to 12, and row 11 is shown so the very end is
        // reached.
        row(list, 9);
        await(() -> count(list) == 12);
        row(list, 11);
    }

    /** The card count once the list is laid out and no page is loading. */
    private static int settled(AppCompatActivity activity) {
        // One second of main-looper time lets posted and delayed work run first, so a load started
        // by the last change is not missed when the progress bar is checked.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> fragmentView(activity).findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return count(list(activity));
    }

    /** The titles on the cards, read row by row. */
    private static Set<String> titles(RecyclerView list) {
        Set<String> titles = new HashSet<>();
        // Each title is read through row() so every card gets bound; the set drops duplicates, so
        // a size of 12 proves that no card repeats.
        for (int i = 0; i < count(list); i++) titles.add(text(row(list, i), R.id.titleid));
        return titles;
    }

    private static String text(View parent, int id) {
        // Throws if the view has no TextView with that id, which fails the test.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the card and opens the reading screen it asks for. */
    private static ArticleDetails read(Activity host, RecyclerView list, int position) {
        // Under Robolectric the tap only records the started intent, so the reading screen is
        // built from that intent here.
        row(list, position).findViewById(R.id.layout).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetails.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArticleDetails.class, intent).setup().get();
    }

    /** The ACTION_SEND inside the chooser that a share tap starts. */
    private static Intent shared(Activity activity) {
        activity.findViewById(R.id.shareimg).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share sheet wraps the real send intent, which is taken back out of the chooser's
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void listShowsCardsAndPagesToTheEnd() {
        HomeActivity home = home();
        RecyclerView list = list(home);
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even after a second of idling the count stays at 10, so no second page is fetched before
        // the user scrolls.
        assertEquals(10, count(list));
        View card = row(list, 0);
        assertEquals("Tick control in dairy cattle", text(card, R.id.titleid));
        assertEquals("Dr. Anu Joseph, 2014", text(card, R.id.taglineid));
        assertEquals("2020-03-14", text(card, R.id.postdate));
        // Small view counts show as digits, while larger ones are shortened: the seeded counts
        // appear as 1.5k on row 1 and 2.5M on row 3.
        assertEquals("152", text(card, R.id.count));
        assertNotNull(((ImageView) card.findViewById(R.id.imageid)).getDrawable());
        assertEquals("1.5k", text(row(list, 1), R.id.count));
        assertEquals("2.5M", text(row(list, 3), R.id.count));

        loadAll(list);
        assertEquals("Bird flu: signs in the flock", text(row(list, 11), R.id.titleid));
    }

    @Test
    public void lastPageAsksForNoMore() {
        HomeActivity home = home();
        RecyclerView list = list(home);
        loadAll(list);
        // After the last page, extra idle time must bring no further request: the count stays 12
        // and the progress bar is gone.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, count(list));
        assertEquals(View.GONE, fragmentView(home).findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void searchFiltersTheLoadedCardsByTitleOrAuthor() {
        HomeActivity home = home();
        RecyclerView list = list(home);
        EditText search = fragmentView(home).findViewById(R.id.edittext);
        // Search filters only the cards already loaded: "goats" matches 1 of the first 10, and
        // upper-case "RAHUL" matches 3 by author.
        search.setText("goats");
        assertEquals(1, settled(home));
        search.setText("RAHUL");
        assertEquals(3, settled(home));
        // Clearing the search gives back the 10 loaded cards; after loadAll the same empty search
        // gives 12.
        search.setText("");
        assertEquals(10, settled(home));
        loadAll(list);
        assertEquals(12, settled(home));
        assertEquals(12, titles(list).size());
        // Over all 12 cards "ANU" matches 2 by author, kept in list order, with "Deworming calves"
        // second.
        search.setText("ANU");
        await(() -> count(list) == 2);
        assertEquals("Deworming calves", text(row(list, 1), R.id.titleid));
        // "milk" matches "milking" and "Milk" in titles without regard to case, so both cards show
        // in list order.
        search.setText("milk");
        await(() -> count(list) == 2);
        assertEquals("Mastitis at milking", text(row(list, 0), R.id.titleid));
        assertEquals("Milk fever after calving", text(row(list, 1), R.id.titleid));
    }

    @Test
    public void searchWithNoMatchShowsNoCards() {
        HomeActivity home = home();
        RecyclerView list = list(home);
        loadAll(list);
        ((EditText) fragmentView(home).findViewById(R.id.edittext)).setText("zebra");
        // A search with no match leaves the adapter empty; clearing it restores all 12 cards.
        await(() -> count(list) == 0);
        ((EditText) fragmentView(home).findViewById(R.id.edittext)).setText("");
        await(() -> count(list) == 12);
    }

    @Test
    public void readingShowsTheArticleRecordsTheVisitAndShares() {
        HomeActivity home = home();
        ArticleDetails details = read(home, list(home), 0);
        assertEquals("Tick control in dairy cattle", text(details.getWindow().getDecorView(), R.id.title_id));
        assertEquals("Dr. Anu Joseph, 2014", text(details.getWindow().getDecorView(), R.id.tag_name));
        assertEquals("2020-03-14", text(details.getWindow().getDecorView(), R.id.postdate_id));
        assertNotNull(((ImageView) details.findViewById(R.id.post_img)).getDrawable());

        RecyclerView sections = details.findViewById(R.id.recycler);
        // Sections arrive after the screen opens, so the wait covers both the count of 3 and the
        // last row being bound.
        await(() -> sections.getAdapter().getItemCount() == 3 && sections.findViewHolderForAdapterPosition(2) != null);
        assertTrue(text(sections.findViewHolderForAdapterPosition(0).itemView, R.id.text).startsWith("Ticks feed in the soft skin"));
        // Section 1 shows text only and section 2 shows an image only; with sections present, the
        // plain body view stays hidden.
        assertEquals(View.GONE, sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.detail_id).getVisibility());

        // Opening an article posts a visit, which the server records in Articles.visits with the
        // user name and the article id.
        await(() -> Articles.visits.size() == 1);
        JsonObject visit = Articles.visits.get(0).getAsJsonObject();
        assertEquals("alice", visit.get("visited_by").getAsString());
        assertEquals(1, visit.get("article").getAsInt());
        // A fresh home screen shows 153 on the first card, one more than the 152 seen before
        // reading.
        assertEquals("153", text(row(list(home()), 0), R.id.count));

        Intent send = shared(details);
        assertEquals("Tick control in dairy cattle", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        // The message starts with the title set between asterisks.
        assertTrue(message, message.startsWith("*Tick control in dairy cattle*") && message.contains(STORE));
    }

    @Test
    public void sectionsShowOnlyTheirTextOrImage() {
        JsonArray sections = Articles.articles.get(0).getAsJsonObject().getAsJsonArray("sections");
        // A section whose image is the string "null" is treated as having no image, and one with
        // neither text nor image is added after it.
        sections.add(new Gson().fromJson("{\"description\": \"<p>Keep records.</p>\", \"image\": \"null\", \"order\": 4}", JsonObject.class));
        sections.add(new Gson().fromJson("{\"description\": null, \"image\": null, \"order\": 5}", JsonObject.class));
        HomeActivity home = home();
        RecyclerView list = read(home, list(home), 0).findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(4) != null);
        View textOnly = list.findViewHolderForAdapterPosition(3).itemView;
        // The description is HTML and shows as rendered text; trim drops the whitespace the
        // rendering leaves around the paragraph.
        assertEquals("Keep records.", text(textOnly, R.id.text).trim());
        assertEquals(View.GONE, textOnly.findViewById(R.id.image).getVisibility());
        // A section with neither text nor image hides its whole row.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(4).itemView.getVisibility());
    }

    @Test
    public void articleWithoutSectionsShowsItsOwnContent() {
        HomeActivity home = home();
        // Card 2's article has no sections, so its body goes into detail_id, the section list is
        // hidden, and the share text carries that body.
        ArticleDetails details = read(home, list(home), 2);
        TextView body = details.findViewById(R.id.detail_id);
        await(() -> body.getVisibility() == View.VISIBLE);
        assertEquals("Deworm calves at ten days, then every month until six months of age.", body.getText().toString().trim());
        assertEquals(View.GONE, details.findViewById(R.id.recycler).getVisibility());
        assertTrue(shared(details).getStringExtra(Intent.EXTRA_TEXT).contains("Deworm calves at ten days"));

        // Once the first article is gone from the server, the card still on screen opens with that
        // article's own content, and no spinner is left showing.
        Articles.articles.remove(0);
        ArticleDetails gone = read(home, list(home), 0);
        TextView content = gone.findViewById(R.id.detail_id);
        await(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("Ticks carry theileriosis and babesiosis. Rotate acaricides.", content.getText().toString().trim());
        assertTrue(gone.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void cardsAfterAnImageWithoutCaptionShowAndOpen() {
        // With the caption key missing from article 1's first image, the cards at and after it
        // must still bind and open.
        Articles.articles.get(1).getAsJsonObject().getAsJsonArray("articleimage_set").get(0).getAsJsonObject().remove("description");
        HomeActivity home = home();
        RecyclerView list = list(home);
        assertEquals("Deworming calves", text(row(list, 2), R.id.titleid));
        assertEquals("Deworming calves", text(read(home, list, 2).getWindow().getDecorView(), R.id.title_id));
    }

    @Test
    public void galleryShowsEveryImageWithItsCaption() {
        HomeActivity home = home();
        ArticleDetails details = read(home, list(home), 0);
        // A tap on the image area opens the gallery with the article's images passed in the
        // intent.
        details.findViewById(R.id.img_layout).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ArticleGallery.class.getName(), intent.getComponent().getClassName());
        ArticleGallery gallery = Robolectric.buildActivity(ArticleGallery.class, intent).setup().get();
        RecyclerView images = gallery.findViewById(R.id.recycler);
        await(() -> images.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, images.getAdapter().getItemCount());
        assertEquals("Ticks on the dewlap", text(images.findViewHolderForAdapterPosition(0).itemView, R.id.text));
        assertEquals("Acaricide spray", text(images.findViewHolderForAdapterPosition(1).itemView, R.id.text));
        assertNotNull(((ImageView) images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void articleWithoutOrWithBrokenImagesOpensWithAnEmptyGallery() {
        HomeActivity home = home();
        // With the "images" extra removed, the reading screen shows its no-image message.
        row(list(home), 0).findViewById(R.id.layout).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        intent.removeExtra("images");
        assertEquals("No image in gallery", text(open(intent).getWindow().getDecorView(), R.id.click_msg));

        // With an empty "images" string, and likewise with no extra at all, the gallery opens with
        // no items rather than failing.
        intent.putExtra("images", "");
        Activity details = open(intent);
        details.findViewById(R.id.img_layout).performClick();
        Activity gallery = open(shadowOf(details).getNextStartedActivity());
        assertEquals(0, count(gallery.findViewById(R.id.recycler)));
        Intent noImages = new Intent(home, ArticleGallery.class).putExtra("description", "");
        assertEquals(0, count(open(noImages).findViewById(R.id.recycler)));
    }

    /**
     * Builds the result that OneSignal hands to the app's open handler: a payload carrying only
     * the launch URL, and an Opened action.
     */
    private static OSNotificationOpenResult opened(String launchURL) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchURL;
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        return result;
    }

    @Test
    public void openedNotificationShowsTheArticlesOrItsLink() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launch URL comes wrapped in quotes, and the handler opens it as a view intent
        // without them.
        OneSignal.handleNotificationOpen(opened("\"https://vets.example/news\""));
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://vets.example/news"), view.getData());

        // With no launch URL, the handler starts LauncherActivity again with "notification" set to
        // "article".
        OneSignal.handleNotificationOpen(opened(null));
        Intent again = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("article", again.getStringExtra("notification"));
        LauncherActivity relaunched = Robolectric.buildActivity(LauncherActivity.class, again).setup().get();
        // After the 1500 ms splash, the relaunched activity shows the article list in its main
        // container instead of the usual route.
        shadowOf(relaunched.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> relaunched.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ArticleFragment);
        await(() -> count(list(relaunched)) == 10);
        assertEquals("Tick control in dairy cattle", text(row(list(relaunched), 0), R.id.titleid));
    }

    @Test
    public void oldViewerShowsTheArticleItsImagesAndShares() {
        // Image URLs point at the server's static files, so the card image and the gallery images
        // can load.
        String img = server.url() + "static/articles/";
        // Gson fills ContentsArticle from JSON the same way the adapter's data would be filled.
        ContentsArticle article = new Gson().fromJson("{\"id\": \"a1\", \"title\": \"Rabies\", \"date\": \"01-Jan-2019\","
                + " \"taglinename\": \"Dr. Rahul Menon\", \"tagline\": \"2015\", \"image\": \"" + img + "dog.png\","
                + " \"para1\": \"Wash the wound. \", \"para2\": \"Vaccinate at once.\", \"img1\": \"" + img + "dog.png\","
                + " \"txt1\": \"A vaccinated dog\", \"img2\": \"" + img + "vaccine.png\", \"txt2\": \"The vaccine\"}", ContentsArticle.class);
        // A bare activity hosts a RecyclerView built here with ArtAdapter and a linear layout
        // manager, so the card can be laid out and tapped.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView cards = new RecyclerView(host);
        cards.setLayoutManager(new LinearLayoutManager(host));
        cards.setAdapter(new ArtAdapter(Collections.singletonList(article), host));
        host.setContentView(cards);
        View card = row(cards, 0);
        assertEquals("Rabies", text(card, R.id.titleid));
        assertEquals("01-Jan-2019", text(card, R.id.postdate));
        assertEquals("Dr. Rahul Menon", text(card, R.id.taglineid));

        card.findViewById(R.id.card_art).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleView.class.getName(), intent.getComponent().getClassName());
        ArticleView viewer = Robolectric.buildActivity(ArticleView.class, intent).setup().get();
        assertEquals("Rabies", text(viewer.getWindow().getDecorView(), R.id.title_id));
        assertEquals("01-Jan-2019", text(viewer.getWindow().getDecorView(), R.id.postdate_id));
        assertEquals("Dr. Rahul Menon", text(viewer.getWindow().getDecorView(), R.id.tag_name));
        // The viewer joins para1 and para2 with a blank line between them.
        assertEquals("Wash the wound. \n\nVaccinate at once.", text(viewer.getWindow().getDecorView(), R.id.detail_id));
        assertTrue(viewer.findViewById(R.id.detail_id).isShown());

        Intent send = shared(viewer);
        assertEquals("Rabies", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        // The share text puts the starred title first, then both paragraphs on one line after a
        // space, then the store link.
        assertTrue(message, message.startsWith("*Rabies*\n Wash the wound. Vaccinate at once.\n") && message.contains(STORE));

        // The image area opens DisplayImage, which shows both captions and adds one view to its
        // banner container.
        viewer.findViewById(R.id.img_layout).performClick();
        Intent images = shadowOf(viewer).getNextStartedActivity();
        assertEquals(DisplayImage.class.getName(), images.getComponent().getClassName());
        DisplayImage display = Robolectric.buildActivity(DisplayImage.class, images).setup().get();
        assertEquals("A vaccinated dog", text(display.getWindow().getDecorView(), R.id.txt_1));
        assertEquals("The vaccine", text(display.getWindow().getDecorView(), R.id.txt_2));
        assertEquals(1, ((android.view.ViewGroup) display.findViewById(R.id.banner_container)).getChildCount());
    }
}
