/*
 * Builds a calculator-style screen for typing a function expression and plotting it. All buttons
 * share one click handler, which inserts text at the cursor through add_string_break or toggles
 * the keypad between digits/operators and functions/brackets. Most toggling buttons decide what to
 * insert by reading their current label, so the labels set in the toggle branch and the strings
 * compared in the handler must match. The equals button hands the text to PlotClass.vorbereiten
 * and, if that succeeds, swaps the whole content view for a PlotView.
 */
package com.galdevex.functionplotter.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galdevex.functionplotter.R;
import com.galdevex.functionplotter.classes.PlotClass;
import com.galdevex.functionplotter.classes.PlotView;

/**
 * Serves as the single click listener for every keypad button, telling them apart by reference in
 * onClick.
 */
public class AddFunction extends AppCompatActivity implements View.OnClickListener {

    /**
     * The expression input; it is assigned in init, so it is null until onCreate has called init.
     */
    private EditText etFunc;

    /**
     * Flipped only by the btnPower branch; the other handlers ignore this flag and check the
     * button labels instead.
     */
    private boolean changeText = true; // true => digits and operators shown	false => functions shown

    /** Buttons with switching Text**/
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button button9;
    private Button btnAdd;
    private Button btnSub;
    private Button btnProduct;
    private Button btnDiv;
    private Button btnPower;

    /** Buttons that don't switch their Text**/
    private Button button0;
    private Button btnfx;
    private Button btnReset;
    private Button btnDel;
    private Button btnEqual;


    /** Method: onCreate
     *  Initialize all presets and Method: init **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because findViewById returns views from the current
        // content view.
        setContentView(R.layout.activity_addfunction);
        init();
        // Runs after init because it uses etFunc, which init assigns.
        hideSoftKeyboard();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.setTitle("Add Function");
    }


    /** Method: init
     *  Define all referent given Views and set OnClickListeners on the buttons**/
    private void init() {


        /** Reference the Views **/
        etFunc = (EditText) findViewById(R.id.etFirst);
        // Focus goes to the input so the cursor position used by add_string_break refers to it.
        etFunc.requestFocus();

        button0 = (Button) findViewById(R.id.btnZero);
        button1 = (Button) findViewById(R.id.btnOne);
        button2 = (Button) findViewById(R.id.btnTwo);
        button3 = (Button) findViewById(R.id.btnThree);
        button4 = (Button) findViewById(R.id.btnFour);
        button5 = (Button) findViewById(R.id.btnFive);
        button6 = (Button) findViewById(R.id.btnSix);
        button7 = (Button) findViewById(R.id.btnSeven);
        button8 = (Button) findViewById(R.id.btnEight);
        button9 = (Button) findViewById(R.id.btnNine);
        btnReset = (Button) findViewById(R.id.btnReset);
        btnEqual = (Button) findViewById(R.id.btnEqual);
        btnDel = (Button) findViewById(R.id.btnDel);
        btnAdd = (Button) findViewById(R.id.btnadd);
        btnSub = (Button) findViewById(R.id.btnSubt);
        btnDiv = (Button) findViewById(R.id.btnDiv);
        btnPower = (Button) findViewById(R.id.btnPower);
        btnProduct = (Button) findViewById(R.id.btnMult);
        btnfx = (Button) findViewById(R.id.ex);

        /** Set the Buttons to a onClickListener**/
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnEqual.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSub.setOnClickListener(this);
        btnProduct.setOnClickListener(this);
        btnPower.setOnClickListener(this);
        btnDiv.setOnClickListener(this);
        btnfx.setOnClickListener(this);

    }

    /** Method: hideSoftKeyboard
     *  Keeps the system soft keyboard from showing for the input field**/
    private void hideSoftKeyboard() {
        // setShowSoftInputOnFocus needs API 21 (Lollipop); older versions use setTextIsSelectable
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etFunc.setShowSoftInputOnFocus(false);
        } else {
            etFunc.setTextIsSelectable(true);
        }
    }

    /** Method: onClick
     *  Manage all following click events**/
    @Override
    public void onClick(View v) {
        /* Clicks on buttons with switching text */
        if(v == button0) {
            add_string_break("0");
        } else if(v == button1) {
            // The label tells which mode is showing: "1" means digit mode, anything else means
            // function mode and inserts "exp".
            if(button1.getText().equals("1")) {
                add_string_break("1");
            } else {
                add_string_break("exp");
            }
            // Moves the cursor to the end of the text, replacing the position add_string_break
            // set, which is only one character past the insert point and so would fall inside a
            // name like "exp".
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button2) {
            if(button2.getText().equals("2")) {
                add_string_break("2");
            } else {
                add_string_break("log");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button3) {
            if(button3.getText().equals("3")) {
                add_string_break("3");
            } else {
                add_string_break("pi");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button4) {
            if(button4.getText().equals("4")) {
                add_string_break("4");
            } else {
                add_string_break("asin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button5) {
            if(button5.getText().equals("5")) {
                add_string_break("5");
            } else {
                add_string_break("acos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button6) {
            if(button6.getText().equals("6")) {
                add_string_break("6");
            } else {
                add_string_break("atan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button7) {
            if(button7.getText().equals("7")) {
                add_string_break("7");
            } else {
                add_string_break("sin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button8) {
            if(button8.getText().equals("8")) {
                add_string_break("8");
            } else {
                add_string_break("cos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == button9) {
            if(button9.getText().equals("9")) {
                add_string_break("9");
            } else {
                add_string_break("tan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if(v == btnReset) {
            // Reset clears the whole expression, unlike delete, which removes one character.
            etFunc.setText("");
        } else if(v == btnDel) {
            // The "del" marker makes add_string_break remove the character before the cursor
            // instead of inserting text.
            add_string_break("del");
        } else if(v == btnAdd) {
            if(btnAdd.getText().equals("+")) {
                add_string_break("+");
            } else {
                add_string_break(")");
            }
        } else if(v == btnSub) {
            if(btnSub.getText().equals("-")) {
                add_string_break("-");
            } else {
                add_string_break("(");
            }
        } else if(v == btnDiv) {
            // Always inserts "/", whatever the button's current label is.
            add_string_break("/");
        } else if(v == btnPower) {
            // Relabels the switching buttons; the labels written here are exactly the strings the
            // other branches compare against, so both must change together.
            if (changeText) {
                button1.setText("exp");
                button2.setText("log");
                button3.setText("pi");
                button4.setText("asin");
                button5.setText("acos");
                button6.setText("atan");
                button7.setText("sin");
                button8.setText("cos");
                button9.setText("tan");
                btnAdd.setText(")");
                btnSub.setText("(");
                btnProduct.setText("^");
                btnDiv.setText("");
                // In function mode this button's own label shows the way back to the digit keypad.
                btnPower.setText("1 2\n3 4");
                changeText = false;
            } else {
                button1.setText("1");
                button2.setText("2");
                button3.setText("3");
                button4.setText("4");
                button5.setText("5");
                button6.setText("6");
                button7.setText("7");
                button8.setText("8");
                button9.setText("9");
                btnAdd.setText("+");
                btnSub.setText("-");
                btnProduct.setText("x");
                btnDiv.setText("÷");
                btnPower.setText("sin/\ncos");
                changeText = true;
            }
        } else if(v == btnProduct) {
            // "x" is the product label in digit mode; in function mode the same button inserts
            // "^".
            if(btnProduct.getText().equals("x")) {
                add_string_break("*");
            } else {
                add_string_break("^");
            }
        } else if(v == btnfx) {
            // Inserts the plot variable x, which is different from the "x" label on the product
            // button.
            add_string_break("x");
        } else if(v == btnEqual) {
            // Equals is the only button that leaves the input screen.
            GenerateResult();
        }

    }

    /** Method: GenerateResult
     *  Manage click on btnEqual **/
    private void GenerateResult() {
        plotadd();
    }

    /** Method: plotadd
     *  Draw PlotView of current written function **/
    private void plotadd() {
        // The raw typed text is passed on unchanged; building the function is left to PlotClass.
        String strfunc = etFunc.getText().toString();
        try {
            // If preparing or drawing throws, the catch does nothing, so the input screen and its
            // text stay as they were.
            PlotClass.vorbereiten(strfunc);
            // Replaces the activity's content with the plot; the keypad views are no longer shown
            // after this.
            setContentView(new PlotView(this, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f));
        } catch (Exception ignored) {

        }
    }

    /** Method: add_string_break
     *  Add char to given String at position of cursor**/
    public void add_string_break(String add) {
        // Both paths end up with the etFirst view, so input always goes into that field.
        EditText etToEdit = (EditText) findViewById(R.id.etFirst);

        if (findViewById(R.id.etFirst).hasFocus()) {
            etToEdit = (EditText) findViewById(R.id.etFirst);
        }

        int start = etToEdit.getSelectionStart();
        // A negative selection start means no cursor is set, so the text is added at the end.
        if (start < 0) start = etToEdit.getText().toString().length();
        // Any string other than the "del" marker is inserted at the cursor.
        if (add != "del") {
            String etStr = etToEdit.getText().toString();

            // Example: text "x+1" with the cursor at 1 and add "2" gives "x2+1", and the cursor
            // moves to 2.
            etToEdit.setText(etStr.substring(0, start)
                    + add
                    + etStr.substring(start, etStr.length()));
            // Moves the cursor forward by one character only, whatever the length of the inserted
            // string.
            etToEdit.setSelection(start + 1);
        } else {
            String etStr = etToEdit.getText().toString();
            // Example: "x2+1" with the cursor at 2 becomes "x+1" with the cursor at 1; at position
            // 0 Math.max keeps both indices at 0, so nothing is deleted.
            etToEdit.setText(etStr.substring(0, Math.max(start - 1, 0))
                    + etStr.substring(start, etStr.length()));
            etToEdit.setSelection(Math.max(start - 1, 0));
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow that onCreate enables acts the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
