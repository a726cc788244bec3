/*
 * Click handler for a week label. It works out whether that week may be edited using the same
 * neighbour rule the adapter uses for colours. It then opens WeeklyReport with the isEditAllowed
 * and selectedWeekIndex extras. The list, context and global edit switch come from the holder's
 * adapter at click time. The position was fixed when the row was bound.
 */
package app.blo.net;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.e_blo.WeeklyReport;

public class WeekClickListener implements View.OnClickListener {

    public final WeekAdapter.WeekViewHolder holder;
    public final int position;
    public final int weekIndex;

    public WeekClickListener(WeekAdapter.WeekViewHolder _holder, int _position, int _weekIndex) {
        this.holder = _holder;
        this.position = _position;
        this.weekIndex = _weekIndex;
    }

    @Override
    public void onClick(View v) {
        WeekAdapter adapter = holder.getAdapter();
        Intent weeklyInfo = new Intent(adapter.context, WeeklyReport.class);
        Bundle extras = new Bundle();

        // The first and last rows check only one neighbour; the only week of a one-week list has
        // no next week to lock it.
        if (position == 0) {
            if (adapter.weeks.size() == 1 || adapter.weeks.get(position + 1).isSaved.compareTo("1") != 0) {
                extras.putBoolean("isEditAllowed", true);
            } else {
                extras.putBoolean("isEditAllowed", false);
            }
        } else if (position == adapter.weeks.size() - 1) {
            // The last row is editable only if the week before it is saved.
            if (adapter.weeks.get(position - 1).isSaved.compareTo("1") == 0) {
                extras.putBoolean("isEditAllowed", true);
            } else {
                extras.putBoolean("isEditAllowed", false);
            }
        } else {
            // A middle row is editable when it is the first unsaved week after a saved one, or the
            // last saved week before an unsaved one. With ["1","0","0"], row 1 qualifies because
            // the previous week is saved and it is not.
            if ((adapter.weeks.get(position - 1).isSaved.compareTo("1") == 0 && adapter.weeks.get(position).isSaved.compareTo("0") == 0) ||
                    (adapter.weeks.get(position + 1).isSaved.compareTo("0") == 0 && adapter.weeks.get(position).isSaved.compareTo("1") == 0)) {
                extras.putBoolean("isEditAllowed", true);
            } else {
                extras.putBoolean("isEditAllowed", false);
            }
        }

        // Checked last, so the adapter's switch overrides the neighbour rule.
        if (!adapter.editAllowed) {
            extras.putBoolean("isEditAllowed", false);
        }

        // WeeklyReport receives weekIndex, not position; the adapter passes the same value for
        // both.
        extras.putInt("selectedWeekIndex", this.weekIndex);

        weeklyInfo.putExtras(extras);
        // Started from the adapter's context, which is the context given when the adapter was
        // built.
        adapter.context.startActivity(weeklyInfo);
    }

}
