package com.galdevex.functionplotter;

import static org.junit.Assert.assertTrue;

import com.galdevex.functionplotter.activities.FuncExtremeVal;
import com.galdevex.functionplotter.activities.FuncGraph;
import com.galdevex.functionplotter.activities.FuncIntegrationVal;
import com.galdevex.functionplotter.activities.FuncValTable;
import com.galdevex.functionplotter.activities.FuncValue;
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
        int[] buttons = {R.id.btnFuncGraph, R.id.btnFuncValue, R.id.btnValTable, R.id.btnExtremeVal, R.id.btnIntegration};
        Class<?>[] tools = {FuncGraph.class, FuncValue.class, FuncValTable.class, FuncExtremeVal.class, FuncIntegrationVal.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            App.follow(main, tools[i].asSubclass(android.app.Activity.class));
        }
    }
}
