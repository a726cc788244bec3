/*
 * Edits the start-of-work part of the shared AppHelper.bloProfile and provides the camera and
 * preview helpers that WeeklyReport reuses. onCreate copies the profile into the date field, eight
 * check boxes, remark and photo preview. The submit handler writes the flags and remark back and
 * saves through FinalReport.saveProfile once hasStartData holds. A new photo goes into the profile
 * in onActivityResult as soon as the camera returns, so it changes in memory even if submit is
 * never pressed.
 */
package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.blo.net.AppHelper;
import app.blo.net.SessionPrefs;
import app.blo.net.StartWorkDateListener;

import java.io.ByteArrayOutputStream;

/**
 * The start-of-work report: start date, the eight facilities, a photo and a remark, saved in the
 * profile on the phone.
 */
public class StartWork extends AppCompatActivity {

    /**
     * The request code checked by photoFromResult. Results for any other code yield null there.
     */
    public static final int REQUEST_PHOTO = 1;

    public SessionPrefs prefs;
    public TextView startDate, submitButton, photoButton;
    public ImageView photoPreview;
    public EditText remarkInput;
    public CheckBox[] facilities;

    /**
     * Asks the camera for a photo; its thumbnail comes back in onActivityResult.
     */
    public static void takePhoto(Activity activity) {
        // No output URI is supplied, so the camera returns only a small thumbnail bitmap in the
        // result's "data" extra.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
    }

    /**
     * The camera's thumbnail as Base64 JPEG, or null when no photo came back.
     */
    public static String photoFromResult(int requestCode, int resultCode, Intent data) {
        // Each guard returns null: another request code, a cancelled capture, no intent, or no
        // extras.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return null;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The thumbnail is re-encoded as quality 90 JPEG. Base64.DEFAULT wraps the text with line
        // breaks, which Base64.decode in showPhoto accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Shows a Base64 photo in the preview; tapping the preview opens it full screen.
     */
    public static void showPhoto(final ImageView preview, final String encodedImage) {
        // An empty string leaves the preview image and its click handler as they were.
        if (encodedImage.length() == 0) {
            return;
        }
        byte[] decoded = Base64.decode(encodedImage, Base64.DEFAULT);
        preview.setImageBitmap(BitmapFactory.decodeByteArray(decoded, 0, decoded.length));
        // Each call installs a new click handler over any earlier one. encodedImage is final, so
        // the handler opens exactly the string shown.
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.showZoomImage(preview.getContext(), encodedImage);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_work);
        prefs = SessionPrefs.getInstance(this);
        AppHelper.showBackHeader(this);

        startDate = (TextView) findViewById(R.id.startDate);
        // With no date in the profile, the field keeps the layout's own text.
        if (AppHelper.bloProfile.startDate.length() != 0) {
            startDate.setText(AppHelper.bloProfile.startDate);
        }

        facilities = new CheckBox[] {
                (CheckBox) findViewById(R.id.isWaterAvailable),
                (CheckBox) findViewById(R.id.isElectricAvailable),
                (CheckBox) findViewById(R.id.isRampAvailable),
                (CheckBox) findViewById(R.id.isToiletAvailable),
                (CheckBox) findViewById(R.id.isShelterAvailable),
                (CheckBox) findViewById(R.id.isFurnitureAvailable),
                (CheckBox) findViewById(R.id.isTelephoneAvailable),
                (CheckBox) findViewById(R.id.isInternetAvailable)};
        // flags[i] must line up with facilities[i]; getFlags and setFlags use the order of the
        // array above. A box is checked only when its flag equals "1", so "0", empty or any other
        // text leaves it clear.
        String[] flags = getFlags();
        for (int i = 0; i < facilities.length; i++) {
            facilities[i].setChecked(flags[i].compareTo("1") == 0);
        }

        remarkInput = (EditText) findViewById(R.id.input_remark);
        remarkInput.setText(AppHelper.bloProfile.startRemark);

        photoPreview = (ImageView) findViewById(R.id.photo_preview);
        // startPhotoPath holds Base64 JPEG text, not a file path.
        showPhoto(photoPreview, AppHelper.bloProfile.startPhotoPath);
        photoButton = (TextView) findViewById(R.id.btn_photo);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto(StartWork.this);
            }
        });

        submitButton = (TextView) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date and the photo are stored in the profile when they are picked.
                if (AppHelper.bloProfile.hasStartData()) {
                    // Flags are rebuilt from the boxes, so this save writes only "1" or "0" for
                    // each facility.
                    String[] flags = new String[facilities.length];
                    for (int i = 0; i < facilities.length; i++) {
                        flags[i] = facilities[i].isChecked() ? "1" : "0";
                    }
                    setFlags(flags);
                    // The remark is stored as typed and may be empty; it is not part of the
                    // completeness check.
                    AppHelper.bloProfile.startRemark = remarkInput.getText().toString();
                    FinalReport.saveProfile(StartWork.this, prefs);
                }
                else {
                    AppHelper.showToast(StartWork.this, "Please enter all value before saving.");
                }
            }
        });

        // The flag is kept final for the date handler below. The date field is never disabled, so
        // that handler checks the flag instead.
        final boolean isEditAllowed = getIntent().getBooleanExtra("isEditAllowed", true);
        if (!isEditAllowed) {
            submitButton.setVisibility(View.GONE);
            photoButton.setEnabled(false);
            remarkInput.setEnabled(false);
            for (CheckBox facility : facilities) {
                facility.setEnabled(false);
            }
        }

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditAllowed) {
                    AppHelper.showDatePicker(StartWork.this, new StartWorkDateListener(StartWork.this, startDate),
                            "Please select start date.");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or an unrelated result yields null, which keeps the previous photo.
        String photo = photoFromResult(requestCode, resultCode, data);
        if (photo != null) {
            // The photo is written straight into the profile before any submit, so leaving without
            // saving still keeps the new photo in memory.
            AppHelper.bloProfile.startPhotoPath = photo;
            showPhoto(photoPreview, photo);
        }
    }

    /**
     * The eight facility flags in the order of the check boxes.
     */
    private static String[] getFlags() {
        // Same order as the check boxes in onCreate and as setFlags' indexes.
        return new String[] {AppHelper.bloProfile.isWaterAvailable, AppHelper.bloProfile.isElectricAvailable,
                AppHelper.bloProfile.isRampAvailable, AppHelper.bloProfile.isToiletAvailable,
                AppHelper.bloProfile.isShelterAvailable, AppHelper.bloProfile.isFurnitureAvailable,
                AppHelper.bloProfile.isTelephoneAvailable, AppHelper.bloProfile.isInternetAvailable};
    }

    /**
     * flags must hold at least eight entries, in getFlags' order.
     */
    private static void setFlags(String[] flags) {
        AppHelper.bloProfile.isWaterAvailable = flags[0];
        AppHelper.bloProfile.isElectricAvailable = flags[1];
        AppHelper.bloProfile.isRampAvailable = flags[2];
        AppHelper.bloProfile.isToiletAvailable = flags[3];
        AppHelper.bloProfile.isShelterAvailable = flags[4];
        AppHelper.bloProfile.isFurnitureAvailable = flags[5];
        AppHelper.bloProfile.isTelephoneAvailable = flags[6];
        AppHelper.bloProfile.isInternetAvailable = flags[7];
    }
}
