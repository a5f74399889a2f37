/*
 * Activity that evaluates a typed function at one x value, using an on-screen keypad in place of
 * the soft keyboard. init wires every key to onClick, which inserts text through add_string_break
 * into whichever of the two fields has focus. The power key toggles the keypad between digits and
 * function names, and each key reads its own label to decide what to insert. Equals swaps the
 * screen to a table layout, passes the function and x text to PlotClass, and adds a row with x and
 * its result. currentView records which layout is showing, and home and back use it to choose
 * between MainActivity and a fresh copy of this activity.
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

public class FuncValue extends AppCompatActivity implements View.OnClickListener {
	/**
	 * etFunc holds the function text and xVal the x value; add_string_break finds them again by id
	 * rather than through these fields.
	 */
	private EditText etFunc, xVal;
	private AdView adView;
	// Change Text Flag and Button Flag
	private boolean changeText = true, currentView;
	// Button to initiate calculation
	private Button btnEqual;
	// Buttons for writing Function
	private Button button0, button1, button2, button3, button4, button5, button6,
			button7, button8, button9, btnReset, btnDel, btnAdd, btnSub,
			btnDiv, btnPower, btnProduct, btnfx;
	// Container for banner ads
	private LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_funcvalue);
		init();
		hideSoftKeyboard();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Set Activity Title
		setTitle("Function Value");
		// true while the input layout is showing; GenerateResult sets it false once the table
		// layout replaces it.
		currentView = true;
		// Load banner ad
		loadBannerAds();
	}

	// Initialize all views
	private void init() {
		adContainer = findViewById(R.id.banner_container);
		etFunc = findViewById(R.id.etFirst);
		xVal = findViewById(R.id.etSecond);
		// Signed decimal input type, so xVal accepts values such as -2.5.
		xVal.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Focus starts on the function field, and add_string_break also falls back to etFunc when
		// neither field has focus.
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

	// To hide Android Soft Keyboard
	private void hideSoftKeyboard() {

		// Below API 21 the fields are only made selectable; from 21 on, focusing a field no longer
		// opens the soft keyboard, which leaves the keypad buttons as the input.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			etFunc.setTextIsSelectable(true);
			xVal.setTextIsSelectable(true);
		} else {
			etFunc.setShowSoftInputOnFocus(false);
			xVal.setShowSoftInputOnFocus(false);
		}
	}

	@Override
	public void onClick(View view) {

		if (view == button0) {
			add_string_break("0");
		} else if (view == button1) {

			// The label shows which mode the keypad is in: "1" inserts the digit, and any other
			// label inserts "exp".
			if (button1.getText().equals("1")) {
				add_string_break("1");
			} else {
				add_string_break("exp");
			}
			// Moves etFunc's cursor to its end after the insert, even when xVal had focus.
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
			// Clears both fields but leaves the keypad in whichever mode it is in.
			etFunc.setText("");
			xVal.setText("");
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
			// The label is not checked here, so "/" is inserted in both modes, even though the
			// label is blank in function mode.
			add_string_break("/");
		} else if (view == btnPower) {
			// changeText true means digit mode. The first press relabels the keys for function
			// mode, for example button7 to "sin", and the next press restores the digits.
			if (changeText) {
				changeText = false;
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
			} else {
				changeText = true;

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
			}
		} else if (view == btnProduct) {
			// In digit mode the "x" label inserts "*" so the multiply key is not confused with the
			// variable; otherwise it inserts "^".
			if (btnProduct.getText().equals("x")) {
				add_string_break("*");
			} else {
				add_string_break("^");
			}
		} else if (view == btnfx) {
			// Inserts the variable x into the function.
			add_string_break("x");
		} else if (view == btnEqual) {
			GenerateResult();
		}
	}

	// To initiate calculation
	private void GenerateResult() {
		// The function text is read before the layout swap. xVal still points to the old EditText
		// object afterwards, so its text is read from there.
		String func = etFunc.getText().toString();
		// Replaces the whole input screen, so later findViewById calls search the table layout.
		setContentView(R.layout.table_layout);
		currentView = false;
		String xVals = xVal.getText().toString();
		TableLayout tl = findViewById(R.id.myTableLayout);
		TableRow tr = new TableRow(this);
		TextView label_x = new TextView(this);
		label_x.setText("x");
		label_x.setBackgroundResource(R.drawable.row2);
		label_x.setTextColor(Color.rgb(40, 40, 40));
		label_x.setMinWidth(100);
		TextView label_fx = new TextView(this);
		label_fx.setText("f(x)=" + func);
		label_fx.setBackgroundResource(R.drawable.row2);
		label_fx.setTextColor(Color.rgb(40, 40, 40));
		label_fx.setMinWidth(100);
		tr.addView(label_x);
		tr.addView(label_fx);
		tl.addView(tr, new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Both values come from label_x's current width and set the minimum widths of the result
		// cells.
		int min = label_x.getWidth();
		int max = label_x.getWidth();
		try {
			// The function string goes to vorbereiten first, and then berechnen evaluates it for
			// the x text. Any exception from either call is caught, which leaves only the header
			// row.
			PlotClass.vorbereiten(func);
			float fx = PlotClass.berechnen(xVals);
			TableRow tr2 = new TableRow(this);
			TextView val_x = new TextView(this);
			val_x.setText(xVals);
			val_x.setMinWidth(min);
			val_x.setBackgroundResource(R.drawable.row1);
			val_x.setTextColor(Color.rgb(40, 40, 40));
			TextView val_fx = new TextView(this);
			val_fx.setText(String.valueOf(fx));
			val_fx.setBackgroundResource(R.drawable.row1);
			val_fx.setTextColor(Color.rgb(40, 40, 40));
			val_fx.setMinWidth(max);
			tr2.addView(val_x);
			tr2.addView(val_fx);
			tl.addView(tr2, new TableRow.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} catch (Exception ex) {
		}
	}

	// Inserts text at the cursor of the focused field, or deletes the character before it
	public void add_string_break(String str) {
		// Starts as etFunc and switches to etSecond only when that field holds focus.
		EditText field = findViewById(R.id.etFirst);
		if (findViewById(R.id.etFirst).hasFocus()) {
			field = findViewById(R.id.etFirst);
		} else if (findViewById(R.id.etSecond).hasFocus()) {
			field = findViewById(R.id.etSecond);
		}
		int pos = field.getSelectionStart();
		// A negative selection start means there is no cursor, so text goes at the end.
		if (pos < 0) {
			pos = field.getText().toString().length();
		}
		// Insert example: text "sin(x)", pos 4, str "+" gives "sin(+x)".
		if (str != "del") {
			String existing = field.getText().toString();
			String appended;
			appended = existing.substring(0, pos) + str
					+ existing.substring(pos, existing.length());
			field.setText(appended);
			// The cursor moves forward one character whatever str's length. For "sin" at pos 0 it
			// lands at 1, and the function-key branches in onClick then move etFunc's cursor to
			// the end.
			field.setSelection(pos + 1);
		} else {
			String existing = field.getText().toString();
			String appended;
			// Deletes the character before the cursor. For "abc" with pos 2 the result is "ac" and
			// the cursor goes to 1. With pos 0 the text stays unchanged.
			appended = existing.substring(0, Math.max((pos - 1), 0))
					+ existing.substring(pos, existing.length());
			field.setText(appended);
			field.setSelection(Math.max((pos - 1), 0));
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// On the input screen, home opens MainActivity. On the result screen it starts a new
			// FuncValue so the input form returns. Either way this one finishes, as on back.
			if (currentView) {
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
			} else {
				startActivity(new Intent(getApplicationContext(),
						FuncValue.class));
				currentView = true;
			}
			finish();
			break;
		default:
			break;
		}
		// Passes every item, home included, on to the superclass after handling it here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity, and then the same currentView choice as the
		// home button decides which screen starts next.
		super.onBackPressed();
		if (currentView) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		} else {
			startActivity(new Intent(getApplicationContext(), FuncValue.class));
			currentView = true;
		}
	}

	/**
	 * Needs adContainer, so it must run after init, as onCreate does. Any exception while building
	 * or loading the banner is printed and does not stop the activity.
	 */
	private void loadBannerAds() {
		try {
			// Banner ads
			adView = new AdView(this,
					"YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
			adContainer.addView(adView);

			AdListener adListener = new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					// Load failures are only logged, and the other callbacks do nothing.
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

			// The listener is attached through the load config, so it receives the callbacks for
			// this load request.
			adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
