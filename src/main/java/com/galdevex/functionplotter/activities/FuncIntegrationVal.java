/*
 * Shows a form where the user enters a function of x and two bounds on an on-screen keypad, then
 * approximates the definite integral with the trapezoid rule at a fixed step of 0.1 and shows it
 * in a table. onClick routes key presses to add_string_break, which edits the focused field at its
 * caret. The power key toggles the keypad between digits and function names, and that toggle is
 * tracked in changeText; digit keys read their current label to decide what to insert. The equal
 * key runs GenerateResult, which swaps the content view for a table and clears currentView. Back
 * and up navigation read currentView to choose between MainActivity and a fresh copy of this
 * screen.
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
import android.view.ViewGroup;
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

public class FuncIntegrationVal extends AppCompatActivity implements View.OnClickListener {

    /**
     * Labels of button1–button9, btnAdd, btnSub, btnProduct, btnDiv and btnPower are rewritten by
     * the power key, and onClick reads them back, so a label and the token it inserts must change
     * together.
     */
    private Button btnAdd, btnPower, btnEqual, btnDiv, btnSub, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, btnReset, btnDel, btnProduct, btnfx;
    /**
     * changeText is true while the keypad shows digits and arithmetic. currentView is true while
     * the input form is displayed and false once GenerateResult has replaced it with the result
     * table.
     */
    private boolean changeText = true, currentView;
    /**
     * etFunc holds the function text; xfrom and xto hold the lower and upper bound parsed by
     * GenerateResult.
     */
    private EditText etFunc, xfrom, xto;
    private LinearLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func_integration_val);
        // init must follow setContentView because it looks up views in that layout, and
        // hideSoftKeyboard must follow init because it uses the fields init assigns.
        init();
        hideSoftKeyboard();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle("Numerical Integration");
        // Starts in form mode, so the first back or up press goes to MainActivity.
        currentView = true;
        loadBannerAds();
    }

    private void init() {
        // container for the banner view
        adContainer = findViewById(R.id.banner_container);

        etFunc = findViewById(R.id.etFirst);
        xfrom = findViewById(R.id.etSecond);
        xto = findViewById(R.id.etThird);
        // A sign and a decimal point are allowed so negative and fractional limits such as -2.5
        // parse with Float.parseFloat.
        xfrom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        xto.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // add_string_break writes to whichever field has focus, so the first key presses land in
        // the function field.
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

        // Every key shares this activity as listener; onClick tells them apart by object identity.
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
     * On API 21 and later the system keyboard is kept from opening on focus, leaving the keypad as
     * the input; older versions only make the text selectable.
     */
    private void hideSoftKeyboard() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            etFunc.setShowSoftInputOnFocus(false);
            xfrom.setShowSoftInputOnFocus(false);
            xto.setShowSoftInputOnFocus(false);
        }else{
            etFunc.setTextIsSelectable(true);
            xfrom.setTextIsSelectable(true);
            xto.setTextIsSelectable(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == button0) {
            add_string_break("0");
        }
        else if (view == button1) {
            // The label is set by the power key, so after one power press button1 shows "exp" and
            // inserts "exp" instead of "1".
            if(button1.getText().equals("1")) {
                add_string_break("1");
            }
            else {
                add_string_break("exp");
            }
            // Moves etFunc's caret to its end after the insertion, whichever field received the
            // text.
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button2) {
            if(button2.getText().equals("2")) {
                add_string_break("2");
            }
            else {
                add_string_break("log");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button3) {
            if(button3.getText().equals("3")) {
                add_string_break("3");
            }
            else {
                add_string_break("pi");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button4) {
            if(button4.getText().equals("4")) {
                add_string_break("4");
            }
            else {
                add_string_break("asin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button5) {
            if(button5.getText().equals("5")) {
                add_string_break("5");
            }
            else {
                add_string_break("acos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button6) {
            if(button6.getText().equals("6")) {
                add_string_break("6");
            }
            else {
                add_string_break("atan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button7) {
            if(button7.getText().equals("7")) {
                add_string_break("7");
            }
            else {
                add_string_break("sin");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button8) {
            if(button8.getText().equals("8")) {
                add_string_break("8");
            }
            else {
                add_string_break("cos");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view == button9) {
            if(button9.getText().equals("9")) {
                add_string_break("9");
            }
            else {
                add_string_break("tan");
            }
            Selection.setSelection(etFunc.getText(), etFunc.length());
        }
        else if (view== btnReset) {
            // Clears only the three fields; the keypad mode in changeText stays as it is.
            etFunc.setText("");
            xfrom.setText("");
            xto.setText("");
        }
        else if (view== btnDel) {
            // The "del" token makes add_string_break remove the character before the caret.
            add_string_break("del");
        }
        else if (view== btnAdd) {
            // In function mode this key is labelled ")" and inserts it.
            if(btnAdd.getText().equals("+"))
                add_string_break("+");
            else
                add_string_break(")");
        }
        else if (view== btnSub) {
            if(btnSub.getText().equals("-"))
                add_string_break("-");
            else
                add_string_break("(");
        }
        else if (view== btnDiv) {
            // Inserts "/" in both modes, including when the function keypad shows this key blank.
            add_string_break("/");
        }
        else if (view== btnPower) {
            // First press switches to function names and brackets; the next restores digits and
            // operators.
            if(changeText) {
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
                // The power key's label names the mode a further press returns to.
                btnPower.setText("1 2\n3 4");
                changeText = false;
            }
            else{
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
                btnDiv.setText("\u00F7"); // symbol for division - \u00F7
                btnPower.setText("sin/\ncos");
                changeText = true;
            }
        }
        else if (view== btnProduct) {
            // The label "x" inserts "*", keeping multiplication apart from the variable key; the
            // function-mode label inserts "^".
            if(btnProduct.getText().equals("x"))
                add_string_break("*");
            else
                add_string_break("^");
        }
        else if (view == btnfx) {
            // Inserts the variable that PlotClass.berechnen is evaluated at.
            add_string_break("x");
        }
        else if (view== btnEqual) {
            GenerateResult();
        }

    }

    /**
     * Trapezoid rule with fixed step h = 0.1: h·(f(x0)/2 + f(xn)/2 + f(x1) + … + f(xn−1)). For
     * f(x)=x from 0 to 1 this is 0.1·(0 + 0.5 + 4.5) = 0.5.
     */
    private void GenerateResult() {
        // generate value between x from and x to, interval 0.1 for evaluation
        float interval = 0.1f; // evaluation interval

        String func = etFunc.getText().toString();
        // An empty or non-numeric bound leaves the form as it is.
        float x_from, x_to;
        try {
            x_from = Float.parseFloat(xfrom.getText().toString());
            x_to = Float.parseFloat(xto.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        float sum_result = 0.0f;

        // The step count is rounded, so the last sample is x_from + 0.1·intervals rather than
        // x_to: bounds 0 to 1.04 give 10 steps ending at 1.0, and 0 to 1.06 give 11 steps ending
        // at 1.1.
        int intervals = Math.round((x_to-x_from)/interval);
        // An upper bound below the lower one, or equal to it, gives no interval and leaves the
        // form as it is too.
        if (intervals < 1) {
            return;
        }
        // n steps need n+1 sample points, indices 0 through intervals.
        float[] xValues = new float[intervals+1];    //Array for all x values to evaluate

        for (int i=0;i<=intervals;i++)           //fill Array for x values
        {
            xValues[i] = x_from + interval*i;
        }

        // Replaces the input form with the result table; clearing currentView makes back or up
        // reopen a fresh form instead of leaving.
        setContentView(R.layout.table_layout);
        currentView = false;
        TableLayout myTableLayout = findViewById(R.id.myTableLayout);

        TableRow tableRowTitle = new TableRow(this);
        TextView tvTitle1 = new TextView(this);
        tvTitle1.setText("f(x)");
        tvTitle1.setBackgroundResource(R.drawable.row2);
        tvTitle1.setTextColor(Color.rgb(40, 40, 40));
        tvTitle1.setMinWidth(100);
        TextView tvTitle2 = new TextView(this);
        tvTitle2.setText("Integration value");
        tvTitle2.setBackgroundResource(R.drawable.row2);
        tvTitle2.setTextColor(Color.rgb(40, 40, 40));
        tvTitle2.setMinWidth(100);
        tableRowTitle.addView(tvTitle1);
        tableRowTitle.addView(tvTitle2);
        myTableLayout.addView(tableRowTitle, new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int width1 = tvTitle1.getWidth();
        int width2 = tvTitle1.getWidth();

        try{

            // berechnen receives only an x value, so the function text is handed to PlotClass
            // first and both static calls rely on state kept there.
            PlotClass.vorbereiten(func);
            // The two end points get half weight.
            sum_result = 1.0f*interval*PlotClass.berechnen(xValues[0])/2;
            sum_result = sum_result + 1.0f*interval*PlotClass.berechnen(xValues[intervals])/2;

            // trapezoidal method
            for (int i=1;i<intervals;i++) {
                sum_result = sum_result + PlotClass.berechnen(xValues[i])*interval;
            }

            // Rounds to four decimals: 0.50000012 becomes 5000.0012, then 5000, then 0.5.
            sum_result = (float) Math.round(sum_result*10000)/10000;

            // One data row holds the function text and its rounded integral.
            TableRow tableRow = new TableRow(this);
            TextView tv1 = new TextView(this);
            tv1.setText(func);
            tv1.setMinWidth(width1);
            tv1.setBackgroundResource(R.drawable.row1);
            tv1.setTextColor(Color.rgb(40, 40, 40));
            TextView tv2 = new TextView(this);
            tv2.setText(String.valueOf(sum_result));
            tv2.setBackgroundResource(R.drawable.row1);
            tv2.setTextColor(Color.rgb(40, 40, 40));
            tv2.setMinWidth(width2);
            tableRow.addView(tv1);
            tableRow.addView(tv2);
            myTableLayout.addView(tableRow, new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        } catch(Exception e) {
        }
    }

    /**
     * Edits the focused field among etFirst, etSecond, etThird and etFourth, defaulting to etFirst
     * when none has focus, either inserting s at the caret or, for "del", removing the character
     * before it.
     */
    public void add_string_break(String s) {

        EditText currentEditText = findViewById(R.id.etFirst);
        if (findViewById(R.id.etFirst).hasFocus()) {currentEditText = findViewById(R.id.etFirst);}
        else if(findViewById(R.id.etSecond).hasFocus()) {currentEditText = findViewById(R.id.etSecond);}
        else if(findViewById(R.id.etThird).hasFocus()) {currentEditText = findViewById(R.id.etThird);}
        else if(findViewById(R.id.etFourth).hasFocus()) {currentEditText = findViewById(R.id.etFourth);}

        // getSelectionStart returns -1 when the field has no selection, and the text is then
        // appended at the end.
        int cursorPosition = currentEditText.getSelectionStart();
        if (cursorPosition<0){
            cursorPosition = currentEditText.getText().toString().length();
        }

        if(s != "del") {

            String first_half = currentEditText.getText().toString();
            currentEditText.setText(first_half.substring(0, cursorPosition) + s + first_half.substring(cursorPosition, first_half.length()));
            // The caret always moves one place whatever the length of s: inserting "sin" at
            // position 2 leaves it at 3.
            currentEditText.setSelection(cursorPosition + 1);
        }
        else{
            String first_half = currentEditText.getText().toString();
            // Example: "abc" with the caret at 2 becomes "ac" with the caret at 1; with the caret
            // at 0 the text stays unchanged.
            currentEditText.setText(first_half.substring(0, Math.max(cursorPosition - 1, 0)) + first_half.substring(cursorPosition, first_half.length()));
            currentEditText.setSelection(Math.max(cursorPosition - 1, 0));                        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow, enabled in onCreate.
        if (id== android.R.id.home) {
            // Same navigation rule as onBackPressed, and this instance finishes as it does there.
            if(currentView)
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            else {
                // The new instance starts from onCreate, so it shows the empty form again.
                startActivity(new Intent(getApplicationContext(), FuncIntegrationVal.class));
                currentView = true;
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the next screen is started after it.
        super.onBackPressed();
        if(currentView)
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        else {
            startActivity(new Intent(getApplicationContext(), FuncIntegrationVal.class));
            currentView = true;
        }
    }

    /**
     * Creates a 50dp banner, adds it to adContainer and loads it with a listener that only logs
     * errors. Any exception is printed and the screen works without the banner.
     */
    private void loadBannerAds(){
        // Instantiate an AdView view
        try{
            adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            // adContainer is assigned in init, which onCreate runs before this method.
            adContainer.addView(adView);

            // Listener of the Banner view
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load failures are logged with the ad error message and nothing else happens.
                    Log.e("Error: ", " " + adError.getErrorMessage());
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

            // load Ad into AdView
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
