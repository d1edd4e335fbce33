/*
 * Shows the Anganwadi home grid. onCreate builds a fixed list of thirteen menu entries, each made
 * of a title, an icon and a colour string, and hands it to AnganwadiServicesMenuAdapter.
 * findViewByIds sets up a two-column vertical grid with a spacing decoration before the adapter is
 * attached. The nested GridSpacingItemDecoration works out each item's margins from its adapter
 * position. Pressing back asks for confirmation before returning to Login_Activity.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.activities.Login_Activity;
import com.selteza.ts.arogyalakshmi.adapters.anganwadi.AnganwadiServicesMenuAdapter;
import com.selteza.ts.arogyalakshmi.model.AnganwadiMenuModel;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.util.ArrayList;

public class AnganwadiServicesMenu_Activity extends AppCompatActivity {

    private static final String TAG = "AnganwadiServicesMenu_Activity";
    TextView tv_username, tv_datetime, tv_villageName;
    RecyclerView recyclerview_dashboard;
    AnganwadiServicesMenuAdapter anganwadiServicesMenuAdapter;
    ArrayList<AnganwadiMenuModel> anganwadiMenuModelArrayList;
    private android.app.ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anganwadi_services_menu_);
        findViewByIds();
        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // tv_datetime shows a fixed version label, not a date or time.
        tv_datetime.setText("Version: 1.2");
        tv_username.setText("Welcome: " + Utils.getUserName(AnganwadiServicesMenu_Activity.this));

        anganwadiMenuModelArrayList = new ArrayList<>();

        // The order of these adds is the grid order, two per row: the first row is the two
        // registration entries, and the thirteenth entry sits alone in the left column of the
        // seventh row.
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Pregnant Women Registration", R.drawable.ic_pwreg, "#2962ff"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Children Registration", R.drawable.ic_childreg, "#F57F17"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("THR Distribution", R.drawable.ic_thr, "#e65100"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Growth Monitoring", R.drawable.ic_growthmonitor, "#616161"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Update Beneficiary Status", R.drawable.ic_updatebenfstatus, "#9c27b0"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Beneficiary Attendance", R.drawable.ic_attendant_list, "#1565C0"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Stock Entry", R.drawable.ic_shopping_bag, "#01579B"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("FCR", R.drawable.ic_annual_calendar, "#4A148C"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Infrastructure", R.drawable.ic_baseline_account_balance_24, "#2962ff"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Referral Information", R.drawable.ic_refer, "#0091EA"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Feedback", R.drawable.ic_feedback, "#FFA000"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("Food Quality", R.drawable.ic_menu, "#00796B"));
        anganwadiMenuModelArrayList.add(new AnganwadiMenuModel("AWC Building Information", R.drawable.ic_baseline_business_24, "#C51162"));

        anganwadiServicesMenuAdapter = new AnganwadiServicesMenuAdapter(AnganwadiServicesMenu_Activity.this, anganwadiMenuModelArrayList);
        recyclerview_dashboard.setAdapter(anganwadiServicesMenuAdapter);
        anganwadiServicesMenuAdapter.notifyDataSetChanged();

    }

    private void findViewByIds() {

        tv_villageName = (TextView) findViewById(R.id.tv_villageName);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_datetime = (TextView) findViewById(R.id.tv_datetime);
        recyclerview_dashboard = (RecyclerView) findViewById(R.id.recyclerview_dashboard);

        // This span count of 2 must match spanCount passed to the decoration below; if they
        // differ, the decoration computes columns that do not match the ones drawn.
        GridLayoutManager dashlayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerview_dashboard.setLayoutManager(dashlayoutManager);
        int spanCount = 2; // 2 columns
        // A 10dp gap converted to pixels, for example 20px on a screen with density 2.0.
        int spacing = dpToPx(10);
        boolean includeEdge = true;
        recyclerview_dashboard.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerview_dashboard.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * get DP to Pixels
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies dp by the display density and the result is rounded, for
        // example 10dp at density 3.0 gives 30px and at 1.5 gives 15px.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Splits one spacing value between neighbouring columns so every gap looks the same width.
     * With includeEdge the outer edges get the full spacing as well; without it only the inner
     * gaps do.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Example: with two columns, position 5 is in column 1 (the right one) and position 4
            // in column 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 20 and two columns, column 0 gets left 20 and right 10, and column
                // 1 gets left 10 and right 20, so both outer edges are 20 and the middle gap is 10
                // + 10 = 20. Integer division keeps the sum exact for odd values: with 21 the
                // middle gap is 10 + 11.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets top spacing; every row gets bottom spacing, so the gap
                // between rows equals spacing and is not doubled.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spacing 20, column 0 gets left 0 and right 10, and column 1 gets left 10
                // and right 0, giving a 20px middle gap and no outer margin; the top margin
                // separates rows from the second row on.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Back on the menu does not close it directly. The user must confirm, and "No" only closes the
     * dialog and stays on the menu.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage("Are You Sure,Do you want to logout")
                .setCancelable(false)
                .setIcon(R.drawable.ic_exit)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Confirming opens Login_Activity and finishes the menu, so back from the
                        // login screen does not return here.
                        Intent exit = new Intent(AnganwadiServicesMenu_Activity.this, Login_Activity.class);
                        startActivity(exit);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
