/*
 * Writes a picked date into a text view as dd/MM/yyyy, with the day and month zero-padded.
 */
package app.blo.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.app.e_blo.Home;

public class HomeDateSetListener implements DatePickerDialog.OnDateSetListener{

    public final TextView dateView;

    public HomeDateSetListener(final Home home,final TextView dateView) {
        super();
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        StringBuffer strBuf = new StringBuffer();
        if(day < 10) {
            strBuf.append("0");
        }
        strBuf.append(day).append("/");
        // DatePicker months start at 0, so 1 is added; day 5 of month 0 becomes "05/01/" followed
        // by the year.
        if(month+1 < 10) {
            strBuf.append("0");
        }
        strBuf.append(month+1).append("/").append(year);
        dateView.setText(strBuf.toString());
    }
}
