package app.blo.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.e_blo.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter that shows one label per week. Each label is coloured by whether that week
 * can be edited, and tapping it opens the weekly report through a WeekClickListener. The rule
 * reads isSaved as "1" for saved and "0" for unsaved, and looks at the neighbouring weeks. The
 * list is held by reference, so changes to it only appear after the adapter is notified.
 */
public class WeekAdapter extends RecyclerView.Adapter {

    /**
     * Assigned directly, not copied; WeekClickListener reads this same list when a label is
     * tapped.
     */
    public ArrayList<WeekDataInfo> weeks;
    public Context context;
    /**
     * When false, every label is grey and every week opens read-only, whatever the isSaved values.
     */
    public boolean editAllowed;

    public WeekAdapter(Context _context, ArrayList<WeekDataInfo> _weeks, boolean _editAllowed) {
        this.context = _context;
        this.weeks = _weeks;
        this.editAllowed = _editAllowed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_week, parent, false);
        return new WeekViewHolder(layoutView);
    }

    // BINDS DATA TO THE TextView IN EACH CELL
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only WeekViewHolder.
        WeekViewHolder myViewHolder = (WeekViewHolder) holder;
        WeekDataInfo week = weeks.get(position);
        myViewHolder.label.setText(week.weekName);

        // The same rule as WeekClickListener.onClick; keep the two identical so colour and edit
        // permission agree. The only week of a one-week list has no next week to lock it.
        if (position == 0) {
            // For isSaved ["1","1","0","0"], row 0 is grey because the next week is saved. Row 1
            // is filled because it is saved and the next is not. Row 2 is filled because the
            // previous is saved and it is not. Row 3 is grey because the previous is unsaved. So
            // only the last saved week and the first unsaved week are editable.
            if (weeks.size() == 1 || weeks.get(position + 1).isSaved.compareTo("1") != 0) {
                myViewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_fill));
            } else {
                myViewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_gray_fill));
            }
        } else if (position == weeks.size() - 1) {
            // The last row of a list longer than one is editable only when the week before it is
            // saved; its own flag is not checked.
            if (weeks.get(position - 1).isSaved.compareTo("1") == 0) {
                myViewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_fill));
            } else {
                myViewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_gray_fill));
            }
        } else {
            if ((weeks.get(position - 1).isSaved.compareTo("1") == 0 && weeks.get(position).isSaved.compareTo("0") == 0) ||
                    (weeks.get(position + 1).isSaved.compareTo("0") == 0 && weeks.get(position).isSaved.compareTo("1") == 0)) {
                myViewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_fill));
            } else {
                myViewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_gray_fill));
            }
        }

        // Applied after the neighbour rule, so it overrides any fill colour chosen above.
        if (!editAllowed) {
            myViewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_gray_fill));
        }

        // A new listener is attached on every bind, with the bound position passed as both the row
        // and the week index.
        myViewHolder.label.setOnClickListener(
                new WeekClickListener(myViewHolder, position, position));
    }

    // TOTAL NUMBER OF CELLS
    @Override
    public int getItemCount() {
        return weeks.size();
    }

    // STORES AND RECYCLES VIEWS AS THEY ARE SCROLLED OFF SCREEN
    public class WeekViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public WeekViewHolder(View itemView) {
            super(itemView);
            // The cell layout must contain a TextView with id name.
            label = (TextView) itemView.findViewById(R.id.name);
        }

        // Gives click listeners access to the adapter that owns this holder
        public WeekAdapter getAdapter() {
            // Lets a click listener reach the adapter's list, context and edit switch through the
            // holder alone.
            return WeekAdapter.this;
        }
    }
}
