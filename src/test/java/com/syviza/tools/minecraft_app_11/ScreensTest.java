/*
 * Drives each screen of the app under Robolectric: the privacy gate, policy page, start menu, main
 * tabs, category lists, full-size image and exit dialog. No config is loaded unless a test sets
 * one. Tests tap views, run the main looper past posted delays with idleFor, and read the intents
 * each tap starts through the nextStarted helpers. Category lists are static on All_cat_image, so
 * the list one activity builds is the one img_info_Activity and later assertions read.
 */
package com.syviza.tools.minecraft_app_11;

import static com.syviza.tools.minecraft_app_11.TestSupport.config;
import static com.syviza.tools.minecraft_app_11.TestSupport.nextStarted;
import static com.syviza.tools.minecraft_app_11.TestSupport.nextStartedClass;
import static com.syviza.tools.minecraft_app_11.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;
import com.syviza.tools.minecraft_app_11.ui.addons.AddonsFragment;
import com.syviza.tools.minecraft_app_11.ui.maps.Maps_Fragment;
import com.syviza.tools.minecraft_app_11.ui.seeds.SeedsFragment;
import com.syviza.tools.minecraft_app_11.ui.skins.SkinsFragment;
import com.syviza.tools.minecraft_app_11.ui.textures.TexturesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * configLoaded is static and other tests set it true. Clearing it makes every screen behave as
     * without a config unless a test opts in.
     */
    @Before
    public void noConfig() {
        Splash_Activity.configLoaded = false;
    }

    /**
     * Advances the main looper's clock and runs every runnable posted with a delay up to that
     * time, so screens' delays pass without real sleeping.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * cat_pos 1 to 5 picks addons, maps, textures, skins and seeds, the order img_info_Activity
     * indexes with catPosition - 1. For example, 2 gives mapImages.
     */
    private static Intent catImages(int catPos) {
        return new Intent(RuntimeEnvironment.getApplication(), All_cat_image.class).putExtra("cat_pos", catPos);
    }

    /**
     * Drawables are compared by the resource id they were created from, not by pixels.
     */
    private static int shownImage(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void privacyGateWelcomesLinksThePolicyAndStoresAcceptance() throws Exception {
        AcceptPrivacyPolicy gate = Robolectric.buildActivity(AcceptPrivacyPolicy.class).setup().get();
        assertEquals("Welcome to " + gate.getString(R.string.app_name),
                ((TextView) gate.findViewById(R.id.welcome_msg)).getText().toString());

        // The policy text carries a ClickableSpan over exactly the words "Privacy Policy", and
        // calling it starts PrivacyPolicy.
        Spanned policy = (Spanned) ((TextView) gate.findViewById(R.id.tv_accept_privacy_policy)).getText();
        ClickableSpan link = policy.getSpans(0, policy.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", policy.subSequence(policy.getSpanStart(link), policy.getSpanEnd(link)).toString());
        link.onClick(null);
        assertEquals(PrivacyPolicy.class.getName(), nextStartedClass());

        // Accept stores firstTime=true, the flag the splash reads to skip the gate, then opens
        // Start_Activity and finishes the gate so back cannot return to it.
        gate.findViewById(R.id.btnAccept).performClick();
        assertEquals(Start_Activity.class.getName(), nextStartedClass());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(gate).getBoolean("firstTime", false));
        assertTrue(gate.isFinishing());
    }

    @Test
    public void privacyPolicyShowsContactEmailOfConfig() {
        // With a config loaded, the page shows the config's contactEmail instead of any built-in
        // text.
        Splash_Activity.configLoaded = true;
        Splash_Activity.remoteConfig = config("{\"contactEmail\":\"support@example.com\"}");
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals("support@example.com", ((TextView) policy.findViewById(R.id.txt_gmail)).getText().toString());
    }

    @Test
    public void startMenuContinuesSharesAndGoesBackToMainUnderExitDialog() throws Exception {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        // r1 posts the move to MainActivity with a delay. After a plain idle() nothing has
        // started, and only after another 1000 ms does MainActivity start.
        start.findViewById(R.id.r1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(start).getNextStartedActivity());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStartedClass());

        start.findViewById(R.id.r2).performClick();
        // r2 starts a plain-text ACTION_SEND whose text contains the package name.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(start.getPackageName()));

        // Back starts MainActivity with the exit dialog over it. The most recent start comes out
        // first, so Pop_Activity is read before MainActivity.
        start.onBackPressed();
        assertEquals(Pop_Activity.class.getName(), nextStartedClass());
        assertEquals(MainActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void mainScreenTabsSetTitleAndFragmentAndBackOpensStart() throws Exception {
        // Tabs show their labels; choosing maps sets the title to "Maps" and swaps in
        // Maps_Fragment, and back from main opens Start_Activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.nav_view);
        assertEquals(NavigationBarView.LABEL_VISIBILITY_LABELED, tabs.getLabelVisibilityMode());
        tabs.setSelectedItemId(R.id.navigation_maps);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Maps", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main) instanceof Maps_Fragment);

        main.onBackPressed();
        assertEquals(Start_Activity.class.getName(), nextStartedClass());
    }

    /**
     * The same index links each tab here to its fragment class and cat_pos in
     * assertEachPageOpensItsImages.
     */
    private static final int[] TABS = {R.id.navigation_maps, R.id.navigation_textures, R.id.navigation_skins, R.id.navigation_seeds, R.id.navigation_addons};

    /**
     * The fragment change is posted, so the looper is idled before the current fragment is read.
     */
    private static Fragment showPage(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    private static void assertEachPageOpensItsImages(MainActivity main) throws Exception {
        Class<?>[] pages = {Maps_Fragment.class, TexturesFragment.class, SkinsFragment.class, SeedsFragment.class, AddonsFragment.class};
        // The cat_pos order differs from the tab order: addons is 1 although its tab is last.
        int[] catPositions = {2, 3, 4, 5, 1};
        for (int i = 0; i < TABS.length; i++) {
            Fragment page = showPage(main, TABS[i]);
            assertEquals(pages[i], page.getClass());

            // btn_more starts All_cat_image only after a delay, which the 2000 ms idle passes.
            page.getView().findViewById(R.id.btn_more).performClick();
            idleFor(2000);
            Intent intent = nextStarted();
            assertEquals(All_cat_image.class.getName(), intent.getComponent().getClassName());
            assertEquals(catPositions[i], intent.getIntExtra("cat_pos", 0));
        }
    }

    @Test
    public void eachCategoryPageOpensItsImagesAfterItsDelay() throws Exception {
        assertEachPageOpensItsImages(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void categoryPageClosedDuringItsDelayOpensNothing() throws Exception {
        for (int tab : TABS) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            View more = showPage(main.get(), tab).getView().findViewById(R.id.btn_more);
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            // Earlier starts were drained just above, so any intent found afterwards could only
            // come from this tap.
            more.performClick();
            main.pause().stop().destroy();
            idleFor(2000);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void atIntervalAnotherAdProviderNavigatesEverywhereWithoutAnAd() throws Exception {
        Splash_Activity.configLoaded = true;
        Splash_Activity.remoteConfig = config("{\"adNetwork\":\"facebook\",\"adInterval\":1,\"redirectUrl\":\"\"}");
        Splash_Activity.adProvider = "";
        Splash_Activity.adCounter = 1;

        Robolectric.buildActivity(Start_Activity.class).setup().get().findViewById(R.id.r1).performClick();
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEachPageOpensItsImages(main);

        All_cat_image list = Robolectric.buildActivity(All_cat_image.class, catImages(2)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Position 0 is a plain image because no native ad id is configured, so its tap opens
        // img_info_Activity.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        assertEquals(img_info_Activity.class.getName(), nextStartedClass());
        list.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertEquals(1, Splash_Activity.adCounter);
    }

    @Test
    public void categoryListShowsItsSixImagesAndOpensTappedOneFullSize() throws Exception {
        All_cat_image list = Robolectric.buildActivity(All_cat_image.class, catImages(2)).setup().get();
        assertArrayEquals(new Object[]{R.drawable.map_1, R.drawable.map_2, R.drawable.map_3, R.drawable.map_4,
                R.drawable.map_5, R.drawable.map_6}, All_cat_image.mapImages.toArray());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(6, rows.getAdapter().getItemCount());

        ImageView third = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView);
        assertEquals(R.drawable.map_3, shownImage(third));
        third.performClick();
        Intent details = nextStarted();
        assertEquals(2, details.getIntExtra("imgpos", -1));

        // img_info_Activity reads the same static mapImages, because catPosition is still 2, and
        // indexes it with imgpos 2, giving map_3.
        img_info_Activity info = Robolectric.buildActivity(img_info_Activity.class, details).setup().get();
        assertEquals(R.drawable.map_3, shownImage(info.findViewById(R.id.img_full)));
    }

    @Test
    public void nativeAdJoinsListAtRowsZeroAndFourOrStaysOutWhenItFails() throws Exception {
        Splash_Activity.configLoaded = true;
        Splash_Activity.remoteConfig = config("{\"adNetwork\":\"admob\",\"nativeAdId\":\"native-ad-1\",\"redirectUrl\":\"\"}");
        All_cat_image list = Robolectric.buildActivity(All_cat_image.class, catImages(3)).setup().get();
        assertTrue(waitFor(() -> All_cat_image.textureImages.size() == 8));
        assertTrue(All_cat_image.textureImages.get(0) instanceof NativeAd);
        idleFor(100);
        NativeAdView shownAd = (NativeAdView) ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertSame(shownAd.findViewById(R.id.ad_headline), shownAd.getHeadlineView());
        assertTrue(All_cat_image.textureImages.get(4) instanceof NativeAd);
        assertEquals(R.drawable.textures_4, All_cat_image.textureImages.get(5));

        // With an empty native id no ad joins. The static list is back to six Integer ids, so each
        // new list activity rebuilds it rather than keeping the earlier ads.
        Splash_Activity.remoteConfig = config("{\"adNetwork\":\"admob\",\"nativeAdId\":\"\",\"redirectUrl\":\"\"}");
        Robolectric.buildActivity(All_cat_image.class, catImages(3)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, All_cat_image.textureImages.size());
        assertTrue(All_cat_image.textureImages.stream().allMatch(item -> item instanceof Integer));
    }

    @Test
    public void exitDialogNoAndBackReturnToStartAndYesClosesTheApp() throws Exception {
        Pop_Activity dialog = Robolectric.buildActivity(Pop_Activity.class).setup().get();
        dialog.findViewById(R.id.rlno).performClick();
        assertEquals(Start_Activity.class.getName(), nextStartedClass());
        dialog.onBackPressed();
        assertEquals(Start_Activity.class.getName(), nextStartedClass());

        dialog.findViewById(R.id.rlyes).performClick();
        Intent exit = nextStarted();
        assertEquals(Exit_Activity.class.getName(), exit.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(Exit_Activity.class, exit).setup().get().isFinishing());
    }
}
