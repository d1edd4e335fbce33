/*
 * Displays MothersListModel records as read-only cards in a RecyclerView, with a case-insensitive
 * text filter over name, husband or father name and mobile number. arraylist keeps the full list
 * from the constructor. mothersListModelArrayList is the list shown, and binding and counting use
 * it. The filter builds each result from arraylist and publishResults makes that result the shown
 * list, so the full list is never changed. Binding only sets text; no row action is attached here.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import android.app.Activity;
import android.content.Context;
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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.ListofPregnantWomenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.model.MothersListModel;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

public class ListofPregnantWomenRegisteredAdapter extends RecyclerView.Adapter<ListofPregnantWomenRegisteredAdapter.ViewHolder> implements Filterable {

    /**
     * Shown rows. This begins as the same object as arraylist and is reassigned by each filter
     * result.
     */
    ArrayList<MothersListModel> mothersListModelArrayList;
    /**
     * Full list that every filter pass searches. An empty query brings it back whole.
     */
    private ArrayList<MothersListModel> arraylist;
    Activity activity;
    SharedPreferences sharedpreferences;

    public ListofPregnantWomenRegisteredAdapter(ListofPregnantWomenRegistered_Activity listofPregnantWomenRegistered_activity, ArrayList<MothersListModel> mothersListModelArrayList) {
        this.activity = listofPregnantWomenRegistered_activity;
        this.mothersListModelArrayList = mothersListModelArrayList;
        this.arraylist = mothersListModelArrayList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot false leaves attaching to
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_listofpwregistered, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        sharedpreferences = activity.getSharedPreferences("login_info", Context.MODE_PRIVATE);

        // The code gets a fixed label prefix here; a code of "A12" displays as "ID Card Number:
        // A12".
        holder.tv_registrationid.setText("ID Card Number: "+mothersListModelArrayList.get(position).getCode());
        holder.tv_memberName.setText(mothersListModelArrayList.get(position).getBenfname());
        holder.tv_memberName.setText(mothersListModelArrayList.get(position).getBenfname());
        holder.tv_husbandfathername.setText(mothersListModelArrayList.get(position).getHusborfathname());
        // Masking through Utils.maskNumber only happens for a value that is non-null, non-empty
        // and not the text "null". Any other value is shown raw, so null shows blank.
        if (mothersListModelArrayList.get(position).getAadharno() != null&&!mothersListModelArrayList.get(position).getAadharno().isEmpty()
                && !mothersListModelArrayList.get(position).getAadharno().equals("null")) {
            holder.tv_aadharnumber.setText(Utils.maskNumber(mothersListModelArrayList.get(position).getAadharno(), "xxxx-xxxx-####"));

        } else {
            holder.tv_aadharnumber.setText(mothersListModelArrayList.get(position).getAadharno());
        }
        holder.tv_mobilenumber.setText(mothersListModelArrayList.get(position).getMobileno());

    }

    @Override
    public int getItemCount() {
        // Based on the shown list, so it shrinks and grows with the filter.
        return mothersListModelArrayList.size();
    }
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is left to publishResults.
                ArrayList<MothersListModel> shownList;

                // Returning arraylist itself restores every row without copying.
                if (charString.isEmpty()) {
                    shownList = arraylist;
                }
                else {
                    ArrayList<MothersListModel> filteredList = new ArrayList<>();
                    for (MothersListModel mother : arraylist) {
                        // The query is lowercased and searched as a substring in three fields. A
                        // row is kept if any one of them contains it.
                        if (mother.getBenfname().toLowerCase().contains(charString.toLowerCase())||mother.getHusborfathname().toLowerCase().contains(charString.toLowerCase())||mother.getMobileno().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(mother);
                        }
                    }
                    shownList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread. It replaces the shown list and redraws all rows.
                mothersListModelArrayList = (ArrayList<MothersListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Caches the row's views at creation so each bind only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_registrationid,tv_memberName,tv_husbandfathername,tv_aadharnumber,tv_mobilenumber;
        LinearLayout rel_onClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_registrationid=(TextView)itemView.findViewById(R.id.tv_registrationid);
            tv_memberName=(TextView)itemView.findViewById(R.id.tv_memberName);
            tv_husbandfathername=(TextView)itemView.findViewById(R.id.tv_husbandfathername);
            tv_aadharnumber=(TextView)itemView.findViewById(R.id.tv_aadharnumber);
            tv_mobilenumber=(TextView)itemView.findViewById(R.id.tv_mobilenumber);
            rel_onClick=(LinearLayout) itemView.findViewById(R.id.rel_onClick);

        }
    }
}
