/*
 * Constants naming two code kinds and single-entry format-name lists, one linear and one QR.
 */
package net.lantetix.phone.module.barcode;

public class BarcodeUtil {

    public final static int BARCODE = 1;
    public final static int QR_CODE = 2;

    public static String[] EINVOICE_BARCODE_FORMAT = {"CODE_39"};
    public static String[] EINVOICE_QR_CODE_FORMAT = {"QR_CODE"};

}
