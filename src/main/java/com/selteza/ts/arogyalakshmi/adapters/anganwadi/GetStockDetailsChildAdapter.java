/*
 * Shows child-service stock rows in a searchable RecyclerView and lets the user pick a quantity
 * for each row through a number-picker dialog. The constructor keeps the full list and builds
 * arraylist_qty with one slot per item. The static childStockInfoModelArrayList is the list
 * currently shown, and the filter swaps it between the full list and a matching subset. Tapping a
 * row's quantity opens the dialog, and confirming writes the pick into the row, its model and
 * arraylist_qty. Because these fields are static, every instance shares them, and constructing a
 * new adapter resets arraylist_qty.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.GetStockDetailsChild_Activity;
import com.selteza.ts.arogyalakshmi.model.ChildStockInfoModel;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

public class GetStockDetailsChildAdapter extends RecyclerView.Adapter<GetStockDetailsChildAdapter.ViewHolder> implements Filterable {

    Activity activity;
    /**
     * The list currently shown. It starts as the full list and is replaced in publishResults, so
     * positions in onBindViewHolder and getItemCount refer to this list.
     */
    public static ArrayList<ChildStockInfoModel> childStockInfoModelArrayList;
    /**
     * The full, unfiltered list: every filter pass searches it, and arraylist_qty follows its
     * indexes.
     */
    private ArrayList<ChildStockInfoModel> arraylist;
    /**
     * Holds one entry per item of the full list, in the same order. Each entry starts as "$" and
     * is overwritten with the picked quantity as text.
     */
    public static ArrayList<String> arraylist_qty;
    public static String selected_qty;
    /**
     * checkdialog is cleared once any quantity is confirmed through the dialog, and nothing in
     * this class sets it back to true.
     */
    public static boolean checkdialog = true, checkdialog_qty = true;

    SharedPreferences sharedpreferences;

    /**
     * Both list fields start as the same object, so until a filter runs, the shown list and the
     * full list are one list. The loop sizes arraylist_qty to match; for example, 4 items give
     * four "$" slots.
     */
    public GetStockDetailsChildAdapter(GetStockDetailsChild_Activity activity, ArrayList<ChildStockInfoModel> childStockInfoModelArrayList) {
        this.activity = activity;
        this.childStockInfoModelArrayList = childStockInfoModelArrayList;
        this.arraylist = childStockInfoModelArrayList;
        arraylist_qty = new ArrayList<>();
        for (int i = 0; i < childStockInfoModelArrayList.size(); i++) {
            arraylist_qty.add("$");
        }
    }

    @Override
    public GetStockDetailsChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_stockchild, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GetStockDetailsChildAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        sharedpreferences = activity.getSharedPreferences("login_info", Context.MODE_PRIVATE);


        holder.tv_serviceName.setText(childStockInfoModelArrayList.get(position).getService());
        holder.tv_commodityName.setText(childStockInfoModelArrayList.get(position).getCommd());
        holder.tv_stockavailqty.setText(childStockInfoModelArrayList.get(position).getStock_avai_qty());
        holder.tv_quantitydelivered.setText(childStockInfoModelArrayList.get(position).getUnits_delivered());
        holder.tv_unitsneedtobedelivered.setText(childStockInfoModelArrayList.get(position).getUnits_need_to_deliver());
        // A recycled row shows this item's own pick, and nothing before one is made.
        holder.tv_quantity.setText(childStockInfoModelArrayList.get(position).getSelected_qty_value());

        // The listener captures the bind-time position, which indexes the shown list as it was at
        // that moment.
        holder.tv_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit label is fixed to "Pkt". The balance passed is the units still to
                // deliver, and qty is the item's own quantity field.
                Dialog_Awc_Required(childStockInfoModelArrayList.get(position).getService(),
                        childStockInfoModelArrayList.get(position).getCommd(),
                        "Pkt",
                        childStockInfoModelArrayList.get(position).getUnits_need_to_deliver(),
                        childStockInfoModelArrayList.get(position).getQty(),
                        position);
            }

            private void Dialog_Awc_Required(String servicename, String commodity,
                                             String unit,
                                             String balance, String qty, int pos) {

                // Both strings go through Integer.valueOf, which throws NumberFormatException if
                // either one is not a whole number.
                final int balanceint = Integer.valueOf(balance);
                int qty_from_model = Integer.valueOf(qty);

                // When the item's quantity is 0 or less, the tap does nothing: no dialog, no
                // message and no change to the model.
                if (qty_from_model > 0) {

                    // With setCancelable(false), the back button and taps outside the dialog do
                    // not close it; only its two buttons do.
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setLayout(190, 190);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.sales_dialog);
                    TextView tv_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
                    TextView tv_unit = (TextView) dialog.findViewById(R.id.unit);
                    TextView tv_balance = (TextView) dialog.findViewById(R.id.balance);
                    tv_dialog.setText("Selected Item :- " + commodity);
                    tv_unit.setText("Unit Type :- " + unit);
                    tv_balance.setText("Balance :- " + balance);
                    final NumberPicker np = (NumberPicker) dialog.findViewById(R.id.numberpicker);
                    // The picker allows 1 to balance; with a balance of 5 the choices are 1 to 5.
                    // A negative balance, which the picker refuses, is kept at 0.
                    np.setMinValue(1);
                    np.setMaxValue(Math.max(balanceint, 0));


                    Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Writes the pick in three places: the row's text, the model, and
                            // arraylist_qty at the shown item's slot in the full list.
                            if (balanceint > 0) {
                                holder.tv_quantity.setText("" + np.getValue());
                                childStockInfoModelArrayList.get(pos).setSelected_qty_value("" + np.getValue());
                                // indexOf finds the first item in the full list equal to the shown
                                // one, so the correct slot is set even while a filter shows a
                                // subset. Filtered rows are the same objects as those in the full
                                // list, so the model update is visible there too.
                                arraylist_qty.set(arraylist.indexOf(childStockInfoModelArrayList.get(pos)), "" + np.getValue());
                                // Logging happens only while Utils.showLogs equals 0.
                                if (Utils.showLogs == 0)
                                    Log.e("Selecte_Qty_Adap==>", "" + np.getValue());
                                checkdialog = false;
                            }
                            dialog.dismiss();

                        }
                    });
                    Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling closes the dialog and leaves the row, the model and
                            // arraylist_qty unchanged.
                            dialog.cancel();
                        }
                    });

                    // The dialog is always built but shown only when the balance is positive. With
                    // a balance of 0 or less, the model's pick becomes "0" and a toast explains
                    // why, but the row's text keeps its old value until the row is bound again.
                    if (balanceint > 0) {
                        dialog.show();
                    } else {
                        childStockInfoModelArrayList.get(pos).setSelected_qty_value("0");
                        Toast.makeText(activity, "Current Balance is :- " + balanceint + " Hence Cannot access this Commodity", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


    }


    @Override
    public int getItemCount()
    {
        // Counts the shown list, so after a filter only the matching rows are laid out.
        return childStockInfoModelArrayList.size();

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is left to publishResults.
                ArrayList<ChildStockInfoModel> shownList;

                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {

                    shownList = arraylist;
                } else {

                    ArrayList<ChildStockInfoModel> filteredList = new ArrayList<>();

                    for (ChildStockInfoModel row : arraylist) {

                        // Matching is a case-insensitive substring test over five fields; for
                        // example, the query "ric" keeps a row whose commodity is "Rice". Every
                        // row must return non-null for all five getters, because toLowerCase is
                        // called on each one.
                        if (row.getService().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getDelivered_status().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getStock_status().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getCode().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getCommd().toLowerCase().contains(charString.toLowerCase())
                        ) {

                            filteredList.add(row);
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
                // Runs on the main thread: it replaces the static shown list and then redraws
                // every row. The full list and arraylist_qty are left untouched.
                childStockInfoModelArrayList = (ArrayList<ChildStockInfoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one row's text views. tv_quantity is the view whose tap opens the quantity picker.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_serviceName, tv_commodityName, tv_quantity, tv_stockavailqty, tv_unitsneedtobedelivered, tv_quantitydelivered, tv_units;
        LinearLayout rel_onClick;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_serviceName = (TextView) itemView.findViewById(R.id.tv_serviceName);
            tv_commodityName = (TextView) itemView.findViewById(R.id.tv_commodityName);
            tv_quantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            tv_stockavailqty = (TextView) itemView.findViewById(R.id.tv_stockavailqty);
            tv_unitsneedtobedelivered = (TextView) itemView.findViewById(R.id.tv_unitsneedtobedelivered);
            tv_quantitydelivered = (TextView) itemView.findViewById(R.id.tv_quantitydelivered);
            rel_onClick = (LinearLayout) itemView.findViewById(R.id.rel_onClick);
        }
    }
}
