package com.selteza.ts.arogyalakshmi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.ts.arogyalakshmi.activities.Login_Activity;

public class Splash_Activity extends AppCompatActivity {
    ImageView imageView;
    TextView tv_version;
    /**
     * Delay in milliseconds before the login screen opens; 4000 is four seconds.
     */
    int time = 4000;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // Shows "Version : 1.2" for this build.
        tv_version.setText("Version : "+BuildConfig.VERSION_NAME);
        imageView = (ImageView) findViewById(R.id.imageView);
        //设置 Android 界面多少毫秒后转到另一个界面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent intent = new Intent(getApplicationContext(), Login_Activity.class);
                startActivity(intent);
                // Removes the splash screen from the back stack, so pressing Back on the login
                // screen does not return here.
                finish();
            }
        },time);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends does not open the login screen
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
