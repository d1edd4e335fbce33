/*
 * Shows MothersListModel records as cards in a RecyclerView, with a text filter, and opens child
 * registration for the tapped card. The adapter holds two references to lists. arraylist keeps the
 * full list from the constructor. mothersListModelArrayList holds the rows now shown, and binding
 * and counting read only this one. Each filter pass builds its result from arraylist, and
 * publishResults swaps that result in as the shown list, so the full list is never edited. Tapping
 * a card saves that mother's code and name to the login_info preferences and then starts
 * ChildRegistration_Activity, which can read them there.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import android.app.Activity;
import android.content.Context;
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
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.ChildRegistration_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.ListofMotherAdded_Activity;
import com.selteza.ts.arogyalakshmi.model.MothersListModel;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

public class ListofMotherAddedAdapter extends RecyclerView.Adapter<ListofMotherAddedAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently displayed. This starts as the same list object as arraylist and is later
     * replaced, not edited, by each filter result.
     */
    ArrayList<MothersListModel> mothersListModelArrayList;
    /**
     * Full unfiltered list. Every filter pass searches it, so clearing the query brings back all
     * rows.
     */
    private ArrayList<MothersListModel> arraylist;
    Activity activity;
    /**
     * Set again on every bind. The click handler reads this field at tap time.
     */
    SharedPreferences sharedpreferences;

    public ListofMotherAddedAdapter(ListofMotherAdded_Activity listofMotherAdded_activity, ArrayList<MothersListModel> mothersListModelArrayList) {
        this.activity = listofMotherAdded_activity;
        this.mothersListModelArrayList = mothersListModelArrayList;
        this.arraylist = mothersListModelArrayList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params while leaving
        // RecyclerView to attach the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_listofpwregistered, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        sharedpreferences = activity.getSharedPreferences("login_info", Context.MODE_PRIVATE);

        holder.tv_registrationid.setText(mothersListModelArrayList.get(position).getCode());
        holder.tv_memberName.setText(mothersListModelArrayList.get(position).getBenfname());
        holder.tv_memberName.setText(mothersListModelArrayList.get(position).getBenfname());
        holder.tv_husbandfathername.setText(mothersListModelArrayList.get(position).getHusborfathname());
        // Only a non-null, non-empty value that is not the literal text "null" goes through
        // Utils.maskNumber. Otherwise the raw value is shown as it is, so a null appears blank and
        // "null" appears as that word.
        if (mothersListModelArrayList.get(position).getAadharno() != null && !mothersListModelArrayList.get(position).getAadharno().isEmpty()
                && !mothersListModelArrayList.get(position).getAadharno().equals("null")) {
            holder.tv_aadharnumber.setText(Utils.maskNumber(mothersListModelArrayList.get(position).getAadharno(), "xxxx-xxxx-####"));

        } else {
            holder.tv_aadharnumber.setText(mothersListModelArrayList.get(position).getAadharno());
        }
        holder.tv_mobilenumber.setText(mothersListModelArrayList.get(position).getMobileno());
        // The listener captures the position from this bind, so a tap acts on the row as it was
        // when bound.
        holder.rel_onClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("mother_code", mothersListModelArrayList.get(position).getCode());
                editor.putString("mother_name", mothersListModelArrayList.get(position).getBenfname());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started next already sees both values.
                editor.apply();
                Intent intent = new Intent(activity, ChildRegistration_Activity.class);
                activity.startActivity(intent);
            }
        });

    }

    @Override

    public int getItemCount() {
        // Counts the shown list, so after a filter the row count equals the number of matches.
        return mothersListModelArrayList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is left to publishResults.
                ArrayList<MothersListModel> shownList;

                // An empty query returns the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    shownList = arraylist;
                } else {
                    ArrayList<MothersListModel> filteredList = new ArrayList<>();
                    for (MothersListModel mother : arraylist) {
                        // A row matches if its name, husband or father name, or mobile number
                        // contains the query, ignoring case. For example, query "45" keeps any row
                        // whose mobile number has 45 anywhere in it.
                        if (mother.getBenfname().toLowerCase().contains(charString.toLowerCase()) || mother.getHusborfathname().toLowerCase().contains(charString.toLowerCase()) || mother.getMobileno().toLowerCase().contains(charString.toLowerCase())) {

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
                // publishResults runs on the main thread. It swaps the shown list and then redraws
                // every row.
                mothersListModelArrayList = (ArrayList<MothersListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up each view once per inflated row, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_registrationid, tv_memberName, tv_husbandfathername, tv_aadharnumber, tv_mobilenumber;
        LinearLayout rel_onClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_registrationid = (TextView) itemView.findViewById(R.id.tv_registrationid);
            tv_memberName = (TextView) itemView.findViewById(R.id.tv_memberName);
            tv_husbandfathername = (TextView) itemView.findViewById(R.id.tv_husbandfathername);
            tv_aadharnumber = (TextView) itemView.findViewById(R.id.tv_aadharnumber);
            tv_mobilenumber = (TextView) itemView.findViewById(R.id.tv_mobilenumber);
            rel_onClick = (LinearLayout) itemView.findViewById(R.id.rel_onClick);

        }
    }
}
