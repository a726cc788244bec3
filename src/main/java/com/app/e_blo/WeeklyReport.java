/*
 * Edits one entry of AppHelper.bloProfile.weeks, chosen by the selectedWeekIndex extra, and reuses
 * StartWork's camera and preview helpers. The inputs and the photo field start from that week. A
 * newly taken photo stays in the photo field until submit. Submit builds a fresh WeekDataInfo from
 * the inputs and saves through FinalReport.saveProfile, as described beside the handler.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.blo.net.AppHelper;
import app.blo.net.SessionPrefs;
import app.blo.net.WeekDataInfo;

/**
 * One week's progress report: five totals, a remark and a photo, saved in the profile on the
 * phone.
 */
public class WeeklyReport extends AppCompatActivity {

    public SessionPrefs prefs;
    public int selectedWeekIndex;
    public EditText totalAddition, totalModification, totalDeletion, totalCountedHome, totalCreatedCard, remarkInput;
    public TextView submitButton, photoButton;
    public ImageView photoPreview;
    /**
     * Base64 JPEG of the week's photo. It starts as the saved one and is replaced by each new
     * capture, but reaches the profile only through a complete submit.
     */
    public String photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_report);
        prefs = SessionPrefs.getInstance(this);
        AppHelper.showBackHeader(this);

        // Defaults to 0, the first week, when the extra is missing. An index outside the list
        // makes get throw.
        selectedWeekIndex = getIntent().getIntExtra("selectedWeekIndex", 0);
        // Final so the submit handler reads the entry as it was when the screen opened, including
        // its prev and next flags.
        final WeekDataInfo week = AppHelper.bloProfile.weeks.get(selectedWeekIndex);
        ((TextView) findViewById(R.id.week_name)).setText(week.weekName);

        totalAddition = (EditText) findViewById(R.id.totalAddition);
        totalModification = (EditText) findViewById(R.id.totalModification);
        totalDeletion = (EditText) findViewById(R.id.totalDeletion);
        totalCountedHome = (EditText) findViewById(R.id.totalCountedHome);
        totalCreatedCard = (EditText) findViewById(R.id.totalCreatedCard);
        remarkInput = (EditText) findViewById(R.id.input_remark);
        totalAddition.setText(week.totalAddition);
        totalModification.setText(week.totalModification);
        totalDeletion.setText(week.totalDeletion);
        totalCountedHome.setText(week.totalCountedHome);
        totalCreatedCard.setText(week.totalCreatedCard);
        remarkInput.setText(week.remark);

        photo = week.startWorkUploadedImagePath;
        photoPreview = (ImageView) findViewById(R.id.photo_preview);
        // An empty photo string leaves the preview blank.
        StartWork.showPhoto(photoPreview, photo);
        photoButton = (TextView) findViewById(R.id.btn_photo);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartWork.takePhoto(WeeklyReport.this);
            }
        });

        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The week is replaced only when the filled copy is complete, so a rejected save
                // leaves the profile unchanged.
                WeekDataInfo filled = new WeekDataInfo(week.weekId, week.weekName);
                // The copy takes its id and name from the original and everything else from the
                // screen, so the original entry is never modified in place.
                filled.totalAddition = totalAddition.getText().toString();
                filled.totalModification = totalModification.getText().toString();
                filled.totalDeletion = totalDeletion.getText().toString();
                filled.totalCountedHome = totalCountedHome.getText().toString();
                filled.totalCreatedCard = totalCreatedCard.getText().toString();
                filled.remark = remarkInput.getText().toString();
                filled.startWorkUploadedImagePath = photo;
                if (filled.isComplete()) {
                    // isSaved is set only on a complete copy. The prev and next flags are not
                    // screen fields, so they are carried over from the old entry, while any other
                    // field keeps what the constructor gave it.
                    filled.isSaved = "1";
                    filled.isPrevFilled = week.isPrevFilled;
                    filled.isNextFilled = week.isNextFilled;
                    // set replaces the entry at the same index, so the order and size of the week
                    // list do not change.
                    AppHelper.bloProfile.weeks.set(selectedWeekIndex, filled);
                    FinalReport.saveProfile(WeeklyReport.this, prefs);
                }
                else {
                    AppHelper.showToast(WeeklyReport.this, "Please enter all value before saving.");
                }
            }
        });

        // As in the other report screens, the extra defaults to editable, and read-only hides
        // submit and disables every input and the camera button.
        if (!getIntent().getBooleanExtra("isEditAllowed", true)) {
            submitButton.setVisibility(View.GONE);
            photoButton.setEnabled(false);
            totalAddition.setEnabled(false);
            totalModification.setEnabled(false);
            totalDeletion.setEnabled(false);
            totalCountedHome.setEnabled(false);
            totalCreatedCard.setEnabled(false);
            remarkInput.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only StartWork.REQUEST_PHOTO results are accepted, which matches the StartWork.takePhoto
        // call above.
        String taken = StartWork.photoFromResult(requestCode, resultCode, data);
        if (taken != null) {
            // Only the field and preview change here; the profile keeps the old photo until a
            // complete submit.
            photo = taken;
            StartWork.showPhoto(photoPreview, photo);
        }
    }
}
