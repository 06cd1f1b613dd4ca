/*
 * Start screen that shows the stored letter and word totals and launches a typing drill. Each list
 * button stores an asset file name in the shared gFileName before starting TypeMain, which reads
 * that name when it is created, so the assignment must come before the launch. Drills are started
 * for a result under request code 1001, and when one returns the totals are reloaded from
 * preferences and shown again. The settings button opens SettingsActivity without waiting for a
 * result.
 */
package com.rallerel.typing.typingsoft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import static com.rallerel.typing.typingsoft.Global.*;

public class MainDisplay extends AppCompatActivity implements View.OnClickListener {

    Button btnT1,btnT2,btnT3,btnT4,btnAT,btnST;

    TextView txtTtl,txtTtlWd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_display);

        btnT1 = findViewById(R.id.btnToeic1);
        btnT1.setOnClickListener(this);

        btnT2 = findViewById(R.id.btnToeic2);
        btnT2.setOnClickListener(this);

        btnT3 = findViewById(R.id.btnToeic3);
        btnT3.setOnClickListener(this);

        btnT4 = findViewById(R.id.btnToeic4);
        btnT4.setOnClickListener(this);

        btnAT = findViewById(R.id.btnToeicAll);
        btnAT.setOnClickListener(this);

        btnST = findViewById(R.id.btnSetting);
        btnST.setOnClickListener(this);

        txtTtl = findViewById(R.id.txtTotalInput);
        // Loading into the shared globals here gives TypeMain the persisted totals to count up
        // from.
        gTtlLtr = loadLetter(this);
        txtTtl.setText("Total Letters:" + gTtlLtr);

        txtTtlWd = findViewById(R.id.txtTotalWords);
        gTtlWd = loadWord(this);
        txtTtlWd.setText("Total Words:" + gTtlWd);

    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-if, but only one can match because v is a
        // single view.
        if(v == btnT1)
        {
            gFileName = "toeic1.csv";
            Intent intent = new Intent(getApplication(),TypeMain.class);
            startActivityForResult(intent, 1001);
        }
        if(v == btnT2)
        {
            gFileName = "toeic2.csv";
            Intent intent = new Intent(getApplication(),TypeMain.class);
            startActivityForResult(intent, 1001);
        }
        if(v == btnT3)
        {
            gFileName = "toeic3.csv";
            Intent intent = new Intent(getApplication(),TypeMain.class);
            startActivityForResult(intent, 1001);
        }
        if(v == btnT4)
        {
            gFileName = "toeic4.csv";
            Intent intent = new Intent(getApplication(),TypeMain.class);
            startActivityForResult(intent, 1001);
        }
        if(v == btnAT)
        {
            gFileName = "wordall.csv";
            Intent intent = new Intent(getApplication(),TypeMain.class);
            startActivityForResult(intent, 1001);
        }

        if(v == btnST)
        {
            Intent intent = new Intent(getApplication(),SettingsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The refresh runs whatever the result code, so the totals are updated whenever a drill
        // returns; other request codes are ignored.
        if (requestCode == 1001) {
            gTtlLtr = loadLetter(this);
            txtTtl.setText("Total Letters:" + gTtlLtr);

            gTtlWd = loadWord(this);
            txtTtlWd.setText("Total Words:" + gTtlWd);
        }
    }
}
