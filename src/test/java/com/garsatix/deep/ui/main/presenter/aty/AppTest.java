/*
 * Robolectric tests drive the real screens with clicks on a paused main looper, calling idle after
 * each so that posted work runs. They cover the main tabs, free and locked album play, the sleep
 * timer, the reward dialog and the paywall. Helpers open activities, click by id, find dialogs by
 * tag and pop started intents, and ticks records the values sent to CountDownUtil's listener.
 */
package com.garsatix.deep.ui.main.presenter.aty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.*;

import com.android.billingclient.api.*;
import com.garsatix.deep.R;
import com.garsatix.deep.ui.base.DataInstance;
import com.garsatix.deep.ui.main.presenter.adapters.*;
import com.garsatix.deep.ui.main.presenter.frag.*;
import com.garsatix.deep.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final List<Integer> ticks = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() {
        // Every media source reports an hour-long duration with no preparation delay, so
        // PlayActivity's prepare succeeds without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // The singletons can keep state across tests, so it is reset before each one.
        StateInstance.getInstance().setCurrentBean(null);
        StateInstance.getInstance().setTIME("auto");
        CountDownUtil.getInstance().setListener(ticks::add);
    }

    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.setupActivity(type);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Object screen, int id) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        root.findViewById(id).performClick();
        idle();
    }

    private static Fragment dialog(FragmentActivity activity, String tag) {
        // Returns null once the dialog is dismissed, which the tests use to check that it closed.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private RecyclerView openSounds() {
        main = open(MainActivity.class);
        click(main, R.id.tab_sounds);
        return main.findViewById(R.id.recycler);
    }

    private static void tap(RecyclerView list, int position) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private View openReward() {
        tap(openSounds(), 0); // album 12, locked
        return dialog(main, "reward").getView();
    }

    @Test
    public void opensOnSleepTab() {
        main = open(MainActivity.class);
        MainAdapter adapter = (MainAdapter) ((RecyclerView) main.findViewById(R.id.recycler)).getAdapter();
        StringBuilder rows = new StringBuilder();
        // Reads rows 1, 3 and 5 as headings and the row after each as its album list, so each
        // heading is followed by its list size.
        for (int i = 1; i < 7; i += 2) {
            rows.append(adapter.getItem(i).getText()).append(adapter.getItem(i + 1).getList().size());
        }
        assertEquals("Featured for you4Sleep3Relax4", rows.toString());
        assertEquals("android.resource://com.garsatix.deep/" + R.raw.video,
                shadowOf((VideoView) main.findViewById(R.id.video)).getVideoPath());
    }

    @Test
    public void soundsTabShowsAdsOnlyToUnpaidUser() {
        RecyclerView list = openSounds();
        PlayAdapter adapter = (PlayAdapter) list.getAdapter();
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        // An unpaid user sees 16 entries: entries 5 and 9 have empty names, and entry 15 spans two
        // columns.
        assertEquals(16, adapter.getItemCount());
        assertEquals("", adapter.getItem(5).getName() + adapter.getItem(9).getName());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(15));
        // With the purchased flag set, reopening shows two fewer entries and hides the banner.
        TinyDb.getInstance(main).putBoolean("purchased", true);
        assertEquals(14, openSounds().getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void freeAlbumPlaysUntilTimeIsUp() {
        // Position 1 of the sounds list holds album 0, which is unlocked, so it starts
        // PlayActivity directly.
        tap(openSounds(), 1);
        assertEquals(PlayActivity.class.getName(), started(main));
        assertSame(DataInstance.getInstance().get(0), StateInstance.getInstance().getCurrentBean());
        // PlayActivity is opened by hand because Robolectric only records the start request.
        PlayActivity play = open(PlayActivity.class);
        click(play, R.id.btn_timer);
        assertEquals(TimeSetAty.class.getName(), started(play));
        // PlayActivity now holds the countdown listener, so the check is on its pause at zero.
        CountDownUtil.getInstance().start(60);
        // After 59 of 60 seconds the count is still positive; the last second brings onFinish and
        // tell(0), which pauses playback.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(play.player.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(play.player.isPlaying());
    }

    private static void assertChecked(TimeSetAty aty, int checked) {
        for (int id : new int[]{R.id.rb15, R.id.rb30, R.id.rb45, R.id.rb60}) {
            // Only the given button may be checked; passing 0 checks that none is.
            assertEquals(id == checked, ((RadioButton) aty.findViewById(id)).isChecked());
        }
    }

    @Test
    public void presetStaysCheckedAndCustomTimeReplacesIt() {
        TimeSetAty aty = open(TimeSetAty.class);
        // The 30-minute preset starts an 1800-second countdown whose first tick comes at once:
        // (1800000 + 999) / 1000 = 1800.
        click(aty, R.id.rl_30);
        assertChecked(aty, R.id.rb30);
        assertEquals("30", StateInstance.getInstance().getTIME());
        assertEquals(Collections.singletonList(1800), ticks);
        aty = open(TimeSetAty.class);
        assertChecked(aty, R.id.rb30);
        // Two clicks arrive before the looper runs; after one cancel no edit dialog remains, so
        // only one was shown.
        aty.btnCustom.performClick(); // a quick double tap
        click(aty, R.id.btn_custom);
        click(dialog(aty, "edit").getView(), R.id.cancel);
        assertNull(dialog(aty, "edit"));
        assertEquals(1, ticks.size());
        click(aty, R.id.btn_custom);
        View timer = dialog(aty, "edit").getView();
        ((NumberPicker) timer.findViewById(R.id.picker_min)).setValue(1);
        ((NumberPicker) timer.findViewById(R.id.picker_second)).setValue(30);
        // A picked time of 1 minute 30 seconds starts a 90-second countdown, clears the preset and
        // sets TIME back to auto.
        click(timer, R.id.confirm);
        assertNull(dialog(aty, "edit"));
        assertChecked(aty, 0);
        assertEquals("auto", StateInstance.getInstance().getTIME());
        assertEquals(Arrays.asList(1800, 90), ticks);
    }

    @Test
    public void watchingAnAdPlaysLockedAlbumOnce() throws InterruptedException {
        View reward = openReward();
        ImageView cover = reward.findViewById(R.id.img_album);
        // Waits at most 100 rounds of 50 ms, five seconds in all, for the cover image.
        for (int i = 0; i < 100 && cover.getDrawable() == null; i++) { // Glide loads in the background
            Thread.sleep(50);
            idle();
        }
        assertNotNull(cover.getDrawable());
        // Taking the reward closes the dialog and makes album 12 current.
        click(reward, R.id.tv_reward);
        assertNull(dialog(main, "reward"));
        assertSame(DataInstance.getInstance().get(12), StateInstance.getInstance().getCurrentBean());
        RecyclerView list = main.findViewById(R.id.recycler);
        tap(list, 1); // another album becomes current
        // Discards the start from the previous tap so the next check sees the one that follows.
        started(main);
        tap(list, 0);
        // Tapping the same locked album again leads to the paywall, so the reward unlocked one
        // play only.
        assertEquals(PaymentActivity.class.getName(), started(main));
    }

    @Test
    public void subscribingFromRewardDialog() throws Exception {
        openReward().findViewById(R.id.btn).performClick(); // no store: it fails, and the dialog closes
        assertFalse(TinyDb.getInstance(main).getBoolean("purchased"));
        // A purchase built from JSON is handed straight to the dialog's billing listener, as the
        // store would deliver it.
        Purchase purchase = new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t\",\"acknowledged\":false}", "s");
        ((RewardFragment) dialog(main, "reward")).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
        assertTrue(TinyDb.getInstance(main).getBoolean("purchased"));
        idle();
        assertNull(dialog(main, "reward"));
    }

    @Test
    public void paywallGuideAndBackOffer() {
        PaymentActivity aty = open(PaymentActivity.class);
        // On a first visit the guide is the dialog tagged payment.
        View guide = dialog(aty, "payment").getView();
        click(guide, R.id.btn_subscribe);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl12).getVisibility());
        click(guide, R.id.btn_subscribe2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.rl13).getVisibility());
        click(guide, R.id.btn_subscribe3);
        // After the guide's last step the back offer takes the same tag.
        assertTrue(dialog(aty, "payment") instanceof BackFragment);
        click(dialog(aty, "payment").getView(), R.id.btn_subscribe);
        assertNull(dialog(aty, "payment"));
        // With the back offer used up, the failed subscribe ends the activity.
        assertTrue(aty.isFinishing());
        // second visit: no guide; closing shows the back offer
        aty = open(PaymentActivity.class);
        // The guided flag persists, so no dialog opens on this visit.
        assertNull(dialog(aty, "payment"));
        click(aty, R.id.img_close);
        click(dialog(aty, "payment").getView(), R.id.img_close);
        assertTrue(aty.isFinishing());
    }
}
