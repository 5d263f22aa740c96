/*
 * Shows a single full-screen page, chosen by the "FRAGMENTNAME" intent extra, with the status bar
 * made transparent and the toolbar hidden. onCreate styles the window, maps the name to a page
 * number and maps the number to a fragment. Some fragments are built from the "fragmentData" and
 * "fragmentType" extras. showFragment then attaches the fragment with the name as its tag.
 * Activity results reach the fragment only for the nobility page, and the remaining overrides wrap
 * lifecycle and key calls in tracing hooks.
 */
package com.calrovel.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.calrovel.live.R;
import com.calrovel.live.external.bind.BindWeiChatFragment;
import com.calrovel.live.external.charmlevel.CharmLevelFragment;
import com.calrovel.live.external.honor.HonorControlFragment;
import com.calrovel.live.external.level.MineLevelFragment;
import com.calrovel.live.external.nobility.NobleControlFragment;
import com.calrovel.live.external.phone.BindPhoneFragment;
import com.calrovel.live.external.profit.ExchangeCoinFragment;
import com.calrovel.live.external.profit.ProfitFragment;
import com.calrovel.live.external.rank.FamilyAnchorListFragment;
import com.calrovel.live.external.safety.NumberAndSafeFragment;
import com.calrovel.live.external.splash.RegisterFragment;
import com.calrovel.live.external.union.UnionFragment;
import com.calrovel.live.fragment.AnchorStarLevelNewFragment;
import com.calrovel.live.fragment.DestroyNumFragment;
import com.calrovel.live.fragment.EightRankExplainFragment;
import com.calrovel.live.fragment.FamilyStarLevelFragment;
import com.calrovel.live.fragment.FoundFragment;
import com.calrovel.live.fragment.GuardianRankingControlFragment;
import com.calrovel.live.fragment.PotentialStocks;
import com.calrovel.live.fragment.RankingListControlFragment;
import com.calrovel.live.fragment.TipsRecharge;
import com.calrovel.live.fragment.UserAgreementFragment;
import com.calrovel.live.fragment.UserPrivateFragment;
import com.calrovel.live.fragment.WithdrawalsFragment;
import com.calrovel.live.fragment.WithdrawalsRecordFragment;
import com.calrovel.live.fragment.noble.NobGainRuleFragment;

@NBSInstrumented
public class FragmentTransparentActivtiy extends BaseActivity {

    /**
     * The fragment that fills R.id.contentFrame. It is restored by tag after a recreation or built
     * in onCreate, and stays null for names the mapping lacks.
     */
    private Fragment fragment;
    /**
     * Looked up once in onCreate and set to GONE. It is never installed as the action bar.
     */
    Toolbar toolbar;
    /**
     * Read from the "FRAGMENTNAME" extra and used both as the switch key and as the fragment tag.
     * It must be non-null, since switching on a null String, or calling equals on one, throws
     * NullPointerException.
     */
    private String fragmentName;
    public NBSTraceUnit _nbs_trace;


    /**
     * Adds the fragment under tag on first show. If the restored fragment is already added, it is
     * only shown, so no duplicate appears. fragment must be non-null.
     */
    private void showFragment(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.contentFrame, fragment, tag).show(fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the nobility page, built as NobleControlFragment in onCreate, receives forwarded
        // results.
        if (fragmentName.equals("NobilityControlFragment")) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FragmentTransparentActivtiy.class.getName());
        super.onCreate(savedInstanceState);
        // From API 21 the window can color the status bar. The translucent flag is cleared, and
        // the layout flags let content draw under the status bar while insets stay stable.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required before setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // After LOLLIPOP not translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Then call setStatusBarColor.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Older versions cannot color the status bar, so FLAG_FULLSCREEN hides it entirely.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Reuses the toolbar layout; its toolbar is found here and hidden below.
        setContentView(R.layout.activity_fragment_mgr);
        toolbar = findViewById(R.id.toolbar);


        String fragmentData = getIntent().getStringExtra("fragmentData");
        // getStringExtra returns null for a missing extra. fragmentData feeds the phone-bind,
        // guardian, family and nobility pages, and fragmentType is used only by
        // FamilyAnchorListFragment.
        String fragmentType = getIntent().getStringExtra("fragmentType");

        int pageId = -1;
        // Hidden before any page is shown, so every page here starts without a toolbar.
        toolbar.setVisibility(View.GONE);
        fragmentName = getIntent().getStringExtra("FRAGMENTNAME");
        // After a recreation the fragment manager has already restored the page under its tag, so
        // the cases below keep it instead of adding a second copy.
        fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        // Page numbers do not follow the order of the cases. Example: "RegisterFragment0" gives
        // pageId 1 and RegisterFragment.newInstance(3), while "RegisterFragment1" gives pageId 0
        // and newInstance(1). An unlisted name leaves pageId at -1, and fragment keeps whatever
        // the tag lookup returned.
        switch (fragmentName) {
            case "RegisterFragment0":
                pageId = 1;
                break;
            case "RegisterFragment1":
                pageId = 0;
                break;
            case "RankingListControlFragment":
                pageId = 10;
                break;
            case "FoundFragment":
                pageId = 11;
                break;
            case "GuardianRankingFragment":
                pageId = 12;
                break;
            case "FamilyAnchorListFragment":
                pageId = 13;
                break;
            case "UserAgreementFragment":
                pageId = 14;
                break;
            case "UserPrivateFragment":
                pageId = 15;
                break;
            case "NobilityControlFragment":
                pageId = 16;
                break;
            case "BindWeiChatFragment":
                pageId = 17;
                break;
            case "AnchorStarLevelNewFragment":
                pageId = 18;
                break;
            // This name leads to pageId 19, which builds a CharmLevelFragment.
            case "AnchorLevelFragment":
                pageId = 19;
                break;
            case "FamilyStarLevelFragment":
                pageId = 20;
                break;
            case "PotentialStocks":
                pageId = 21;
                break;
            case "EightRankExplainFragment":
                pageId = 22;
                break;
            case "NobGainRuleFragment":
                pageId = 23;
                break;
            case "DestroyNumFragment":
                pageId = 24;
                break;
            case "HonorControlFragment":
                pageId = 25;
                break;
            case "NumberAndSafeFragment":
                pageId = 26;
                break;

            // This name leads to pageId 9, which builds an ExchangeCoinFragment.
            case "ExchangeFragment":
                pageId = 9;
                break;

            case "PhoneBindFragment":
                pageId = 2;
                break;
            // For these names the class differs from the name: MyLevelFragment builds
            // MineLevelFragment, MyFamilyFragment builds UnionFragment and MyProfitFragment builds
            // ProfitFragment.
            case "MyLevelFragment":
                pageId = 3;
                break;
            case "MyFamilyFragment":
                pageId = 5;
                break;
            case "MyProfitFragment":
                pageId = 6;
                break;
            case "WithdrawalsFragment":
                pageId = 7;
                break;
            case "WithdrawalsRecordFragment":
                pageId = 8;
                break;

            case "TipsRecharge":
                pageId = 4;
                break;


        }
        // No case sets a title. Each case only builds the fragment when the tag lookup found none,
        // so a restored instance keeps its saved arguments.
        switch (pageId) {
            case 0:
                if (fragment == null) {
                    fragment = RegisterFragment.newInstance(1);
                }
                break;
            case 1:
                if (fragment == null) {
                    fragment = RegisterFragment.newInstance(3);
                }
                break;
            case 2:
                if (fragment == null) {
                    fragment = BindPhoneFragment.Companion.newInstance(fragmentData);
                }
                break;
            case 3:
                if (fragment == null) {
                    fragment = new MineLevelFragment();
                }
                break;
            case 4:
                if (fragment == null) {
                    fragment = new TipsRecharge();
                }
                break;
            case 5:
                if (fragment == null) {
                    fragment = new UnionFragment();
                }
                break;
            case 6:
                if (fragment == null) {
                    fragment = new ProfitFragment();
                }
                break;
            case 7:
                if (fragment == null) {
                    fragment = new WithdrawalsFragment();
                }
                break;
            case 8:
                if (fragment == null) {
                    fragment = new WithdrawalsRecordFragment();
                }
                break;
            case 9:
                if (fragment == null) {
                    fragment = new ExchangeCoinFragment();
                }
                break;
            case 10:
                if (fragment == null) {
                    fragment = new RankingListControlFragment();
                }
                break;
            case 11:
                if (fragment == null) {
                    fragment = new FoundFragment();
                }
                break;
            case 12:
                if (fragment == null) {
                    fragment = GuardianRankingControlFragment.newInstance(fragmentData);
                }
                break;
            case 13:
                if (fragment == null) {
                    // Takes both extras, and either may be null if the caller did not put it.
                    fragment = FamilyAnchorListFragment.Companion.newInstance(fragmentData, fragmentType);
                }
                break;
            case 14:
                if (fragment == null) {
                    fragment = new UserAgreementFragment();
                }
                break;
            case 15:
                if (fragment == null) {
                    fragment = new UserPrivateFragment();
                }
                break;
            case 16:
                if (fragment == null) {
                    fragment = NobleControlFragment.Companion.newInstance(fragmentData);

                }
                break;
            case 17:
                if (fragment == null) {
                    fragment = new BindWeiChatFragment();
                }
                break;
            case 18:
                if (fragment == null) {
                    fragment = new AnchorStarLevelNewFragment();
                }
                break;
            case 19:
                if (fragment == null) {
                    fragment = new CharmLevelFragment();

                }
                break;
            case 20:
                if (fragment == null) {
                    fragment = new FamilyStarLevelFragment();

                }
                break;
            case 21:
                if (fragment == null) {
                    fragment = new PotentialStocks();

                }
                break;
            case 22:
                if (fragment == null) {
                    fragment = new EightRankExplainFragment();

                }
                break;
            case 23:
                if (fragment == null) {
                    fragment = new NobGainRuleFragment();

                }
                break;
            case 24:
                if (fragment == null) {
                    fragment = new DestroyNumFragment();

                }
                break;
            case 25:
                if (fragment == null) {
                    fragment = HonorControlFragment.Companion.newInstance();

                }
                break;
            case 26:
                if (fragment == null) {
                    fragment = new NumberAndSafeFragment();

                }
                break;
        }
        // A null fragment, which comes from an unlisted name, leaves the content frame empty.
        if (fragment != null) {
            showFragment(fragmentName);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code and leaves all handling, back included, to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, FragmentTransparentActivtiy.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume and start overrides bracket the superclass call with begin and end
     * tracing hooks and change no behavior.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FragmentTransparentActivtiy.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FragmentTransparentActivtiy.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FragmentTransparentActivtiy.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor hears of the stop before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(FragmentTransparentActivtiy.class.getName());
        super.onStop();
    }
}
