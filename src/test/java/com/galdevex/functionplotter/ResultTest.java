/*
 * Checks the result tables of the value, value-table, extreme-value and integration tools, each
 * driven from the main menu. It also checks that incomplete, backward or zero-step ranges keep the
 * form. equal types the function into the field focused on opening and the other entries into
 * etSecond to etFourth in order. result reads the table row by row, and formStays checks that the
 * form is still there.
 */
package com.galdevex.functionplotter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.galdevex.functionplotter.activities.FuncExtremeVal;
import com.galdevex.functionplotter.activities.FuncIntegrationVal;
import com.galdevex.functionplotter.activities.FuncValTable;
import com.galdevex.functionplotter.activities.FuncValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Before
    public void freshProcess() {
        App.freshProcess();
    }

    /** Opens the tool, types the function and the other fields in order, and presses Equal. */
    private static Activity equal(int menuButton, Class<? extends Activity> tool, String function, String... fields) {
        Activity screen = App.open(menuButton, tool);
        App.type(screen, function);
        // At most three entries follow the function: start, end and, for the value table, step.
        int[] ids = {R.id.etSecond, R.id.etThird, R.id.etFourth};
        for (int i = 0; i < fields.length; i++) {
            App.typeInto(screen, ids[i], fields[i]);
        }
        App.press(screen, R.id.btnEqual);
        return screen;
    }

    private static String[] result(int menuButton, Class<? extends Activity> tool, String function, String... fields) {
        return App.table(equal(menuButton, tool, function, fields));
    }

    private static void formStays(int menuButton, Class<? extends Activity> tool, String function, String... fields) {
        assertNotNull(equal(menuButton, tool, function, fields).findViewById(R.id.etFirst));
    }

    @Test
    public void functionValue() {
        // 3^2 + 1 = 10.0, and the header repeats the typed function.
        assertArrayEquals(new String[] {"x | f(x)=x^2+1", "3 | 10.0"},
                result(R.id.btnFuncValue, FuncValue.class, "x^2+1", "3"));
    }

    @Test
    public void functionValueOfAMalformedExpressionLeavesTheHeaderAlone() {
        // An unparsable function gives the header row and no value row.
        assertArrayEquals(new String[] {"x | f(x)=x)"},
                result(R.id.btnFuncValue, FuncValue.class, "x)", "3"));
    }

    @Test
    public void aValidExpressionAfterAMalformedOneGivesItsValue() {
        // The failed parse must leave nothing behind that spoils the next one.
        result(R.id.btnFuncValue, FuncValue.class, "x^", "3");
        assertArrayEquals(new String[] {"x | f(x)=x^2+1", "3 | 10.0"},
                result(R.id.btnFuncValue, FuncValue.class, "x^2+1", "3"));
    }

    @Test
    public void valueTable() {
        // Start -1, end 3 and step 2 give x = -1, 1, 3 and 2x = -2, 2, 6.
        assertArrayEquals(new String[] {"x | f(x)=2x", "-1.0 | -2.0", "1.0 | 2.0", "3.0 | 6.0"},
                result(R.id.btnValTable, FuncValTable.class, "2x", "-1", "3", "2"));
    }

    @Test
    public void extremeValues() {
        // On [-3, 3], x^3 - 3x reaches ±18 at the ends and has turning points at x = ±1: f(-1) = 2
        // and f(1) = -2.
        assertArrayEquals(new String[] {"x-Value | Global Maximum", "3.0 | 18.0",
                        "x-Value | Global Minimum", "-3.0 | -18.0",
                        "x-Value | Relative Maximum", "-1.0 | 2.0",
                        "x-Value | Relative Minimum", "1.0 | -2.0"},
                result(R.id.btnExtremeVal, FuncExtremeVal.class, "x^3-3x", "-3", "3"));
    }

    @Test
    public void extremeValuesTestTheSecondSample() {
        // (10x - 1)^2 is 81 at x = 1 and 0 at its turning point x = 0.1, and there is no relative
        // maximum row.
        assertArrayEquals(new String[] {"x-Value | Global Maximum", "1.0 | 81.0",
                        "x-Value | Global Minimum", "0.1 | 0.0",
                        "x-Value | Relative Minimum", "0.1 | 0.0"},
                result(R.id.btnExtremeVal, FuncExtremeVal.class, "(10x-1)^2", "0", "1"));
    }

    @Test
    public void numericalIntegration() {
        // The exact integral is 9; the table shows the numerical estimate.
        assertArrayEquals(new String[] {"f(x) | Integration value", "x^2 | 9.005"},
                result(R.id.btnIntegration, FuncIntegrationVal.class, "x^2", "0", "3"));
    }

    @Test
    public void anEmptyOrBackwardRangeLeavesTheForm() {
        // The value-table cases cover a missing step, a backward range and a zero step. The
        // extreme-value cases cover a missing or backward end, and the integration cases an empty
        // start or a backward range.
        formStays(R.id.btnValTable, FuncValTable.class, "2x", "-1", "3");
        formStays(R.id.btnValTable, FuncValTable.class, "2x", "3", "-1", "2");
        formStays(R.id.btnValTable, FuncValTable.class, "2x", "-1", "3", "0");
        formStays(R.id.btnExtremeVal, FuncExtremeVal.class, "x^2", "-1");
        formStays(R.id.btnExtremeVal, FuncExtremeVal.class, "x^2", "3", "-3");
        formStays(R.id.btnIntegration, FuncIntegrationVal.class, "x^2", "", "3");
        formStays(R.id.btnIntegration, FuncIntegrationVal.class, "x^2", "3", "0");
    }
}
