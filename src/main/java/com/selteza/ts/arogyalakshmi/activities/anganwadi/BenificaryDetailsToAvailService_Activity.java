/*
 * Lets the user photograph someone with the camera app, stamps the current date and time onto the
 * picture, shows the result and keeps it as a Base64 JPEG string. TAKE_PICTURE_ONE is the shared
 * request code: the camera button sets it to 0 before launching the capture, and onActivityResult
 * checks the same value together with RESULT_OK before reading the returned bitmap. The scan icon
 * replaces this screen with ScanAvailService_Activity, and Back replaces it with
 * ScanBenificaryId_Activity.
 */
package com.selteza.ts.arogyalakshmi.activities.anganwadi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.ts.arogyalakshmi.R;
import com.selteza.ts.arogyalakshmi.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BenificaryDetailsToAvailService_Activity extends AppCompatActivity {

    TextView tv_benificaryName;
    ImageView qr_scan_serivce;
    ImageView im_citizen_image;
    /**
     * Base64 text (DEFAULT flags) of the stamped JPEG; stays "" until a capture succeeds and is
     * overwritten by each later one.
     */
    String encoded_im_citizen_image = "";
    ImageView btn_take_pic_citizen;
    /**
     * Serves as the camera request code and is compared again inside onActivityResult, so both
     * places must agree on the value.
     */
    int TAKE_PICTURE_ONE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benificary_details_to_avail_service_);

        findViewByIds();

        btn_take_pic_citizen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TAKE_PICTURE_ONE = 0;
                FirstTakePic();
            }
        });

        qr_scan_serivce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ScanAvailService_Activity.class);
                startActivity(i);
                // Finishing here removes this screen from the back stack, so going back from the
                // scan screen does not return to it.
                finish();
            }
        });
    }

    private void findViewByIds() {
        tv_benificaryName=(TextView) findViewById(R.id.tv_benificaryName);
        qr_scan_serivce=(ImageView) findViewById(R.id.qr_scan_serivce);

        im_citizen_image = (ImageView) findViewById(R.id.im_citizen_image);
        btn_take_pic_citizen = (ImageView) findViewById(R.id.btn_take_pic_citizen);


    }

    private void FirstTakePic() {
        // No output URI is given, so the camera app returns only a small thumbnail Bitmap in the
        // "data" extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, TAKE_PICTURE_ONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE_ONE && resultCode == RESULT_OK) {
                try {
                    // Null data or extras throw here; the catch below swallows the exception and
                    // the image and encoded string stay as they were.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    if (TAKE_PICTURE_ONE == 0) {
                        // 12-hour clock with an AM/PM marker, and the month abbreviated in the
                        // default locale.
                        SimpleDateFormat sdff = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");
                        String currentDateTime = sdff.format(new Date()).toString();
                        // A Canvas needs a mutable bitmap, so the photo is copied onto a new one
                        // of the same size before the text is drawn.
                        Bitmap tempImage = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(tempImage);
                        canvas.drawBitmap(photo, 0, 0, null);
                        //display date time
                        Paint paint = new Paint();
                        paint.setTextSize(8);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setTextAlign(Paint.Align.LEFT);
                        Typeface plain = Typeface.create("Arial", Typeface.NORMAL);
                        paint.setTypeface(plain);

                        paint.setColor(Color.YELLOW);
                        int mTextPadding = 10;
                        // measureText gives the advance width of "yY", and that width is used as
                        // the vertical offset: the baseline sits that width plus 10 px below the
                        // top, and 8 px in from the left.
                        float textHeight = paint.measureText("yY");
                        paint.setAntiAlias(true);
                        canvas.drawText(currentDateTime, 8, textHeight + mTextPadding, paint);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Quality 100. The ImageView shows the bitmap itself, while these JPEG
                        // bytes feed only the Base64 string.
                        tempImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] imageb = stream.toByteArray();

                        im_citizen_image.setImageBitmap(tempImage);
                        encoded_im_citizen_image = Base64.encodeToString(imageb, Base64.DEFAULT);
                    }
                } catch (Exception e) {
                    // A showLogs value of 0 turns logging on.
                    if (Utils.showLogs == 0)
                        Log.e("Catch_Image", e.toString());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ScanBenificaryId_Activity.class);
        // CLEAR_TOP removes any activities above an existing ScanBenificaryId_Activity in the task
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
