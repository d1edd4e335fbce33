/*
 * Fills a RecyclerView of Anganwadi menu cards from a list of menu models, and opens a screen when
 * a card is tapped. onCreateViewHolder inflates each card and ViewHolder looks up its views once.
 * onBindViewHolder copies the model's name, icon and colour into those views and attaches a tap
 * listener. The screen that opens depends only on the card's adapter position, 0 to 12, and not on
 * any model field, so the list passed in must be ordered to match those cases.
 */
package com.selteza.ts.arogyalakshmi.adapters.anganwadi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.AnganwadiServicesMenu_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.Awc_Details_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.BeneficiaryAttendance_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FCREntry_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FeedbackInformation_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.FoodQuality_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.InfrastructureInfo_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.ReferralInformation_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.UpdateBeneficiaryStatus_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.child.ListofChildrenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.growthmonitor.ListofChildAdded_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.services.THRDistributionCategoryWise_Acitivity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.stockentry.StockEntryAwc_Activity;
import com.selteza.ts.arogyalakshmi.activities.anganwadi.women.ListofPregnantWomenRegistered_Activity;
import com.selteza.ts.arogyalakshmi.model.AnganwadiMenuModel;

import java.util.ArrayList;

public class AnganwadiServicesMenuAdapter extends RecyclerView.Adapter<AnganwadiServicesMenuAdapter.ViewHolder> {
    /**
     * Serves both as the Context for each Intent and as the caller of startActivity. The
     * constructor accepts only the menu activity but stores it as a plain Activity.
     */
    Activity activity;

    /**
     * This is the caller's list itself, not a copy. Binding and getItemCount read it directly, so
     * later changes to it show up only after the adapter is notified.
     */
    ArrayList<AnganwadiMenuModel> arr_dashmenu;

    public AnganwadiServicesMenuAdapter(AnganwadiServicesMenu_Activity activity, ArrayList<AnganwadiMenuModel> arr_dashmenu) {
        this.activity = activity;
        this.arr_dashmenu = arr_dashmenu;
    }


    @Override
    public AnganwadiServicesMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself. The
        // parent is still passed so that the card's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_anganwadimenu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnganwadiServicesMenuAdapter.ViewHolder holder, int position) {
        // The position is copied into a final local so the anonymous listener can read it. The
        // listener keeps this bind-time value until the row is bound again.
        final int pos = position;

        holder.tv_menuName.setText(arr_dashmenu.get(position).getMenuName());
        holder.im_menuicon.setImageResource(arr_dashmenu.get(position).getMenuIcon());

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // model's colour must be in a form it accepts, such as "#RRGGBB".
        holder.relativeLayout.setBackgroundColor(Color.parseColor(arr_dashmenu.get(position).getMenuColor()));

        // The listener is set on the inner linear layout rather than the whole item view, so only
        // taps inside that layout's area open a screen.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each case maps one position to one screen and puts no extras in the Intent. For
                // example, a tap on the fourth card, position 3, opens ListofChildAdded_Activity.
                switch (pos) {
                    case 0:
                        Intent mother = new Intent(activity, ListofPregnantWomenRegistered_Activity.class);
                        activity.startActivity(mother);
                        break;
                    case 1:
                        Intent child = new Intent(activity, ListofChildrenRegistered_Activity.class);
                        activity.startActivity(child);
                        break;
                    case 2:
                        Intent thr = new Intent(activity, THRDistributionCategoryWise_Acitivity.class);
                        activity.startActivity(thr);
                        break;

                    case 3:

                        //GrowthMonitoring

                        Intent GrowthMonitoring = new Intent(activity, ListofChildAdded_Activity.class);
                        activity.startActivity(GrowthMonitoring);
                        break;

                    case 4:
                        Intent benefeciary = new Intent(activity, UpdateBeneficiaryStatus_Activity.class);
                        activity.startActivity(benefeciary);
                        break;


                    case 5:
                        Intent attendance = new Intent(activity, BeneficiaryAttendance_Activity.class);
                        activity.startActivity(attendance);
                        break;
                    case 6:
                        Intent stockentry = new Intent(activity, StockEntryAwc_Activity.class);
                        activity.startActivity(stockentry);
                        break;
                    case 7:
                        Intent fcrentry = new Intent(activity, FCREntry_Activity.class);
                        activity.startActivity(fcrentry);
                        break;
                    case 8:
                        Intent infainfo = new Intent(activity, InfrastructureInfo_Activity.class);
                        activity.startActivity(infainfo);
                        break;
                    case 9:
                        Intent referalinfo = new Intent(activity, ReferralInformation_Activity.class);
                        activity.startActivity(referalinfo);
                        break;
                    case 10:
                        Intent feedbackinfo = new Intent(activity, FeedbackInformation_Activity.class);
                        activity.startActivity(feedbackinfo);
                        break;
                    case 11:
                        //FQI
                        Intent fqi = new Intent(activity, FoodQuality_Activity.class);
                        activity.startActivity(fqi);
                        break;

                    case 12:
                        //Profile detail
                        Intent awcDetails = new Intent(activity, Awc_Details_Activity.class);
                        activity.startActivity(awcDetails);
                        break;
                    // In a list longer than 13 items, cards at position 13 and beyond show their
                    // data but do nothing when tapped.
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The card count follows the list size alone, regardless of how many positions the switch
        // handles.
        return arr_dashmenu.size();
    }

    /**
     * Caches the four views of one card so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linear;

        TextView tv_menuName;

        ImageView im_menuicon;

        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_menuName = itemView.findViewById(R.id.tv_menuName);
            im_menuicon = itemView.findViewById(R.id.im_menuicon);

            linear = itemView.findViewById(R.id.linear);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
}
