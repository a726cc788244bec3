/*
 * Hosts a navigation screen where six week buttons, the final report, profile and declaration form
 * buttons each start their own activity, and two date fields open a picker. Logout clears the
 * stored isLogin flag and restarts at Login. The SessionPrefs instance is fetched in onCreate and
 * used by the logout handler. Each picked date goes to a HomeDateSetListener bound to the TextView
 * that was tapped.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.blo.net.HomeDateSetListener;
import app.blo.net.SessionPrefs;

import java.util.Calendar;

public class Home extends AppCompatActivity {

    public SessionPrefs prefs;

    /**
     * Shows a DatePickerDialog with a fixed title and hands the result to a HomeDateSetListener
     * bound to this activity and viewToSet. Calendar.MONTH is zero-based, which is what
     * DatePickerDialog expects, so the values pass straight through.
     */
    public static void showDatePicker(Home activity, Context context, TextView viewToSet) {

        DatePickerDialog.OnDateSetListener date =  new HomeDateSetListener(activity, viewToSet);

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, year, month, day);
        datePickerDialog.setTitle("Please select date.");
        datePickerDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Fetched before any listener is attached, since the logout click writes through this
        // field.
        prefs = SessionPrefs.getInstance( this);

        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        ImageView logoutButton = (ImageView) findViewById(R.id.btn_logout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // INVISIBLE, unlike GONE, keeps the button's space in the header so the layout does not
        // shift. An invisible view also receives no clicks, so finish() is never reached from
        // here.
        backButton.setVisibility(View.INVISIBLE);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is committed synchronously before the screen changes, so the stored
                // state is already logged out when Login starts.
                prefs.editor.putBoolean("isLogin", false);
                prefs.editor.commit();
                Intent i = new Intent(Home.this,Login.class);
                startActivity(i);
                // finishAffinity closes this activity and those below it in the task, so pressing
                // back on Login does not return here.
                finishAffinity();
            }
        });


        // Each of the six week buttons opens WeeklyReport on its own week, as WeekClickListener
        // does, through the selectedWeekIndex extra (0 for week 1).
        findViewById(R.id.week_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,WeeklyReport.class).putExtra("selectedWeekIndex", 0));
            }
        });

        findViewById(R.id.week_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,WeeklyReport.class).putExtra("selectedWeekIndex", 1));
            }
        });
        findViewById(R.id.week_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,WeeklyReport.class).putExtra("selectedWeekIndex", 2));
            }
        });
        findViewById(R.id.week_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,WeeklyReport.class).putExtra("selectedWeekIndex", 3));
            }
        });
        findViewById(R.id.week_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,WeeklyReport.class).putExtra("selectedWeekIndex", 4));
            }
        });
        findViewById(R.id.week_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,WeeklyReport.class).putExtra("selectedWeekIndex", 5));
            }
        });

        // No extras are sent, so FinalReport falls back to editable unless its profile reports a
        // locked final report.
        findViewById(R.id.show_final_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,FinalReport.class));
            }
        });

        findViewById(R.id.show_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,Profile.class));
            }
        });

        findViewById(R.id.show_declaration_form).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this,DeclarationForm.class));
            }
        });


        // Each date field passes itself as viewToSet, so the two pickers never write into each
        // other's field.
        final TextView work_start_date = (TextView) findViewById(R.id.work_start_date);
        work_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(Home.this, Home.this, work_start_date);
            }
        });

        final TextView work_end_date = (TextView) findViewById(R.id.work_end_date);
        work_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(Home.this, Home.this, work_end_date);
            }
        });
    }
}
