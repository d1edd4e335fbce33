/*
 * Lists registered children with their ID card number, name, date of birth and place of birth, and
 * narrows the list by name as the user types a query. The rows are display only: no click listener
 * is set on them. The full list is kept apart from the shown list, so an empty query brings every
 * child back.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.ListofChildrenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.model.ChildListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ListofChildrenRegisteredAdapter extends RecyclerView.Adapter<ListofChildrenRegisteredAdapter.ViewHolder> implements Filterable {
    Activity activity;
    /**
     * Shown list: it starts as the full list and is replaced by each filter result.
     */
    ArrayList<ChildListModel> childListModelArrayList;
    SharedPreferences sharedpreferences;

    /**
     * Full list that every query searches.
     */
    private ArrayList<ChildListModel> arraylist;

    public ListofChildrenRegisteredAdapter(ListofChildrenRegistered_Activity activity, ArrayList<ChildListModel> childListModelArrayList) {
        this.activity = activity;
        this.childListModelArrayList = childListModelArrayList;
        arraylist = childListModelArrayList;
    }

    @NonNull
    @Override
    public ListofChildrenRegisteredAdapter.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent,
                       int viewType) {
        View view
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_listofregchild,
                        parent, false);

        return new ListofChildrenRegisteredAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void
    onBindViewHolder(@NonNull final ViewHolder holder,
                     @SuppressLint("RecyclerView") final int pos) {
        sharedpreferences = activity.getSharedPreferences("login_info", MODE_PRIVATE);
        holder.tv_registrationid.setText("ID Card Number: " + childListModelArrayList.get(pos).getCode());
        holder.tv_childName.setText(childListModelArrayList.get(pos).getBenfname());
        // Turns the stored yyyy-MM-dd form into dd-MM-yyyy, for example "2019-11-30" into
        // "30-11-2019".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            // A null date throws NullPointerException, which this ParseException catch doesn't
            // handle.
            date = sdf.parse(childListModelArrayList.get(pos).getDateofbirth());
            String strDate = format.format(date);
            holder.tv_dob.setText(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date in another form is shown as it came, not left from the row's last child.
            holder.tv_dob.setText(childListModelArrayList.get(pos).getDateofbirth());
        }

        holder.tv_deliveryplace.setText(childListModelArrayList.get(pos).getPlaceofbirth());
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
                    // An empty query gives back the full list object itself, not a copy.
                    shownList = arraylist;
                } else {
                    ArrayList<ChildListModel> filteringList = new ArrayList<>();
                    for (ChildListModel child : arraylist) {

                        // Only the child's name is searched, ignoring case. For example, "an"
                        // matches "Anil" and "Sanjana".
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
                // Replaces the shown list, and notifyDataSetChanged redraws every row from it.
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
