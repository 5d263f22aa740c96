/*
 * Gives each test its own StubServer: before() starts one on port 0 and points EnvironmentConfig
 * at its URL, and after() stops it, so server state never carries over between tests. The static
 * helpers drive Robolectric's main looper. await polls a condition and idles the looper between
 * polls, and answer subscribes to an RxJava Observable and waits on it through await. signIn
 * writes login and user records into UserInfoManager without sending any request.
 */
package mivonor.shipin.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.google.gson.Gson;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import stubserver.StubServer;

/** Starts the server stand-in on a free port, points the app at it, and waits for answers. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer().start(0);
        EnvironmentConfig.setServer(server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Stores uid's login (with this token and an IM signature) and user info (JSON), as a sign-in does. */
    public static void signIn(int uid, String token, String userInfoJson) {
        LoginModel login = new LoginModel();
        login.setUid(uid);
        login.setToken(token);
        // The signature is "sig" plus the uid, for example sig10001 for uid 10001.
        login.setSig("sig" + uid);
        UserInfoManager.INSTANCE.updateLoginModel(login);
        // If the JSON fails to parse, Gson throws here, but the login has already been stored by
        // then.
        UserInfoManager.INSTANCE.updateUserInfo(new Gson().fromJson(userInfoJson, UserInfoModel.class));
    }

    /** Idles the main looper until the condition holds, or fails after five seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        // The condition is checked before each idle, with a 10 ms sleep between polls, so the wait
        // is bounded at about 500 polls; an exception from the condition propagates out.
        while (!condition.call()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the condition holds, one more idle runs whatever work that state change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Subscribes and waits for the Observable to end. */
    public static <T> TestObserver<T> answer(Observable<T> observable) throws Exception {
        TestObserver<T> observer = observable.test();
        // isTerminated is true after either completion or error, so the caller checks which one
        // happened; an Observable that never ends times out after five seconds.
        await(() -> observer.isTerminated());
        return observer;
    }
}
