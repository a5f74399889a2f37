/*
 * Lets the user type a function of x and an x range on an on-screen keypad, then samples the
 * function and shows its global and relative extrema in a table. Clicks go through onClick to
 * add_string_break, which edits whichever entry field has focus; one button swaps the keypad
 * between digits and function names, tracked by changeText. The equals button runs GenerateResult,
 * which calls PlotClass.vorbereiten once and PlotClass.berechnen per sample, then replaces the
 * form with a table layout. currentView records which screen is shown, and back and home use it to
 * pick between MainActivity and a fresh form.
 */
package com.galdevex.functionplotter.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.galdevex.functionplotter.R;
import com.galdevex.functionplotter.classes.PlotClass;

import java.util.LinkedList;

/**
 * Acts as the click listener for every keypad button, so onClick tells the buttons apart by
 * reference.
 */
public class FuncExtremeVal extends AppCompatActivity implements View.OnClickListener {

    /**
     * The function field and the range start and end fields; add_string_break finds the focused
     * field by its ID rather than through these references.
     */
    private EditText etFunc, xfrom, xto;
    /**
     * The labels of button1 to button9, btnAdd, btnSub, btnProduct and btnDiv change with the
     * keypad mode, and onClick reads the current label to decide which token to insert.
     */
    private Button btnReset, btnDel, btnEqual, btnAdd, btnSub, btnProduct, btnDiv, btnfx,
            button0, button1, button2, button3, button4, button5, button6,
            button7, button8, button9, btnPower;

    /**
     * currentView is true while the entry form is shown and false once the result table replaces
     * it. changeText is true while the keypad shows digits and arithmetic signs and false while it
     * shows function names.
     */
    private boolean currentView, changeText = true;
    private AdView adView;
    private LinearLayout adContainer;

    /**
     * init must run first, since hideSoftKeyboard and loadBannerAds use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func_integration_val);

        init();
        hideSoftKeyboard();

        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        this.setTitle("Extreme Values");
        currentView = true;

        loadBannerAds();
    }

    /**
     * Looks up the form's views and registers this activity for every keypad button. The range
     * fields accept signed decimal numbers, the text that Float.parseFloat reads in
     * GenerateResult. Focus starts in the function field, so keypad input goes there until the
     * user taps another field.
     */
    private void init() {
        adContainer = (LinearLayout) findViewById(R.id.banner_container);
        etFunc = findViewById(R.id.etFirst);

        xfrom = findViewById(R.id.etSecond);
        xfrom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        xto = findViewById(R.id.etThird);
        xto.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        etFunc.requestFocus();

        button0 = findViewById(R.id.btnZero);
        button1 = findViewById(R.id.btnOne);
        button2 = findViewById(R.id.btnTwo);
        button3 = findViewById(R.id.btnThree);
        button4 = findViewById(R.id.btnFour);
        button5 = findViewById(R.id.btnFive);
        button6 = findViewById(R.id.btnSix);
        button7 = findViewById(R.id.btnSeven);
        button8 = findViewById(R.id.btnEight);
        button9 = findViewById(R.id.btnNine);

        btnReset = findViewById(R.id.btnReset);
        btnEqual = findViewById(R.id.btnEqual);
        btnDel = findViewById(R.id.btnDel);
        btnAdd = findViewById(R.id.btnadd);
        btnSub = findViewById(R.id.btnSubt);
        btnDiv = findViewById(R.id.btnDiv);
        btnPower = findViewById(R.id.btnPower);

        btnProduct = findViewById(R.id.btnMult);
        btnfx = findViewById(R.id.ex);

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

    /**
     * From API 21 the fields stop opening the system keyboard on focus, so text comes from the
     * keypad buttons; older versions only make the fields text-selectable.
     */
    private void hideSoftKeyboard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etFunc.setShowSoftInputOnFocus(false);
            xfrom.setShowSoftInputOnFocus(false);
            xto.setShowSoftInputOnFocus(false);

        } else {
            etFunc.setTextIsSelectable(true);
            xfrom.setTextIsSelectable(true);
            xto.setTextIsSelectable(true);
        }
    }

    /**
     * Maps each button to a token for add_string_break. Buttons whose label changes with the mode
     * compare their current label with the digit or sign, so the text shown on a button decides
     * what gets inserted.
     */
    @Override
    public void onClick(View view) {
        if (view == button0) {
            add_string_break("0");

        } else if (view == button1) {
            if (button1.getText().equals("1")) {
                add_string_break("1");
            } else {
                add_string_break("exp");
            }
            // Moves the function field's cursor to its end after any of button1 to button9, even
            // when the token went into another field, overriding the position add_string_break
            // chose.
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button2) {
            if (button2.getText().equals("2")) {
                add_string_break("2");
            } else {
                add_string_break("log");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button3) {
            if (button3.getText().equals("3")) {
                add_string_break("3");
            } else {
                add_string_break("pi");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button4) {
            if (button4.getText().equals("4")) {
                add_string_break("4");
            } else {
                add_string_break("asin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button5) {
            if (button5.getText().equals("5")) {
                add_string_break("5");
            } else {
                add_string_break("acos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button6) {
            if (button6.getText().equals("6")) {
                add_string_break("6");
            } else {
                add_string_break("atan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button7) {
            if (button7.getText().equals("7")) {
                add_string_break("7");
            } else {
                add_string_break("sin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button8) {
            if (button8.getText().equals("8")) {
                add_string_break("8");
            } else {
                add_string_break("cos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == button9) {
            if (button9.getText().equals("9")) {
                add_string_break("9");
            } else {
                add_string_break("tan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());

        } else if (view == btnReset) {
            // Clears all three fields but leaves the keypad mode as it is.
            etFunc.setText("");
            xfrom.setText("");
            xto.setText("");

        } else if (view == btnDel) {
            add_string_break("del");

        } else if (view == btnAdd) {
            if (btnAdd.getText().equals("+")) {
                add_string_break("+");
            } else {
                add_string_break(")");
            }

        } else if (view == btnSub) {
            if (btnSub.getText().equals("-")) {
                add_string_break("-");
            } else {
                add_string_break("(");
            }

        } else if (view == btnDiv) {
            // Inserts "/" in both modes; in function mode only its label is emptied.
            add_string_break("/");

        }  else if (view == btnPower) {

            // Flips between the two label sets. btnPower's own label hints at the layout the next
            // press brings, and changeText remembers which set is showing.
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
                btnDiv.setText("\u00F7");
                btnPower.setText("sin/\ncos");

                changeText = true;
            }
        }else if (view == btnProduct) {
            // Labelled "x" in digit mode but inserts "*", which leaves the letter x to btnfx, the
            // button that inserts the variable.
            if (btnProduct.getText().equals("x")) {
                add_string_break("*");
            } else {
                add_string_break("^");
            }

        } else if (view == btnfx) {
            add_string_break("x");

        } else if (view == btnEqual) {

            GenerateResult();
        }
    }

    /**
     * Samples the function on a grid of step 0.1 from the start value, tracks global and relative
     * extrema in one pass, then swaps the content view for the result table.
     */
    private void GenerateResult() {
        String func = etFunc.getText().toString();
        // An empty or non-numeric range field leaves the form as it is.
        float vfrom, vto;
        try {
            vfrom = Float.parseFloat(xfrom.getText().toString());
            vto = Float.parseFloat(xto.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        float dx = 0.1f;
        // The sample count is the span divided by the step, rounded, plus one for the start. From
        // 0 to 1 gives round(10) + 1 = 11 samples at 0, 0.1, ..., 1.0; from 0 to 0.26 gives
        // round(2.6) + 1 = 4, so the last sample is 0.3, past the end. A span too large for an int
        // makes Math.round saturate at Integer.MAX_VALUE, and the +1 wraps to a negative count
        // that the check below returns on.
        int z = Math.round((vto-vfrom)/dx) + 1;
        // A range that ends before it starts has no sample and leaves the form as it is too.
        if (z < 1) {
            return;
        }
        // ftx holds the sample x positions and ftx2 the function value at each index; the scan
        // reads ftx2 only up to the current index.
        float[] ftx = new float[z];
        float[] ftx2 = new float[z];
        for (int i = 0; i < ftx.length; i++) {
            // Each x comes from its index rather than from repeatedly adding dx, so rounding error
            // does not build up along the range.
            ftx[i] = i*dx+vfrom;
        }

        // Parallel lists: relativeMaxima and relativeMinima hold function values, while the
        // ...Values lists hold the x at the same index, so both lists of a pair are always
        // appended together.
        LinkedList<Float> relativeMaxima = new LinkedList<>();
        LinkedList<Float> relativeMinima = new LinkedList<>();
        LinkedList<Float> relativeMaximaValues = new LinkedList<>();
        LinkedList<Float> relativeMinimaValues = new LinkedList<>();
        // globalMax and globalMin hold function values, and globalMaxValue and globalMinValue hold
        // the x where they occur. All four stay 0 if vorbereiten or the first evaluation throws,
        // and the table then shows 0.0 for each.
        float globalMax = 0, globalMin = 0, globalMaxValue = 0, globalMinValue = 0;

        try {
            // vorbereiten takes the function text once, before any berechnen call; each berechnen
            // call then takes one x.
            PlotClass.vorbereiten(func);
            ftx2[0] = PlotClass.berechnen(ftx[0]);
            globalMax = ftx2[0];
            globalMaxValue = ftx[0];
            globalMin = ftx2[0];
            globalMinValue = ftx[0];
            for (int i = 1; i < z; i++) {
                ftx2[i] = PlotClass.berechnen(ftx[i]);
                // Inclusive comparisons keep the later x on a tie: values 2, 5, 5 report the
                // maximum at the third sample. A NaN result fails every comparison, so it is only
                // kept when it comes from the first sample.
                if (ftx2[i] >= globalMax) {
                    globalMax = ftx2[i];
                    globalMaxValue = ftx[i];
                }
                if (ftx2[i] <= globalMin) {
                    globalMin = ftx2[i];
                    globalMinValue = ftx[i];
                }
                // A candidate extremum is sample i-1, compared with its two neighbours. The first
                // comparison runs at i = 2 (samples 0, 1, 2), so every interior sample is checked.
                // The first and last samples are never listed as relative extrema.
                if (i > 1) {
                    // Strict inequalities on both sides, so a flat top or bottom is not listed:
                    // values 1, 3, 2 give a relative maximum at the middle sample, while 1, 3, 3,
                    // 2 give none.
                    if (ftx2[i - 1] > ftx2[i] && ftx2[i - 2] < ftx2[i - 1]) {
                        relativeMaxima.add(ftx2[i - 1]);
                        relativeMaximaValues.add(ftx[i - 1]);
                    }
                    if (ftx2[i - 1] < ftx2[i] && ftx2[i - 2] > ftx2[i - 1]) {
                        relativeMinima.add(ftx2[i - 1]);
                        relativeMinimaValues.add(ftx[i - 1]);
                    }
                }
            }
        } catch (Exception e) {
            // An evaluation error stops the scan; the values found so far are shown
        }

        // Replacing the content view discards the keypad form. Setting currentView to false makes
        // back and home reopen a fresh form instead of going to MainActivity.
        setContentView(R.layout.table_layout);
        currentView= false;

        // Each section is a header row with the row2 background followed by value rows with row1,
        // with x in the first column and the function value in the second.
        TableLayout table = findViewById(R.id.myTableLayout);
        TableRow row;
        TextView tv_head1, tv_head2;
        TextView tv1, tv2;

        row = new TableRow(this);
        tv_head1 = new TextView(this);
        tv_head1.setText("x-Value");
        tv_head1.setBackgroundResource(R.drawable.row2);
        tv_head1.setTextColor(Color.rgb(40, 40, 40));
        tv_head1.setMinWidth(100);
        tv_head2 = new TextView(this);
        tv_head2.setText("Global Maximum");
        tv_head2.setBackgroundResource(R.drawable.row2);
        tv_head2.setTextColor(Color.rgb(40, 40, 40));
        tv_head2.setMinWidth(100);
        row.addView(tv_head1);
        row.addView(tv_head2);
        table.addView(row, new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        row = new TableRow(this);
        tv1 = new TextView(this);
        tv1.setText(String.valueOf(globalMaxValue));
        tv1.setBackgroundResource(R.drawable.row1);
        tv1.setTextColor(Color.rgb(40, 40, 40));
        tv2 = new TextView(this);
        tv2.setText(String.valueOf(globalMax));
        tv2.setBackgroundResource(R.drawable.row1);
        tv2.setTextColor(Color.rgb(40, 40, 40));
        row.addView(tv1);
        row.addView(tv2);
        table.addView(row, new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        row = new TableRow(this);
        tv_head1 = new TextView(this);
        tv_head1.setText("x-Value");
        tv_head1.setBackgroundResource(R.drawable.row2);
        tv_head1.setTextColor(Color.rgb(40, 40, 40));
        tv_head1.setMinWidth(100);
        tv_head2 = new TextView(this);
        tv_head2.setText("Global Minimum");
        tv_head2.setBackgroundResource(R.drawable.row2);
        tv_head2.setTextColor(Color.rgb(40, 40, 40));
        tv_head2.setMinWidth(100);
        row.addView(tv_head1);
        row.addView(tv_head2);
        table.addView(row, new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        row = new TableRow(this);
        tv1 = new TextView(this);
        tv1.setText(String.valueOf(globalMinValue));
        tv1.setBackgroundResource(R.drawable.row1);
        tv1.setTextColor(Color.rgb(40, 40, 40));
        tv2 = new TextView(this);
        tv2.setText(String.valueOf(globalMin));
        tv2.setBackgroundResource(R.drawable.row1);
        tv2.setTextColor(Color.rgb(40, 40, 40));
        row.addView(tv1);
        row.addView(tv2);
        table.addView(row, new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

        // The relative sections appear only when at least one extremum was found, whereas both
        // global sections are always shown, even for a single sample.
        if (relativeMaxima.size() > 0) {
            row = new TableRow(this);
            tv_head1 = new TextView(this);
            tv_head1.setText("x-Value");
            tv_head1.setBackgroundResource(R.drawable.row2);
            tv_head1.setTextColor(Color.rgb(40, 40, 40));
            tv_head1.setMinWidth(100);
            tv_head2 = new TextView(this);
            tv_head2.setText("Relative Maximum");
            tv_head2.setBackgroundResource(R.drawable.row2);
            tv_head2.setTextColor(Color.rgb(40, 40, 40));
            tv_head2.setMinWidth(100);
            row.addView(tv_head1);
            row.addView(tv_head2);
            table.addView(row, new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            // The index i reads both lists of the pair, which is correct because the two lists
            // always have the same length.
            for (int i = 0; i < relativeMaxima.size(); i++) {
                row = new TableRow(this);
                tv1 = new TextView(this);
                tv1.setText(String.valueOf(relativeMaximaValues.get(i)));
                tv1.setBackgroundResource(R.drawable.row1);
                tv1.setTextColor(Color.rgb(40, 40, 40));
                tv2 = new TextView(this);
                tv2.setText(String.valueOf(relativeMaxima.get(i)));
                tv2.setBackgroundResource(R.drawable.row1);
                tv2.setTextColor(Color.rgb(40, 40, 40));
                row.addView(tv1);
                row.addView(tv2);
                table.addView(row, new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            }
        }
        if (relativeMinima.size() > 0) {
            row = new TableRow(this);
            tv_head1 = new TextView(this);
            tv_head1.setText("x-Value");
            tv_head1.setBackgroundResource(R.drawable.row2);
            tv_head1.setTextColor(Color.rgb(40, 40, 40));
            tv_head1.setMinWidth(100);
            tv_head2 = new TextView(this);
            tv_head2.setText("Relative Minimum");
            tv_head2.setBackgroundResource(R.drawable.row2);
            tv_head2.setTextColor(Color.rgb(40, 40, 40));
            tv_head2.setMinWidth(100);
            row.addView(tv_head1);
            row.addView(tv_head2);
            table.addView(row, new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < relativeMinima.size(); i++) {
                row = new TableRow(this);
                tv1 = new TextView(this);
                tv1.setText(String.valueOf(relativeMinimaValues.get(i)));
                tv1.setBackgroundResource(R.drawable.row1);
                tv1.setTextColor(Color.rgb(40, 40, 40));
                tv2 = new TextView(this);
                tv2.setText(String.valueOf(relativeMinima.get(i)));
                tv2.setBackgroundResource(R.drawable.row1);
                tv2.setTextColor(Color.rgb(40, 40, 40));
                row.addView(tv1);
                row.addView(tv2);
                table.addView(row, new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            }

        }

    }

    /**
     * Inserts st at the cursor of whichever of etFirst, etSecond, etThird or etFourth has focus,
     * or of etFirst when none has it; the literal "del" instead removes one character before the
     * cursor.
     */
    public void add_string_break(String st) {
        EditText focusedEditField = findViewById(R.id.etFirst);
        if (findViewById(R.id.etFirst).hasFocus()) {
            focusedEditField = findViewById(R.id.etFirst);
        } else if (findViewById(R.id.etSecond).hasFocus()) {
            focusedEditField = findViewById(R.id.etSecond);
        } else if (findViewById(R.id.etThird).hasFocus()) {
            focusedEditField = findViewById(R.id.etThird);
        } else if (findViewById(R.id.etFourth).hasFocus()) {
            focusedEditField = findViewById(R.id.etFourth);
        }
        // getSelectionStart is negative when the field has no selection, and the end of the text
        // is used instead. Only the start of a selection is read, so selected text is kept and the
        // token goes in front of it.
        int x = focusedEditField.getSelectionStart();
        if (x < 0) {
            x = focusedEditField.getText().toString().length();
        }
        if (st != "del") {
            String old_text = focusedEditField.getText().toString();
            focusedEditField.setText(old_text.substring(0, x) + st + old_text.substring(x, old_text.length()));
            // The cursor lands one character past the insertion point, whatever the length of st.
            focusedEditField.setSelection(x + 1);
        } else {
            // Removes the character before the cursor: "123" with the cursor at 2 becomes "13"
            // with the cursor at 1. At position 0 the two pieces cover the whole text, so nothing
            // changes.
            String old_text = focusedEditField.getText().toString();
            focusedEditField.setText(old_text.substring(0, Math.max(x - 1, 0)) + old_text.substring(x, old_text.length()));
            focusedEditField.setSelection(Math.max(x - 1, 0));
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home case continues to super for every item, whether or not an activity was
                // started. This one finishes, as on back.
                if(currentView) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                } else {

                    // Leaving the result table opens a new instance of this activity, which starts
                    // with empty fields and the digit keypad.
                    Intent i = new Intent(getApplicationContext(), FuncExtremeVal.class);
                    startActivity(i);
                    currentView= true;

                }
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. Then, as with home, the form leads to MainActivity and
        // the result table leads to a new instance of this activity.
        super.onBackPressed();
        if(currentView) {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
        } else {

            Intent i = new Intent(getApplicationContext(), FuncExtremeVal.class);
            startActivity(i);
            currentView = true;

        }
    }

    /**
     * Adds a BANNER_HEIGHT_50 banner from com.facebook.ads to adContainer and starts loading it.
     * Load errors are logged through the listener, and an exception thrown during setup is caught
     * and printed, so the activity still opens without the banner.
     */
    private void loadBannerAds() {
        try {

            adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("Error: ", " "+error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            };

            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
