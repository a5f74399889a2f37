/*
 * Checks the tool keypad on the graph screen, opened from the main menu. Keys insert at the caret
 * of whichever field has focus, Del removes the character before the caret, and Reset empties all
 * five fields. The sin/cos key swaps twelve keys between digit or operator labels and function
 * labels.
 */
package com.galdevex.functionplotter;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;

import com.galdevex.functionplotter.activities.FuncGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeypadTest {

    /**
     * The keys that the sin/cos key relabels, in the order labels reads them.
     */
    private static final int[] SWITCHING = {R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
            R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine, R.id.btnadd,
            R.id.btnSubt, R.id.btnMult};

    private static String text(FuncGraph screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static String labels(FuncGraph screen) {
        StringBuilder labels = new StringBuilder();
        for (int id : SWITCHING) {
            labels.append(((Button) screen.findViewById(id)).getText()).append(' ');
        }
        // The divide key keeps its label, so the literal / stands for it, and the sin/cos key's
        // own label comes last.
        return labels + "/ " + ((Button) screen.findViewById(R.id.btnPower)).getText();
    }

    @Test
    public void keysGoIntoTheFocusedFieldAtItsCaret() {
        FuncGraph screen = App.open(R.id.btnFuncGraph, FuncGraph.class);
        App.press(screen, R.id.btnOne, R.id.btnadd, R.id.btnTwo, R.id.btnMult, R.id.btnThree,
                R.id.btnDiv, R.id.btnFour, R.id.ex);
        assertEquals("1+2*3/4x", text(screen, R.id.etFirst));

        EditText function = screen.findViewById(R.id.etFirst);
        // The caret sits after 1+, so Del removes the + and 5 goes in at the caret: 1+2*3/4x
        // becomes 152*3/4x.
        function.setSelection(2);
        App.press(screen, R.id.btnDel, R.id.btnFive);
        assertEquals("152*3/4x", text(screen, R.id.etFirst));

        App.typeInto(screen, R.id.etFourth, "-6");
        App.typeInto(screen, R.id.etFifth, "78");
        assertEquals("-6", text(screen, R.id.etFourth));
        assertEquals("78", text(screen, R.id.etFifth));

        App.press(screen, R.id.btnReset);
        for (int id : new int[] {R.id.etFirst, R.id.etSecond, R.id.etThird, R.id.etFourth, R.id.etFifth}) {
            assertEquals("", text(screen, id));
        }
    }

    @Test
    public void sinCosSwitchesTheLabelsToFunctionsAndBack() {
        FuncGraph screen = App.open(R.id.btnFuncGraph, FuncGraph.class);
        String digits = labels(screen);
        // The sin/cos label holds a line break, and its swapped label is 1 2\n3 4.
        assertEquals("1 2 3 4 5 6 7 8 9 + - x / sin/\ncos", digits);

        App.press(screen, R.id.btnPower);
        assertEquals("exp log pi asin acos atan sin cos tan ) ( ^ / 1 2\n3 4", labels(screen));
        App.press(screen, SWITCHING);
        // Switched keys insert their function's bare name, with no parenthesis added.
        assertEquals("explogpiasinacosatansincostan)(^", text(screen, R.id.etFirst));

        App.press(screen, R.id.btnPower);
        assertEquals(digits, labels(screen));
    }
}
