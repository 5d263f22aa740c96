/*
 * Drives the app's repositories directly against a local StubServer that ServerRule starts fresh
 * for each test. Every call is an Observable; ServerRule.answer subscribes to it and idles the
 * main looper until it ends, so the assertions read finished values or errors. Server state lasts
 * for the whole test, so the order of calls matters: setting an account flips the need flag, and
 * each match result uses up one remaining chance. A success reply arrives either still wrapped in
 * CommonParseModel or already unwrapped, while a non-success reply arrives as an error carrying
 * the server's message.
 */
package mivonor.shipin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmeto.base.bean.EnvelopModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.bean.safenum.MySafeNumModel;
import com.galmeto.base.bean.safenum.NeedSafeNumModel;
import com.galmeto.base.service.SafeNumReposity;
import com.galmeto.base.service.UserReposity;
import com.pince.frame.mvvm.architecture.ReposityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    @Rule public ServerRule rule = new ServerRule();

    /**
     * These are obtained while the test instance is built, which is before the rule has started
     * the server; requests are only issued later, from the test bodies.
     */
    private final SafeNumReposity safeNum = ReposityManager.getInstance().obtainReposity(SafeNumReposity.class);
    private final UserReposity user = ReposityManager.getInstance().obtainReposity(UserReposity.class);

    @Test public void safetyAccountIsNeededUntilSetAndKeepsTheEnvelope() throws Exception {
        // needSafetyAccount keeps the CommonParseModel envelope, so both the code 200 and the flag
        // can be checked; get(0) is the first emitted value.
        CommonParseModel<NeedSafeNumModel> need = ServerRule.answer(safeNum.needSafetyAccount("10001")).values().get(0);
        assertEquals(200, need.getCode());
        assertTrue(need.getData().isNeed_safety_account());

        ServerRule.answer(safeNum.setSafetyAccount("10001", "deer01", "secret")).assertComplete();
        // hits counts the requests the server received on that path, so this proves exactly one
        // set request was sent.
        assertEquals(1, rule.server.hits("/q100/setSafetyAccount"));
        assertFalse(ServerRule.answer(safeNum.needSafetyAccount("10001")).values().get(0).getData().isNeed_safety_account());
        CommonParseModel<MySafeNumModel> mine = ServerRule.answer(safeNum.mySafetyAccount("10001")).values().get(0);
        assertEquals("deer01", mine.getData().getAccount());
    }

    @Test public void nonSuccessAnswerFailsWithTheServersMessage() throws Exception {
        // Each non-success reply ends in onError, with the server's message as the exception
        // message; a blank account of one space is rejected just like an empty one.
        ServerRule.answer(safeNum.mySafetyAccount("10001")).assertError(e -> e.getMessage().equals("还没有设置安全账号"));
        ServerRule.answer(safeNum.setSafetyAccount("10001", " ", "x")).assertError(e -> e.getMessage().equals("账号和密码不能为空"));
        ServerRule.answer(user.getUserInfo(999)).assertError(e -> e.getMessage().equals("用户不存在"));
    }

    @Test public void envelopeMatchesUseChancesAndUnwrapTheData() throws Exception {
        // getMatchRemain is unwrapped, so the value is the model itself; user 10001 starts with 2
        // chances.
        assertEquals(2, ServerRule.answer(user.getMatchRemain("10001")).values().get(0).getRemain());
        TestObserver<EnvelopModel> match = ServerRule.answer(user.getMatchResult("10001"));
        assertEquals("主播安娜", match.values().get(0).getAnchor_list().get(0).getNickname());
        assertEquals(1, ServerRule.answer(user.getMatchRemain("10001")).values().get(0).getRemain());
        // The count goes from 2 to 1 after the first match and to 0 after this second one, so the
        // third match fails.
        ServerRule.answer(user.getMatchResult("10001")).assertComplete();
        ServerRule.answer(user.getMatchResult("10001")).assertError(e -> e.getMessage().equals("今天的红包已经拆完了"));
        // Deleting envelope_remain from the server-side user does not restore any chances: the
        // match still fails with the same message, and the user record stays readable.
        rule.server.user("10001").remove("envelope_remain");
        ServerRule.answer(user.getMatchResult("10001")).assertError(e -> e.getMessage().equals("今天的红包已经拆完了"));
        assertEquals("小鹿", ServerRule.answer(user.getUserInfo(10001)).values().get(0).getNickname());
    }
}
