/*
 * Lets the user type a function of x and its x and y ranges with on-screen keys, then plots it.
 * onCreate inflates the form, wires every key to onClick, stops the soft keyboard from opening on
 * focus and loads a banner ad. onClick sends each key to add_string_break, which edits whichever
 * of the five fields has focus at its cursor. The equals key instead goes to GenerateResult, which
 * parses the ranges and swaps the form for a PlotView. The currentView flag records whether the
 * form or the plot is shown, and Home and Back use it to pick which activity to start next.
 */
package com.galdevex.functionplotter.activities;

import android.content.Intent;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.galdevex.functionplotter.R;
import com.galdevex.functionplotter.classes.PlotClass;
import com.galdevex.functionplotter.classes.PlotView;

/**
 * One listener instance serves every key, and onClick tells the keys apart by comparing view
 * identity.
 */
public class FuncGraph extends AppCompatActivity implements View.OnClickListener {

    /**
     * The function field and the four range fields; add_string_break looks these views up again by
     * id rather than through these references.
     */
    private EditText etFunc, xfrom, xto, yfrom, yto;
    private AdView adView;
    /**
     * Holds the banner AdView added in loadBannerAds; init must assign it first or that call
     * fails.
     */
    private LinearLayout adContainer;

    /**
     * Keypad keys. The digit, +, - and x keys change their labels when btnPower toggles, and
     * onClick reads each label back to decide which token to insert.
     */
    private Button button0, button1, button2, button3, button4,
            button5, button6, button7, button8, button9,
            btnReset, btnEqual, btnDel, btnAdd, btnSub,
            btnDiv, btnProduct, btnPower, btnfx;

    /**
     * True while the input form is shown, false once GenerateResult has replaced it with the plot;
     * Home and Back read it.
     */
    private boolean currentView;
    /**
     * True while the keypad shows digits and arithmetic signs, false while it shows functions;
     * only btnPower flips it.
     */
    private boolean changeText = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_funcgraph);
        // init must run before hideSoftKeyboard and loadBannerAds, which use the fields it
        // assigns.
        init();

        hideSoftKeyboard();

        ActionBar actionBar = getSupportActionBar();
        // Shows the Up arrow, whose press arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle("Function Graph");

        currentView = true;

        // Loading Banner Ads
        loadBannerAds();
    }

    private void init() {

        adContainer = findViewById(R.id.banner_container);

        etFunc = findViewById(R.id.etFirst);
        // Puts the cursor after any text the layout preloads, so the first key appends.
        etFunc.setSelection(etFunc.getText().length());

        xfrom = findViewById(R.id.etSecond);
        // The range fields accept signed decimals such as -2.5, the form Float.parseFloat reads in
        // GenerateResult.
        xfrom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        xto = findViewById(R.id.etThird);
        xto.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        yfrom = findViewById(R.id.etFourth);
        yfrom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        yto = findViewById(R.id.etFifth);
        yto.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // With focus here, keys go to the function field until the user taps another field.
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

    private void hideSoftKeyboard() {

        // From API 21 the fields keep their focus and cursor but the system keyboard stays closed,
        // so the app's keys supply the input; older versions lack that call and only make the text
        // selectable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            etFunc.setShowSoftInputOnFocus(false);
            xfrom.setShowSoftInputOnFocus(false);
            xto.setShowSoftInputOnFocus(false);
            yfrom.setShowSoftInputOnFocus(false);
            yto.setShowSoftInputOnFocus(false);

        } else {
            etFunc.setTextIsSelectable(true);
            xfrom.setTextIsSelectable(true);
            xto.setTextIsSelectable(true);
            yfrom.setTextIsSelectable(true);
            yto.setTextIsSelectable(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch compares against a stored button reference, so the order of the tests does
        // not matter.
        if (view == button0) {
            add_string_break("0");
        } else if (view == button1) {
            // The label set by the btnPower toggle picks the token: "1" in digit mode, "exp" in
            // function mode.
            if (button1.getText().equals("1")) {
                add_string_break("1");
            } else {
                add_string_break("exp");
            }
            // Moves the function field's cursor to its end whichever field got the text; when it
            // got "sin" appended to "2*", the cursor ends after "2*sin".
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
            // Clears all five fields, leaving the keypad mode and the focus as they are.
            etFunc.setText("");
            xfrom.setText("");
            xto.setText("");
            yfrom.setText("");
            yto.setText("");

        } else if (view == btnDel) {
            // The del token makes add_string_break remove one character instead of inserting one.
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
            add_string_break("/");

        } else if (view == btnPower) {
            // Switching Trigonometric Functions
            if (changeText) {
                // Function mode: the digit keys become function names and pi, + and - become
                // parentheses, and x becomes ^.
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
                // Restores the digits and arithmetic signs and the label of the toggle key itself.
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
        } else if (view == btnProduct) {
            if (btnProduct.getText().equals("x")) {
                // Shown as x but inserted as *, so it cannot be mixed up with the variable x that
                // btnfx inserts.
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

    private void GenerateResult() {

        String etFU = etFunc.getText().toString();

        try {
            // An empty or malformed range field makes parseFloat throw, and the catch below
            // absorbs it, so the form stays and nothing is plotted.
            float floatX1 = Float.parseFloat(xfrom.getText().toString());
            float floatX2 = Float.parseFloat(xto.getText().toString());
            float floatY1 = Float.parseFloat(yfrom.getText().toString());
            float floatY2 = Float.parseFloat(yto.getText().toString());
            float step = .1f;

            // The expression text goes to PlotClass.vorbereiten before the PlotView is built from
            // the four bounds and the 0.1 step.
            PlotClass.vorbereiten(etFU);
            PlotView pv = new PlotView(this, floatX1, floatX2, floatY1, floatY2, step);

            // Replaces the whole form layout with the plot; the form returns only through Home or
            // Back, which start a fresh FuncGraph.
            setContentView(pv);

            currentView = false;

        } catch (Exception e) {
        }

    }

    /**
     * Inserts string at the cursor of the focused field, or deletes the character before the
     * cursor when string is del.
     */
    public void add_string_break(String string) {
        // Falls back to the function field when none of the five has focus.
        EditText et = findViewById(R.id.etFirst);

        if (findViewById(R.id.etFirst).hasFocus()) {
            et = findViewById(R.id.etFirst);
        } else if (findViewById(R.id.etSecond).hasFocus()) {
            et = findViewById(R.id.etSecond);
        } else if (findViewById(R.id.etThird).hasFocus()) {
            et = findViewById(R.id.etThird);
        } else if (findViewById(R.id.etFourth).hasFocus()) {
            et = findViewById(R.id.etFourth);
        } else if (findViewById(R.id.etFifth).hasFocus()) {
            et = findViewById(R.id.etFifth);
        }

        // With no selection the start is -1, so the edit goes at the end of the text.
        int curser = et.getSelectionStart();
        if (curser < 0) {
            curser = et.getText().toString().length();
        }

        // Only the del literal passed by onClick reaches the delete branch; every other token is
        // inserted.
        if (string != "del") {
            String leftText = et.getText().toString();
            leftText = leftText.substring(0, curser);
            String rightText = et.getText().toString();
            rightText = rightText.substring(curser, rightText.length());
            // Example: text x+1 with the cursor at 1 and the token * gives x*+1 with the cursor at
            // 2.
            et.setText(leftText + string + rightText);
            et.setSelection(curser + 1);
        } else {
            String leftText = et.getText().toString();
            // Example: sin(x) with the cursor at 3 keeps si and (x), giving si(x) with the cursor
            // at 2; at cursor 0 nothing is removed and the cursor stays at 0.
            leftText = leftText.substring(0, Math.max(curser - 1, 0));
            String rightText = et.getText().toString();
            rightText = rightText.substring(curser, rightText.length());
            et.setText(leftText + rightText);
            et.setSelection(Math.max(curser - 1, 0));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // From the form Home opens MainActivity. From the plot it opens a new FuncGraph,
                // which starts on the form again. Either way this one finishes, as on back.
                if (currentView) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), FuncGraph.class));
                    currentView = true;
                }
                finish();
        }
        // There is no break, so Home also falls through to the default handler after its own
        // handling, as every other item does.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and then the next one is chosen from
        // currentView, as for Home.
        super.onBackPressed();

        if (currentView) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {
            startActivity(new Intent(getApplicationContext(), FuncGraph.class));
            currentView = true;
        }

    }

    private void loadBannerAds() {

        // Ad setup runs inside try, so an exception from the ad library only prints its stack
        // trace and onCreate still completes.
        try {
            // Instantiate an AdView view
            adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            // The banner is placed in the container before the load request is made.
            adContainer.addView(adView);

            // Only the error callback acts, writing the message to the log; the other callbacks
            // are empty.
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

            // Starts the load with the listener attached, and the outcome arrives through the
            // callbacks above.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
