/*
 * Edits the three addition, modification and deletion totals held in the shared
 * AppHelper.bloProfile and saves them with FinalReport.saveProfile. onCreate fills the inputs from
 * the profile. The submit handler copies them back only when all three are filled. An
 * isEditAllowed extra of false turns the screen read-only.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.blo.net.AppHelper;
import app.blo.net.SessionPrefs;

/**
 * The addition, modification and deletion totals, saved in the profile on the phone. Once they
 * are saved, the final report is locked.
 */
public class AdditionModification extends AppCompatActivity {

    public EditText totalAddition, totalModification, totalDeletion;
    public SessionPrefs prefs;
    public TextView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_modification);
        prefs = SessionPrefs.getInstance(this);
        AppHelper.showBackHeader(this);

        totalAddition = (EditText) findViewById(R.id.totalAddition);
        totalModification = (EditText) findViewById(R.id.totalModification);
        totalDeletion = (EditText) findViewById(R.id.totalDeletion);
        // The inputs start from whatever the profile holds in memory, so reopening the screen
        // shows the values last copied back by submit.
        totalAddition.setText(AppHelper.bloProfile.totalAddition);
        totalModification.setText(AppHelper.bloProfile.totalModification);
        totalDeletion.setText(AppHelper.bloProfile.totalDeletion);

        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, and the text is stored as typed. If any one of the
                // three is empty, the profile is left untouched and only the toast appears.
                if (totalAddition.getText().toString().length() != 0 &&
                        totalModification.getText().toString().length() != 0 &&
                        totalDeletion.getText().toString().length() != 0) {
                    AppHelper.bloProfile.totalAddition = totalAddition.getText().toString();
                    AppHelper.bloProfile.totalModification = totalModification.getText().toString();
                    AppHelper.bloProfile.totalDeletion = totalDeletion.getText().toString();
                    FinalReport.saveProfile(AdditionModification.this, prefs);
                }
                else {
                    AppHelper.showToast(AdditionModification.this, "Please enter all value before saving.");
                }
            }
        });

        // The extra defaults to true, so a caller that passes nothing gets an editable screen.
        // Read-only mode hides the submit button entirely and disables the three inputs.
        if (!getIntent().getBooleanExtra("isEditAllowed", true)) {
            submitButton.setVisibility(View.GONE);
            totalAddition.setEnabled(false);
            totalModification.setEnabled(false);
            totalDeletion.setEnabled(false);
        }
    }
}
