/*
 * Static helpers that screens call directly: two dialog styles with a fixed title, the report
 * screens' header, a date picker, keyboard hiding, full-screen image and instruction dialogs,
 * toasts, error logging and a connectivity check. It also holds state shared across the login
 * flow. The current profile and the user's mobile number are read and written by the network
 * listeners. The mobile number both keys the saved profile in preferences and goes into the OTP
 * request body. Every UI helper takes the caller's Context on each call rather than keeping one.
 */
package app.blo.net;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.e_blo.R;

import java.util.Calendar;

public class AppHelper {

    /**
     * Replaced wholesale on each login by BloWorkResponseListener, so readers must not cache the old
     * reference.
     */
    public static DataInfo bloProfile = new DataInfo();
    /**
     * Must be set before the OTP request builds its body and before the BloWork response is
     * handled, because both read it. It is concatenated into the preferences key of the saved
     * profile, so each number gets its own stored record.
     */
    public static String userMobileNo;
    public static boolean employeeLogin;

    /**
     * The dialog is built and shown at once. The listener runs when OK is pressed.
     */
    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("E-BLO Message");
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.create().show();
    }

    /**
     * Both buttons share one listener, so it must tell them apart by its which argument:
     * DialogInterface.BUTTON_POSITIVE for OK and BUTTON_NEGATIVE for Cancel.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("E-BLO Message");
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Cancel", listener);
        builder.create().show();
    }

    /**
     * The report screens' header: the back button finishes the screen, the logout button is
     * hidden.
     */
    public static void showBackHeader(final Activity activity) {
        // The activity must already have a layout containing btn_back and btn_logout, or
        // findViewById returns null and this call throws.
        activity.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the header keeps its
        // position.
        activity.findViewById(R.id.btn_logout).setVisibility(View.INVISIBLE);
    }

    /**
     * Opens a date picker on today's date for the report screens.
     */
    public static void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, String title) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed; March is passed as 2.
        Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
    }

    public static void hideKeyboard(Activity activity) {
        // The content root is used only for its window token; the null check makes the call a
        // no-op when the activity has no content view.
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * encodedImage must be Base64 text of an image. Base64.decode throws IllegalArgumentException
     * on malformed text. decodeByteArray returns null for bytes it cannot decode as an image,
     * which leaves the view empty.
     */
    public static void showZoomImage(Context context, String encodedImage)
    {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.zoom_image);
        // Not cancelable, so the back key and outside taps do nothing; the close button is the
        // only way to dismiss it.
        dialog.setCancelable(false);
        ImageView button = dialog.findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Stretches the dialog window to fill the screen in both directions instead of wrapping
        // its content.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        ImageView img = dialog.findViewById(R.id.image_container);

        byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        img.setImageBitmap(bmp);

        dialog.show();

    }

    /**
     * Same full-screen dialog that closes only from its close button, as in showZoomImage, but
     * with a fixed layout and no image to decode.
     */
    public static void showInstructions(Context context)
    {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.instructions);
        dialog.setCancelable(false);
        ImageView button = dialog.findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

    public static void showToast(Context context, String toastMsg) {
        Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void logError(String message) {
        // Logged at error level under the same tag that the listeners also pass to Log.e directly,
        // so filtering by that tag shows both.
        Log.e("E-Office ", message);
    }

    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Without the system service, or with no active network, the result is false; otherwise
        // the network must be both available and connected.
        if (connectivityManager == null) return false;
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
    }
}
