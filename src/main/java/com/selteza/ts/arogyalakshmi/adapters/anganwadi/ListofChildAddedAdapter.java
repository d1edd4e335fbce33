/*
 * Lists children with their ID card number, name, date of birth and place of birth, and filters
 * the list by name. A tap on a row stores that child's code and name under "child_code" and
 * "child_name" in the "login_info" preferences, then opens the growth monitoring screen, which can
 * read them there. The full list is kept apart from the shown list, so clearing the query restores
 * every child.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor.GrowthMonitoring_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor.ListofChildAdded_Activity;
import com.selteza.ts.arogyalakshmi.model.ChildListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ListofChildAddedAdapter extends RecyclerView.Adapter<ListofChildAddedAdapter.ViewHolder> implements Filterable {
    Activity activity;
    /**
     * Shown list: it starts as the full list and is replaced by each filter result.
     */
    ArrayList<ChildListModel> childListModelArrayList;
    SharedPreferences sharedpreferences;

    /**
     * Full list that every query searches, so narrowing one query never hides children from the
     * next.
     */
    private ArrayList<ChildListModel> arraylist;

    public ListofChildAddedAdapter(ListofChildAdded_Activity activity, ArrayList<ChildListModel> childListModelArrayList) {
        this.activity = activity;
        this.childListModelArrayList = childListModelArrayList;
        arraylist = childListModelArrayList;
    }

    @NonNull
    @Override
    public ListofChildAddedAdapter.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent,
                       int viewType) {
        View view
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_listofchild,
                        parent, false);

        return new ListofChildAddedAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void
    onBindViewHolder(@NonNull final ViewHolder holder,
                     @SuppressLint("RecyclerView") final int pos) {
        // Fetched on every bind; the row's click listener below writes to it.
        sharedpreferences = activity.getSharedPreferences("login_info", MODE_PRIVATE);
        holder.tv_registrationid.setText("ID Card Number: " + childListModelArrayList.get(pos).getCode());
        holder.tv_childName.setText(childListModelArrayList.get(pos).getBenfname());
        // Turns the stored yyyy-MM-dd form into dd-MM-yyyy, for example "2021-03-05" into
        // "05-03-2021".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            // SimpleDateFormat.parse throws NullPointerException, not ParseException, on a null
            // date, and this catch doesn't handle that.
            date = sdf.parse(childListModelArrayList.get(pos).getDateofbirth());
            String strDate = format.format(date);
            holder.tv_dob.setText(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date in another form is shown as it came, not left from the row's last child.
            holder.tv_dob.setText(childListModelArrayList.get(pos).getDateofbirth());
        }

        holder.tv_deliveryplace.setText(childListModelArrayList.get(pos).getPlaceofbirth());

        // The listener keeps the pos from this bind. notifyDataSetChanged after a filter rebinds
        // every row, so each listener then points into the new shown list.
        holder.rel_onClick.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("child_code", childListModelArrayList.get(pos).getCode());
                editor.putString("child_name", childListModelArrayList.get(pos).getBenfname());
                // apply writes to disk in the background, but the new values are visible at once
                // to readers of the same preferences, such as the screen started next.
                editor.apply();
                Intent intent = new Intent(activity, GrowthMonitoring_Activity.class);
                activity.startActivity(intent);
            }
        }));
    }

    @Override
    public int getItemCount() {
        // Counts only the children that match the current filter.
        return childListModelArrayList.size();
    }
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is left to publishResults.
                ArrayList<ChildListModel> shownList;
                if (charString.isEmpty()) {
                    shownList = arraylist;
                } else {
                    ArrayList<ChildListModel> filteringList = new ArrayList<>();
                    for (ChildListModel child : arraylist) {

                        // Only the child's name is searched, ignoring case. For example, "ra"
                        // matches "Ravi" and "Kiran".
                        if (child.getBenfname().toLowerCase().contains(charString.toLowerCase())) {
                            filteringList.add(child);
                        }
                    }
                    shownList = filteringList;
                }
                FilterResults filteredResults = new FilterResults();
                filteredResults.values = shownList;
                return filteredResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list; the full list is left untouched for the next query.
                childListModelArrayList = (ArrayList<ChildListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_registrationid, tv_benfMotherId, tv_childName, tv_dob, tv_deliveryplace;
        LinearLayout rel_onClick;

        public ViewHolder(View view) {
            super(view);
            tv_registrationid = (TextView) view.findViewById(R.id.tv_registrationid);
            tv_benfMotherId = (TextView) view.findViewById(R.id.tv_benfMotherId);
            // The mother ID field is hidden in every row of this list.
            tv_benfMotherId.setVisibility(View.GONE);
            tv_childName = (TextView) view.findViewById(R.id.tv_childName);
            tv_dob = (TextView) view.findViewById(R.id.tv_dob);
            tv_deliveryplace = (TextView) view.findViewById(R.id.tv_deliveryplace);
            rel_onClick = (LinearLayout) view.findViewById(R.id.rel_onClick);
        }
    }

}
