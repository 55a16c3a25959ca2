/*
 * Binds a list of trips, each a pair of start and end epoch-millis, to RecyclerView rows. Each row
 * shows the trip number and both dates, and lets the user change either date through a date picker
 * or delete the row. The adapter edits the very list passed to its constructor, so the caller's
 * list and the rows stay in step. After each edit it notifies the RecyclerView and then the
 * optional TripsListAdapterEvents delegate with the position and the affected pairs. A stored 0
 * means a date not yet chosen, and a start later than its end is shown in red.
 */
package com.lorledor.presence.calc.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lorledor.presence.calc.R;

import java.util.ArrayList;
import java.util.Calendar;

public class TripsListAdapter extends RecyclerView.Adapter<TripsListAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor, so every edit here writes straight into the caller's
     * list.
     */
    private ArrayList<Pair<Long, Long>> origList;
    private LayoutInflater inflater;

    public TripsListAdapter(Context context, ArrayList<Pair<Long, Long>> origList) {
        this.inflater = LayoutInflater.from(context);
        this.origList = origList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.trip_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Pair<Long, Long> entry = origList.get(position);
        Context c = viewHolder.tvTripN.getContext();
        viewHolder.tvTripN.setText("Trip "+(position + 1)+" :");
        String sF = DateUtils.formatDateTime(c, entry.first, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
        String sT = DateUtils.formatDateTime(c, entry.second, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
        // A stored 0 shows an empty field rather than a formatted epoch date.
        if (entry.first == 0) viewHolder.etTripDateFrom.setText("");
        else viewHolder.etTripDateFrom.setText(sF);
        if (entry.second == 0) viewHolder.etTripDateTo.setText("");
        else viewHolder.etTripDateTo.setText(sT);
        // Red marks a start after the end; with only a start chosen the end is still 0, so any
        // nonzero start also turns the row red.
        if (entry.first > entry.second) {
            viewHolder.etTripDateFrom.setTextColor(0xffff0000);
            viewHolder.etTripDateTo.setTextColor(0xffff0000);
        } else {
            // The colour must be reset here because a recycled holder keeps the red from its
            // previous binding.
            viewHolder.etTripDateFrom.setTextColor(c.getColor(R.color.text_color2));
            viewHolder.etTripDateTo.setTextColor(c.getColor(R.color.text_color2));
        }
    }

    @Override
    public int getItemCount() {
        return origList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvTripN;
        protected ImageButton ibTripDelete;
        protected EditText etTripDateFrom, etTripDateTo;

        ViewHolder(View itemView) {
            super(itemView);
            tvTripN = itemView.findViewById(R.id.tvTripN);
            ibTripDelete = itemView.findViewById(R.id.ibTripDelete);
            etTripDateFrom = itemView.findViewById(R.id.etTripDateFrom);
            etTripDateTo = itemView.findViewById(R.id.etTripDateTo);

            etTripDateFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on today's date, not on the stored one.
                    final Calendar calendar = Calendar.getInstance();
                    final Context context = v.getContext();
                    // The position is read at click time; the later bounds check guards against
                    // the list having shrunk while the dialog was open.
                    final int position = getAdapterPosition();
                    final DatePickerDialog dp = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // The time of day is cleared, so stored millis are at local midnight
                            // and a start and end on the same day are equal.
                            calendar.clear();
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String sDT = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
                            etTripDateFrom.setText(sDT);
                            if ((position >= 0) && (position < origList.size())) {
                                Pair<Long, Long> oldEntry = origList.get(position);
                                // Pair fields are final, so a new pair that replaces only the
                                // start is stored; the delegate is told after the RecyclerView has
                                // been notified.
                                Pair<Long, Long> newEntry = new Pair<Long, Long>(calendar.getTimeInMillis(), oldEntry.second);
                                origList.set(position, newEntry);
                                notifyItemChanged(position);
                                if (delegate != null) delegate.OnEntryChanged(position, oldEntry, newEntry);
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dp.show();
                }
            });

            etTripDateTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar calendar = Calendar.getInstance();
                    final Context context = v.getContext();
                    final int position = getAdapterPosition();
                    final DatePickerDialog dp = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            calendar.clear();
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String sDT = DateUtils.formatDateTime(context, calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE);
                            etTripDateTo.setText(sDT);
                            if ((position >= 0) && (position < origList.size())) {
                                Pair<Long, Long> oldEntry = origList.get(position);
                                // Same flow as the start picker, except that the new pair keeps
                                // the start and replaces the end.
                                Pair<Long, Long> newEntry = new Pair<Long, Long>(oldEntry.first, calendar.getTimeInMillis());
                                origList.set(position, newEntry);
                                notifyItemChanged(position);
                                if (delegate != null) delegate.OnEntryChanged(position, oldEntry, newEntry);
                            }
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dp.show();
                }
            });
            ibTripDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION (-1) while layout changes are
                    // pending; that, or an index past the end, makes the click do nothing.
                    if ((position < 0) || (position >= origList.size())) return;
                    Pair<Long, Long> oldEntry = origList.get(position);
                    origList.remove(position);
                    notifyItemRemoved(position);
                    // The delegate receives the removed index and pair after removal, so origList
                    // no longer contains that pair.
                    if (delegate != null) delegate.OnDeleteClicked(position, oldEntry);
                }
            });
        }
    }

    public interface TripsListAdapterEvents {
        /**
         * Called after the pair at position has been removed from the list.
         */
        public void OnDeleteClicked(int position, Pair<Long, Long> item);
        /**
         * Called after newItem has replaced oldItem at position; only one side of the pair is
         * replaced per call.
         */
        public void OnEntryChanged(int position, Pair<Long, Long> oldItem, Pair<Long, Long> newItem);
    }

    /**
     * Null until setDelegate is called; every callback site checks for null, so events are dropped
     * when no delegate is set.
     */
    private TripsListAdapterEvents delegate;

    public void setDelegate(TripsListAdapterEvents delegate) {
        this.delegate = delegate;
    }
}
