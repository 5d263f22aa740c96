/*
 * Hosts one of many account, room-management and query pages in a single content frame, chosen by
 * the "FRAGMENTNAME" intent extra. onCreate maps that name to a page number, then maps the number
 * to a toolbar title and to a fragment built from the "fragmentData" or "type" extras.
 * showFragment then attaches the fragment with the name as its tag. The same name later decides
 * which menu is inflated, which menu actions are cast and forwarded to the fragment, and which
 * activity results the fragment receives. The lifecycle overrides wrap the superclass calls in
 * tracing hooks and do nothing else.
 */
package com.calrovel.live.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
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
import com.calrovel.live.external.edit.EditInfoFragment;
import com.calrovel.live.external.edit.EditNameFragment;
import com.calrovel.live.external.feedback.FeedbackFragment;
import com.calrovel.live.external.manager.LiveRoomManagerFragment;
import com.calrovel.live.external.manager.ManagerFragment;
import com.calrovel.live.fragment.BlackListMgrFragmnet;
import com.calrovel.live.fragment.BoundAnchorFragment;
import com.calrovel.live.fragment.GiftDeductFragment;
import com.calrovel.live.fragment.InviteAnchorFragment;
import com.calrovel.live.fragment.OfficialActingFragment;
import com.calrovel.live.fragment.RelatedDataQueryFragment;
import com.calrovel.live.fragment.SettingFragment;
import com.calrovel.live.fragment.SystemNavMsgFragment;

@NBSInstrumented
public class FragmentMgrActivity extends BaseActivity {

    /**
     * Created once in onCreate, or taken back from the fragment manager after a recreation.
     * onActivityResult and the menu handlers forward to it, or cast it, based on fragmentName.
     */
    private Fragment fragment;
    /**
     * All three come from intent extras in onCreate. fragmentName is also the fragment tag and is
     * switched on by several methods, so it must be non-null, because a switch on a null String
     * throws NullPointerException. fragmentData is passed only to the ManagerFragment pages, and
     * type only to the data-query page.
     */
    private String fragmentName, fragmentData, type;
    public NBSTraceUnit _nbs_trace;


    /**
     * Adds the fragment to R.id.contentFrame under tag the first time it is shown. If the fragment
     * manager has already restored it after a recreation, isAdded is true and it is only shown, so
     * no second copy is attached. fragment must be non-null, which onCreate checks before calling.
     */
    private void showFragment(String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.contentFrame, fragment, tag).show(fragment);
        } else {
            transaction.show(fragment);
        }
        // commit schedules the transaction rather than running it at once. It is called from
        // onCreate, before instance state is saved, where commit does not throw.
        transaction.commit();
    }

    /**
     * Installs R.id.toolbar as the action bar with the given title and a white back arrow as the
     * up indicator. It must run after setContentView, since it looks the toolbar up in that
     * layout, and after fragmentName is read, since it switches on it.
     */
    public void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title);

            Drawable drawable;
            // Every name, listed or not, gets the same white-tinted back arrow. The listed names
            // and the default branch run identical code.
            switch (fragmentName) {
                case "EditInfoFragment":
                case "EditNameFargment":
                case "EditNameFargment1":
                case "SettingFragment":
                case "PhoneBindFragment":
                case "LiveRoomManagerFragment":
                case "BlackListMgrFragmnet":
                case "SystemNavMsgFragment":
                case "GuardianRankingFragment":
                case "ManagerFragment1":
                case "ManagerFragment2":
                case "ManagerFragment3":
                case "FeedbackFragment":
                case "EditUserFragemnt":
                case "BoundAnchorFragment":
                case "InviteAnchorFragment":
                case "GiftDeductFragment":
                case "RelatedDataQueryFragment":
                case "NobilityControlFragment":
                    drawable = getResources().getDrawable(R.drawable.nav_back_white);
                    // SRC_ATOP keeps the drawable's alpha and paints white over its visible
                    // pixels, so the arrow keeps its shape and becomes white.
                    drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    break;

                default:
                    drawable = getResources().getDrawable(R.drawable.nav_back_white);
                    drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                    break;

            }

            actionBar.setHomeAsUpIndicator(drawable);
            // With home-as-up on, tapping the arrow sends android.R.id.home to
            // onOptionsItemSelected, which finishes the activity. Hiding the home icon leaves only
            // the arrow and the title.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only for these names; the fragment's own onActivityResult then
        // runs after the activity's.
        if (fragmentName.equals("EditInfoFragment")) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragmentName.equals("EditUserFragemnt")) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, and activityCreateEndIns at the end closes it, so
        // the span covers the whole creation.
        NBSTraceEngine.startTracing(FragmentMgrActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The layout has to be set before setupToolbar, which looks up R.id.toolbar in it.
        setContentView(R.layout.activity_fragment_mgr);
        fragmentName = getIntent().getStringExtra("FRAGMENTNAME");
        fragmentData = getIntent().getStringExtra("fragmentData");
        type = getIntent().getStringExtra("type");
        int pageId = -1;
        // After a recreation the fragment manager has already restored the page under its tag, so
        // the cases below keep it instead of adding a second copy.
        fragment = getSupportFragmentManager().findFragmentByTag(fragmentName);

        // The first switch turns the name into a page number, and the second picks the title and
        // the fragment from that number. A name with no case leaves pageId at -1, so the second
        // switch does nothing. Example: "ManagerFragment2" gives pageId 7, that page's title and
        // ManagerFragment.newInstance(1, fragmentData).
        switch (fragmentName) {
            case "EditInfoFragment":
                pageId = 0;
                break;
            case "EditNameFargment":
                pageId = 1;
                break;
            case "EditNameFargment1":
                pageId = 2;
                break;
            case "SettingFragment":
                pageId = 3;
                break;
            case "LiveRoomManagerFragment":
                pageId = 4;
                break;
            case "BlackListMgrFragmnet":
                pageId = 5;
                break;
            case "ManagerFragment1":
                pageId = 6;
                break;
            case "ManagerFragment2":
                pageId = 7;
                break;
            case "ManagerFragment3":
                pageId = 8;
                break;
            case "FeedbackFragment":
                pageId = 9;
                break;
            case "OfficialActingFragmnet":
                pageId = 10;
                break;
            case "BoundAnchorFragment":
                pageId = 11;
                break;
            case "InviteAnchorFragment":
                pageId = 12;
                break;
            case "SystemNavMsgFragment":
                pageId = 13;
                break;
            case "GiftDeductFragment":
                pageId = 14;
                break;
            case "RelatedDataQueryFragment":
                pageId = 15;
                break;
        }
        switch (pageId) {
            case 0:
                // Each case sets the title even when a restored fragment is reused, because every
                // new activity instance builds a fresh action bar.
                setupToolbar("编辑资料");
                if (fragment == null) {
                    fragment = new EditInfoFragment();
                }

                break;
            case 1:
                setupToolbar("昵称");
                if (fragment == null) {
                    fragment = EditNameFragment.Companion.newInstance(1);
                }
                break;

            case 2:
                setupToolbar("签名");
                if (fragment == null) {
                    fragment = EditNameFragment.Companion.newInstance(2);
                }
                break;

            case 3:
                setupToolbar("设置");
                if (fragment == null) {
                    fragment = new SettingFragment();
                }
                break;

            case 4:
                setupToolbar("直播间管理");
                if (fragment == null) {
                    fragment = new LiveRoomManagerFragment();
                }
                break;

            case 5:
                setupToolbar("黑名单管理");
                if (fragment == null) {
                    fragment = new BlackListMgrFragmnet();
                }
                break;

            // The three ManagerFragment pages share one class and differ by mode number:
            // ManagerFragment1 passes 2, ManagerFragment2 passes 1 and ManagerFragment3 passes 3,
            // each together with fragmentData.
            case 6:
                setupToolbar("禁言管理");
                if (fragment == null) {
                    fragment = ManagerFragment.Companion.newInstance(2, fragmentData);
                }
                break;

            case 7:
                setupToolbar("黑名单管理");
                if (fragment == null) {
                    fragment = ManagerFragment.Companion.newInstance(1, fragmentData);
                }
                break;

            case 8:
                setupToolbar("房管设置");
                if (fragment == null) {
                    fragment = ManagerFragment.Companion.newInstance(3, fragmentData);
                }
                break;

            case 9:
                setupToolbar("意见反馈");
                if (fragment == null) {
                    fragment = new FeedbackFragment();
                }
                break;

            case 10:
                setupToolbar("官方代理功能");
                if (fragment == null) {
                    fragment = new OfficialActingFragment();
                }
                break;
            case 11:
                setupToolbar("绑定主播列表");
                if (fragment == null) {
                    fragment = new BoundAnchorFragment();
                }
                break;
            case 12:
                setupToolbar("邀请主播");
                if (fragment == null) {
                    fragment = new InviteAnchorFragment();
                }
                break;
            case 13:
                setupToolbar("系统消息");
                if (fragment == null) {
                    fragment = new SystemNavMsgFragment();
                }
                break;
            case 14:
                setupToolbar("礼物提成查询");
                if (fragment == null) {
                    fragment = new GiftDeductFragment();
                }
                break;
            case 15:
                // type picks the title for the values "1" to "4". Any other non-null value skips
                // setupToolbar, so the toolbar is not installed as the action bar. A null type
                // throws NullPointerException in this switch.
                switch (type) {
                    case "1":
                        setupToolbar("主播出勤查询");
                        break;
                    case "2":
                        setupToolbar("粉丝增长查询");
                        break;
                    case "3":
                        setupToolbar("微信访客查询");
                        break;
                    case "4":
                        setupToolbar("主播分享次数统计");
                        break;
                }
                if (fragment == null) {
                    // The same type string is handed to the fragment's factory.
                    fragment = RelatedDataQueryFragment.newInstance(type);

                }
                break;
        }
        // Names the toolbar and menu know but the mapping lacks leave fragment null, and the
        // activity opens with an empty content frame.
        if (fragment != null) {
            showFragment(fragmentName);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The edit names get R.menu.menu_main and the feedback page gets R.menu.menu_send. The other
     * listed names, and any unlisted name, inflate nothing. Returning true still lets the possibly
     * empty menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        switch (fragmentName) {
            case "EditInfoFragment":
            case "EditNameFargment":
            case "EditNameFargment1":
            case "EditUserFragemnt":
                getMenuInflater().inflate(R.menu.menu_main, menu);
                break;

            case "FeedbackFragment":
                getMenuInflater().inflate(R.menu.menu_send, menu);
                break;
            case "SettingFragment":
            case "SystemNavMsgFragment":
            case "BlackListMgrFragmnet":
            case "LiveRoomManagerFragment":
            case "GuardianRankingFragment":
            case "ManagerFragment1":
            case "ManagerFragment2":
            case "ManagerFragment3":
            case "BoundAnchorFragment":
            case "InviteAnchorFragment":
            case "GiftDeductFragment":
            case "RelatedDataQueryFragment":

                break;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Handle item selection

        int id = item.getItemId();

        // The home item finishes the activity. action_settings and btnSend are consumed on every
        // page but act only for matching names, and any other item goes to the superclass. Every
        // branch calls the exit hook before returning, so each enter hook is paired with an exit.
        switch (id) {
            case android.R.id.home:
                finish();
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            case R.id.action_settings: {
                // The casts assume fragment has the class onCreate builds for that name. Both
                // edit-name pages are EditNameFragment instances, in modes 1 and 2, and
                // EditInfoFragment is its own class.
                switch (fragmentName) {
                    case "EditNameFargment":
                    case "EditNameFargment1":
                        ((EditNameFragment) fragment).save();
                        break;
                    case "EditInfoFragment":
                        ((EditInfoFragment) fragment).save();
                        break;
                }
            }
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
            case R.id.btnSend: {
                // Only the feedback page sends. On any other page the button press is consumed
                // with no effect.
                if ("FeedbackFragment".equals(fragmentName)) {
                    ((FeedbackFragment) fragment).send();
                }

            }
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;

            default:
                boolean handled = super.onOptionsItemSelected(item);
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return handled;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the tracing hooks and leaves all handling, back included, to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, FragmentMgrActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume and start overrides bracket the superclass call with begin and end
     * tracing hooks and change no behavior.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FragmentMgrActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FragmentMgrActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FragmentMgrActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The state monitor is told the activity stopped before the superclass runs its own
        // onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(FragmentMgrActivity.class.getName());
        super.onStop();
    }
}
