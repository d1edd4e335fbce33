package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.utils.Utils;

/**
 * Shows the message that ScanAvailService_Activity writes to the "display_message" preference
 * before it starts this screen. Ok and Back close it, which returns to the scanner underneath.
 */
public class SuccessDisplay_Activity extends AppCompatActivity {

    TextView tv_display_message;
    AppCompatButton btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_display_);

        findViewByIds();

        tv_display_message.setText(Utils.getDisplayMessage(SuccessDisplay_Activity.this));

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findViewByIds() {
        tv_display_message = findViewById(R.id.tv_display_message);
        btn_ok = findViewById(R.id.btn_ok);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
