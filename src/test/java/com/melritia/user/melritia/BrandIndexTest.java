/*
 * Robolectric tests that drive the brand screen's two tabs (Brand and Top Recommended) end to end:
 * listing, caching in preferences, search, the filter dialog, recommending, brand details and
 * reports. Each test logs in as alice, calls open() to build the activity, then reads what the
 * user would see from the RecyclerView rows, from fragments found by tag and from the latest
 * toast. Server data lives in the Brands and Drugs lists, and the tests edit it while holding the
 * lock on server. The page, fragment and recreate helpers all use the controller and activity
 * fields, so open() must run first in every test.
 */
package com.melritia.user.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.melritia.user.melritia.view.BrandIndexActivity;
import com.melritia.user.melritia.view.CalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Brands;
import stubserver.Drugs;

@Config(qualifiers = "h2000dp") // tall enough for every row to be laid out
public class BrandIndexTest extends AppTest {
    /**
     * Brand names in the order the Brand page lists them when the server data is untouched. Their
     * server ids run from "1" to "6" in this order, as Brands.find and the report ids below show.
     */
    private static final List<String> ALL = Arrays.asList("Amoxivet", "Enrocin", "Ivomec Plus", "Melonex", "Flunix", "Bendafin");
    /**
     * Kept so that recreate() can rebuild the same activity. Each open() replaces it with a new
     * controller.
     */
    private ActivityController<BrandIndexActivity> controller;
    /**
     * The activity currently under test. recreate() replaces it, so views fetched earlier belong
     * to the old instance and are looked up again afterwards.
     */
    private BrandIndexActivity activity;


    /**
     * Runs before every test, so each recommendation is made as alice and the recommended_by
     * arrays are checked for that name.
     */
    @Before
    public void login() {
        logIn("alice");
    }

    private View open() {
        // setup() takes the activity through create, start, resume and visible. The pages are
        // fragments, so their frames may only appear later, which is why open() waits for both.
        controller = Robolectric.buildActivity(BrandIndexActivity.class).setup();
        activity = controller.get();
        // Both tab frames must exist before a test touches either page. This holds even for tests
        // that only use the Brand page, so the Top Recommended page has also begun loading.
        await(() -> page(R.id.frame_brand) != null && page(R.id.frame_top) != null);
        return page(R.id.frame_brand);
    }

    private View page(int frame) {
        return activity.findViewById(frame);
    }

    /** The brand names a list (or the filter dialog, by its check boxes' texts) shows. */
    private static List<String> rows(View root, int recyclerId, int textId) {
        RecyclerView recycler = root.findViewById(recyclerId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            texts.add(((TextView) recycler.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    private static List<String> rows(View page) {
        return rows(page, R.id.recycler, R.id.name);
    }

    /**
     * Compares the names in order, so an empty expected list waits for a page with no rows.
     */
    private static void awaitRows(View page, String... expected) {
        await(() -> rows(page).equals(Arrays.asList(expected)));
    }

    /**
     * Returns the first laid-out row whose name text matches. When none matches, the assertion
     * message lists every visible name.
     */
    private static View row(View page, String name) {
        RecyclerView recycler = page.findViewById(R.id.recycler);
        for (int i = 0; i < recycler.getChildCount(); i++)
            if (((TextView) recycler.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name))
                return recycler.getChildAt(i);
        throw new AssertionError("no row " + name + " in " + rows(page));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Swipes cannot be simulated here, so the page's refresh listener is read from
     * SwipeRefreshLayout's private mListener field and called directly. getDeclaredField throws
     * NoSuchFieldException if the library has no such field.
     */
    private static void refresh(View page) throws Exception {
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(page.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    /** Rebuilds the screen as the system does on a rotation. */
    private void recreate() {
        // Robolectric's recreate() destroys the activity and builds a new one, carrying over saved
        // state. That is why fragments shown by tag can come back.
        activity = controller.recreate().get();
    }

    /** Opens the page's filter dialog, ticks the categories and companies (null: that list not opened) and presses Done. */
    private void filter(View page, List<String> categories, List<String> companies) {
        page.findViewById(R.id.filter_brand).performClick();
        // The dialog is looked up by its fragment tag. Its view is needed before the check boxes
        // can be clicked, so the test waits for both.
        await(() -> fragment("home_filter") != null && fragment("home_filter").getView() != null);
        View dialog = fragment("home_filter").getView();
        tick(dialog, R.id.categ_cb, R.id.recycler_filter_cate, categories);
        tick(dialog, R.id.company_cb, R.id.recycler_filter_comp, companies);
        dialog.findViewById(R.id.dialog_submit_btn).performClick();
        // The dialog closing is the sign that Done was accepted. Only after that do callers wait
        // for the new rows.
        await(() -> fragment("home_filter") == null);
    }

    /** Taps each named box once per mention, so a name given twice is ticked and unticked. */
    private static void tick(View dialog, int open, int list, List<String> names) {
        // A null list leaves that section closed. An empty list still opens it and waits for its
        // rows, but ticks nothing.
        if (names == null) return;
        dialog.findViewById(open).performClick();
        await(() -> rows(dialog, list, R.id.category).size() > 0);
        RecyclerView recycler = dialog.findViewById(list);
        // For each laid-out row, the number of clicks equals how many times its text appears in
        // names. For example, ["Agrivet Labs", "Agrivet Labs"] gives a frequency of 2, so that box
        // is ticked and then unticked again.
        for (int i = 0; i < recycler.getChildCount(); i++)
            for (int n = Collections.frequency(names, text(recycler.getChildAt(i), R.id.category)); n > 0; n--)
                recycler.getChildAt(i).findViewById(R.id.checked).performClick();
    }

    /** Lets the app take in the server's answers for half a second. */
    private static void settle() {
        // end is fixed once, 500 ms from now, and the wait ends at the first check after that
        // moment. Any server answers that arrive in that window can still change the rows before
        // the caller checks them again.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void tabsSwitchPagesAndCloseTheDetail() {
        View brand = open();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tab titles are checked by position: index 0 is Brand and index 1 is Top Recommended.
        assertEquals("Brand", tabs.getTabAt(0).getText());
        assertEquals("Top Recommended", tabs.getTabAt(1).getText());
        await(() -> rows(brand).size() == 6);
        row(brand, "Melonex").performClick();
        await(() -> fragment("drugBrandDetailsFragment") != null);
        tabs.getTabAt(1).select();
        // Moving to the second tab must both change the pager's page and remove the brand detail
        // fragment opened from the first tab.
        await(() -> pager.getCurrentItem() == 1 && fragment("drugBrandDetailsFragment") == null);
    }

    @Test
    public void brandsShowTheCountCacheFirstAndRefresh() throws Exception {
        // Fills the cache with a count of "1" and a one-brand JSON list. The screen should show
        // this cached list before any server answer arrives.
        prefs().edit().putString("prodcount", "1").putString("data", "[{\"id\":9,\"brand_name\":\"Cached brand\",\"composition\":\"c\","
                + "\"categories\":\"c\",\"company_name\":\"c\",\"availability\":\"c\",\"contents\":\"c\",\"price\":\"1\","
                + "\"indication\":\"c\",\"dosage\":\"c\",\"recommend_count\":0,\"recommended\":false}]").commit();
        View brand;
        synchronized (server) { // the stand-in answers nothing meanwhile
            // The page is opened while the server lock is held, so the only data it can show is
            // the cached entry.
            brand = open();
            awaitRows(brand, "Cached brand");
            assertEquals("Total Products:1", text(brand, R.id.product_Count));
        }
        // Once the lock is released, the server's six brands replace the cached one and the count
        // reads 6.
        await(() -> rows(brand).equals(ALL));
        assertEquals("Total Products:6", text(brand, R.id.product_Count));
        View amoxivet = row(brand, "Amoxivet");
        assertEquals("Amoxicillin 250 mg", text(amoxivet, R.id.composition));
        assertEquals("Antibiotics", text(amoxivet, R.id.category));
        assertEquals("VetPharma Ltd", text(amoxivet, R.id.company));
        assertEquals("Tablet 250 mg", text(amoxivet, R.id.availability));
        // Counts are worded by number: 2 gives "Vets", 1 gives "Vet", and 0 gives the invitation
        // text.
        assertEquals("Recommended by 2 Vets", text(amoxivet, R.id.textrecommended));
        assertEquals("Recommended by 1 Vet", text(row(brand, "Melonex"), R.id.textrecommended));
        assertEquals("Be the first to recommend", text(row(brand, "Bendafin"), R.id.textrecommended));
        // The server's list has been written back into the "data" preference.
        assertTrue(prefs().getString("data", "").contains("Bendafin"));

        // reopened, the cache is the server's list: the count stays cached, also through a recommendation
        View again = open();
        await(() -> rows(again).equals(ALL));
        settle();
        // The product count preference was written as "6" from the first load. It keeps that value
        // after a reopen and after the recommendation.
        assertEquals("6", prefs().getString("prodcount", null));
        row(again, "Bendafin").findViewById(R.id.buttonReg).performClick();
        await(() -> "Thanks for your recommendation".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", prefs().getString("prodcount", null));

        synchronized (server) {
            // Removes index 0, Amoxivet, so that the next refresh shows five brands and a count of
            // 5.
            Brands.brands.remove(0);
        }
        // Refreshes the page from the first open(), which still shows its rows while the second
        // activity exists.
        refresh(brand);
        awaitRows(brand, "Enrocin", "Ivomec Plus", "Melonex", "Flunix", "Bendafin");
        assertEquals("Total Products:5", text(brand, R.id.product_Count));
    }

    @Test
    public void searchMatchesNameContentsAvailabilityCompanyAndCategory() {
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        EditText search = brand.findViewById(R.id.edittext);
        // Upper-case input still finds Enrocin, so the name match ignores case.
        search.setText("ENRO");
        awaitRows(brand, "Enrocin");
        // "1.5 mg" matches only Melonex, "bolus" only Bendafin, "zenex" the two Zenex Animal
        // Health brands and "anthelmintic" the two Anthelmintics brands.
        search.setText("1.5 mg");
        awaitRows(brand, "Melonex");
        search.setText("bolus");
        awaitRows(brand, "Bendafin");
        search.setText("zenex");
        awaitRows(brand, "Ivomec Plus", "Flunix");
        search.setText("anthelmintic");
        awaitRows(brand, "Ivomec Plus", "Bendafin");
        search.setText("trihydrate"); // the composition is not searched
        awaitRows(brand);
        search.setText("");
        // Clearing the search brings back all six rows in their original order.
        await(() -> rows(brand).equals(ALL));
    }

    @Test
    public void filterByCategoryOnly() {
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        brand.findViewById(R.id.filter_brand).performClick();
        await(() -> fragment("home_filter") != null && fragment("home_filter").getView() != null);
        View dialog = fragment("home_filter").getView();
        // Opens both sections of the dialog so that the lists can be checked before anything is
        // ticked.
        dialog.findViewById(R.id.categ_cb).performClick();
        dialog.findViewById(R.id.company_cb).performClick();
        // Four category rows, each of them distinct, show that the six brands' categories appear
        // once each in the dialog.
        await(() -> rows(dialog, R.id.recycler_filter_cate, R.id.category).size() == 4);
        assertEquals(Arrays.asList("Agrivet Labs", "VetPharma Ltd", "Zenex Animal Health"),
                rows(dialog, R.id.recycler_filter_comp, R.id.category));
        assertEquals(4, new java.util.HashSet<>(rows(dialog, R.id.recycler_filter_cate, R.id.category)).size());
        assertTrue(rows(dialog, R.id.recycler_filter_cate, R.id.category).containsAll(
                Arrays.asList("Antibiotics", "Anthelmintics", "Anti-inflammatory", "Analgesics")));
        // Done with nothing ticked just closes the dialog. The filter() calls below start from
        // this state.
        dialog.findViewById(R.id.dialog_submit_btn).performClick();
        await(() -> fragment("home_filter") == null);

        filter(brand, Arrays.asList("Antibiotics", "Analgesics"), null);
        // Antibiotics covers Amoxivet and Enrocin, and Analgesics covers Flunix. The rows keep the
        // server order.
        awaitRows(brand, "Amoxivet", "Enrocin", "Flunix");
        // Waits half a second and checks again, so a late server answer has not replaced the
        // filtered rows.
        settle();
        awaitRows(brand, "Amoxivet", "Enrocin", "Flunix");
        // a company ticked and unticked again leaves the categories alone
        filter(brand, Arrays.asList("Anthelmintics"), Arrays.asList("Agrivet Labs", "Agrivet Labs"));
        awaitRows(brand, "Ivomec Plus", "Bendafin");
    }

    @Test
    public void filterByCompanyOnlyByBothAndByNothing() {
        synchronized (server) {
            // Gives Ivomec Plus two categories in one string. The combined filter below must still
            // list it once.
            Brands.find("3").addProperty("categories", "<p>Anthelmintics</p><p>Analgesics</p>");
        }
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        filter(brand, null, Arrays.asList("Agrivet Labs"));
        // Enrocin and Bendafin are the Agrivet Labs brands, so a company alone filters the list.
        awaitRows(brand, "Enrocin", "Bendafin");
        // recommend, then withdraw, within the filtered list
        row(brand, "Bendafin").findViewById(R.id.buttonReg).performClick();
        await(() -> "Thanks for your recommendation".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> row(brand, "Bendafin").findViewById(R.id.buttonReg).isSelected());
        // The server now records exactly one recommender, alice, for Bendafin (id 6).
        assertEquals("[\"alice\"]", Brands.find("6").getAsJsonArray("recommended_by").toString());
        row(brand, "Bendafin").findViewById(R.id.buttonReg).performClick();
        await(() -> "Thanks for your valuable suggestion".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !row(brand, "Bendafin").findViewById(R.id.buttonReg).isSelected());
        assertEquals(0, Brands.find("6").getAsJsonArray("recommended_by").size());
        // After recommending and withdrawing, the filtered list still shows only the Agrivet rows.
        awaitRows(brand, "Enrocin", "Bendafin");
        // both: a brand of a chosen category and a chosen company, each listed once
        filter(brand, Arrays.asList("Anthelmintics", "Analgesics"), Arrays.asList("Zenex Animal Health", "Agrivet Labs"));
        // Brands must match both a ticked category and a ticked company. Enrocin is an Agrivet
        // brand, but its category is not ticked, so it drops out. Ivomec Plus matches two ticked
        // categories yet appears once.
        awaitRows(brand, "Ivomec Plus", "Flunix", "Bendafin");
        // nothing ticked: the whole list again, from the server
        synchronized (server) {
            // Removes index 5, Bendafin. The unfiltered list then comes back without it, which
            // shows it was fetched again from the server.
            Brands.brands.remove(5);
        }
        filter(brand, null, null);
        awaitRows(brand, "Amoxivet", "Enrocin", "Ivomec Plus", "Melonex", "Flunix");
    }

    @Test
    public void recommendAndWithdrawAreKept() throws Exception {
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        View button = row(brand, "Ivomec Plus").findViewById(R.id.buttonReg);
        assertFalse(button.isSelected());
        button.performClick();
        await(() -> "Thanks for your recommendation".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> row(brand, "Ivomec Plus").findViewById(R.id.buttonReg).isSelected());
        // Brand id 3 is Ivomec Plus. Its recommender list on the server now contains alice.
        assertTrue(Brands.find("3").getAsJsonArray("recommended_by").toString().contains("\"alice\""));

        refresh(brand);
        // After a refresh, the count and the selected button come from the server's data.
        await(() -> text(row(brand, "Ivomec Plus"), R.id.textrecommended).equals("Recommended by 1 Vet"));
        assertTrue(row(brand, "Ivomec Plus").findViewById(R.id.buttonReg).isSelected());
        // The ranking of the refreshed Top Recommended page now has Ivomec Plus, with one
        // recommendation, fourth instead of fifth.
        assertEquals(Arrays.asList("Enrocin", "Flunix", "Amoxivet", "Ivomec Plus", "Melonex", "Bendafin"), rows(refreshedTop()));

        row(brand, "Ivomec Plus").findViewById(R.id.buttonReg).performClick();
        await(() -> "Thanks for your valuable suggestion".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !row(brand, "Ivomec Plus").findViewById(R.id.buttonReg).isSelected());
        // Withdrawing empties the server's recommender list for id 3, and a refresh shows the
        // zero-count text again.
        assertEquals(0, Brands.find("3").getAsJsonArray("recommended_by").size());
        refresh(brand);
        await(() -> text(row(brand, "Ivomec Plus"), R.id.textrecommended).equals("Be the first to recommend"));
        assertFalse(row(brand, "Ivomec Plus").findViewById(R.id.buttonReg).isSelected());
    }

    /** Refreshes the Top Recommended page and returns it once the server's list is in. */
    private View refreshedTop() throws Exception {
        View top = page(R.id.frame_top);
        String before = prefs().getString("brands", "");
        refresh(top);
        await(() -> !prefs().getString("brands", "").equals(before));
        settle();
        return top;
    }

    @Test
    public void refusedRecommendationLeavesTheState() throws Exception {
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        synchronized (server) { // alice recommended it meanwhile, elsewhere
            // The server already holds alice for Bendafin while the row still shows it as not
            // recommended.
            Brands.find("6").getAsJsonArray("recommended_by").add("alice");
        }
        row(brand, "Bendafin").findViewById(R.id.buttonReg).performClick();
        await(() -> "Already recommended".equals(ShadowToast.getTextOfLatestToast()));
        // On the "Already recommended" refusal, the button stays unselected and enabled, and the
        // server does not add alice a second time.
        assertFalse(row(brand, "Bendafin").findViewById(R.id.buttonReg).isSelected());
        assertTrue(row(brand, "Bendafin").findViewById(R.id.buttonReg).isEnabled());
        assertEquals(1, Brands.find("6").getAsJsonArray("recommended_by").size());
        refresh(brand);
        // A refresh brings the server's state to the row: one vet, and the button selected.
        await(() -> text(row(brand, "Bendafin"), R.id.textrecommended).equals("Recommended by 1 Vet"));
        assertTrue(row(brand, "Bendafin").findViewById(R.id.buttonReg).isSelected());
    }

    @Test
    public void serverErrorLeavesNoList() {
        // A token the server refuses makes both pages finish loading with no rows, and neither
        // cache key is written.
        prefs().edit().putString("token", "wrong").commit();
        View brand = open();
        View top = page(R.id.frame_top);
        // The shimmer views turning GONE are the sign that loading has ended, since no rows will
        // appear.
        await(() -> brand.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE
                && top.findViewById(R.id.shimmer_view_containertwo).getVisibility() == View.GONE);
        assertTrue(rows(brand).isEmpty() && rows(top).isEmpty());
        assertNull(prefs().getString("data", null));
        assertNull(prefs().getString("brands", null));
    }

    @Test
    public void recommendWithARefusedTokenIsNotTaken() {
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        // The token is changed only after the list has loaded, so only the recommendation is
        // refused.
        prefs().edit().putString("token", "wrong").commit();
        row(brand, "Flunix").findViewById(R.id.buttonReg).performClick();
        await(() -> "Unauthorized".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row(brand, "Flunix").findViewById(R.id.buttonReg).isSelected());
        assertTrue(row(brand, "Flunix").findViewById(R.id.buttonReg).isEnabled());
        // Flunix (id 5) keeps its three recommenders on the server.
        assertEquals(3, Brands.find("5").getAsJsonArray("recommended_by").size());
    }

    @Test
    public void topRecommendedRanksSearchesAndFilters() {
        open();
        View top = page(R.id.frame_top);
        // Ordered by recommendation count: Enrocin 5, Flunix 3, Amoxivet 2, Melonex 1, then Ivomec
        // Plus and Bendafin with none.
        List<String> ranked = Arrays.asList("Enrocin", "Flunix", "Amoxivet", "Melonex", "Ivomec Plus", "Bendafin");
        await(() -> rows(top).equals(ranked));
        assertEquals("Recommended by 5 Vets", text(row(top, "Enrocin"), R.id.textrecommended));
        assertEquals("Recommended by 1 Vet", text(row(top, "Melonex"), R.id.textrecommended));
        // On this page a zero count hides the text, the recommend button is hidden and the product
        // count is GONE.
        assertEquals(View.INVISIBLE, row(top, "Bendafin").findViewById(R.id.textrecommended).getVisibility());
        assertEquals(View.INVISIBLE, row(top, "Enrocin").findViewById(R.id.buttonReg).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.product_Count).getVisibility());
        ((EditText) top.findViewById(R.id.edittext)).setText("agrivet");
        // The search matches the company, and the rows keep their ranked order.
        awaitRows(top, "Enrocin", "Bendafin");
        ((EditText) top.findViewById(R.id.edittext)).setText("");
        await(() -> rows(top).equals(ranked));
        filter(top, Arrays.asList("Anthelmintics"), null);
        awaitRows(top, "Ivomec Plus", "Bendafin");
        settle();
        awaitRows(top, "Ivomec Plus", "Bendafin");
        filter(top, null, Arrays.asList("Zenex Animal Health"));
        // Company only: the two Zenex Animal Health brands, in ranked order.
        awaitRows(top, "Flunix", "Ivomec Plus");
        filter(top, Arrays.asList("Antibiotics", "Analgesics"), Arrays.asList("Agrivet Labs", "Zenex Animal Health"));
        // Enrocin matches Antibiotics and Agrivet Labs, and Flunix matches Analgesics and Zenex
        // Animal Health. The other brands fail one of the two.
        awaitRows(top, "Enrocin", "Flunix");
        // Zenex is ticked twice, which leaves it unticked, so only the Anthelmintics category
        // applies.
        filter(top, Arrays.asList("Anthelmintics"), Arrays.asList("Zenex Animal Health", "Zenex Animal Health"));
        awaitRows(top, "Ivomec Plus", "Bendafin");
    }

    @Test
    public void aRebuiltScreenKeepsTheOpenDetailAndFilterDialog() {
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        row(brand, "Melonex").performClick();
        await(() -> fragment("drugBrandDetailsFragment") != null);
        recreate();
        // The detail fragment survives the rebuild under its tag and still shows Melonex.
        await(() -> fragment("drugBrandDetailsFragment") != null && fragment("drugBrandDetailsFragment").getView() != null);
        assertEquals("Melonex", text(fragment("drugBrandDetailsFragment").getView(), R.id.textview));
        activity.onBackPressed();

        // page() is called again because the rebuilt activity has new views.
        page(R.id.frame_brand).findViewById(R.id.filter_brand).performClick();
        await(() -> fragment("home_filter") != null);
        recreate();
        await(() -> fragment("home_filter") != null && fragment("home_filter").getView() != null);
        View dialog = fragment("home_filter").getView();
        // The filter dialog restored after the rebuild still filters the Brand page.
        tick(dialog, R.id.categ_cb, R.id.recycler_filter_cate, Arrays.asList("Anthelmintics"));
        dialog.findViewById(R.id.dialog_submit_btn).performClick();
        await(() -> fragment("home_filter") == null);
        awaitRows(page(R.id.frame_brand), "Ivomec Plus", "Bendafin");

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> rows(page(R.id.frame_top)).size() == 6);
        row(page(R.id.frame_top), "Enrocin").performClick();
        // The Top Recommended detail is found by its container, frame_top, not by a tag.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_top) != null);
        recreate(); // the detail is rebuilt, then closed as the pager's restored tab is selected
        await(() -> rows(page(R.id.frame_top)).size() == 6);
    }

    @Test
    public void brandDetailsShowTheBrandCalculatorAndReport() {
        View brand = open();
        await(() -> rows(brand).equals(ALL));
        row(brand, "Melonex").performClick();
        await(() -> fragment("drugBrandDetailsFragment") != null && fragment("drugBrandDetailsFragment").getView() != null
                && ((RecyclerView) fragment("drugBrandDetailsFragment").getView().findViewById(R.id.recycler)).getChildCount() == 2);
        View d = fragment("drugBrandDetailsFragment").getView();
        assertEquals("Melonex", text(d, R.id.textview));
        assertEquals(View.GONE, d.findViewById(R.id.tv1).getVisibility());
        // titles and values are parallel arrays, each paired by index with the ids in t and v.
        String[] titles = {"Indications", "Dosage", "Composition", "Categories", "Availability", "Price", "Company"};
        int[] t = {R.id.title2, R.id.title3, R.id.title4, R.id.title5, R.id.title6, R.id.title7, R.id.title8};
        String[] values = {"Pain and inflammation", "0.1 mg/kg once daily", "Meloxicam", "Anti-inflammatory",
                "Oral suspension 30 ml", "210", "VetPharma Ltd"};
        int[] v = {R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8};
        for (int i = 0; i < t.length; i++) {
            assertEquals(titles[i], text(d, t[i]));
            assertEquals(values[i], text(d, v[i]));
        }
        d.findViewById(R.id.calc_btn).performClick();
        // Robolectric records the started intent instead of launching it, and the test reads its
        // target class.
        assertEquals(CalculatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        d.findViewById(R.id.report_btn).performClick();
        await(() -> fragment("ReportDialogFragment") != null && fragment("ReportDialogFragment").getView() != null);
        View dialog = fragment("ReportDialogFragment").getView();
        ((EditText) dialog.findViewById(R.id.edit_report)).setText("Price is old");
        dialog.findViewById(R.id.report_btn).performClick();
        await(() -> "Report submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The report is stored in the order it was sent. Melonex's id is 4 and its section is
        // "brand".
        JsonObject report = Drugs.reports.get(0).getAsJsonObject();
        assertEquals("brand", report.get("section").getAsString());
        assertEquals("4", report.get("id").getAsString());
        assertEquals("Price is old", report.get("message").getAsString());

        // the same from the Top Recommended tab
        activity.onBackPressed();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View top = page(R.id.frame_top);
        // Switching tabs closes the Brand page's detail, so the detail opened next is the only
        // one.
        await(() -> rows(top).size() == 6 && fragment("drugBrandDetailsFragment") == null);
        row(top, "Enrocin").performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_top) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.frame_top).getView() != null
                && ((RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.frame_top).getView()
                .findViewById(R.id.recycler)).getChildCount() == 2);
        View td = activity.getSupportFragmentManager().findFragmentById(R.id.frame_top).getView();
        assertEquals("Enrocin", text(td, R.id.textview));
        assertEquals("Bacterial enteritis", text(td, R.id.tv2));
        assertEquals("Agrivet Labs", text(td, R.id.tv8));
        td.findViewById(R.id.report_btn).performClick();
        await(() -> fragment("ReportDialogFragment") != null && fragment("ReportDialogFragment").getView() != null);
        View dialog2 = fragment("ReportDialogFragment").getView();
        ((EditText) dialog2.findViewById(R.id.edit_report)).setText("Dose unclear");
        dialog2.findViewById(R.id.report_btn).performClick();
        await(() -> Drugs.reports.size() == 2);
        // The second report carries Enrocin's id, 2, and the same section.
        assertEquals("2", Drugs.reports.get(1).getAsJsonObject().get("id").getAsString());
        assertEquals("brand", Drugs.reports.get(1).getAsJsonObject().get("section").getAsString());
    }
}
