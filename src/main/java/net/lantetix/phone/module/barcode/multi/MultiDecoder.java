/*
 * Holds one QRCodeMultiReader and runs it on a camera frame. It collects any candidate points that
 * MultiResultPointCallback reports to it during that decode.
 */
package net.lantetix.phone.module.barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.List;

public class MultiDecoder {
    public final QRCodeMultiReader reader;
    public final ArrayList possibleResultPoints = new ArrayList();

    public MultiDecoder(QRCodeMultiReader multiFormatReader) {
        this.reader = multiFormatReader;
    }

    public Result[] decode(LuminanceSource source) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeMultiReader reader = this.reader;
        // The points are cleared for each frame, so the list holds only those reported while the
        // current source is decoded.
        possibleResultPoints.clear();
        try {
            // When no code is found, the reader throws, and that exception is swallowed here so
            // the method returns null. reset runs in both cases, so the reused reader starts clean
            // on the next frame.
            return reader.decodeMultiple(bitmap);
        } catch (Exception e) {
        } finally {
            reader.reset();
        }

        return null;
    }

    public void foundPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    public List<ResultPoint> getPossibleResultPoints() {
        return new ArrayList<>(possibleResultPoints);
    }

    public QRCodeMultiReader getReader() {
        return reader;
    }
}
