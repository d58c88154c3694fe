/*
 * Builds a new MultiDecoder around a new QRCodeMultiReader on each call, and copies the given
 * hints into an EnumMap keyed by hint type.
 */
package net.lantetix.phone.module.barcode.multi;

import com.google.zxing.DecodeHintType;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.EnumMap;
import java.util.Map;

public class MultiDecodeFactory {

    public MultiDecoder createDecoder(Map<DecodeHintType, ?> baseHints) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.putAll(baseHints);

        QRCodeMultiReader multiFormatReader = new QRCodeMultiReader();
        return new MultiDecoder(multiFormatReader);
    }
}
