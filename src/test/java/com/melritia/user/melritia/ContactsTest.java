/*
 * Drives the contacts directory screens with Robolectric against the stub server. It checks the
 * rows each level lists, the extras each tap passes on, the person card, the call button, search,
 * banner links, option menus, and empty and error answers. The helpers find whichever list a
 * screen holds, wait for its adapter to fill, tap a row and return the intent it started, and read
 * the card's five text fields. Tests chain these by opening each started intent in turn, so a walk
 * runs category, first level, second level, people, card.
 */
package com.melritia.user.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melritia.user.melritia.view.Callpage;
import com.melritia.user.melritia.view.Help;
import com.melritia.user.melritia.view.Page2;
import com.melritia.user.melritia.view.Searchvet;
import com.melritia.user.melritia.view.SubCategoryActivity;
import com.melritia.user.melritia.view.Subsubcategory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The contacts directory: Page2 → SubCategoryActivity → Subsubcategory → Callpage, the search, banners and menus. */
public class ContactsTest extends AppTest {
    /**
     * The list ids that list() tries, in this order; each screen is expected to hold one of them,
     * and the first one found wins.
     */
    private static final int[] LISTS = {R.id.listview1, R.id.listviewSub, R.id.listviewSubsub, R.id.listview};


    /**
     * The Category extra selects which directory Page2 lists; an unknown category gets an error
     * answer, as the last test shows.
     */
    private static Intent page2(String category) {
        return new Intent(RuntimeEnvironment.getApplication(), Page2.class).putExtra("Category", category);
    }

    private static ListView list(Activity activity) {
        // Fails the test with an AssertionError rather than returning null, so a screen without
        // any of these lists stops the test here.
        for (int id : LISTS) if (activity.findViewById(id) != null) return activity.findViewById(id);
        throw new AssertionError("no list");
    }

    /** The rows once the server has answered. */
    private static List<String> rows(Activity activity) {
        ListView list = list(activity);
        // The condition needs a non-empty adapter, so it is never met on a screen whose answer is
        // empty; that case is checked directly in anEmptyAnswerShowsAnEmptyListAndClosesTheDialog.
        await(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        List<String> rows = new ArrayList<>();
        // Each row is the adapter item's toString(), so the expected lists compare the items the
        // adapter holds, not the drawn row views.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    /** Taps a row and answers the activity it starts. */
    private static Intent tap(Activity activity, int position) {
        ListView list = list(activity);
        // performItemClick needs a row view, which getView builds from a null convertView; the
        // position doubles as the row id, and the click runs the screen's item listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> card(Activity callpage) {
        List<String> card = new ArrayList<>();
        // The card fields in a fixed id order, so every expected card in these tests is a
        // five-element list in this same order.
        for (int id : new int[]{R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7}) {
            card.add(((TextView) callpage.findViewById(id)).getText().toString());
        }
        return card;
    }

    @Test
    public void level1ListsTheCategoryInStyledRowsAndOpensItsItem() {
        Activity page2 = open(page2("Colleges"));
        assertEquals(Arrays.asList("College of Veterinary and Animal Sciences, Mannuthy", "College of Veterinary and Animal Sciences, Pookode"),
                rows(page2));
        ListView list = list(page2);
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // The row text must be 19sp: scaledDensity converts sp to pixels, so at a scaledDensity of
        // 1.0 the expected size is 19.0px, within 0.01.
        assertEquals(19 * page2.getResources().getDisplayMetrics().scaledDensity, row.getTextSize(), 0.01);
        // Checks only that some typeface other than the default is set, not which one.
        assertTrue(row.getTypeface() != null && row.getTypeface() != Typeface.DEFAULT);
        // Taps the second row, position 1; the next screen must get the category unchanged and the
        // tapped row's text as Categoryitem.
        Intent next = tap(page2, 1);
        assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Colleges", next.getStringExtra("Category"));
        assertEquals("College of Veterinary and Animal Sciences, Pookode", next.getStringExtra("Categoryitem"));
    }

    @Test
    public void eachDirectoryLeadsThroughItsLevelsToItsPeopleAndTheirCards() {
        // category, level 1, level 2, level 3 rows, the card of the first person
        String[][] walks = {
                {"Colleges", "College of Veterinary and Animal Sciences, Mannuthy", "Anatomy|Physiology", "Dr. Anitha Menon|Dr. Rajesh Kumar",
                        "Dr. Anitha Menon|Professor and Head|Anatomy|College of Veterinary and Animal Sciences, Mannuthy|+910000000101"},
                {"Batch", "College of Veterinary and Animal Sciences, Mannuthy", "2010 Batch|2012 Batch", "Dr. Arjun Nair|Dr. Deepa Thomas",
                        "Dr. Arjun Nair|2010 Batch|College of Veterinary and Animal Sciences, Mannuthy|Veterinary Surgeon, Palakkad|+910000000111"},
                {"Farms", "Livestock Farms", "University Livestock Farm, Mannuthy|Cattle Breeding Farm, Thumburmuzhy", "Dr. Meera Das|Mr. Sajan Paul",
                        "Dr. Meera Das|Farm Manager|Livestock Farms|University Livestock Farm, Mannuthy|+910000000121"},
                {"Veterinary Doctors In Kerala", "Kollam", "District Veterinary Centre, Kollam|Veterinary Dispensary, Kottiyam", "Dr. Anil Kumar",
                        "Dr. Anil Kumar|Senior Veterinary Surgeon|District Veterinary Centre, Kollam|Kollam|+910000000131"},
                {"Dept Of Animal Husbandry Govt Of Kerala", "District Animal Husbandry Office", "Kollam|Thrissur", "Dr. Suma Nair",
                        "Dr. Suma Nair|Kollam|District Animal Husbandry Officer|District Animal Husbandry Office|+910000000151"},
        };
        // split takes a regex, so the pipe is escaped; an unescaped "|" matches the empty string
        // and would split between every character.
        for (String[] walk : walks) {
            Activity page2 = open(page2(walk[0]));
            // Only the first level-1 row is checked, because each walk goes on by tapping row 0.
            assertEquals(walk[1], rows(page2).get(0));
            Activity sub = open(tap(page2, 0));
            assertEquals(Arrays.asList(walk[2].split("\\|")), rows(sub));
            // The second-level tap passes the level-1 row as collegeName and the tapped row as
            // department; the last two tests show the answers that come back when these do not
            // match any data or department is missing.
            Intent toSubsub = tap(sub, 0);
            assertEquals(walk[1], toSubsub.getStringExtra("collegeName"));
            assertEquals(walk[2].split("\\|")[0], toSubsub.getStringExtra("department"));
            Activity subsub = open(toSubsub);
            assertEquals(Arrays.asList(walk[3].split("\\|")), rows(subsub));
            Activity callpage = open(tap(subsub, 0));
            // The order of the card fields differs by directory: in the Batch walk the second
            // field is the batch, while in the Colleges walk it is the role.
            assertEquals(Arrays.asList(walk[4].split("\\|")), card(callpage));
        }
    }

    @Test
    public void universityOfficesListDepartmentsThenContactsThenTheCard() {
        // This directory has one level fewer: its second screen already lists people, and a tap
        // there leads straight to the card.
        Activity page2 = open(page2("University Offices"));
        assertEquals(Arrays.asList("Registrar Office", "Examination Wing"), rows(page2));
        Activity sub = open(tap(page2, 0));
        assertEquals(Arrays.asList("Dr. Suresh Babu", "Ms. Lekha Ramesh"), rows(sub));
        Intent toCallpage = tap(sub, 1);
        // The tapped contact's id travels as a string extra named catid.
        assertEquals("42", toCallpage.getStringExtra("catid"));
        assertEquals(Arrays.asList("Ms. Lekha Ramesh", "Section Officer", "Administration",
                "Kerala Veterinary and Animal Sciences University, Pookode", "+910000000142"), card(open(toCallpage)));
    }

    @Test
    public void callButtonDialsAndAsksForThePermission() {
        // Opens Callpage directly with the extras a row tap would pass; the CALL_PHONE permission
        // starts out not granted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Callpage.class).putExtra("name", "Dr. Anil Kumar")
                .putExtra("phone", "+910000000131").putExtra("Category", "Veterinary Doctors In Kerala");
        Activity callpage = open(intent);
        // Without the permission the click shows a toast and requests CALL_PHONE, and a dial
        // intent is still expected to start.
        callpage.findViewById(R.id.imageButton).performClick();
        assertEquals("Please grant permission to call", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(callpage).getLastRequestedPermission().requestedPermissions[0]);
        List<String> started = new ArrayList<>();
        // Drains every started activity, because the dial intent need not be the first one; the
        // collected list is the assertion's failure message.
        for (Intent i; (i = shadowOf(callpage).getNextStartedActivity()) != null; ) started.add(i.getAction() + " " + i.getDataString());
        assertTrue(started.toString(), started.contains(Intent.ACTION_DIAL + " tel:+910000000131"));

        // Once the permission is granted, the same click must start ACTION_DIAL as the next
        // activity, with a tel: URI built from the phone extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        callpage.findViewById(R.id.imageButton).performClick();
        Intent dial = shadowOf(callpage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+910000000131", dial.getDataString());
    }

    @Test
    public void searchListsThePeopleWhoseNamesHoldTheTextAsTypedAndNoneOnAnError() {
        Activity search = open(new Intent(RuntimeEnvironment.getApplication(), Searchvet.class));
        ((TextView) search.findViewById(R.id.editText1)).setText("anil");
        // Setting the text alone starts the search, with no submit step; lowercase input matches a
        // capitalised name.
        assertEquals(Arrays.asList("Dr. Anil Kumar"), rows(search));
        Intent toCallpage = tap(search, 0);
        // A search result belongs to no directory, so the Category extra is an empty string rather
        // than absent.
        assertEquals("", toCallpage.getStringExtra("Category"));
        // For a search result the second and third card fields hold the same text.
        assertEquals(Arrays.asList("Dr. Anil Kumar", "Senior Veterinary Surgeon", "Senior Veterinary Surgeon",
                "District Veterinary Centre, Kollam", "+910000000131"), card(open(toCallpage)));

        // An answer with "error": true empties the list.
        server.on("api/searchs/", call -> StubServer.error("search is down"));
        ((TextView) search.findViewById(R.id.editText1)).setText("anil k");
        // After the error answer the list counts as empty whether its adapter was cleared to null
        // or replaced by an empty one.
        await(() -> list(search).getAdapter() == null || list(search).getAdapter().isEmpty());
    }

    @Test
    public void bannersShowTheirFirestoreImageAndOpenTheirLink() {
        // Each row is the screen intent, its banner view id and the link the banner must open; the
        // Object[] rows need casts where they are used.
        Object[][] screens = {{page2("Farms"), R.id.adpage2, "https://ads.example/page2"},
                {new Intent(RuntimeEnvironment.getApplication(), Subsubcategory.class).putExtra("Category", "Farms")
                        .putExtra("department", "University Poultry Farm, Mannuthy"), R.id.subsubad, "https://ads.example/subsub"}};
        for (Object[] screen : screens) {
            Activity activity = open((Intent) screen[0]);
            ImageView banner = activity.findViewById((Integer) screen[1]);
            // Clicks only after the banner image is set, so the banner's data has arrived before
            // the link is checked.
            await(() -> banner.getDrawable() != null);
            banner.performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(screen[2], link.getDataString());
            // Besides ACTION_VIEW, the link intent must carry CATEGORY_BROWSABLE.
            assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));
        }
    }

    @Test
    public void menusOpenSearchAboutHelpAndPrivacy() {
        // Three screens that share the same menu; the Callpage intent has an empty Category, as a
        // search result would.
        Intent[] screens = {page2("Farms"),
                new Intent(RuntimeEnvironment.getApplication(), Subsubcategory.class).putExtra("Category", "Farms").putExtra("department", "x"),
                new Intent(RuntimeEnvironment.getApplication(), Callpage.class).putExtra("Category", "")};
        // Privacy links indexed like screens; the Subsubcategory screen links to a different host
        // than the other two.
        String[] privacy = {"https://privacy.example/privacy-policy.html", "https://app-policy.example/privacy-policy.html",
                "https://privacy.example/privacy-policy.html"};
        for (int i = 0; i < screens.length; i++) {
            Activity activity = open(screens[i]);
            int[] items = {R.id.action_search, R.id.list_itemabout, R.id.list_itemHELP};
            Class<?>[] opens = {Searchvet.class, About.class, Help.class};
            for (int j = 0; j < items.length; j++) {
                // clickMenuItem is asserted true, so the menu must contain the item and the screen
                // must handle it.
                assertTrue(shadowOf(activity).clickMenuItem(items[j]));
                assertEquals(opens[j].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            // Privacy is checked on its own because it opens a URL with ACTION_VIEW rather than an
            // activity class.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.list_itemprivacy));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(privacy[i], view.getDataString());
        }
    }

    @Test
    public void anEmptyAnswerShowsAnEmptyListAndClosesTheDialog() {
        // This college and department pair gets a list answer with no rows.
        Activity subsub = open(new Intent(RuntimeEnvironment.getApplication(), Subsubcategory.class).putExtra("Category", "Colleges")
                .putExtra("collegeName", "College of Veterinary and Animal Sciences, Pookode").putExtra("department", "Anatomy"));
        ListView list = list(subsub);
        // Waits only for an adapter to exist: an empty answer still installs one, with zero items,
        // and the progress dialog is dismissed.
        await(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anErrorAnswerLeavesTheListEmptyAndClosesTheDialog() {
        // Without "department" loopj leaves the form field out, and the server answers "error": true.
        Activity subsub = open(new Intent(RuntimeEnvironment.getApplication(), Subsubcategory.class).putExtra("Category", "Batch")
                .putExtra("collegeName", "College of Veterinary and Animal Sciences, Mannuthy"));
        // Waits on the dialog instead of the adapter, because an error answer installs no adapter
        // at all; unlike the empty answer above, the adapter stays null.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(list(subsub).getAdapter());
        // An unknown category: Page2's list answer is "error": true as well.
        Activity page2 = open(page2("Pharmacies"));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(list(page2).getAdapter());
    }
}
