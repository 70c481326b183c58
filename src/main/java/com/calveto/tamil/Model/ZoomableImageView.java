/*
 * Draws its bitmap fitted and centered, then lets the user pinch-zoom between minZoom and maxZoom
 * times that size, drag to pan when zoomed, and tap to click. All of this works by editing one
 * Matrix drawn with ScaleType.MATRIX. onMeasure sets the fit and derives the offsets, content size
 * and pan limits. ScaleListener changes zoom and recomputes the limits. The touch listener feeds
 * each event to the detector, pans within the limits and detects taps. setImageBitmap must run
 * before measuring so the bitmap size is known.
 */
package com.calveto.tamil.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ZoomableImageView extends AppCompatImageView {
    Context context;
    /**
     * offsetX and offsetY are the margins that center the fitted bitmap, and contentWidth and
     * contentHeight are its fitted size. maxTransX and maxTransY bound how far the translation may
     * go negative; the clamps keep it within [-maxTrans, 0].
     */
    float maxTransX,maxTransY,viewWidth,viewHeight,offsetY,offsetX,contentWidth,contentHeight,bitmapWidth,bitmapHeight;
    Matrix matrix = new Matrix();
    float[] matrixValues;
    /**
     * touchMode is 0 when idle, 1 during a one-finger drag and 2 during a multi-finger or scaling
     * gesture.
     */
    int touchMode = 0;
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();
    ScaleGestureDetector scaleDetector;
    /**
     * zoom is relative to the fitted size, so 1 means the bitmap exactly fits and a maxZoom of 4
     * allows four times that.
     */
    float minZoom = 1f, maxZoom = 4f, zoom = 1f;

    /**
     * Only bounds later scale steps; a current zoom above the new value is clamped at the next
     * onScale.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public ZoomableImageView(Context context, AttributeSet attr) {
        super(context, attr);
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                // Indices 2 and 5 of a Matrix's values are its x and y translation.
                matrix.getValues(matrixValues);
                float currentX = matrixValues[2];
                float currentY = matrixValues[5];
                PointF current = new PointF(event.getX(), event.getY());
                // Masked, so that a second finger's down and up match their cases whatever its
                // pointer index.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode = 1;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        int xDiff = (int) Math.abs(current.x - startTouch.x);
                        int yDiff = (int) Math.abs(current.y - startTouch.y);
                        // A tap counts only when both axes moved less than 3 pixels after
                        // truncation to int. Down at (100,100) and up at (102.9,101) is a click;
                        // up at (103,100) is not.
                        if (xDiff < 3 && yDiff < 3)
                            performClick();
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // At the fitted size a single finger does not pan; only a two-finger
                        // gesture or a zoomed-in image moves.
                        if (touchMode == 2 || (touchMode == 1 && zoom > minZoom)) {
                            float deltaX = current.x - lastTouch.x;
                            float deltaY = current.y - lastTouch.y;
                            float scaleWidth = Math.round(contentWidth * zoom);
                            float scaleHeight = Math.round(contentHeight * zoom);
                            // If the scaled width, or failing that the height, is smaller than the
                            // view, that axis does not move. The other axis is clamped to
                            // [-maxTrans, 0]. For example, with currentY at -50 and maxTransY at
                            // 200, a delta of +80 becomes +50 and lands at 0, while -200 becomes
                            // -150 and lands at -200.
                            if (scaleWidth < viewWidth) {
                                deltaX = 0;
                                if (currentY + deltaY > 0)
                                    deltaY = -currentY;
                                else if (currentY + deltaY < -maxTransY)
                                    deltaY = -(maxTransY + currentY);
                            } else if (scaleHeight < viewHeight) {
                                deltaY = 0;
                                if (currentX + deltaX > 0)
                                    deltaX = -currentX;
                                else if (currentX + deltaX < -maxTransX)
                                    deltaX = -(maxTransX + currentX);
                            } else {
                                if (currentX + deltaX > 0)
                                    deltaX = -currentX;
                                else if (currentX + deltaX < -maxTransX)
                                    deltaX = -(maxTransX + currentX);

                                if (currentY + deltaY > 0)
                                    deltaY = -currentY;
                                else if (currentY + deltaY < -maxTransY)
                                    deltaY = -(maxTransY + currentY);
                            }
                            matrix.postTranslate(deltaX, deltaY);
                            // lastTouch moves only when a pan is applied, so each delta is
                            // measured from the last applied position.
                            lastTouch.set(current.x, current.y);
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // getX and getY read the pointer at index 0, so two-finger panning follows
                        // that pointer.
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode = 2;
                        break;
                }
                setImageMatrix(matrix);
                invalidate();
                return true;

            }
        });
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scale = scaleGestureDetector.getScaleFactor();
            float origScale = zoom;
            // Clamping also rewrites scale so the matrix lands exactly on the limit. Zoom 3.5 with
            // factor 1.2 gives 4.2, which is clamped to 4, so scale becomes 4/3.5, about 1.143.
            zoom *= scale;
            if (zoom > maxZoom) {
                zoom = maxZoom;
                scale = maxZoom / origScale;
            } else if (zoom < minZoom) {
                zoom = minZoom;
                scale = minZoom / origScale;
            }
            // Equals contentWidth*zoom minus viewWidth, the scaled overhang. A view 1000 wide with
            // offsetX 100 at zoom 2 gives 2000-1000-400 = 600; the value is negative while the
            // content is narrower than the view.
            maxTransX = viewWidth * zoom - viewWidth - offsetX * 2 * zoom;
            maxTransY = viewHeight * zoom - viewHeight - offsetY * 2 * zoom;
            // Scales around the view center while the scaled content fits within the view on
            // either axis; otherwise it scales around the pinch focus.
            if (contentWidth * zoom <= viewWidth || contentHeight * zoom <= viewHeight) {
                matrix.postScale(scale, scale, viewWidth / 2, viewHeight / 2);
                // Zooming out can push the image past a pan limit, so the translation is pulled
                // back into range. Only y is corrected when the scaled width is narrower than the
                // view; otherwise only x is corrected.
                if (scale < 1f) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[2];
                    float y = matrixValues[5];
                    if (scale < 1) {
                        if (Math.round(contentWidth * zoom) < viewWidth) {
                            if (y < -maxTransY)
                                matrix.postTranslate(0, -(y + maxTransY));
                            else if (y > 0)
                                matrix.postTranslate(0, -y);
                        } else {
                            if (x < -maxTransX)
                                matrix.postTranslate(-(x + maxTransX), 0);
                            else if (x > 0)
                                matrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                matrix.postScale(scale, scale, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                matrix.getValues(matrixValues);
                float x = matrixValues[2];
                float y = matrixValues[5];
                // Applies the same pull-back after a focus-centered zoom-out, here on both axes.
                if (scale < 1f) {
                    if (x < -maxTransX)
                        matrix.postTranslate(-(x + maxTransX), 0);
                    else if (x > 0)
                        matrix.postTranslate(-x, 0);
                    if (y < -maxTransY)
                        matrix.postTranslate(0, -(y + maxTransY));
                    else if (y > 0)
                        matrix.postTranslate(0, -y);
                }
            }
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            touchMode = 2;
            return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller ratio so the bitmap fits inside the view. A 1000x1500 view with a
        // 500x500 bitmap gives min(2,3)=2, so the image is 1000x1000, offsetY is 250 and offsetX
        // is 0.
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        // Each measure pass resets to the fitted view, dropping any zoom or pan.
        zoom = 1;
        offsetY = (viewHeight - scale * bitmapHeight);
        offsetX = (viewWidth - scale * bitmapWidth);
        offsetY /= 2;
        offsetX /= 2;
        matrix.postTranslate(offsetX, offsetY);
        contentWidth = viewWidth - (2 * offsetX);
        contentHeight = viewHeight - (2 * offsetY);
        maxTransX = (viewWidth * zoom - viewWidth - 2 * offsetX * zoom);
        maxTransY = (viewHeight * zoom - viewHeight - 2 * offsetY * zoom);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this setter records the bitmap size that onMeasure reads; an image set any other
        // way leaves it unchanged.
        bitmapHeight = bm.getHeight();
        bitmapWidth = bm.getWidth();
    }


}
