/*
 * Formats the picked date as year-month-day with two-digit month and day. It shows that text in
 * the view and also stores it as the shared profile's start date, which the report upload reads.
 */
package app.blo.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.app.e_blo.StartWork;

public class StartWorkDateListener implements DatePickerDialog.OnDateSetListener
{
    public final TextView dateView;

    public StartWorkDateListener(StartWork owner, TextView dateView)
    {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        StringBuffer dateBuffer = new StringBuffer();
        dateBuffer.append(year);
        dateBuffer.append("-");
        // Picker months are zero-based, so month index 0 becomes "01".
        if (month + 1 < 10) dateBuffer.append("0");
        dateBuffer.append(month + 1);
        dateBuffer.append("-");
        if (day < 10) dateBuffer.append("0");
        dateBuffer.append(day);
        dateView.setText(dateBuffer.toString());
        // The stored text equals the displayed text. Together with the photo path, it decides
        // whether hasStartData lets the first-stage section into the upload.
        AppHelper.bloProfile.startDate = dateBuffer.toString();
    }
}
