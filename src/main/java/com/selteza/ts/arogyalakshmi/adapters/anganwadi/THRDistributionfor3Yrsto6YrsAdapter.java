/*
 * Lists ThrDistrubModel rows and lets the user choose, per row, a quantity to distribute, through
 * a dialog that checks the entry against the row's balance and stock. Tapping a row's required
 * field runs Dialog_Awc_Required. It parses the balance, the quantity and the stock and decides
 * whether to open the dialog. On confirm it writes an accepted value to the row view, the model,
 * the static selected_qty and the static arraylist_qty slot for that item. arraylist_qty is built
 * in the constructor with one "$" per row of the full list and is indexed by position in
 * arraylist. The shown list is a static field, shared by all instances; the filter replaces it
 * while arraylist keeps the full set.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionfor3Yrsto6Yrs_Activity;
import com.selteza.ts.arogyalakshmi.model.ThrDistrubModel;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

public class THRDistributionfor3Yrsto6YrsAdapter extends RecyclerView.Adapter<THRDistributionfor3Yrsto6YrsAdapter.ViewHolder> implements Filterable {

    /**
     * Static, so one shown list is shared by every instance. Both the constructor and
     * publishResults overwrite it.
     */
    public static ArrayList<ThrDistrubModel> thrDistrubModelArrayList;
    Activity activity;
    /**
     * Full list from the constructor. Filtering reads it and never changes it, and arraylist_qty
     * slots follow its order.
     */
    private ArrayList<ThrDistrubModel> arraylist;
    SharedPreferences sharedpreferences;
    /**
     * Holds the last quantity accepted from any row. Each accepted entry overwrites it.
     */
    public static String selected_qty;
    /**
     * Starts true once for the class, not once per adapter. It turns false after a confirm press
     * with a positive balance and is not set back to true in this code.
     */
    public static boolean checkdialog = true;
    /**
     * Holds one entry per row of the full list, in arraylist order. Each entry stays "$" until a
     * quantity for that row is accepted.
     */
    public static ArrayList<String> arraylist_qty;

    public THRDistributionfor3Yrsto6YrsAdapter(THRDistributionfor3Yrsto6Yrs_Activity thrDistributionfor3Yrsto6Yrs_activity, ArrayList<ThrDistrubModel> thrDistrubModelArrayList) {
        this.activity = thrDistributionfor3Yrsto6Yrs_activity;
        this.thrDistrubModelArrayList = thrDistrubModelArrayList;
        this.arraylist = thrDistrubModelArrayList;
        // Each constructor call builds a fresh list, which replaces the static one any earlier
        // adapter filled.
        arraylist_qty = new ArrayList<>();

        for (int i = 0; i < thrDistrubModelArrayList.size(); i++) {
            arraylist_qty.add("$");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; RecyclerView attaches the
        // row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_thrcategory, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int pos) {

        sharedpreferences = activity.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        holder.tv_commodity.setText(thrDistrubModelArrayList.get(pos).getCommd());
        holder.tv_stockavailable.setText(thrDistrubModelArrayList.get(pos).getQty());
        holder.tv_qtytobedelivered.setText(thrDistrubModelArrayList.get(pos).getUnits_need_to_deliver());
        holder.tv_qtydelivered.setText(thrDistrubModelArrayList.get(pos).getUnits_delivered());
        // A recycled row shows this item's own pick, and nothing before one is made.
        holder.tv_required.setText(thrDistrubModelArrayList.get(pos).getSelected_qty_value());
        // Captures pos from this bind. Every check happens inside Dialog_Awc_Required when the
        // field is tapped.
        holder.tv_required.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fifth argument is getQty(), the value shown as stock available.
                // The unit is always "Pkt".
                Dialog_Awc_Required(thrDistrubModelArrayList.get(pos).getService(), thrDistrubModelArrayList.get(pos).getCommd(), "Pkt", thrDistrubModelArrayList.get(pos).getUnits_need_to_deliver(),thrDistrubModelArrayList.get(pos).getQty(), pos);
            }
            private void Dialog_Awc_Required(String service, String services_description, String unit, String units_need_to_deliver, String qty, int pos_ins) {

                // Double.parseDouble throws NumberFormatException for text that is not a number,
                // so both of these fields must hold numeric text.
                double balanceint = Double.parseDouble(units_need_to_deliver);
                double qtyint = Double.parseDouble(qty);
                double stockintp;
                // Stock comes from getStock_avai_qty rather than from the qty shown as stock
                // available. An empty string counts as 0, which leads to the out-of-stock message
                // below.
                String stockp = thrDistrubModelArrayList.get(pos).getStock_avai_qty();
                if (stockp.length() == 0) {
                    stockintp = 0d;
                } else {
                    stockintp = Double.parseDouble(stockp);
                }
                // The dialog appears only when the row quantity and stock are above 0. With stock
                // exactly 0 a message is shown. Any other case, such as quantity 0, does nothing
                // visible.
                if (qtyint >0.0 && stockintp >0.0) {
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setLayout(190,190);
                    // Not cancelable, so the back key and touches outside leave the dialog open.
                    // Only the two buttons close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.sales_dialog);

                    final TextView tv_description = (TextView) dialog.findViewById(R.id.text_dialog);
                    TextView tv_unit = (TextView) dialog.findViewById(R.id.unit);
                    TextView tv_balance = (TextView) dialog.findViewById(R.id.balance);
                    tv_description.setText("Selected Item :- " + services_description);
                    tv_unit.setText("Unit Type :- " + unit);
                    tv_balance.setText("Balance :- " + units_need_to_deliver);
                    final EditText editpicker = (EditText) dialog.findViewById(R.id.editpicker);
                    Button btn_dialog = (Button) dialog.findViewById(R.id.btn_dialog);
                    Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    btn_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A confirmed entry must be above 0, no more than
                            // units_need_to_deliver, and no more than stock. Example with
                            // balance 5 and stock 3: 3 is accepted, 4 is refused with the stock
                            // message, 6 is refused as too much. An entry with no digit (empty, or
                            // "." alone) is refused as 0. The dialog closes whatever the outcome.
                            if (balanceint > 0.0) {
                                // Because && short-circuits, parseDouble is reached only when the
                                // text has a digit, so empty input never gets parsed.
                                if (editpicker.getText().toString().matches(".*\\d.*") && Double.parseDouble(editpicker.getText().toString()) > 0) {
                                    if (Double.parseDouble(editpicker.getText().toString()) > Double.parseDouble(units_need_to_deliver)) {
                                        Toast.makeText(activity, "Cannot Exceed Qty to be Distributed", Toast.LENGTH_LONG).show();
                                    } else {
                                        if (Double.parseDouble(editpicker.getText().toString()) <= stockintp) {
                                            // An accepted value is stored four times: in this
                                            // row's TextView, in selected_qty, in the item's
                                            // arraylist_qty slot and in the model.
                                            holder.tv_required.setText("" + editpicker.getText().toString());
                                            selected_qty = "" + editpicker.getText().toString();
                                            // The slot is found by the item's index in the full
                                            // arraylist rather than by pos. This keeps it aligned
                                            // with the constructor's layout even while a filter
                                            // has shortened the shown list.
                                            arraylist_qty.set(arraylist.indexOf(thrDistrubModelArrayList.get(pos)), "" + editpicker.getText().toString());
                                            // Saving the pick in the model lets a recycled or
                                            // rebound row show it again.
                                            thrDistrubModelArrayList.get(pos_ins).setSelected_qty_value("" + editpicker.getText().toString());
                                        } else {
                                            Toast.makeText(activity, "Available Stock in Store is :- " + stockintp, Toast.LENGTH_LONG).show();
                                        }

                                    }
                                } else {
                                    Toast.makeText(activity, "Required Qty cannot be :- O", Toast.LENGTH_LONG).show();
                                }
                                // Set after every confirm press while the balance is above 0,
                                // whether the entry was accepted or refused.
                                checkdialog = false;
                            }
                            // Logging depends on Utils.showLogs being 0.
                            if (Utils.showLogs == 0) {
                                Log.e("adapter********", "" + arraylist_qty.size());
                            }
                            dialog.dismiss();
                        }
                    });
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling closes the dialog and leaves the view, the model and the
                            // static fields unchanged.
                            dialog.cancel();
                        }
                    });
                    // The dialog is built first but shown only with a positive balance. Example:
                    // balance 0, quantity 4 and stock 2 give no dialog and show "Current Balance
                    // is :- 0.0 Hence Cannot access this Commodity".
                    if (balanceint > 0.0) {
                        dialog.show();
                    } else {
                        // Only the model changes here. The row shows "0" the next time it is
                        // bound.
                        thrDistrubModelArrayList.get(pos_ins).setSelected_qty_value("0");
                        Toast.makeText(activity, "Current Balance is :- " + balanceint + " Hence Cannot access this Commodity", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (stockintp == 0d) {
                        Toast.makeText(activity, "Stock in store not available", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shared shown list, which after filtering holds only the matching rows.
        return thrDistrubModelArrayList.size();
    }


    /**
     * Caches the row's views once, so binding sets text without searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_commodity, tv_unit, tv_stockavailable, tv_qtytobedelivered, tv_qtydelivered, tv_required;
        LinearLayout rel_onClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_commodity = (TextView) itemView.findViewById(R.id.tv_commodity);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_stockavailable = (TextView) itemView.findViewById(R.id.tv_stockavailable);
            tv_qtytobedelivered = (TextView) itemView.findViewById(R.id.tv_qtytobedelivered);
            tv_qtydelivered = (TextView) itemView.findViewById(R.id.tv_qtydelivered);
            tv_required = (TextView) itemView.findViewById(R.id.tv_required);
            rel_onClick = (LinearLayout) itemView.findViewById(R.id.rel_onClick);
        }
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is left to publishResults.
                ArrayList<ThrDistrubModel> shownList;

                // An empty query makes the full list itself the shown list again.
                if (charString.isEmpty()) {
                    shownList = arraylist;
                } else {
                    ArrayList<ThrDistrubModel> filteredList = new ArrayList<>();
                    for (ThrDistrubModel row : arraylist) {
                        // A row is kept if any of six fields contains the query, ignoring case:
                        // service, delivered status, stock status, code, mobile number or
                        // commodity.
                        if (row.getService().toLowerCase().contains(charString.toLowerCase()) || row.getDelivered_status().toLowerCase().contains(charString.toLowerCase()) || row.getStock_status().toLowerCase().contains(charString.toLowerCase())
                                || row.getCode().toLowerCase().contains(charString.toLowerCase()) || row.getMobileno().toLowerCase().contains(charString.toLowerCase()) || row.getCommd().toLowerCase().contains(charString.toLowerCase())) {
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
                // Runs on the main thread. It replaces the static shown list, which every instance
                // sees, and redraws all rows.
                thrDistrubModelArrayList = (ArrayList<ThrDistrubModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
