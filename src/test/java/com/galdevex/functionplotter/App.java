package com.galdevex.functionplotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galdevex.functionplotter.activities.FuncExtremeVal;
import com.galdevex.functionplotter.activities.FuncGraph;
import com.galdevex.functionplotter.activities.FuncIntegrationVal;
import com.galdevex.functionplotter.activities.FuncValTable;
import com.galdevex.functionplotter.activities.FuncValue;
import com.galdevex.functionplotter.activities.MainActivity;
import com.galdevex.functionplotter.classes.PlotView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Drives the app as a user does: started from its launcher, through its own buttons. */
final class App {

    /** The main menu's buttons and the tool each opens, in the same order. */
    static final int[] MENU = {R.id.btnFuncGraph, R.id.btnFuncValue, R.id.btnValTable,
            R.id.btnExtremeVal, R.id.btnIntegration};
    static final List<Class<? extends Activity>> TOOLS = List.of(FuncGraph.class,
            FuncValue.class, FuncValTable.class, FuncExtremeVal.class, FuncIntegrationVal.class);

    private App() {
    }

    /** Empties the plot's shared list of curves, as a new process has it. */
    static void freshProcess() {
        PlotView.plots.clear();
    }

    /** The launcher activity, found in the manifest as Android finds it. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Starts the activity that the given activity asked for last, as the host would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Opens a tool from the main menu. */
    static <T extends Activity> T open(int menuButton, Class<T> tool) {
        MainActivity main = launch();
        main.findViewById(menuButton).performClick();
        return follow(main, tool);
    }

    static void press(Activity activity, int... buttons) {
        for (int id : buttons) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the focused field on the keypad: digits, x, + - * and /; ^ ( and ) through the
     * sin/cos switch.
     */
    static void type(Activity activity, String keys) {
        String plain = "0123456789x+-*/";
        int[] plainIds = {R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
                R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine, R.id.ex,
                R.id.btnadd, R.id.btnSubt, R.id.btnMult, R.id.btnDiv};
        String switched = "^()";
        int[] switchedIds = {R.id.btnMult, R.id.btnSubt, R.id.btnadd};
        for (char c : keys.toCharArray()) {
            if (plain.indexOf(c) >= 0) {
                press(activity, plainIds[plain.indexOf(c)]);
            } else {
                press(activity, R.id.btnPower, switchedIds[switched.indexOf(c)], R.id.btnPower);
            }
        }
    }

    /** Focuses a field, as a tap on it does, and types into it. */
    static void typeInto(Activity activity, int field, String keys) {
        activity.findViewById(field).requestFocus();
        type(activity, keys);
    }

    /** The texts of the result table, row by row, separated by " | ". */
    static String[] table(Activity activity) {
        TableLayout table = activity.findViewById(R.id.myTableLayout);
        String[] rows = new String[table.getChildCount()];
        for (int r = 0; r < rows.length; r++) {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            rows[r] = ((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText();
        }
        return rows;
    }

    /** Touches the plot that the activity shows; returns the menu that opens. */
    static Dialog plotMenu(Activity activity) {
        content(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** The view the activity shows in place of its layout. */
    static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
