/*
 * Shows the state-level masters as coloured tiles and opens the matching master screen when a tile
 * is tapped. onCreate first sets up the grid through findViewByIds, then fills the tile list and
 * hands it to the nested MasterMenuAdapter. The adapter binds each tile's name, icon and
 * background colour by position and maps a tap's position to the screen it starts. Back goes to
 * the district officer list rather than to whatever screen came before.
 */
package com.selteza.ts.arogyalakshmi.activities.masters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.state.ListofDistrictOfficers_Activity;
import com.selteza.ts.arogyalakshmi.model.AnganwadiMenuModel;

import java.util.ArrayList;

/**
 * State-level masters menu, reached from the district officer list (role 1). Each master screen is
 * a tile in a two-column grid.
 */
public class StateLevelMasterMenu_Activity extends AppCompatActivity {

    /**
     * The grid that shows the tiles; findViewByIds gives it its layout manager before onCreate
     * attaches the adapter.
     */
    RecyclerView recyclerview_dashboard;
    MasterMenuAdapter masterMenuAdapter;
    /**
     * MasterMenuAdapter stores this same list object, so entries added to it later only appear
     * after a notifyDataSetChanged call.
     */
    ArrayList<AnganwadiMenuModel> masterMenuModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_level_master_menu_);
        // Must run before setAdapter, since it looks up recyclerview_dashboard, which is otherwise
        // still null.
        findViewByIds();

        // Tiles appear in the order they are added, and MasterMenuAdapter opens a screen by
        // position, so both must keep the same order.
        masterMenuModelArrayList = new ArrayList<>();
        masterMenuModelArrayList.add(new AnganwadiMenuModel("Beneficiary Stock Master", R.drawable.ic_shopping_bag, "#01579B"));

        // The activity is passed in so that the adapter's click handler can start screens from it.
        masterMenuAdapter = new MasterMenuAdapter(StateLevelMasterMenu_Activity.this, masterMenuModelArrayList);
        recyclerview_dashboard.setAdapter(masterMenuAdapter);
        masterMenuAdapter.notifyDataSetChanged();
    }

    private void findViewByIds() {
        recyclerview_dashboard = (RecyclerView) findViewById(R.id.recyclerview_dashboard);
        // Two spans, vertical, not reversed: tiles fill row by row, so positions 0 and 1 share the
        // first row and position 2 starts the second.
        GridLayoutManager dashlayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerview_dashboard.setLayoutManager(dashlayoutManager);
        recyclerview_dashboard.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to the district officer list underneath and drops any menus that the
        // stock master screen stacked on top of it.
        Intent intent = new Intent(StateLevelMasterMenu_Activity.this, ListofDistrictOfficers_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closing this menu keeps it from staying on the back stack behind the list it just
        // reopened.
        finish();
    }

    /**
     * Turns the master menu entries into tappable cards, each opening the screen for that master.
     */
    static class MasterMenuAdapter extends RecyclerView.Adapter<MasterMenuAdapter.ViewHolder> {
        Activity activity;
        ArrayList<AnganwadiMenuModel> arr_dashmenu;

        MasterMenuAdapter(Activity activity, ArrayList<AnganwadiMenuModel> arr_dashmenu) {
            this.activity = activity;
            this.arr_dashmenu = arr_dashmenu;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_anganwadimenu, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position at bind time, captured by the click listener; the switch below decides
            // the screen from this value.
            final int pos = position;
            holder.tv_menuName.setText(arr_dashmenu.get(position).getMenuName());
            holder.im_menuicon.setImageResource(arr_dashmenu.get(position).getMenuIcon());
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // every entry's colour must be in a form it accepts, such as the "#" hex form used in
            // onCreate.
            holder.relativeLayout.setBackgroundColor(Color.parseColor(arr_dashmenu.get(position).getMenuColor()));

            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Case 0 is the first entry added in onCreate, Beneficiary Stock Master; a tap
                    // on any other position starts nothing.
                    switch (pos) {
                        case 0:
                            Intent benfstock = new Intent(activity, BenfStockMaster_Activity.class);
                            activity.startActivity(benfstock);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list shared with the activity, so the grid shows exactly as many tiles as
            // onCreate added.
            return arr_dashmenu.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout linear;
            TextView tv_menuName;
            ImageView im_menuicon;
            RelativeLayout relativeLayout;

            /**
             * The child views are looked up once per holder and reused each time the holder is
             * bound to a new position.
             */
            ViewHolder(View itemView) {
                super(itemView);
                tv_menuName = itemView.findViewById(R.id.tv_menuName);
                im_menuicon = itemView.findViewById(R.id.im_menuicon);
                linear = itemView.findViewById(R.id.linear);
                relativeLayout = itemView.findViewById(R.id.relativeLayout);
            }
        }
    }
}
