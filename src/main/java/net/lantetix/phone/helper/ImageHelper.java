/*
 * Static bitmap helpers. They scale and center-crop bitmaps to a square or an exact size, pick a
 * decode density that shrinks a resource toward a target size, convert drawables to bitmaps, and
 * launch image pick and uCrop screens through an ActivityResultLauncher. cropImage and
 * getResizedImageFile both turn the incoming Uri into a real file path with
 * UriHelper.getRealPathFromUri. Both then write their output into one subfolder of the app cache
 * dir, naming each file from the source File's hash and the current time in millis.
 * deleteTempFiles empties that same subfolder, so it should run only after those output files have
 * been read.
 */
package net.lantetix.phone.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlinx.datetime.Clock;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.R;
import net.lantetix.phone.utils.DateTimeUtils;

public class ImageHelper {
    /**
     * Scales the shorter side to dimension while keeping the aspect ratio, then cuts out the
     * centered square. For example, 400x200 with dimension 100 scales to 200x100, x = (200-100)/2
     * = 50, and the result is the 100x100 square starting at x 50. A square input is only
     * rescaled, and only when its side differs from dimension, so a square already at that size
     * comes back as the same object. Null in gives null out.
     */
    public static Bitmap cropToSquare(Bitmap raw, int dimension) {
        if (raw == null) {
            return null;
        }
        int w = raw.getWidth();
        int h = raw.getHeight();
        // Kept so the finally block can tell the caller's bitmap apart from the intermediate one,
        // because createScaledBitmap may return its source unchanged.
        final Bitmap source = raw;
        Bitmap temp = null;
        try {
            if (w > h) {
                // Integer division rounds the long side down, so 300x200 with dimension 100 scales
                // to 150x100.
                temp = Bitmap.createScaledBitmap(raw, (dimension * w) / h, dimension, false);
                w = temp.getWidth();
                h = temp.getHeight();
                int x = (w - h) / 2;
                // The sides are read again from temp because the crop must fit the scaled size;
                // here h equals dimension, so the square's side is h.
                raw = Bitmap.createBitmap(temp, x, 0, h,h);
            }
            else if (w < h) {
                temp = Bitmap.createScaledBitmap(raw, dimension, (dimension * h) / w, false);
                w = temp.getWidth();
                h = temp.getHeight();
                int y = (h - w) / 2;
                raw = Bitmap.createBitmap(temp, 0, y, w, w);
            }
            else if (w != dimension) {
                raw = Bitmap.createScaledBitmap(raw, dimension, dimension, false);
            }
        }
        finally {
            // Recycles only the intermediate scaled bitmap, after the crop has been taken from it,
            // and never the caller's bitmap.
            if (temp != null && temp != source && !temp.isRecycled()) {
                temp.recycle();
            }
        }
        return raw;
    }

    /**
     * Returns an inTargetDensity that shrinks the decode until one side matches the target and the
     * other side stays at or above its target. For example, inDensity 160, inTargetDensity 480 and
     * a 100x50 image give 300x150 at normal scaling. For a 150x100 target the ratios are 2 and
     * 1.5, the minimum is 1.5, and 480/1.5 = 320 decodes to 200x100. opt.inDensity must be
     * non-zero.
     */
    public static int calculateInTargetDensity(BitmapFactory.Options opt, int srcWidth, int srcHeight) {
        if (opt == null) {
            return 0;
        }
        // A zero target leaves the density unchanged; a null opt returns 0.
        if (srcWidth == 0 || srcHeight == 0) {
            return opt.inTargetDensity;
        }
        final int srcDensity = opt.inTargetDensity;
        final float density = (float)srcDensity / (float)opt.inDensity;
        float tempWidth = opt.outWidth * density;
        float tempHeight = opt.outHeight * density;
        // If either side is already at or below its target, no shrinking is done and the current
        // target density is kept.
        if (tempWidth > srcWidth && tempHeight > srcHeight) {
            final float den = Math.min(tempWidth / srcWidth, tempHeight / srcHeight);
            return (int)(srcDensity / den);
        }
        return srcDensity;
    }

    /**
     * Bitmap center crop.
     */
    public static Bitmap centerCrop(Bitmap b, int srcWidth, int srcHeight) {
        // Scales b so it covers srcWidth x srcHeight, then cuts the centered window of exactly
        // that size. For example, 400x300 cut to 200x200 gives scaleX 0.5 and scaleY 0.667, so it
        // scales to 266x200 and crops from posX (266-200)/2 = 33. Zero target sizes, a null bitmap
        // or a bitmap with a zero side all return null.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        float tempSrcWidth = (float)srcWidth;
        float tempSrcHeight = (float)srcHeight;

        Bitmap bitmap;

        if (b == null || tempSrcWidth == 0 || tempSrcHeight == 0) {
            return null;
        }

        int oriWidth = b.getWidth();
        int oriHeight = b.getHeight();

        if (oriWidth == 0 || oriHeight == 0) {
            return null;
        }

        // When the size already matches, no scaling is done and the final crop covers b in full
        // from 0,0.
        if (oriWidth == tempSrcWidth && oriHeight == tempSrcHeight) {
            bitmap = b;
        }else {
            float scaleX = tempSrcWidth / b.getWidth();
            float scaleY = tempSrcHeight / b.getHeight();

            int newWidth;
            int newHeight;
            // The larger scale factor is used so both sides reach at least the target; the other
            // side overshoots and is trimmed below.
            if (scaleX > scaleY) {
                newWidth = (int)tempSrcWidth;
                newHeight = (int)(oriHeight * scaleX);
            }else if (scaleX < scaleY) {
                newWidth = (int)(oriWidth * scaleY);
                newHeight = (int)tempSrcHeight;

            }else {
                newWidth = (int)tempSrcWidth;
                newHeight = (int)tempSrcHeight;
            }

            bitmap = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
        }

        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int posX = 0;
        int posY = 0;
        // After a covering scale only one axis can overshoot, so the offset goes on x or on y,
        // never both.
        if (width > tempSrcWidth) {
            posX = (int)((width - tempSrcWidth) / 2);
        }else if (height > tempSrcHeight) {
            posY = (int)((height - tempSrcHeight) / 2);
        }

        return Bitmap.createBitmap(bitmap, posX, posY, srcWidth, srcHeight);
    }

    /**
     * Fills a w x h ARGB_8888 bitmap with the color resource and wraps it as a drawable;
     * createBitmap rejects a w or h of 0 or less.
     */
    @NonNull
    public static Drawable createColorDrawable(Context context, int colorRes, int w, int h) {
        Bitmap tempBitmap = Bitmap.createBitmap(w, h, getBitmapConfig(null));
        Canvas canvas = new Canvas(tempBitmap);
        canvas.drawColor(ContextCompat.getColor(context, colorRes));
        return new BitmapDrawable(context.getResources(), tempBitmap);
    }

    /**
     * @param activity caller
     * @param sourceUri source image file uri
     * @param w cropped image width
     * @param h cropped image height
     * @return true, if start crop flow success; false, otherwise
     */
    public static boolean cropImage(Activity activity, Uri sourceUri, int w, int h, ActivityResultLauncher<Intent> activityLauncher) {
        // Only a Uri that resolves to an existing local file starts a crop, because the output
        // name is built from that File; every early exit returns false before anything is
        // launched.
        if (w == 0 || h == 0) {
            return false;
        }
        String sourcePath = UriHelper.getRealPathFromUri(activity, sourceUri);
        if (sourcePath == null) {
            return false;
        }
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            return false;
        }

        // The source File's hash plus the current millis keep the names of repeated crops apart.
        final String croppedFileName = String.format("cropped_%s_%s.%s", sourceFile.hashCode(), DateTimeUtils.INSTANCE.getCurrentTimeInMillis(Clock.System.INSTANCE), "jpg");
        Uri destinationUri = null;
        File cacheDir = activity.getCacheDir();
        if (cacheDir != null) {
            String cachePath = cacheDir.getAbsolutePath() + "/LanteTix/image";
            File tempFileDir = new File(cachePath);

            // If the folder can neither be found nor made, destinationUri stays null and the
            // method returns false. A failed createNewFile is only printed, and the Uri is still
            // passed on.
            if (tempFileDir.exists() || tempFileDir.mkdirs()) {
                File destinationFile = new File(cachePath, croppedFileName);
                try {
                    if (!destinationFile.exists()) {
                        destinationFile.createNewFile();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                destinationUri = Uri.fromFile(destinationFile);
            }
        }

        if (destinationUri == null) {
            return false;
        }

        // The ratio 1 : h/w has the same shape as w : h; for example, 300x200 gives 1 : 0.667.
        // withMaxResultSize caps the output at w x h.
        float aspectRatioY = (float)h / (float)w;
        UCrop uCropInstance = UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, aspectRatioY)
                .withMaxResultSize(w, h);
        final UCrop.Options options = new UCrop.Options();
        // JPEG at quality 100 matches the .jpg name chosen above.
        options.setCompressionQuality(100);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.toolbar_title));
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.toolbar_background));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_background));

        uCropInstance = uCropInstance.withOptions(options);
        final Intent intent = uCropInstance.getIntent(activity);
        // The crop result arrives at the callback that activityLauncher was registered with; true
        // means only that the screen was launched.
        activityLauncher.launch(intent);
        return true;
    }

    /**
     * Decodes a drawable resource at mdpi density, without scaling it to the device density.
     */
    public static Bitmap decodeBitmapAsWVGASize(Context context, int drawableResId) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Equal source and target densities give a scale factor of 1.
        opts.inDensity = DisplayMetrics.DENSITY_MEDIUM;
        opts.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM;

        return BitmapFactory.decodeResource(context.getResources(), drawableResId, opts);
    }

    /**
     * Decodes twice. The first pass reads only the bounds and densities. If density scaling is on,
     * inTargetDensity is lowered through calculateInTargetDensity so the bitmap covers the target
     * box without being much larger, and the second pass decodes for real. The two Dim arguments
     * are dimension resource ids, read as pixel sizes.
     */
    public static Bitmap decodeBitmapDownSizeIfNeeded(Resources res, int resId, int targetWidthRDim, int targetHeightRDim) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        if (res == null) {
            return null;
        }
        int targetWidth = res.getDimensionPixelSize(targetWidthRDim);
        int targetHeight = res.getDimensionPixelSize(targetHeightRDim);
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        if (opts.inScaled && opts.inTargetDensity != 0 && opts.inDensity != 0)
        {
            // With no subsampling, the density ratio alone sets the output size.
            opts.inSampleSize = 1;
            opts.inTargetDensity = ImageHelper.calculateInTargetDensity(opts, targetWidth, targetHeight);
        }
        // Without this reset, the second decode would again return only the bounds and a null
        // bitmap.
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, opts);
    }

    /**
     * Tries to delete each entry directly inside the cache image folder that cropImage and
     * getResizedImageFile write to. Nested folders are not walked, and delete results are ignored.
     */
    public static void deleteTempFiles(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            String cachePath = cacheDir.getAbsolutePath() + "/LanteTix/image";
            File tempFileDir = new File(cachePath);
            if (tempFileDir.exists()) {
                final String[] temp2BeDelete = tempFileDir.list();
                for (int i = 0; i < temp2BeDelete.length; i++) {
                    final File tempFile = new File(tempFileDir, temp2BeDelete[i]);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Draws the drawable at its intrinsic size onto a new ARGB_8888 bitmap; setBounds is needed
     * because a drawable paints only inside its bounds. A null drawable, or one with no positive
     * intrinsic size such as a color drawable that reports -1, is logged as non-fatal and returns
     * null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), getBitmapConfig(null));
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            String info = "drawable is null";
            if(drawable != null) {
                info = "drawable w: " + drawable.getIntrinsicWidth() + ", h: " + drawable.getIntrinsicHeight();
            }
            EtNonFatalLog.log061_ConvertDrawableToBitmapError(info);
        }
        return bitmap;
    }

    /**
     * Falls back to ARGB_8888 for a null bitmap, or when getConfig returns null for a pixel format
     * that has no public Config.
     */
    public static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        if(bitmap != null) {
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            if (bitmapConfig != null) {
                config = bitmapConfig;
            }
        }
        return config;
    }

    /**
     * Decodes the image with subsampling and resizes it to w x h, or to a centered square of the
     * smaller of w and h when isScaleType is true. It writes the result as a JPEG at quality 100
     * into the cache image folder and returns that file's absolute path, or null on any failure.
     * It blocks on file reads and writes.
     */
    @WorkerThread
    public static String getResizedImageFile(Context context, Uri sourceUri, int w, int h, boolean isScaleType) {
        String sourcePath = UriHelper.getRealPathFromUri(context, sourceUri);
        if (sourcePath == null) {
            return null;
        }

        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            return null;
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            EtLog.e("ImageHelper", "Get cache dir fail!");
            return null;
        }

        Bitmap originalBitmap = null;
        Bitmap resizedBitmap = null;
        FileOutputStream fileOutputStream = null;
        try {
            final String croppedFileName = String.format("resized_%s_%s.%s", sourceFile.hashCode(), DateTimeUtils.INSTANCE.getCurrentTimeInMillis(Clock.System.INSTANCE), "jpg");
            String cachePath = cacheDir.getAbsolutePath() + "/LanteTix/image";

            File tempFileDir = new File(cachePath);
            if (!tempFileDir.exists()) {
                if (!tempFileDir.mkdirs())
                    return null;
            }
            File destinationFile = new File(cachePath, croppedFileName);

            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(sourcePath, options);

            final int sOriginalWidth = options.outWidth;
            final int sOriginalHeight = options.outHeight;


            // sampleSize grows by one for each halving of the shorter side that stays above its
            // target. For example, height 3000 with h 400 halves to 1500 and 750, both above 400,
            // then stops at 375, giving 3. The decoder rounds that down to a power of two, so 2.
            int sampleSize = 1;
            if (sOriginalWidth > sOriginalHeight) {
                int halfHeight = sOriginalHeight;
                while ((halfHeight /= 2) > h) {
                    sampleSize++;
                }
            }
            else {
                int halfWidth = sOriginalWidth;
                while ((halfWidth /= 2) > w) {
                    sampleSize++;
                }
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            // RGB_565 uses half the memory of ARGB_8888 and drops alpha, which the JPEG output
            // cannot keep anyway.
            decodeOptions.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
            originalBitmap = BitmapFactory.decodeFile(sourcePath, decodeOptions);

            if (isScaleType) {
                resizedBitmap = cropToSquare(originalBitmap, Math.min(w, h));
            }
            else {
                if (originalBitmap.getWidth() == w && originalBitmap.getHeight() == h) {
                    // Both variables may now hold the same bitmap; the isRecycled checks in
                    // finally stop it from being recycled twice.
                    resizedBitmap = originalBitmap;
                }
                else {
                    resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, w, h, false);
                }
            }

            fileOutputStream = new FileOutputStream(destinationFile);
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            return destinationFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            EtLog.ce("ImageHelper", "getResizedImageFile, destBitmap is null! ", sourceUri.toString(), ", w: ", w, ", h: ", h, ", isCenterCrop: ", isScaleType);
            EtNonFatalLog.log77_ImageHelperBitmapIsNull(e);
        }finally {
            // Both bitmaps are recycled even on success, because only the file path leaves this
            // method.
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                originalBitmap.recycle();
            }
            if (resizedBitmap != null && !resizedBitmap.isRecycled()) {
                resizedBitmap.recycle();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Matches the resolver's MIME type on the substrings jpeg or png. Other image types, and URIs
     * whose type the resolver cannot give, return false.
     */
    public static boolean isImageUrI(Context context, Uri uri)
    {
        String contentType = context.getContentResolver().getType(uri);
        return contentType != null && (contentType.contains("jpeg") || contentType.contains("png"));
    }

    /**
     * Wraps an ACTION_PICK for any image type in a chooser titled from a string resource. Any
     * exception from launch is logged and returns false.
     */
    public static boolean pickImage(Context context, ActivityResultLauncher<Intent> activityLauncher) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);

        Intent chooser = Intent.createChooser(intent, context.getString(R.string.file_chooser_image_title));
        try {
            activityLauncher.launch(chooser);
            return true;
        }catch (Exception ex) {
            EtLog.e("ImageHelper", ex, "[pickImage]");
            return false;
        }
    }

    /**
     * Rotates about the origin. createBitmap moves the result so it fits, so turning 400x300 by 90
     * degrees gives 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
