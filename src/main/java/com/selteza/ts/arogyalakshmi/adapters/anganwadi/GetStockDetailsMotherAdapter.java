/*
 * Shows a mother's stock items as rows of service, commodity and quantity figures, and lets the
 * user pick a quantity for a row from a number-picker dialog. A confirmed pick is written to the
 * row's text, to the item's model, to the static arraylist_qty at the item's index in the full
 * list, and to the static selected_qty and checkdialog, which other code can read. Filtering swaps
 * the static shown list for a subset of the full list, while arraylist_qty stays indexed by the
 * full list, so picks made under a filter keep their slots. Each new adapter resets the shown list
 * and arraylist_qty.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.GetStockDetailsMother_Activity;
import com.selteza.ts.arogyalakshmi.model.MotherStockInfoModel;

import java.util.ArrayList;

public class GetStockDetailsMotherAdapter extends RecyclerView.Adapter<GetStockDetailsMotherAdapter.ViewHolder> implements Filterable {
     Activity activity;
     /**
      * The list the rows are bound from. It is static, so every instance shares it; the
      * constructor sets it and each filter result replaces it.
      */
     public static ArrayList<MotherStockInfoModel> motherStockInfoModelArrayList;
    /**
     * Full list that filtering searches. It starts as the same object as the shown list, and an
     * empty query restores it.
     */
    private ArrayList<MotherStockInfoModel> arraylist;
    /**
     * Starts true and turns false once any pick is confirmed. Nothing in this adapter sets it back
     * to true.
     */
    public static boolean checkdialog = true;
    SharedPreferences sharedpreferences;

    public GetStockDetailsMotherAdapter(GetStockDetailsMother_Activity activity, ArrayList<MotherStockInfoModel> motherStockInfoModelArrayList) {
        this.activity = activity;
        GetStockDetailsMotherAdapter.motherStockInfoModelArrayList = motherStockInfoModelArrayList;
        arraylist = motherStockInfoModelArrayList;
        // One "$" per item marks it as not yet picked, so this list has the same length and order
        // as the full list.
        arraylist_qty = new ArrayList<>();
        for (int i = 0; i < motherStockInfoModelArrayList.size(); i++) {
            arraylist_qty.add("$");
        }
    }

    /**
     * Text of the most recent confirmed pick from any row.
     */
    public static String selected_qty;
    public static ArrayList<String> arraylist_qty;

    @NonNull
    @Override
    public GetStockDetailsMotherAdapter.ViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent,
                       int viewType) {
        View view
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_row_stockmother,
                        parent, false);

        return new GetStockDetailsMotherAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void
    onBindViewHolder(@NonNull final ViewHolder viewHolder,
                     @SuppressLint("RecyclerView") final int pos) {
        sharedpreferences = activity.getSharedPreferences("login_info", MODE_PRIVATE);
        viewHolder.tv_serviceName.setText(motherStockInfoModelArrayList.get(pos).getService()+"\n");
        viewHolder.tv_commodityName.setText(motherStockInfoModelArrayList.get(pos).getCommd());
        viewHolder.tv_quantitydelivered.setText(motherStockInfoModelArrayList.get(pos).getUnits_delivered());
        viewHolder.tv_stockavailqty.setText(motherStockInfoModelArrayList.get(pos).getStock_avai_qty());
        viewHolder.tv_unitsneedtobedelivered.setText(motherStockInfoModelArrayList.get(pos).getUnits_need_to_deliver());
        // A recycled row shows this item's own pick, and nothing before one is made.
        viewHolder.tv_quantity.setText(motherStockInfoModelArrayList.get(pos).getSelected_qty_value());
        viewHolder.tv_quantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's balance is the item's units still to deliver, while getQty only
                // decides whether the dialog is offered at all. The unit label is always "Pkt".
                Dialog_Awc_Required(motherStockInfoModelArrayList.get(pos).getService(),
                        motherStockInfoModelArrayList.get(pos).getCommd(), "Pkt",
                        motherStockInfoModelArrayList.get(pos).getUnits_need_to_deliver(), motherStockInfoModelArrayList.get(pos).getQty(),pos);
            }
            private void Dialog_Awc_Required(String service, String comd_name, String unit, String current_balance, String current_qty, final int posIns) {
                // Integer.valueOf throws NumberFormatException on a non-numeric or null string, so
                // such a value makes this tap fail instead of opening the dialog.
                int i_balance = Integer.valueOf(current_balance);
                int i_qty = Integer.valueOf(current_qty);
                // With a quantity of 0 or less the tap does nothing: no dialog, no toast and no
                // change to the model.
                if (i_qty > 0) {
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setLayout(190, 190);
                    // Back presses and outside touches don't close it, so only the two buttons end
                    // the dialog.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.sales_dialog);
                    TextView text = (TextView) dialog.findViewById(R.id.text_dialog);
                    TextView text_unit = (TextView) dialog.findViewById(R.id.unit);
                    TextView text_balance = (TextView) dialog.findViewById(R.id.balance);
                    text.setText("Selected Item :- " + comd_name);
                    text_unit.setText("Unit Type :- " + unit);
                    text_balance.setText("Balance :- " + current_balance);
                    final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberpicker);
                    picker.setMinValue(1);
                    // The picker runs from 1 to the balance, so a confirmed choice is never 0.
                    // With a balance of 12, the choices are 1 to 12. A negative balance, which the
                    // picker refuses, is kept at 0.
                    picker.setMaxValue(Math.max(i_balance, 0));
                    Button dialogButton =
                            dialog.findViewById(R.id.btn_dialog);

                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog only appears when the balance is positive, so this check
                            // passes whenever the button can be pressed.
                            if (i_balance > 0){
                                viewHolder.tv_quantity.setText(picker.getValue() + "");

                                selected_qty = picker.getValue() + "";
                            // Indexed by the shown item's position in the full list.
                            arraylist_qty.set(arraylist.indexOf(motherStockInfoModelArrayList.get(pos)), picker.getValue() + "");
                           // posIns is the same pos captured at bind time. Storing the pick in the
                           // model is what lets a later bind show it again.
                           motherStockInfoModelArrayList.get(posIns).setSelected_qty_value(picker.getValue()+""); checkdialog = false;}
                            dialog.dismiss();
                        }
                    });
                    Button btn_cancel = dialog.findViewById(R.id.btn_cancel); btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });if (i_balance > 0) {
                        dialog.show();
                    }else {
                        // The row's text is not changed here, so the "0" appears only when the row
                        // is bound again.
                        motherStockInfoModelArrayList.get(posIns).setSelected_qty_value("0");
                        Toast.makeText(activity, "Current Balance is :- " + i_balance + " Hence Cannot access this Commodity", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after filtering only the matching items are laid out.
        return motherStockInfoModelArrayList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list is left to publishResults.
                ArrayList<MotherStockInfoModel> shownList;
                if (charString.isEmpty()) {
                    // An empty query gives back the full list object itself, not a copy.
                    shownList = arraylist;
                } else {
                    ArrayList<MotherStockInfoModel> filteringList = new ArrayList<>();
                    for (MotherStockInfoModel row : arraylist) {

                        // A row matches if any of six fields contains the query, ignoring case.
                        // For example, "egg" matches a commodity "Eggs". A null field throws
                        // NullPointerException here.
                        if (row.getService().toLowerCase().contains(charString.toLowerCase())||row.getDelivered_status().toLowerCase().contains(charString.toLowerCase())||
                                row.getStock_status().toLowerCase().contains(charString.toLowerCase())||row.getCode().toLowerCase().contains(charString.toLowerCase())
                                ||row.getMobileno().toLowerCase().contains(charString.toLowerCase())||row.getCommd().toLowerCase().contains(charString.toLowerCase())) {
                            filteringList.add(row);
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
                // Later taps look up items by position in this new list, which is why
                // arraylist_qty is indexed through arraylist.indexOf instead.
                motherStockInfoModelArrayList = (ArrayList<MotherStockInfoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_serviceName,tv_commodityName,tv_quantitydelivered,tv_stockavailqty,tv_unitsneedtobedelivered,tv_quantity,tv_units;
        LinearLayout rel_onClick;


public ViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_serviceName = (TextView) itemView.findViewById(R.id.tv_serviceName);
        tv_commodityName = (TextView) itemView.findViewById(R.id.tv_commodityName);
        tv_units = (TextView) itemView.findViewById(R.id.tv_units);
        tv_quantitydelivered = (TextView) itemView.findViewById(R.id.tv_quantitydelivered);
        tv_quantity = (TextView) itemView.findViewById(R.id.tv_quantity);
        tv_stockavailqty = (TextView) itemView.findViewById(R.id.tv_stockavailqty);
        tv_unitsneedtobedelivered = (TextView) itemView.findViewById(R.id.tv_unitsneedtobedelivered);
        rel_onClick = (LinearLayout) itemView.findViewById(R.id.rel_onClick);
      }
    }
}
