/*
 * Checks the start: the manifest's application is BaseClass, which has subscribed to the app's
 * messaging topic, and the launcher's menu opens each tool. One MainActivity serves all five
 * clicks, so each follow reads the intent of the latest click.
 */
package com.galdevex.functionplotter;

import static org.junit.Assert.assertTrue;

import com.galdevex.functionplotter.activities.MainActivity;
import com.galdevex.functionplotter.baseclass.BaseClass;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheManifestAndTheMenuOpensEachTool() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseClass);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("com_galdevex_functionplotter"));

        MainActivity main = App.launch();
        for (int i = 0; i < App.MENU.length; i++) {
            main.findViewById(App.MENU[i]).performClick();
            App.follow(main, App.TOOLS.get(i));
        }
    }
}
