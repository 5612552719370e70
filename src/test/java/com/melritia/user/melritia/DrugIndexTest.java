/*
 * Drives DrugIndexActivity: its A–Z and Category tabs, filtering by typed text, pull-to-refresh,
 * drug and category details, the dose calculator, reports, and the cached-list fallback. The
 * server's data lives in the static Drugs lists, which tests edit in place before a refresh or a
 * report so the next answer differs. Every test logs in first; open() builds the activity and
 * waits for both tab pages. The helpers then find rows by their text in a page's RecyclerView, tap
 * them and wait for the tagged fragments they open.
 */
package com.melritia.user.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.melritia.user.melritia.view.CalculatorActivity;
import com.melritia.user.melritia.view.DrugIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Drugs;

@Config(qualifiers = "h1000dp") // every row of the lists on screen at once
public class DrugIndexTest extends AppTest {
    /**
     * Kept so a test can recreate the activity; after recreate() the activity field must be
     * reassigned, or page() and fragment() keep looking in the destroyed one.
     */
    private ActivityController<DrugIndexActivity> controller;
    private DrugIndexActivity activity;


    @Before
    public void login() {
        // Every test runs as this logged-in account; reportIsSentAndKept checks that its username
        // reaches the stored report.
        logIn("alice");
    }

    private void open() {
        controller = Robolectric.buildActivity(DrugIndexActivity.class).setup();
        activity = controller.get();
        // Both tab pages must be attached before any test looks up rows by frame id, including the
        // page that is not selected.
        await(() -> page(R.id.frame_a_z) != null && page(R.id.frame_category) != null);
    }

    /** The texts of the rows a list shows (within the page or detail whose root is given). */
    private static List<String> rows(View root) {
        // Reads the recycler's attached children, not its adapter, so only rows laid out on screen
        // are returned; this is why the class asks for a tall screen.
        RecyclerView recycler = root.findViewById(R.id.recycler);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++)
            texts.add(((TextView) recycler.getChildAt(i)).getText().toString());
        return texts;
    }

    private View page(int frame) {
        return activity.findViewById(frame);
    }

    private void awaitRows(View root, String... expected) {
        // Waits for an exact, ordered match; with no arguments it waits for an empty list.
        await(() -> rows(root).equals(Arrays.asList(expected)));
    }

    private static void tap(View root, String text) {
        RecyclerView recycler = root.findViewById(R.id.recycler);
        // Clicks every row whose text matches, so a repeated name would be tapped more than once,
        // and a name not on screen is not tapped at all.
        for (int i = 0; i < recycler.getChildCount(); i++)
            if (((TextView) recycler.getChildAt(i)).getText().toString().equals(text)) recycler.getChildAt(i).performClick();
    }

    private Fragment fragment(String tag) {
        // The tags used are drug_details_fragment, categoryDetailsFragment and
        // ReportDialogFragment; null means that fragment is not added.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The filtering tests rely on setting the text alone, with no key event, to filter the list.
     */
    private static void type(View root, String text) {
        ((EditText) root.findViewById(R.id.edittext)).setText(text);
    }

    /** A pull on the list: the listener that SwipeRefreshLayout calls (it has no public trigger). */
    private static void refresh(View root) throws Exception {
        // Reads the private mListener field by reflection and calls onRefresh directly, so this
        // depends on that field name in the SwipeRefreshLayout in use.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(root.findViewById(R.id.swipe_refresh))).onRefresh();
    }

    /** Opens the A–Z list and the details of the drug with that name. */
    private View details(String name) {
        open();
        View az = page(R.id.frame_a_z);
        await(() -> rows(az).contains(name));
        tap(az, name);
        // The detail is taken as ready once its own recycler holds two children, the layout the
        // detail tests read their fields from.
        await(() -> fragment("drug_details_fragment") != null && fragment("drug_details_fragment").getView() != null
                && ((RecyclerView) fragment("drug_details_fragment").getView().findViewById(R.id.recycler)).getChildCount() == 2);
        return fragment("drug_details_fragment").getView();
    }

    /** Lets the app take in the server's answers for half a second. */
    private static void settle() {
        // A fixed half-second of wall-clock time, used where the check is that nothing changes, so
        // there is no condition to wait for.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchPagesAndCloseTheDetail() {
        details("Amoxicillin");
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("A - Z", tabs.getTabAt(0).getText());
        assertEquals("Category", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        // Selecting the Category tab must also remove an open drug detail.
        await(() -> pager.getCurrentItem() == 1 && fragment("drug_details_fragment") == null);
        View cat = page(R.id.frame_category);
        await(() -> rows(cat).contains("Antibiotics"));
        tap(cat, "Antibiotics");
        await(() -> fragment("categoryDetailsFragment") != null);
        pager.setCurrentItem(0); // a swipe
        // Swiping back to A–Z must select tab 0 and remove the open category detail.
        await(() -> tabs.getSelectedTabPosition() == 0 && fragment("categoryDetailsFragment") == null);
    }

    @Test
    public void aToZListsSearchesAndRefreshes() throws Exception {
        open();
        View az = page(R.id.frame_a_z);
        awaitRows(az, "Albendazole", "Amoxicillin", "Enrofloxacin", "Flunixin", "Ivermectin", "Meloxicam");
        // Filtering ignores case and matches anywhere in the name: "OX" keeps the three drugs
        // whose names contain "ox".
        type(az, "OX");
        awaitRows(az, "Amoxicillin", "Enrofloxacin", "Meloxicam");
        ((EditText) az.findViewById(R.id.edittext)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pressing search on the keyboard must leave the filtered rows as they were.
        awaitRows(az, "Amoxicillin", "Enrofloxacin", "Meloxicam");
        // The filter is cleared first so the refreshed list is shown in full.
        type(az, "");
        // The first server drug is Meloxicam, so the refreshed list lacks it while the rest still
        // show in A–Z order.
        Drugs.drugs.remove(0);
        refresh(az);
        awaitRows(az, "Albendazole", "Amoxicillin", "Enrofloxacin", "Flunixin", "Ivermectin");
    }

    @Test
    public void detailsShowTheDrugAndBackReturns() {
        View d = details("Meloxicam");
        // tv1 to tv6 hold the sections in a fixed order, and tv6 joins the drug's categories with
        // ", ".
        assertEquals("Meloxicam", text(d, R.id.textview));
        assertEquals("Actions", text(d, R.id.title1));
        assertEquals("Inhibits cyclo-oxygenase 2.", text(d, R.id.tv1));
        assertEquals("Pain and inflammation of the joints.", text(d, R.id.tv2));
        assertEquals("Dog: 0.2 mg/kg first day, then 0.1 mg/kg.", text(d, R.id.tv3));
        assertEquals("Renal disease; pregnancy.", text(d, R.id.tv4));
        assertEquals("Melonex, Metacam", text(d, R.id.tv5));
        assertEquals("Analgesics, Anti-inflammatory", text(d, R.id.tv6));
        RecyclerView recycler = d.findViewById(R.id.recycler);
        // Rebinding the first item must leave the categories line the same, so a second bind may
        // not add to text already shown.
        recycler.getAdapter().notifyItemChanged(0);
        await(() -> recycler.getChildCount() == 2 && !recycler.isLayoutRequested());
        assertEquals("Analgesics, Anti-inflammatory", text(d, R.id.tv6));
        // Back must remove the drug detail fragment.
        activity.onBackPressed();
        await(() -> fragment("drug_details_fragment") == null);
    }

    @Test
    public void categoriesListRefreshOpenAndDrugDetails() throws Exception {
        open();
        View cat = page(R.id.frame_category);
        awaitRows(cat, "Analgesics", "Anthelmintics", "Anti-inflammatory", "Antibiotics");
        type(cat, "anti");
        // "anti" keeps only the two names that begin with "Anti", ignoring case.
        awaitRows(cat, "Anti-inflammatory", "Antibiotics");
        type(cat, "");
        // The server renames a category, removes one and adds one: a refresh shows the server's list.
        Drugs.categories.get(0).getAsJsonObject().addProperty("category_name", "Antibacterials");
        Drugs.categories.remove(3);
        JsonObject added = new JsonObject();
        added.addProperty("id", 5);
        added.addProperty("category_name", "Sedatives");
        Drugs.categories.add(added);
        refresh(cat);
        // Waits until the new answer is saved in the categ preference, so the rows checked next
        // come from the refresh and not from the earlier list.
        await(() -> prefs().getString("categ", "").contains("Sedatives"));
        // The rows are sorted by name, so the renamed entry moves to its new place and the added
        // one comes last.
        awaitRows(cat, "Analgesics", "Anti-inflammatory", "Antibacterials", "Sedatives");

        tap(cat, "Analgesics");
        await(() -> fragment("categoryDetailsFragment") != null && fragment("categoryDetailsFragment").getView() != null);
        View drugs = fragment("categoryDetailsFragment").getView();
        // The category detail's title is the tapped category's name.
        assertEquals("Analgesics", text(drugs, R.id.categ_title));
        awaitRows(drugs, "Flunixin", "Meloxicam");
        type(drugs, "melo");
        // Filtering works inside a category's drug list as well.
        awaitRows(drugs, "Meloxicam");
        tap(drugs, "Meloxicam");
        await(() -> fragment("drug_details_fragment") != null && fragment("drug_details_fragment").getView() != null);
        assertEquals("Meloxicam", text(fragment("drug_details_fragment").getView(), R.id.textview));
    }

    @Test
    public void categoryDrugsStayAfterRotation() {
        open();
        View cat = page(R.id.frame_category);
        await(() -> rows(cat).contains("Analgesics"));
        tap(cat, "Analgesics");
        await(() -> fragment("categoryDetailsFragment") != null && fragment("categoryDetailsFragment").getView() != null);
        // recreate() builds a new activity instance; the category detail must come back in it with
        // its drugs.
        controller.recreate();
        activity = controller.get();
        await(() -> fragment("categoryDetailsFragment") != null && fragment("categoryDetailsFragment").getView() != null);
        awaitRows(fragment("categoryDetailsFragment").getView(), "Flunixin", "Meloxicam");
    }

    @Test
    public void calculatorComputesTheVolume() {
        View d = details("Amoxicillin");
        d.findViewById(R.id.calc_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), started.getComponent().getClassName());

        // Built from the intent the calc button started, so it gets the same extras the details
        // screen passes.
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class, started).setup().get();
        ((EditText) calc.findViewById(R.id.edit_weight)).setText("10");
        ((EditText) calc.findViewById(R.id.edit_dose)).setText("15");
        ((EditText) calc.findViewById(R.id.edit_strength)).setText("0");
        calc.findViewById(R.id.calculate_btn).performClick();
        // A strength of 0 is refused with an error on its own field and leaves the result empty.
        assertNotNull(((EditText) calc.findViewById(R.id.edit_strength)).getError());
        assertEquals("", text(calc.getWindow().getDecorView(), R.id.result));
        ((EditText) calc.findViewById(R.id.edit_strength)).setText("50");
        calc.findViewById(R.id.calculate_btn).performClick();
        // Volume = weight × dose ÷ strength: 10 × 15 ÷ 50 = 3, shown with two decimals as 3.00 ml.
        assertEquals("Volume: 3.00 ml", text(calc.getWindow().getDecorView(), R.id.result));
        ((EditText) calc.findViewById(R.id.edit_weight)).setText("");
        calc.findViewById(R.id.calculate_btn).performClick();
        // An empty weight is refused with an error on the weight field.
        assertNotNull(((EditText) calc.findViewById(R.id.edit_weight)).getError());
    }

    @Test
    public void reportIsSentAndKept() {
        View d = details("Meloxicam");
        d.findViewById(R.id.report_btn).performClick();
        await(() -> fragment("ReportDialogFragment") != null && fragment("ReportDialogFragment").getView() != null);
        View dialog = fragment("ReportDialogFragment").getView();
        dialog.findViewById(R.id.report_btn).performClick();
        // An empty report shows a toast and sends nothing, so the server's report list stays
        // empty.
        assertEquals("Enter the report", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Drugs.reports.size());
        ((EditText) dialog.findViewById(R.id.edit_report)).setText("Dose for cats is missing");
        dialog.findViewById(R.id.report_btn).performClick();
        await(() -> "Report submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the drug id as a string, the section "drug", the logged-in username
        // and the message.
        JsonObject report = Drugs.reports.get(0).getAsJsonObject();
        assertEquals("12", report.get("id").getAsString());
        assertEquals("drug", report.get("section").getAsString());
        assertEquals("alice", report.get("username").getAsString());
        assertEquals("Dose for cats is missing", report.get("message").getAsString());
        // After a successful send the details screen's report button is visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.report_btn).getVisibility());

        // The drug is gone from the server: the refusal is shown and the report button comes back.
        Drugs.drugs.remove(0); // Meloxicam, id 12
        d.findViewById(R.id.report_btn).performClick();
        await(() -> fragment("ReportDialogFragment") != null && fragment("ReportDialogFragment").getView() != null);
        View again = fragment("ReportDialogFragment").getView();
        ((EditText) again.findViewById(R.id.edit_report)).setText("Dose for cats is missing");
        again.findViewById(R.id.report_btn).performClick();
        // The toast shows the server's refusal text, which names the missing drug's id.
        await(() -> "No such drug: 12".equals(ShadowToast.getTextOfLatestToast()));
        // A refused report must also leave the report button visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.report_btn).getVisibility());
    }

    @Test
    public void searchWithNoMatchShowsNothing() {
        open();
        View az = page(R.id.frame_a_z);
        // Waits for all six drugs first, so the empty result below comes from the filter and not
        // from a list that has not loaded yet.
        await(() -> rows(az).size() == 6);
        type(az, "zzz");
        awaitRows(az);
    }

    @Test
    public void cachedListShowsFirstThenTheServers() {
        // Seeds the cached A–Z list in the atoz preference, which must be shown before any answer
        // arrives.
        prefs().edit().putString("atoz", "[{\"drug_name\":\"Cached drug\"}]").commit();
        View az;
        synchronized (server) { // the stand-in answers nothing meanwhile
            open();
            az = page(R.id.frame_a_z);
            // Inside this block the only possible rows are the cached ones.
            awaitRows(az, "Cached drug");
        }
        // Once the block ends, the server's six drugs replace the cached row and are written back
        // to atoz.
        await(() -> rows(az).size() == 6);
        assertTrue(prefs().getString("atoz", "").contains("Albendazole"));
    }

    @Test
    public void serverErrorKeepsTheCachedList() {
        // A wrong token makes the server refuse the list, while atoz holds one cached row.
        prefs().edit().putString("token", "wrong").putString("atoz", "[{\"drug_name\":\"Cached drug\"}]").commit();
        open();
        View az = page(R.id.frame_a_z);
        View shimmer = az.findViewById(R.id.shimmer_view_container);
        awaitRows(az, "Cached drug");
        // Gives the refused answer time to arrive; the cached row, the saved cache and the hidden
        // shimmer must all survive it.
        settle();
        assertEquals(View.GONE, shimmer.getVisibility());
        assertEquals(Arrays.asList("Cached drug"), rows(az));
        assertEquals("[{\"drug_name\":\"Cached drug\"}]", prefs().getString("atoz", ""));
    }

    @Test
    public void serverErrorWithoutCacheHidesTheShimmer() {
        // With no cache and a refused answer, the shimmer must still hide, the list stays empty
        // and atoz is never written.
        prefs().edit().putString("token", "wrong").commit();
        open();
        View az = page(R.id.frame_a_z);
        View shimmer = az.findViewById(R.id.shimmer_view_container);
        await(() -> shimmer.getVisibility() == View.GONE);
        assertTrue(rows(az).isEmpty());
        assertNull(prefs().getString("atoz", null));
    }
}
