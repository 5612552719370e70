/*
 * Drives HomeActivity for seeded accounts. It covers the flash notice, top and bottom ads, the
 * section grid and how the account's state gates it, the side panel opened by button or swipe, the
 * option menu, the credits screen and the double-back exit. open() logs in, builds the activity
 * and waits until the approval check is stored and the carousel has its pages. Tests change the
 * static Home data before opening, so the server answers differently. The helpers bind and tap
 * grid tiles, send touch drags through the window and read the dim overlay's colour.
 */
package com.melritia.user.melritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.melritia.user.melritia.view.ArticleFragment;
import com.melritia.user.melritia.view.BrandIndexActivity;
import com.melritia.user.melritia.view.DrugIndexActivity;
import com.melritia.user.melritia.view.Help;
import com.melritia.user.melritia.view.HomeActivity;
import com.melritia.user.melritia.view.MainActivity;
import com.melritia.user.melritia.view.Page2;
import com.melritia.user.melritia.view.ResetPassword;
import com.melritia.user.melritia.view.ScrollTextView;
import com.melritia.user.melritia.view.Searchvet;
import com.melritia.user.melritia.view.courtesy.CourtesyActivity;
import com.synnapps.carouselview.CarouselView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Home;

/** The home screen of a logged-in user against the stand-in server: flash, ads, sections, side panel, menu, credits, back. */
public class HomeTest extends AppTest {
    /**
     * The directory categories in grid order, starting at tile 3; each tile must reach Page2 with
     * its own Category extra.
     */
    private static final String[] DIRECTORIES = {"Colleges", "Batch", "Farms", "Veterinary Doctors In Kerala",
            "University Offices", "Dept Of Animal Husbandry Govt Of Kerala"};

    /** Logs in as a seeded account (as the login screen stores it) and opens Home; waits for the approval answer and the ads. */
    private ActivityController<HomeActivity> open(String username) {
        logIn(username);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // The expected page count is the number of top ads clamped to 1..8: no ads give the single
        // placeholder page, three give 3 and twelve give 8.
        await(() -> prefs().getBoolean("checkIfApproved", false) && pages(c.get()) == Math.max(1, Math.min(8, count("top"))));
        return c;
    }

    private HomeActivity home() {
        return open("alice").get();
    }

    private static int count(String position) {
        int n = 0;
        for (int i = 0; i < Home.ads.size(); i++) {
            // Counts the server ads whose position field equals the argument; any ad without a
            // string position makes this throw.
            if (Home.ads.get(i).getAsJsonObject().get("position").getAsString().equals(position)) n++;
        }
        return n;
    }

    private static ViewPager pager(Activity a) {
        // Depends on the carousel's first child being its ViewPager; otherwise the cast fails.
        return (ViewPager) ((CarouselView) a.findViewById(R.id.carouselView)).getChildAt(0);
    }

    private static int pages(Activity a) {
        return pager(a).getAdapter().getCount();
    }

    /** Binds the grid's tile at position (few fit on the small test screen) and taps it. */
    private static void tapTile(Activity a, int position) {
        RecyclerView grid = a.findViewById(R.id.gridRecycler);
        // Creates and binds a holder directly with view type 0, so tiles that never get laid out
        // on the small screen can still be tapped.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next second, so posted fragment transactions and
        // delayed work finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drags a finger through the activity's window at height y, as the screen gets it (a tap when fromX is toX). */
    private static void drag(Activity a, float y, float fromX, float toX) {
        // Sends down, one move at the midpoint, then up, 50 ms apart, through the activity, so its
        // own touch handling sees them before any view does.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    private static int dim(Activity a) {
        ColorDrawable background = (ColorDrawable) a.findViewById(R.id.foreground).getBackground();
        // Zero when the overlay has no background; any background other than a ColorDrawable would
        // fail the cast.
        return background == null ? 0 : background.getColor();
    }

    @Test
    public void flashNoticeScrolls() {
        // Set before opening, because the notice is part of what the server sends when the screen
        // opens.
        Home.flash = "Vaccination camp on Friday";
        HomeActivity a = home();
        ScrollTextView text = a.findViewById(R.id.scrolltext);
        await(() -> text.getText().toString().equals("Vaccination camp on Friday"));
    }

    @Test
    public void topAdsFillTheCarouselFromStaticAndOpenTheirUrl() {
        HomeActivity a = home();
        // The default server data has three top ads.
        assertEquals(3, pages(a));
        ImageView page = (ImageView) pager(a).getChildAt(0);
        // Waits for a drawable that is not the placeholder, meaning the ad's own image has loaded.
        await(() -> page.getDrawable() != null && shadowOf(page.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_1);
        page.performClick();
        Intent open = next(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://conference.example/", open.getDataString());
    }

    @Test
    public void withoutTopAdsOnePlaceholderPageThatOpensNothing() {
        Home.ads = new JsonArray();
        HomeActivity a = home();
        assertEquals(1, pages(a));
        ImageView page = (ImageView) pager(a).getChildAt(0);
        assertEquals(R.drawable.placeholder_1, shadowOf(page.getDrawable()).getCreatedFromResId());
        page.performClick();
        // The placeholder page has no URL, so its click starts nothing.
        assertNull(next(a));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.horizontalRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void manyTopAdsShowEightPages() {
        JsonArray ads = new JsonArray();
        // Twelve copies of the first ad, which must itself be a top ad for open()'s wait to expect
        // eight pages.
        for (int i = 0; i < 12; i++) ads.add(Home.ads.get(0));
        Home.ads = ads;
        assertEquals(8, pages(home()));
    }

    @Test
    public void bottomAdsShowATileEachThatOpensItsUrl() {
        HomeActivity a = home();
        RecyclerView strip = a.findViewById(R.id.horizontalRecycler);
        // Three bottom ads give three tiles; the second tile is clicked only once it is laid out.
        assertEquals(3, strip.getAdapter().getItemCount());
        await(() -> strip.findViewHolderForAdapterPosition(1) != null);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = next(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://petfood.example/", open.getDataString());
    }

    @Test
    public void approvedAccountOpensEverySection() {
        HomeActivity a = home();
        tapTile(a, 0);
        assertEquals(DrugIndexActivity.class.getName(), next(a).getComponent().getClassName());
        tapTile(a, 1);
        assertEquals(BrandIndexActivity.class.getName(), next(a).getComponent().getClassName());
        tapTile(a, 2);
        // Tile 2 swaps ArticleFragment into frame_home instead of starting an activity, so the
        // looper runs before the check.
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof ArticleFragment);
        for (int i = 0; i < DIRECTORIES.length; i++) {
            tapTile(a, 3 + i);
            Intent page = next(a);
            assertEquals(Page2.class.getName(), page.getComponent().getClassName());
            assertEquals(DIRECTORIES[i], page.getStringExtra("Category"));
        }
    }

    @Test
    public void pendingAccountIsRefusedTheIndexesOnly() {
        HomeActivity a = open("bobby").get();
        // The approval answer for this account is stored as false.
        assertFalse(prefs().getBoolean("isApproved", true));
        tapTile(a, 0);
        assertNull(next(a));
        // The two index tiles are refused with a toast and start nothing, while the directory
        // tiles still open.
        assertEquals("You can access drug index only after your account has been verified by our team", ShadowToast.getTextOfLatestToast());
        tapTile(a, 1);
        assertNull(next(a));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can access brand index only after"));
        tapTile(a, 3);
        assertEquals("Colleges", next(a).getStringExtra("Category"));
        // The search button is invisible, not gone, for an account that is not approved.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.home_search).getVisibility());
    }

    @Test
    public void approvalAnswerUnlocksTheGrid() {
        ActivityController<HomeActivity> c = open("bobby");
        tapTile(c.get(), 0);
        assertNull(next(c.get()));
        // Approves the account on the server; pausing and resuming the screen makes it ask again
        // and store the new answer.
        server.account("username", "bobby").addProperty("state", "approved");
        c.pause().resume();
        await(() -> prefs().getBoolean("isApproved", false));
        tapTile(c.get(), 0);
        assertEquals(DrugIndexActivity.class.getName(), next(c.get()).getComponent().getClassName());
        // Approval also reveals the search button.
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.home_search).getVisibility());
    }

    @Test
    public void bannedAccountIsLoggedOut() {
        logIn("carol");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A banned account finishes the screen, clears the login and checkIfApproved preferences,
        // and starts MainActivity.
        await(a::isFinishing);
        assertEquals("Your account is banned!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("login", false));
        assertFalse(prefs().contains("checkIfApproved"));
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void searchButtonShowsForApprovedAndOpensSearchvet() {
        HomeActivity a = home();
        View search = a.findViewById(R.id.home_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        assertEquals(Searchvet.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void sidePanelOpensByButtonAndSwipeAndCloses() {
        HomeActivity a = home();
        // The overlay colour expected while the panel is open; zero means no overlay.
        int dimmed = a.getResources().getColor(R.color.semi_transparent);
        a.findViewById(R.id.img_navigation_btn).performClick();
        idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("navigation_fragment"));
        assertEquals(dimmed, dim(a));
        a.findViewById(R.id.nav_change_psw).performClick();
        Intent change = next(a);
        assertEquals(ResetPassword.class.getName(), change.getComponent().getClassName());
        // The pageName extra tells ResetPassword which screen opened it.
        assertEquals("NavigationFragment", change.getStringExtra("pageName"));
        a.findViewById(R.id.nav_credits).performClick();
        assertEquals(CourtesyActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.nav_close).performClick();
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("navigation_fragment"));
        assertEquals(0, dim(a));

        // A rightward drag from near the left edge opens the panel, and a leftward drag closes it.
        drag(a, 300, 20, 300);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("navigation_fragment"));
        assertEquals(dimmed, dim(a));
        drag(a, 380, 300, 20);
        assertNull(a.getSupportFragmentManager().findFragmentByTag("navigation_fragment"));
        assertEquals(0, dim(a));
        int[] tile = new int[2];
        ((RecyclerView) a.findViewById(R.id.gridRecycler)).getChildAt(0).getLocationInWindow(tile);
        // A tap, with no movement, inside the first tile's window position must still reach the
        // tile through the activity's touch handling.
        drag(a, tile[1] + 10, tile[0] + 10, tile[0] + 10);
        assertEquals(DrugIndexActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void menuOpensAboutPrivacyAndHelp() {
        HomeActivity a = home();
        shadowOf(a).clickMenuItem(R.id.list_itemabout);
        Intent about = next(a);
        About shown = Robolectric.buildActivity(About.class, about).setup().get();
        String version = ((TextView) shown.findViewById(R.id.textView8)).getText().toString();
        // The About screen's version line must end in 1.0, and its credits list must hold more
        // than a hundred names.
        assertTrue(version, version.startsWith("App Version:") && version.endsWith("1.0"));
        ListView credits = shown.findViewById(R.id.credits_list);
        assertEquals("2k14 vets", credits.getAdapter().getItem(0));
        assertTrue(credits.getAdapter().getCount() > 100);

        shadowOf(a).clickMenuItem(R.id.list_itemprivacy);
        // Home's privacy link differs from those of the contacts screens.
        assertEquals("https://blog.example/privacy-policy.html", next(a).getDataString());

        shadowOf(a).clickMenuItem(R.id.list_itemHELP);
        Intent help = next(a);
        Help helpScreen = Robolectric.buildActivity(Help.class, help).setup().get();
        assertTrue(((TextView) helpScreen.findViewById(R.id.help_text)).getText().toString().contains("Drug Index"));
    }

    @Test
    public void creditsGroupsOpenAndClose() {
        CourtesyActivity a = Robolectric.buildActivity(CourtesyActivity.class).setup().get();
        RecyclerView groups = a.findViewById(R.id.recycler_view);
        // Seven groups, each collapsed until its heading is clicked, and each click toggles it.
        assertEquals(7, groups.getAdapter().getItemCount());
        View first = groups.findViewHolderForAdapterPosition(0).itemView;
        TextView heading = first.findViewById(R.id.tv_parentName);
        View names = first.findViewById(R.id.ll_child_items);
        assertEquals("2014", heading.getText().toString());
        assertEquals(View.GONE, names.getVisibility());
        heading.performClick();
        assertEquals(View.VISIBLE, names.getVisibility());
        assertEquals("Dr. Graduate 01", ((TextView) ((ViewGroup) names).getChildAt(0)).getText().toString());
        heading.performClick();
        assertEquals(View.GONE, names.getVisibility());

        // An open group's holder, recycled for another group, shows that group closed.
        heading.performClick();
        // Binds position 1 into the holder shown for position 0, as recycling would.
        groups.getAdapter().bindViewHolder(groups.findViewHolderForAdapterPosition(0), 1);
        assertEquals("2015", heading.getText().toString());
        assertEquals(View.GONE, names.getVisibility());
    }

    @Test
    public void backWarnsThenLeavesAndClosesThePanelFirst() {
        HomeActivity a = home();
        a.findViewById(R.id.img_navigation_btn).performClick();
        idle();
        // With the panel open, the first back only closes it and clears the overlay.
        a.onBackPressed();
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("navigation_fragment"));
        assertEquals(0, dim(a));
        assertFalse(a.isFinishing());

        a.onBackPressed();
        // The first back on the bare screen only warns.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // 2.1 seconds is longer than the window for a second press, so the next back only warns
        // again, and the one right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
