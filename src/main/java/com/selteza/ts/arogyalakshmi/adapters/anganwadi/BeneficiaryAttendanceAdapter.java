package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;

import java.util.ArrayList;

/**
 * Rows of the attendance list: the beneficiary's name and id with a "Present" tick. The three
 * lists are the activity's own and are read by position; a tick writes straight into
 * arr_present, which the activity reads on submit.
 */
public class BeneficiaryAttendanceAdapter extends RecyclerView.Adapter<BeneficiaryAttendanceAdapter.ViewHolder> {
    Activity activity;
    ArrayList<String> arr_benfCode, arr_benfName;
    ArrayList<Boolean> arr_present;

    public BeneficiaryAttendanceAdapter(Activity activity, ArrayList<String> arr_benfCode, ArrayList<String> arr_benfName, ArrayList<Boolean> arr_present) {
        this.activity = activity;
        this.arr_benfCode = arr_benfCode;
        this.arr_benfName = arr_benfName;
        this.arr_present = arr_present;
    }

    @NonNull
    @Override
    public BeneficiaryAttendanceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row_attendance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tv_benfname.setText(arr_benfName.get(position));
        holder.tv_benfid.setText("ID: " + arr_benfCode.get(position));
        // The listener is removed first so that setting the recycled box's state does not write
        // into another row's entry.
        holder.cb_present.setOnCheckedChangeListener(null);
        holder.cb_present.setChecked(arr_present.get(position));
        holder.cb_present.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    arr_present.set(pos, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr_benfCode.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_benfname, tv_benfid;
        CheckBox cb_present;

        public ViewHolder(View view) {
            super(view);
            tv_benfname = (TextView) view.findViewById(R.id.tv_benfname);
            tv_benfid = (TextView) view.findViewById(R.id.tv_benfid);
            cb_present = (CheckBox) view.findViewById(R.id.cb_present);
        }
    }
}
