/*
 * Stand-in for the Facebook ads SDK's icon maker: a(icon) draws a small bitmap, one plain solid shape
 * per icon (sound on a green circle, sound off a red square, AdChoices a blue triangle).
 */
package com.facebook.ads.internal.q.b;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class c_2 {
    private static final int SIZE = 48;

    public static Bitmap a(b_2 icon) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switch (icon) {
            case SOUND_ON:
                paint.setColor(Color.GREEN);
                canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
                break;
            case SOUND_OFF:
                paint.setColor(Color.RED);
                canvas.drawRect(SIZE / 8f, SIZE / 8f, SIZE * 7 / 8f, SIZE * 7 / 8f, paint);
                break;
            default:
                paint.setColor(Color.BLUE);
                Path path = new Path();
                path.moveTo(SIZE / 2f, 0);
                path.lineTo(SIZE, SIZE);
                path.lineTo(0, SIZE);
                path.close();
                canvas.drawPath(path, paint);
                break;
        }
        return bitmap;
    }
}
