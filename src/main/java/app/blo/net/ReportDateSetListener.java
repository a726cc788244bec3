package app.blo.net;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.app.e_blo.FinalReport;

    /**
     * Writes the picked date as yyyy-MM-dd to the view and to the profile's end date.
     */
    public class ReportDateSetListener implements DatePickerDialog.OnDateSetListener{

        public final TextView dateView;

        public ReportDateSetListener(final FinalReport finalReport,final TextView dateView) {
            super();
            this.dateView = dateView;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(year).append("-");
            // DatePicker months start at 0, so one is added before padding. For example, month 2
            // and day 5 give "2024-03-05".
            if(month+1 < 10) {
                strBuf.append("0");
            }
            strBuf.append(month+1).append("-");
            if(day < 10) {
                strBuf.append("0");
            }
            strBuf.append(day);
            dateView.setText(strBuf.toString());
            // The same string goes on screen and into the profile, so the two always agree.
            AppHelper.bloProfile.endDate = strBuf.toString();

        }
    }
