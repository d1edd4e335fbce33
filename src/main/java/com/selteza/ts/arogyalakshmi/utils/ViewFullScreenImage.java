/*
 * Shows one image full screen from a Base64 string passed in the "imgURL" intent extra. The string
 * is decoded to bytes, then to a Bitmap, which is set on the layout's image view. With no extras,
 * or without that extra, the view is left empty.
 */
package com.selteza.ts.arogyalakshmi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selteza.ts.arogyalakshmi.R;

public class ViewFullScreenImage extends AppCompatActivity {

    ImageView fullimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_full_screen_circular);

        fullimg = (ImageView) findViewById(R.id.full_image);


        // Decoded on each creation: the view does not keep the bitmap when the screen is recreated
        if (getIntent().getExtras() != null) {
            String img = getIntent().getStringExtra("imgURL");

            if (img != null) {
                byte[] decodedString = Base64.decode(img, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not a valid image, which leaves
                // the view blank.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                fullimg.setImageBitmap(decodedByte);
            }
        }
    }

}
