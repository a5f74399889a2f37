/*
 * Checks where Up and Back lead from each tool and from the add-function screen, and that each
 * tool shows a banner. A tool still on its form returns to the main menu, while one showing a
 * result returns to a fresh copy of the same tool. Each step is checked by reading the intent the
 * screen started last. The @Before hook clears the plot's shared curve list so that curves from
 * one test do not carry into the next.
 */
package com.galdevex.functionplotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.galdevex.functionplotter.activities.AddFunction;
import com.galdevex.functionplotter.activities.FuncGraph;
import com.galdevex.functionplotter.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void freshProcess() {
        App.freshProcess();
    }

    /** Fills every shown field of the form with a valid entry and presses Equal. */
    private static void showResult(Activity screen) {
        App.type(screen, "x");
        int[] fields = {R.id.etSecond, R.id.etThird, R.id.etFourth, R.id.etFifth};
        // These entries are valid for every tool: 1 to 2 as a range, 1 as a value-table step, and
        // y from 1 to 2 on the graph.
        String[] entries = {"1", "2", "1", "2"};
        for (int i = 0; i < fields.length; i++) {
            View field = screen.findViewById(fields[i]);
            // Fields that a tool lacks are null and hidden ones are not shown, so only fields on
            // screen are filled.
            if (field != null && field.isShown()) {
                App.typeInto(screen, fields[i], entries[i]);
            }
        }
        App.press(screen, R.id.btnEqual);
        // Equal swaps the form out, so its button vanishes from the view tree.
        assertNull(screen.findViewById(R.id.btnEqual));
    }

    private static void up(Activity screen) {
        // The action bar's Up arrow arrives as the home menu item.
        shadowOf(screen).clickMenuItem(android.R.id.home);
    }

    @Test
    public void upAndBackGoToTheMenuFromTheFormAndToAFreshFormFromAResult() {
        for (int i = 0; i < App.MENU.length; i++) {
            Class<? extends Activity> tool = App.TOOLS.get(i);

            Activity screen = App.open(App.MENU[i], tool);
            up(screen);
            App.follow(screen, MainActivity.class);

            screen = App.open(App.MENU[i], tool);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            App.follow(screen, MainActivity.class);

            screen = App.open(App.MENU[i], tool);
            showResult(screen);
            up(screen);
            App.follow(screen, tool);

            screen = App.open(App.MENU[i], tool);
            showResult(screen);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            App.follow(screen, tool);
        }
    }

    @Test
    public void addFunctionUpActsAsBack() {
        FuncGraph graph = App.open(R.id.btnFuncGraph, FuncGraph.class);
        showResult(graph);
        App.plotMenu(graph).findViewById(R.id.addplot).performClick();
        AddFunction add = App.follow(graph, AddFunction.class);
        up(add);
        assertTrue(add.isFinishing());
        // Up on AddFunction finishes it and starts nothing.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void eachToolShowsABannerAndLogsThatNoAdCame() {
        for (int i = 0; i < App.MENU.length; i++) {
            Activity screen = App.open(App.MENU[i], App.TOOLS.get(i));
            ViewGroup banner = screen.findViewById(R.id.banner_container);
            assertTrue(banner.getChildAt(0) instanceof AdView);
            assertTrue(screen.findViewById(R.id.etFirst).getGlobalVisibleRect(new Rect()));
            // Each tool's banner load fails at once and logs one entry, so after opening tool i
            // the tag has i + 1 entries.
            assertEquals(i + 1, ShadowLog.getLogsForTag("Error: ").size());
        }
        assertTrue(ShadowLog.getLogsForTag("Error: ").get(0).msg.contains("No ad available"));
    }
}
