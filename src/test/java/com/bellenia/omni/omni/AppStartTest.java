/*
 * Starts the app under Robolectric and checks its application class. It also checks that
 * MainActivity's window drops touches while obscured, and that an unknown channel method is
 * recorded as current yet answered as not implemented.
 */
package com.bellenia.omni.omni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsTheAppAndAnswersItsChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OmniApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getWindow().getDecorView().getFilterTouchesWhenObscured());

        DartSide dart = new DartSide(activity);
        // The call carries no arguments; only the handler's notImplemented answer sets the flag.
        dart.call("unknownMethod", null);
        assertEquals("unknownMethod", activity.currentMethod);
        assertTrue(dart.notImplemented);
    }
}
