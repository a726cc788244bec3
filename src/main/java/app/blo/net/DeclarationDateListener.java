/*
 * Formats the date chosen in a picker as day/month/year with two-digit day and month, and shows it
 * in the given text view. The owner argument is not stored.
 */
package app.blo.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.app.e_blo.DeclarationForm;

public class DeclarationDateListener implements DatePickerDialog.OnDateSetListener
{
    public final TextView dateView;
    public DeclarationDateListener(DeclarationForm owner, TextView dateView)
    {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        // DatePicker months are zero-based, hence the +1. For example, day 7 and month index 0
        // give "07/01/" followed by the year.
        StringBuffer dateBuffer = new StringBuffer();
        if (day < 10) dateBuffer.append("0");
        dateBuffer.append(day);
        dateBuffer.append("/");
        if (month + 1 < 10) dateBuffer.append("0");
        dateBuffer.append(month + 1);
        dateBuffer.append("/");
        dateBuffer.append(year);
        dateView.setText(dateBuffer.toString());
    }
}
