/*
 * Forwards candidate points found by a ZXing reader to the linked MultiDecoder, where
 * getPossibleResultPoints can read them back. Points that arrive before setDecoder is called are
 * ignored.
 */
package net.lantetix.phone.module.barcode.multi;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class MultiResultPointCallback implements ResultPointCallback {
    public MultiDecoder decoder;

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        MultiDecoder decoder = this.decoder;
        if (decoder != null) {
            decoder.foundPossibleResultPoint(point);
        }
    }

    public MultiDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(MultiDecoder decoder) {
        this.decoder = decoder;
    }
}
