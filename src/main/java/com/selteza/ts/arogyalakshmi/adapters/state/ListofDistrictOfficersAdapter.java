package com.selteza.ts.arogyalakshmi.adapters.state;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.model.OfficersListModel;

import java.util.ArrayList;

/**
 * Lists officers as cards with name, mobile number, e-mail id and the officer's unit. Search
 * matches on name, mobile number, e-mail id and unit name. The officer adapters of the other
 * levels extend this one and only add a constructor.
 */
public class ListofDistrictOfficersAdapter extends RecyclerView.Adapter<ListofDistrictOfficersAdapter.ViewHolder> implements Filterable {

    ArrayList<OfficersListModel> officersListModelArrayList;
    private ArrayList<OfficersListModel> arraylist;
    Activity activity;

    public ListofDistrictOfficersAdapter(Activity activity, ArrayList<OfficersListModel> officersListModelArrayList) {
        this.activity = activity;
        // arraylist is the unfiltered source every search scans; officersListModelArrayList is
        // what is displayed, and each filter result replaces it.
        this.officersListModelArrayList = officersListModelArrayList;
        this.arraylist = officersListModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_listofofficers, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OfficersListModel officer = officersListModelArrayList.get(position);
        holder.tv_name.setText(hasValue(officer.getName()) ? officer.getName() : "");
        holder.tv_mobileno.setText(hasValue(officer.getMobileno()) ? officer.getMobileno() : "");
        holder.tv_emailid.setText(hasValue(officer.getEmailid()) ? officer.getEmailid() : "");
        holder.tv_unitname.setText(getUnitName(officer));
    }

    @Override
    public int getItemCount() {
        return officersListModelArrayList.size();
    }

    /**
     * The most specific unit the officer belongs to: anganwadi centre, sector, project, district,
     * then state. The server sends "", "0" or "null" for the levels that do not apply.
     */
    static String getUnitName(OfficersListModel officer) {
        String[] names = {officer.getAwcname(), officer.getSectorname(), officer.getProjectname(),
                officer.getDistname(), officer.getStatename()};
        for (String name : names) {
            if (hasValue(name)) {
                return name;
            }
        }
        return "";
    }

    private static boolean hasValue(String value) {
        return value != null && !value.isEmpty() && !value.equals("0") && !value.equalsIgnoreCase("null");
    }

    private static boolean matches(String value, String query) {
        return value != null && value.toLowerCase().contains(query);
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                // An empty query restores the full list. Otherwise a row stays when its name,
                // mobile number, e-mail id or unit name contains the query, ignoring case.
                if (charString.isEmpty()) {
                    officersListModelArrayList = arraylist;
                } else {
                    String query = charString.toLowerCase();
                    ArrayList<OfficersListModel> filteredList = new ArrayList<>();
                    for (OfficersListModel officer : arraylist) {
                        if (matches(officer.getName(), query) || matches(officer.getMobileno(), query)
                                || matches(officer.getEmailid(), query) || matches(getUnitName(officer), query)) {
                            filteredList.add(officer);
                        }
                    }
                    officersListModelArrayList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = officersListModelArrayList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                officersListModelArrayList = (ArrayList<OfficersListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the card's views, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_mobileno, tv_emailid, tv_unitname;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_mobileno = (TextView) itemView.findViewById(R.id.tv_mobileno);
            tv_emailid = (TextView) itemView.findViewById(R.id.tv_emailid);
            tv_unitname = (TextView) itemView.findViewById(R.id.tv_unitname);
        }
    }
}
