/*
 * Activity that turns a typed function and an x range into a two-column table of x and f(x). Its
 * own keypad writes into whichever of the four form fields has focus through add_string_break. A
 * mode key relabels the keys, so onClick reads each key's current label to choose what to insert.
 * On the equals key, GenerateResult parses the range, swaps the whole content view for a table
 * layout, prepares PlotClass with the function and evaluates it once per x. The currentView flag
 * records which of the two layouts is shown, and the up and back handlers use it to choose where
 * to go next.
 */
package com.galdevex.functionplotter.activities;

import android.content.Intent;
import android.graphics.Color;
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

public class FuncValTable extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holder in the form layout that receives the banner view built by loadBannerAds; init must
     * set it before that call.
     */
    private LinearLayout adContainer;
    private AdView adView;
    private EditText interval, xfrom, xto, etFunc;
    private Button btnEqual, btnReset, btnDel, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, btnAdd, btnSub, btnDiv, btnProduct, btnPower, btnfx;
    /**
     * True while the keypad shows digits and arithmetic signs, false while it shows function
     * names; only the btnPower branch of onClick flips it.
     */
    private boolean changeText = true;
    /**
     * True while the input form is the content view, false once GenerateResult has replaced it
     * with the table.
     */
    private boolean currentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_val_table);
        // init runs first because hideSoftKeyboard and loadBannerAds use the fields and the banner
        // container it looks up.
        init();
        hideSoftKeyboard();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("Value Table");
        currentView = true;

        loadBannerAds();
    }

    /*
        Initializing elements
     */
    private void init() {
        adContainer = findViewById(R.id.banner_container);
        etFunc = findViewById(R.id.etFirst);
        xfrom = findViewById(R.id.etSecond);
        // The three range fields take signed decimals, the same forms Float.parseFloat reads back
        // in GenerateResult.
        xfrom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        xto = findViewById(R.id.etThird);
        xto.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        interval = findViewById(R.id.etFourth);
        interval.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // Focus on the function field makes it the default target of the keypad until another
        // field is tapped.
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


        // Every key shares this activity as listener, and onClick tells them apart by object
        // identity.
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
     * On API 21 and later, focusing a field no longer opens the system keyboard, so the on-screen
     * keypad stays the input; earlier versions, which lack that call, make the text selectable
     * instead.
     */
    private void hideSoftKeyboard() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            etFunc.setShowSoftInputOnFocus(false);
            xfrom.setShowSoftInputOnFocus(false);
            xto.setShowSoftInputOnFocus(false);
            interval.setShowSoftInputOnFocus(false);
        } else {
            etFunc.setTextIsSelectable(true);
            xfrom.setTextIsSelectable(true);
            xto.setTextIsSelectable(true);
            interval.setTextIsSelectable(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Keys 1 to 9, plus, minus and times carry a second token in function mode, so each branch
        // compares the key's current label rather than the changeText flag.
        if (v == button0) {
            add_string_break("0");
        } else if (v == button1) {
            if (button1.getText().equals("1")) {
                add_string_break("1");
            } else {
                add_string_break("exp");
            }
            // add_string_break advances the cursor by one character only, so after a multi-letter
            // token such as sin it would sit inside the word; this moves the function field's
            // cursor to its end, even when a range field received the text.
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button2) {
            if (button2.getText().equals("2")) {
                add_string_break("2");
            } else {
                add_string_break("log");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button3) {
            if (button3.getText().equals("3")) {
                add_string_break("3");
            } else {
                add_string_break("pi");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button4) {
            if (button4.getText().equals("4")) {
                add_string_break("4");
            } else {
                add_string_break("asin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button5) {
            if (button5.getText().equals("5")) {
                add_string_break("5");
            } else {
                add_string_break("acos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button6) {
            if (button6.getText().equals("6")) {
                add_string_break("6");
            } else {
                add_string_break("atan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button7) {
            if (button7.getText().equals("7")) {
                add_string_break("7");
            } else {
                add_string_break("sin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button8) {
            if (button8.getText().equals("8")) {
                add_string_break("8");
            } else {
                add_string_break("cos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == button9) {
            if (button9.getText().equals("9")) {
                add_string_break("9");
            } else {
                add_string_break("tan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        } else if (v == btnReset) {
            // Clears all four fields but leaves the keypad mode and the focused field as they are.
            etFunc.setText("");
            xfrom.setText("");
            xto.setText("");
            interval.setText("");
        } else if (v == btnDel) {
            // "del" is a sentinel that add_string_break treats as deleting the character before
            // the cursor, not as text to insert.
            add_string_break("del");
        } else if (v == btnAdd) {
            if (btnAdd.getText().equals("+")) {
                add_string_break("+");
            } else {
                add_string_break(")");
            }
        } else if (v == btnSub) {
            if (btnSub.getText().equals("-")) {
                add_string_break("-");
            } else {
                add_string_break("(");
            }
        } else if (v == btnDiv) {
            // Division inserts "/" in both modes, even while its label is empty in function mode.
            add_string_break("/");
        } else if (v == btnPower) {
            // changeText true means the keypad is in normal mode, so this press switches it to
            // function labels; the labels written in both branches are exactly the ones the key
            // branches above compare against.
            if (changeText) {
                // Function: change all texts to functions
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
                // Normal Mode: change all texts to normal mode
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
        } else if (v == btnProduct) {
            if (btnProduct.getText().equals("x")) {
                add_string_break("*");
            } else {
                add_string_break("^");
            }
        } else if (v == btnfx) {
            // Inserts the variable x that the function text is written in.
            add_string_break("x");
        } else if (v == btnEqual) {
            GenerateResult();
        }

    }

    /**
     * Works in three steps: parse the range, compute the x values, then switch layouts and
     * evaluate. Each early return happens before setContentView, so the form and its typed text
     * stay on screen.
     */
    private void GenerateResult() {
        //Creating view for the table
        String fvalue = etFunc.getText().toString();         //Function string in the ValTable
        // An empty or non-numeric range field leaves the form as it is.
        float xvalfrom, xvalto, step;
        try {
            xvalfrom = Float.parseFloat(xfrom.getText().toString());          //line start
            xvalto = Float.parseFloat(xto.getText().toString());              //line end
            step = Float.parseFloat(interval.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // Rounded count plus one for the start value. From 0 to 2 with step 0.5 gives 2/0.5 = 4,
        // so 5 rows; from 0 to 1 with step 0.4 gives 2.5, rounded to 3, so 4 rows with the last at
        // 1.2, past the end. A negative step works when the end is below the start.
        int amountOfRows = Math.round((xvalto - xvalfrom) / step) + 1;
        // A step that leads away from the end, or a step of 0 (whose count overflows), gives no
        // row and leaves the form as it is too.
        if (amountOfRows < 1) {
            return;
        }

        //Creating table
        float[] values = new float[amountOfRows];
        // Each x is from + i*step rather than a running sum, so float rounding does not build up
        // over the rows. With from equal to to and a step of 0, 0/0 is NaN, Math.round gives 0,
        // and one row at from is still built.
        for (int i = 0; i < amountOfRows; i++) {
            values[i] = xvalfrom + i * step;
        }
        // Replaces the whole form, so its fields and keypad leave the screen; currentView is
        // cleared so up and back know a table is showing.
        setContentView(R.layout.table_layout);
        currentView = false;
        TableLayout tableLayout = (TableLayout) findViewById(R.id.myTableLayout);
        // -1 means fill_parent - but it is deprecated, so use MATCH_PARENT instead.
        // -2 means WRAP_CONTENT
        TableRow tableRow = new TableRow(this);
        // Added first, txtRight forms the x column despite its name, and txtLeft holds the
        // function heading.
        TextView txtRight = new TextView(this);
        txtRight.setText("x");
        txtRight.setBackgroundResource(R.drawable.row2);
        txtRight.setTextColor(Color.rgb(40, 40, 40));
        txtRight.setMinWidth(100);
        TextView txtLeft = new TextView(this);
        txtLeft.setText("f(x)=" + fvalue);
        txtLeft.setBackgroundResource(R.drawable.row2);
        txtLeft.setTextColor(Color.rgb(40, 40, 40));
        txtLeft.setMinWidth(100);

        tableRow.addView(txtRight);
        tableRow.addView(txtLeft);

        tableLayout.addView(tableRow, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        // Read before any layout pass, so both widths are 0 here and the setMinWidth calls below
        // add no minimum; both read the header's first cell.
        int lastWidth = txtRight.getWidth();
        int lastWidth2 = txtRight.getWidth();

        //Generating Table
        try {
            // vorbereiten takes the function text once before the loop, and berechnen then
            // evaluates it per x, so this order must be kept.
            PlotClass.vorbereiten(fvalue);
            for (int i = 0; i < amountOfRows; i++) {
                // If vorbereiten or berechnen throws, the catch below ends the table silently,
                // keeping the header and any rows already added.
                float currentY = PlotClass.berechnen(values[i]);
                TableRow tableRow1 = new TableRow(this);
                TextView txtRight1 = new TextView(this);
                // String.valueOf on a float prints its shortest form, such as 0.5, or scientific
                // notation such as 1.0E-4 for very small values.
                txtRight1.setText(String.valueOf(values[i]));
                txtRight1.setMinWidth(lastWidth);
                txtRight1.setBackgroundResource(R.drawable.row1);
                txtRight1.setTextColor(Color.rgb(40, 40, 40));

                TextView txtLeft1 = new TextView(this);
                txtLeft1.setText(String.valueOf(currentY));
                txtLeft1.setBackgroundResource(R.drawable.row1);
                txtLeft1.setTextColor(Color.rgb(40, 40, 40));

                txtLeft1.setMinWidth(lastWidth2);

                tableRow1.addView(txtRight1);
                tableRow1.addView(txtLeft1);

                tableLayout.addView(tableRow1, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            }
        } catch (Exception e) {
        }
    }


    /*
        Function: Insert a value in input function text
    */
    public void add_string_break(String input_string) {
        // Defaults to the function field, which stays the target when none of the four fields has
        // focus.
        EditText editText = (EditText) findViewById(R.id.etFirst);
        if (findViewById(R.id.etFirst).hasFocus()) {
            editText = (EditText) findViewById(R.id.etFirst);
        } else if (findViewById(R.id.etSecond).hasFocus()) {
            editText = (EditText) findViewById(R.id.etSecond);
        } else if (findViewById(R.id.etThird).hasFocus()) {
            editText = (EditText) findViewById(R.id.etThird);
        } else if (findViewById(R.id.etFourth).hasFocus()) {
            editText = (EditText) findViewById(R.id.etFourth);
        }

        // A value of -1 means there is no cursor, in which case the text goes to the end.
        int cursorPos = editText.getSelectionStart();
        if (cursorPos < 0) {
            cursorPos = editText.getText().toString().length();
        }

        // Other input is spliced in at the cursor: "cos" into "x+" at position 2 gives "x+cos".
        // The cursor then moves one place, whatever the token's length.
        if (!(input_string == "del")) {
            int len = editText.getText().toString().length();
            String temp1 = editText.getText().toString();
            editText.setText(temp1.substring(0, cursorPos) + input_string
                    + temp1.substring(cursorPos, len));
            editText.setSelection(cursorPos + 1);
        } else {
            int len = editText.getText().toString().length();
            String temp1 = editText.getText().toString();
            // Removes the character before the cursor, so "abc" with the cursor at 2 becomes "ac"
            // with the cursor at 1; at position 0 the text and cursor stay unchanged.
            editText.setText(temp1.substring(0, Math.max(cursorPos - 1, 0))
                    + temp1.substring(cursorPos, len));

            editText.setSelection(Math.max(cursorPos - 1, 0));
        }
    }

    /*
        Function logic for back button in Action Bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // From the input form, up opens MainActivity. From the table, it starts a new
                // FuncValTable, whose onCreate shows the input form again. Either way this one
                // finishes, as on back.
                if (currentView) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), FuncValTable.class);
                    startActivity(intent);
                    currentView = true;
                }
                finish();
        }

        // With no break after the home case, control falls through to this super call, whose
        // result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    /*
        Function logic for back button on device
     */
    @Override
    public void onBackPressed() {
        // The base handler finishes this activity first; the next activity is then started from
        // the finishing one, with the target chosen by currentView as the up button does.
        super.onBackPressed();
        if (currentView) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), FuncValTable.class);
            startActivity(intent);
            currentView = true;
        }
    }

    /*
        Load the Facebook Audience Network Banner
     */

    private void loadBannerAds() {
        try {
            // Creates a fixed-height banner for the placement and attaches it to the form's
            // container before the load request is sent.
            adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            adContainer.addView(adView);
            // Only errors are acted on, by logging the SDK's message; the other callbacks are
            // empty.
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("Error: ", " " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        } catch (Exception e) {
            // Any exception while creating or loading the banner is printed, and the screen goes
            // on working without it.
            e.printStackTrace();
        }
    }
}
