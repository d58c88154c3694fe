/*
 * Extends the library viewfinder so it can freeze on a scan result. While no result bitmap is set
 * it draws the normal live view, hiding the laser when its color is transparent. Once
 * ActiveCaptureManager sets a bitmap and points, onDraw paints the area around the framing
 * rectangle, draws the bitmap scaled into it and outlines the decoded points with a green box.
 * Setting the points triggers the redraw; setting the bitmap alone does not.
 */
package net.lantetix.phone.module.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomViewfinderView extends ViewfinderView {

    public Bitmap resultBitmap;

    public ResultPoint[] resultPoints;

    public final int transparentColor;

    public CustomViewfinderView(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Compared with laserColor in onDraw to decide whether to hide the scan line.
        transparentColor = ContextCompat.getColor(getContext(), android.R.color.transparent);

    }

    @Override
    public void onDraw(Canvas canvas) {

        if (resultBitmap == null) {

            // 透明雷射線時不顯示掃描線
            if (laserColor == transparentColor) {
                scannerAlpha = 0;
            }

            super.onDraw(canvas);

        }else{

            Rect frame = this.framingRect;
            int width = getWidth();
            int height = getHeight();

            Paint paint = this.paint;
            // In this branch resultBitmap is non-null, so the paint always takes resultColor.
            paint.setColor(resultBitmap != null ? this.resultColor : this.maskColor);

            /*
             * 以下為繪製掃描框外的區域
             */

            // 上
            canvas.drawRect(0, 0, (float)width, frame.top, paint);

            // 左
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);

            // 右
            canvas.drawRect(frame.right + 1, frame.top, (float)width, frame.bottom + 1, paint);

            // 下
            canvas.drawRect(0, frame.bottom + 1, (float)width, (float)height, paint);

            // 在畫面中繪製掃描結果
            canvas.drawBitmap(resultBitmap, null, frame, paint);

            // 繪製辨識出來的點位
            if (resultPoints != null) {

                // The bounding box of all points starts from the first point and widens over the
                // rest.
                float minX = resultPoints[0].getX();
                float maxX = resultPoints[0].getX();
                float minY = resultPoints[0].getY();
                float maxY = resultPoints[0].getY();

                paint.setColor(Color.GREEN);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);

                for (int i=1; i<resultPoints.length; i++) {

                    if (resultPoints[i].getX() < minX) minX = resultPoints[i].getX();
                    if (resultPoints[i].getX() > maxX) maxX = resultPoints[i].getX();
                    if (resultPoints[i].getY() < minY) minY = resultPoints[i].getY();
                    if (resultPoints[i].getY() > maxY) maxY = resultPoints[i].getY();

                }

                // Point coordinates are treated as offsets from the frame's top-left corner, and
                // the box is padded by 20 px on each side; for example frame left 100, top 200, x
                // 10..50, y 5..30 gives (90,185) to (170,250).
                canvas.drawRect(frame.left-20+minX
                        , frame.top-20+minY
                        , frame.left+20+maxX
                        , frame.top+20+maxY
                        , paint);

                // Resets the shared paint so the green stroke settings do not carry into the next
                // draw.
                paint.reset();

            }

        }

    }

    /**
     * Does not invalidate; the new bitmap shows on the next redraw, normally the one
     * setResultPoints requests.
     */
    public void setResultBitmapNoOpacity(Bitmap resultBitmap) {

        this.resultBitmap = resultBitmap;

    }

    public void setResultPoints(ResultPoint[] resultPoints) {

        this.resultPoints = resultPoints;
        invalidate();

    }

}
