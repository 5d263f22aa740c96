/*
 * Tests the envelope tab of the main screen against the server rule. host builds the tab menu with
 * live off, so the envelope is its first tab. One test opens an envelope with chances left and
 * follows the animation to the match result. One leaves during the animation. One opens without
 * chances and meets the notice.
 */
package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.calrovel.live.application.App;
import com.calrovel.live.external.tab.menu.TabMenuActivity;
import com.example.a11699.comp_chat.MessageActivity;
import com.example.a11699.comp_envelope.EnvelopeFragment;
import com.example.a11699.comp_envelope.EnvelopeViewModel;
import com.example.a11699.comp_envelope.R;
import com.example.a11699.comp_envelope.activity.MatchResultActivity;
import com.galmeto.base.bean.RemainModel;
import com.galmeto.base.widget.SimpleWebpView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    @Rule public ServerRule rule = new ServerRule();

    static void signIn(int uid) {
        // Token and user JSON both come from uid: 10001 gives token10001 and {"uid":10001}.
        ServerRule.signIn(uid, "token" + uid, "{\"uid\":" + uid + "}");
    }

    /** The main screen with live off, whose first tab is the envelope. */
    private ActivityController<TabMenuActivity> host() {
        // The flag is off only while the menu is built and is then set back, because it is
        // process-wide.
        App.isOpenLive = false;
        ActivityController<TabMenuActivity> menu = Robolectric.buildActivity(TabMenuActivity.class, new Intent()).setup();
        App.isOpenLive = true;
        return menu;
    }

    @Test public void openingWithChancesPlaysTheEnvelopeThenOpensTheMatchResult() throws Exception {
        signIn(10001);
        TabMenuActivity activity = host().get();
        EnvelopeFragment fragment = (EnvelopeFragment) MainScreenTest.tag(activity, "envelopeFragment");
        View button = fragment.requireView().findViewById(R.id.btn_open);
        SimpleWebpView envelope = fragment.requireView().findViewById(R.id.simpleview);
        button.performClick();
        // The button locks once the animation begins, which is the moment to check the playing
        // state.
        ServerRule.await(() -> !button.isClickable());
        assertTrue(envelope.isPlaying());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.tv1).getVisibility());
        // Nothing opens during the animation; the match result starts only after the looper clock
        // moves two seconds.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MatchResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Afterwards the button is clickable again and the animation has stopped.
        assertTrue(button.isClickable());
        assertFalse(envelope.isPlaying());

        fragment.requireView().findViewById(R.id.img_message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void leavingDuringTheAnimationOpensNothingLater() throws Exception {
        signIn(10001);
        ActivityController<TabMenuActivity> menu = host();
        View button = MainScreenTest.tag(menu.get(), "envelopeFragment").requireView().findViewById(R.id.btn_open);
        button.performClick();
        ServerRule.await(() -> !button.isClickable());
        // Tearing the host down mid-animation cancels the delayed start: two seconds later nothing
        // has been launched.
        menu.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
    }

    @Test public void openingWithoutChancesShowsTheNoticeOnce() throws Exception {
        signIn(20001);
        EnvelopeFragment fragment = (EnvelopeFragment) MainScreenTest.tag(host().get(), "envelopeFragment");
        List<RemainModel> answers = new ArrayList<>();
        // Recording every answer of the remaining-chances LiveData lets the test wait for each
        // click's reply separately.
        ViewModelProviders.of(fragment).get(EnvelopeViewModel.class).getMatchRemainLiveData().observeForever(answers::add);
        View button = fragment.requireView().findViewById(R.id.btn_open);
        button.performClick();
        ServerRule.await(() -> answers.size() == 1);
        button.performClick();
        ServerRule.await(() -> answers.size() == 2);
        // Two refusals still give one child fragment, so the notice is not stacked a second time.
        assertEquals(1, fragment.getChildFragmentManager().getFragments().size());
        // Without chances the button never locks.
        assertTrue(button.isClickable());

        Fragment notice = fragment.getChildFragmentManager().findFragmentByTag("alarmNoChanceDialog");
        // Tapping the notice's image dismisses it; idling commits the removal before the lookup.
        notice.requireView().findViewById(R.id.imgalarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("alarmNoChanceDialog"));
    }
}
