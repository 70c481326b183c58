/*
 * Shows a full-screen, zoomable image from a drawable resource with a title above it, both taken
 * from the launching intent's extras TITLE and IMAGE.
 */
package com.calveto.tamil.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calveto.tamil.Model.ZoomableImageView;
import com.calveto.tamil.R;

public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);

        ZoomableImageView iv = (ZoomableImageView) findViewById(R.id.IMAGEID);
        TextView tvClass = (TextView) findViewById(R.id.tvClass);
        Intent p2 = getIntent();
        // The intent must carry extras; getExtras returns null otherwise and this line throws.
        String IMG = p2.getExtras().getString("TITLE");
        tvClass.setText(IMG);
        // IMAGE holds a drawable resource id, which BitmapFactory decodes into the bitmap shown
        // below.
        int btmap = p2.getExtras().getInt("IMAGE");
        Bitmap bpmap = BitmapFactory.decodeResource(getResources(), btmap);
        iv.setImageBitmap(bpmap);
    }

}
