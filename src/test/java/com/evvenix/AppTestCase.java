package com.evvenix;

import android.os.Looper;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.UserBean;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric with the backend replacement (see TestGameApplication).
 * Bitmaps are real (native graphics: the screens crop and blur them); one graphics mode for all
 * tests keeps them in one sandbox, where the backend's port is bound once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {

    /** Runs the main looper until the condition holds (replies come from the network threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** As waitFor, with the main looper's clock moving on as the time passes (delayed posts run too). */
    protected static void waitForWithClock(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Signs a user in as the sign-in page does once the server has answered. */
    protected static UserBean signIn(String userId, String nickname) {
        UserBean user = new UserBean();
        user.setUser_id(userId);
        user.setToken("token-" + userId);
        user.setNickname(nickname);
        AppEngine.getInstance().getUserInfoHelper().saveUser(user);
        return user;
    }
}
