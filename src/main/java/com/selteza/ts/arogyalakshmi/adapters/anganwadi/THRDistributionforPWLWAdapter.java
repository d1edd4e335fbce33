/*
 * Lists commodity rows in cards showing stock, units to deliver and units delivered, and takes a
 * required quantity for a row through a dialog. The dialog refuses entries above the balance to
 * deliver or above the store stock. arraylist holds the full list, and the static
 * thrDistrubModelArrayList holds the rows shown, which start as the same object until a filter
 * result replaces them. Binding, the row click, the dialog and getItemCount all index the shown
 * list. A kept entry is written to the model, to the static arraylist_qty slot at the item's
 * full-list index, and to the static selected_qty, which a newly built adapter resets along with
 * the other static fields.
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionforPWLW_Activity;
import com.selteza.ts.arogyalakshmi.model.ThrDistrubModel;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

public class THRDistributionforPWLWAdapter extends RecyclerView.Adapter<THRDistributionforPWLWAdapter.ViewHolder> implements Filterable {
    /**
     * Used for preferences, dialogs and toasts; set from the screen's activity passed to the
     * constructor.
     */
    Activity activity;
    SharedPreferences sharedpreferences;
    /**
     * Full list the filter searches each time, so results never build on an earlier query.
     */
    private ArrayList<ThrDistrubModel> arraylist;
    /**
     * List the adapter shows. It is the same object as arraylist until publishResults assigns a
     * filtered copy.
     */
    public static ArrayList<ThrDistrubModel> thrDistrubModelArrayList;
    /**
     * Per-item text slots aligned with the full list, holding the quantity accepted for each item.
     */
    public static ArrayList<String> arraylist_qty;
    /**
     * Last quantity accepted in any row of this adapter.
     */
    public static String selected_qty;
    /**
     * Set to false by the OK handler; it is true from class load until then.
     */
    public static boolean checkdialog=true;
    public THRDistributionforPWLWAdapter(THRDistributionforPWLW_Activity ctx, ArrayList<ThrDistrubModel> arraylist) {
        activity = ctx;
        thrDistrubModelArrayList=arraylist;
        this.arraylist = arraylist;
        arraylist_qty=new ArrayList<>();
        // One "$" per item gives each full-list index a slot before any pick; items never picked
        // keep "$".
        for (int i=0;i<thrDistrubModelArrayList.size();i++)
        {
            arraylist_qty.add("$");
        }
    }

    /**
     * Finds each cell view once per created row view, so later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_commodity,tv_unit,tv_stockavailable,tv_qtytobedelivered,tv_qtydelivered,tv_required;
        LinearLayout rel_onClick;

        @SuppressLint("SetTextI18n")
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

    @NonNull
    @Override
    public THRDistributionforPWLWAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_thrcategory, parent, false);
        return new THRDistributionforPWLWAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull THRDistributionforPWLWAdapter.ViewHolder holder, int position) {
        sharedpreferences = activity.getSharedPreferences("login_info", Context.MODE_PRIVATE);

        holder.tv_commodity.setText(thrDistrubModelArrayList.get(position).getCommd());
        holder.tv_stockavailable.setText(thrDistrubModelArrayList.get(position).getQty());
        holder.tv_qtytobedelivered.setText(thrDistrubModelArrayList.get(position).getUnits_need_to_deliver());
        holder.tv_qtydelivered.setText(thrDistrubModelArrayList.get(position).getUnits_delivered());
        // A recycled row shows this item's own pick, and nothing before one is made.
        holder.tv_required.setText(thrDistrubModelArrayList.get(position).getSelected_qty_value());

        // Opens the dialog for the bound position, using the units to deliver as balance, qty as
        // availStock, and the fixed unit "Pkt".
        holder.tv_required.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_Awc_Required(thrDistrubModelArrayList.get(position).getService(),
                        thrDistrubModelArrayList.get(position).getCommd(), "Pkt",
                        thrDistrubModelArrayList.get(position).getUnits_need_to_deliver(),
                        thrDistrubModelArrayList.get(position).getQty(), position);
            }

            // Shows the quantity entry dialog for one row. balance, the quantity still to
            // deliver, is the limit an entry may not exceed.
            private void Dialog_Awc_Required(String serviceName, String commodity, String unit, String balance, String availStock, int pos) {

                // These parsed values decide only whether the dialog opens; the OK handler parses
                // balance again for its limit.
                final double balanceint = Double.parseDouble(balance);
                double stock = Double.parseDouble(availStock);

                String stock_avai_qty = thrDistrubModelArrayList.get(position).getStock_avai_qty();

                // A blank store-stock string is treated as 0, so the tap reports that stock is
                // unavailable.
                double store_avaistock;
                if (stock_avai_qty.length() == 0) {
                    store_avaistock = 0.0;
                } else {
                    store_avaistock = Double.parseDouble(stock_avai_qty);
                }

                // A dialog needs a positive row quantity and store stock above 0.
                if (stock > 0.0 && store_avaistock > 0.0) {

                    final Dialog dialog = new Dialog(activity);
                    // Requesting a window feature after setContentView makes the platform throw.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setLayout(190, 190);
                    // The dialog cannot be dismissed by back press or outside tap; only OK or
                    // Cancel ends it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.sales_dialog);
                    TextView tv_dialog = (TextView) dialog.findViewById(R.id.text_dialog);
                    TextView tv_unit = (TextView) dialog.findViewById(R.id.unit);
                    TextView tv_balance = (TextView) dialog.findViewById(R.id.balance);

                    tv_dialog.setText("Selected Item :- " + commodity);
                    tv_unit.setText("Unit Type :- " + unit);
                    tv_balance.setText("Balance :- " + balance);

                    final EditText editpicker = (EditText) dialog.findViewById(R.id.editpicker);

                    Button btn_dialog = (Button) dialog.findViewById(R.id.btn_dialog);
                    btn_dialog.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // This always holds here, because the dialog is shown only when
                            // balanceint is above 0.
                            if (balanceint > 0.0) {
                                // Each check re-parses the text with Double.parseDouble. An entry
                                // with no digit (empty, or "." alone) is refused as 0 first.
                                if (editpicker.getText().toString().matches(".*\\d.*") && Double.parseDouble(editpicker.getText().toString()) > 0.0) {
                                    // Example with balance "5" and store stock 3: "7" is refused
                                    // as over the balance, "3.5" gets the store-stock toast
                                    // reading "3.0", and "3" is kept. Since the balance check
                                    // comes first, an entry over both limits shows only the
                                    // balance message.
                                    if (Double.parseDouble(editpicker.getText().toString()) > Double.parseDouble(balance)) {
                                        Toast.makeText(activity, "Cannot Exceed Qty to be Distributed", Toast.LENGTH_LONG).show();
                                    } else if (Double.parseDouble(editpicker.getText().toString()) <= store_avaistock) {
                                        // An accepted value is written to the label, selected_qty,
                                        // arraylist_qty and the model. position and pos are the
                                        // same index into the list currently shown; arraylist_qty
                                        // takes that item's slot in the full list.
                                        holder.tv_required.setText("" + editpicker.getText().toString());
                                        selected_qty = "" + editpicker.getText().toString();
                                        // ArrayList.indexOf uses the model's equals to turn a
                                        // position in the shown list into the item's index in the
                                        // full list.
                                        arraylist_qty.set(arraylist.indexOf(thrDistrubModelArrayList.get(position)), "" + editpicker.getText().toString());
                                        thrDistrubModelArrayList.get(pos).setSelected_qty_value("" + editpicker.getText().toString());
                                    } else {
                                        Toast.makeText(activity, "Available Stock in Store is :- " + store_avaistock, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(activity, "Required Qty cannot be :- O", Toast.LENGTH_LONG).show();
                                }
                                // Set on every OK tap that reaches this branch, whether the entry
                                // was accepted or refused.
                                checkdialog=false;
                            }

                            // The logged size equals the full-list size, since slots are only
                            // overwritten.
                            if (Utils.showLogs == 0) {
                                Log.e("adapter********", "" + arraylist_qty.size());
                            }
                            // Any OK tap closes the dialog, so after a refusal the user taps the
                            // row again to re-enter.
                            dialog.dismiss();
                        }
                    });
                    Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    // For a balance of 0 or less, the built dialog is not shown and the model's
                    // pick is set to "0"; the row label changes only on the next bind.
                    if (balanceint > 0.0) {
                        dialog.show();
                    } else {
                        thrDistrubModelArrayList.get(pos).setSelected_qty_value("0");
                        Toast.makeText(activity, "Current Balance is :- " + balanceint + " Hence Cannot access this Commodity", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // If the row's qty is 0 or less while store stock is above 0, no message is
                    // shown.
                    if (store_avaistock == 0.0) {
                        Toast.makeText(activity, "Stock in store not available", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the shown list, so it follows the current filter.
        return thrDistrubModelArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter per call: performFiltering computes the rows and publishResults installs
        // them.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<ThrDistrubModel> shownList;
                if (charString.isEmpty()) {
                    // performFiltering runs on a worker thread. The shown list is set only in
                    // publishResults on the main thread.
                    shownList = arraylist;
                } else {
                    ArrayList<ThrDistrubModel> filteredList = new ArrayList<>();
                    for (ThrDistrubModel row : arraylist) {
                        // Case-insensitive substring match over six fields, each lower-cased with
                        // the default locale; the query "oil" keeps a row whose commodity is
                        // "Oil".
                        if (row.getService().toLowerCase().contains(charString.toLowerCase())
                                || row.getDelivered_status().toLowerCase().contains(charString.toLowerCase())
                                || row.getStock_status().toLowerCase().contains(charString.toLowerCase())
                                || row.getCode().toLowerCase().contains(charString.toLowerCase())
                                || row.getMobileno().toLowerCase().contains(charString.toLowerCase())
                                || row.getCommd().toLowerCase().contains(charString.toLowerCase())) {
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
                // Swapping the static list redirects binding, clicks and item count to the
                // filtered rows; notifyDataSetChanged redraws them all.
                thrDistrubModelArrayList = (ArrayList<ThrDistrubModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
