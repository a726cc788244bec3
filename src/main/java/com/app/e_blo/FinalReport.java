/*
 * Shows the final household totals and end date held in the shared AppHelper.bloProfile, lets the
 * user edit them, and saves the whole profile to local preferences. onCreate fills the five count
 * fields, the remark and the end date from the profile. It then wires submit to copy the fields
 * back into the profile and call saveProfile. Editing follows the isEditAllowed intent extra
 * unless the profile reports its final report as locked. When editing is not allowed, submit is
 * hidden, the fields are disabled and tapping the end date does nothing.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.blo.net.AppHelper;
import app.blo.net.ReportDateSetListener;
import app.blo.net.SessionPrefs;

import java.util.Calendar;

public class FinalReport extends AppCompatActivity {

    public EditText totalAllottedHome, totalLivingHome, totalNonLivingHome, totalNotAnalysedHome, totalClosedHome, remarkInput;
    public SessionPrefs prefs;
    public TextView submitButton;

    /**
     * Opens a date dialog whose chosen date goes to a ReportDateSetListener built for this
     * activity and viewToSet. Calendar.MONTH is zero-based, which is the month form
     * DatePickerDialog takes, so no adjustment is needed.
     */
    public static void showDatePicker(FinalReport activity, Context context, TextView viewToSet) {

        DatePickerDialog.OnDateSetListener date =  new ReportDateSetListener(activity, viewToSet);

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, year, month, day);
        datePickerDialog.setTitle("Please select end date.");
        datePickerDialog.show();
    }


    /**
     * Stores the whole profile as JSON under the user's key and tells the user it was saved. The
     * key is the user's mobile number plus a fixed suffix; for example, "9876543210" becomes
     * "9876543210DataInfo2".
     */
    public static void saveProfile(Context context, SessionPrefs prefs) {
        AppHelper.showMessageDialog(context, "Data have been saved on your phone.\nNow you can sync to BLO server from consolidated report.\nif you have internet connection.", null);
        prefs.putString(AppHelper.userMobileNo + "DataInfo2", AppHelper.bloProfile.toJson());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_report);
        // Must be set before any click can reach saveProfile, which is handed this field.
        prefs = SessionPrefs.getInstance( this);

        remarkInput = (EditText) findViewById(R.id.input_remark);

        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        ImageView logoutButton = (ImageView) findViewById(R.id.btn_logout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        logoutButton.setVisibility(View.INVISIBLE);

        final TextView endDate = (TextView) findViewById(R.id.endDate);
        String endDateString = endDate.getText().toString();
        // A stored end date replaces the layout's own text. When the profile's end date is empty,
        // the text read from the layout just above is written back unchanged.
        if(AppHelper.bloProfile.endDate.length() != 0) {
            endDate.setText(AppHelper.bloProfile.endDate);
        }
        else {
            endDate.setText(endDateString);
        }


        totalAllottedHome = (EditText) findViewById(R.id.totalAllottedHome);

        totalLivingHome = (EditText) findViewById(R.id.totalLivingHome);

        totalNonLivingHome = (EditText) findViewById(R.id.totalNonLivingHome);

        totalNotAnalysedHome = (EditText) findViewById(R.id.totalNotAnalysedHome);

        totalClosedHome = (EditText) findViewById(R.id.totalClosedHome);


        // Fields are filled from the profile before the lock checks below, so a read-only report
        // still shows its stored values.
        totalAllottedHome.setText(AppHelper.bloProfile.totalAllottedHome);
        totalLivingHome.setText(AppHelper.bloProfile.totalLivingHome);
        totalNonLivingHome.setText(AppHelper.bloProfile.totalNonLivingHome);
        totalNotAnalysedHome.setText(AppHelper.bloProfile.totalNotAnalysedHome);
        totalClosedHome.setText(AppHelper.bloProfile.totalClosedHome);
        remarkInput.setText(AppHelper.bloProfile.endRemark);


        submitButton = (TextView) findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving requires all five counts to be non-empty and the profile's end date to be
                // set. The end date is read from bloProfile.endDate, not from the TextView, and
                // the remark may be empty. For example, with all totals typed but no end date
                // stored, only the toast appears and the profile is left unchanged.
                if(totalAllottedHome.getText().toString().length() != 0 &&
                        totalLivingHome.getText().toString().length() != 0 &&
                        totalNonLivingHome.getText().toString().length() != 0 &&
                        totalNotAnalysedHome.getText().toString().length() != 0 &&
                        totalClosedHome.getText().toString().length() != 0 &&
                        AppHelper.bloProfile.endDate.length() != 0 ) {

                    // Values are stored as raw strings, with no numeric parsing, into the shared
                    // profile before saveProfile serialises it.
                    AppHelper.bloProfile.totalAllottedHome = totalAllottedHome.getText().toString();
                    AppHelper.bloProfile.totalLivingHome = totalLivingHome.getText().toString();
                    AppHelper.bloProfile.totalNonLivingHome = totalNonLivingHome.getText().toString();
                    AppHelper.bloProfile.totalNotAnalysedHome = totalNotAnalysedHome.getText().toString();
                    AppHelper.bloProfile.totalClosedHome = totalClosedHome.getText().toString();
                    AppHelper.bloProfile.endRemark = remarkInput.getText().toString();

                    saveProfile(FinalReport.this, prefs);
                }
                else {
                    AppHelper.showToast(FinalReport.this,"Please enter all value before saving.");
                }
            }
        });


        // A missing extra counts as editable. A locked final report overrides even an explicit
        // true.
        boolean isEditAllowed = getIntent().getBooleanExtra("isEditAllowed", true);
        if(AppHelper.bloProfile.isFinalReportLocked()) {
            isEditAllowed = false;
        }

        if(!isEditAllowed) {
            submitButton.setVisibility(View.GONE);

            // Inside this branch isEditAllowed is always false, so each call disables its field.
            totalAllottedHome.setEnabled(isEditAllowed);
            totalLivingHome.setEnabled(isEditAllowed);
            totalNonLivingHome.setEnabled(isEditAllowed);
            totalNotAnalysedHome.setEnabled(isEditAllowed);
            totalClosedHome.setEnabled(isEditAllowed);
            remarkInput.setEnabled(isEditAllowed);
        }

        // The copy is needed because the anonymous listener below can only capture effectively
        // final locals.
        final boolean finalIsEditAllowed = isEditAllowed;

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while editing is off is silently ignored, so a read-only end date cannot
                // be changed.
                if(finalIsEditAllowed)
                    showDatePicker(FinalReport.this, FinalReport.this, endDate);
            }
        });

    }
}
