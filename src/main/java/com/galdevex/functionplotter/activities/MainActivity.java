/*
 * Shows the main menu and opens one tool screen per button. onCreate inflates the layout, then
 * init looks up the five buttons and registers the activity itself as their one click listener.
 * onClick tells the buttons apart by comparing the clicked view's identity with each stored field,
 * then starts the matching tool with an explicit intent.
 */
package com.galdevex.functionplotter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galdevex.functionplotter.R;

/**
 * Main menu and launcher: one button for each tool screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as fields so that onClick can match the clicked view by reference.
     */
    private Button btnFuncGraph, btnFuncValue, btnValTable, btnExtremeVal, btnIntegration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since findViewById searches the inflated layout.
        init();
    }

    private void init() {
        btnFuncGraph = findViewById(R.id.btnFuncGraph);
        btnFuncValue = findViewById(R.id.btnFuncValue);
        btnValTable = findViewById(R.id.btnValTable);
        btnExtremeVal = findViewById(R.id.btnExtremeVal);
        btnIntegration = findViewById(R.id.btnIntegration);

        btnFuncGraph.setOnClickListener(this);
        btnFuncValue.setOnClickListener(this);
        btnValTable.setOnClickListener(this);
        btnExtremeVal.setOnClickListener(this);
        btnIntegration.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A view that matches no stored button starts nothing.
        if (view == btnFuncGraph) {
            startActivity(new Intent(getApplicationContext(), FuncGraph.class));
        } else if (view == btnFuncValue) {
            startActivity(new Intent(getApplicationContext(), FuncValue.class));
        } else if (view == btnValTable) {
            startActivity(new Intent(getApplicationContext(), FuncValTable.class));
        } else if (view == btnExtremeVal) {
            startActivity(new Intent(getApplicationContext(), FuncExtremeVal.class));
        } else if (view == btnIntegration) {
            startActivity(new Intent(getApplicationContext(), FuncIntegrationVal.class));
        }
    }
}
