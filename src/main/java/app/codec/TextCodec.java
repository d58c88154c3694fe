/*
 * Turns bytes, digit strings and ASCII text into chars that each carry one codeword value, and
 * appends them to a StringBuilder the caller supplies. encodeBytes packs six-byte groups into five
 * base-900 values. encodeNumeric packs up to 44 digits at a time into base-900 values. encodeText
 * walks a sub-mode state machine over the two reverse-lookup tables built in the static block and
 * merges its values in pairs as a×30+b. It returns its final sub-mode, so consecutive text runs
 * can be chained by passing that result back in.
 */
package app.codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class TextCodec {

    /**
     * Forward tables: position i holds the character code that encodes as value i; the static
     * block inverts them into upperIndex and lowerIndex.
     */
    public static final byte[] upperAlphabet = new byte[]{

    };

    public static final byte[] lowerAlphabet = new byte[]{

    };

    /**
     * 字元對應字表位置的反查表, -1 表示不在字表中
     */
    public static final byte[] upperIndex = new byte[128];
    public static final byte[] lowerIndex = new byte[128];

    static {
        Arrays.fill(upperIndex, (byte) -1);
        for (int i = 0; i < upperAlphabet.length; i++) {
            byte code = upperAlphabet[i];
            // Bytes of 0x80 and above are negative in Java and would index out of range, so only
            // positive codes are inverted; if a code appears twice, the later position wins.
            if (code > 0) upperIndex[code] = (byte) i;
        }
        Arrays.fill(lowerIndex, (byte) -1);
        for (int i = 0; i < lowerAlphabet.length; i++) {
            byte code = lowerAlphabet[i];
            if (code > 0) lowerIndex[code] = (byte) i;
        }
    }

    /**
     * ISO-8859-1 maps every byte value 0–255 to the char of the same number and back.
     */
    public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    /**
     * @param data   原始資料
     * @param batch  要編碼的位元組數
     * @param limit  與 batch 一同決定開頭的模式碼字
     * @param buffer 輸出緩存
     */
    public static void encodeBytes(byte[] data, int batch, int limit, StringBuilder buffer) {
        // The leading mode value depends on batch and limit: one byte with limit 0 gives 913, any
        // multiple of six gives 924 and anything else gives 901, so batch 8 gives 901 and batch 12
        // gives 924.
        if (batch == 1 && limit == 0) buffer.append((char) 913);
        else if (batch % 6 == 0) buffer.append((char) 924);
        else buffer.append((char) 901);
        int i = 0;
        if (batch >= 6) {
            char[] chunkData = new char[5];
            // Each full group of six bytes is read big-endian into an unsigned 48-bit value; since
            // 900^5 exceeds 2^48, five base-900 digits always hold it and the long never goes
            // negative.
            for (; batch - i >= 6; i += 6) {
                long code = 0;
                for (int j = 0; j < 6; j++) {
                    code <<= 8;
                    code += data[i + j] & 255;
                }
                // Digits come out least significant first into chunkData and are written in
                // reverse, so the most significant digit leads.
                for (int j = 0; j < 5; j++) {
                    chunkData[j] = (char) (code % 900);
                    code /= 900;
                }
                for (int j = 0; j < 5; j++) {
                    buffer.append(chunkData[5 - j - 1]);
                }
            }
        }
        // Leftover bytes are appended one value each, 0–255, unconverted: with batch 8 that is one
        // five-value group, then two raw bytes; data must hold at least batch bytes.
        for (; i < batch; i++) {
            buffer.append((char) (data[i] & 255));
        }
    }

    /**
     * @param off    起始位置
     * @param limit  數字長度
     * @param data   原始資料
     * @param buffer 輸出緩存
     */
    public static void encodeNumeric(int off, final int limit, final String data, final StringBuilder buffer) {
        StringBuilder sb = new StringBuilder(limit / 3 + 1);//近似值
        BigInteger base = BigInteger.valueOf(900);
        BigInteger zero = BigInteger.valueOf(0);
        for (int i = 0; i < limit; ) {
            sb.setLength(0);
            // Works in slices of at most 44 digits, each prefixed with '1' so leading zeros
            // survive: "007" becomes 1007 = 1×900+107, emitted as 1 then 107. Non-digit text makes
            // BigInteger throw NumberFormatException.
            int lim = Math.min(44, limit - i);
            String str = '1' + data.substring(off + i, off + i + lim);
            i += lim;
            BigInteger num = new BigInteger(str);
            while (true) {
                sb.append((char) num.mod(base).intValue());
                num = num.divide(base);
                if (num.equals(zero)) break;
            }
            for (int j = sb.length() - 1; j >= 0; j--) {
                buffer.append(sb.charAt(j));
            }
        }
    }

    /**
     * 依規範合併原始碼, 長度為奇數時結尾補 29
     *
     * @param str     原始字串
     * @param off     起始位置
     * @param limit   字元數
     * @param buffer  緩存
     * @param subMode 接續上次結束時的模式, 沒有就是0
     * @return 結束時的模式
     */
    public static int encodeText(final CharSequence str, final int off, final int limit, final StringBuilder buffer, int subMode) {
        StringBuilder sb = new StringBuilder(limit);
        // A branch that changes subMode uses continue, which skips the ++i below, so the same
        // character is processed again in the new mode; break advances. Every character must be
        // below 128 because the tables have 128 slots, and even limit 0 reads the character at
        // off.
        for (int i = 0; ; ) {
            int curPos = off + i;
            int code = str.charAt(curPos);
            switch (subMode) {
                case 0:
                    // In mode 0 a space becomes 26 and A–Z become 0–25; isUpperOrSpace accepts
                    // space, so a space never switches mode here.
                    if (isUpperOrSpace((char) code)) {
                        if (code == 0x20) {
                            sb.append('\u001A');
                        } else {
                            sb.append((char) (code - 0x41));
                        }
                        break;
                    }
                    // A lowercase letter latches to mode 1 with 27, and a character in upperIndex
                    // latches to mode 2 with 28; otherwise 29 plus its lowerIndex position shifts
                    // that one character and leaves the mode unchanged.
                    if (isLowerOrSpace((char) code)) {
                        subMode = 1;
                        sb.append('\u001B');
                        continue;
                    }
                    if (upperIndex[code] != -1) {
                        subMode = 2;
                        sb.append('\u001C');
                        continue;
                    }
                    sb.append('\u001D');
                    sb.append((char) lowerIndex[code]);
                    break;
                case 1:
                    if (isLowerOrSpace((char) code)) {
                        if (code == 0x20) {
                            sb.append('\u001A');
                        } else {
                            sb.append((char) (code - 0x61));
                        }
                        break;
                    }
                    // An uppercase letter in mode 1 is emitted in place as 27 and then its 0–25
                    // value, without leaving mode 1, so "aB" gives 0, 27, 1.
                    if (isUpperOrSpace((char) code)) {
                        sb.append('\u001B');
                        sb.append((char) (code - 0x41));
                        break;
                    }
                    if (upperIndex[code] != -1) {
                        subMode = 2;
                        sb.append('\u001C');
                        continue;
                    }
                    sb.append('\u001D');
                    sb.append((char) lowerIndex[code]);
                    break;
                case 2:
                    if (upperIndex[code] != -1) {
                        sb.append((char) upperIndex[code]);
                        break;
                    }
                    // A–Z or space latches back to mode 0 with 28, and a–z latches to mode 1 with
                    // 27; both reprocess the character.
                    if (isUpperOrSpace((char) code)) {
                        subMode = 0;
                        sb.append('\u001C');
                        continue;
                    }
                    if (isLowerOrSpace((char) code)) {
                        subMode = 1;
                        sb.append('\u001B');
                        continue;
                    }
                    // This looks at the next character only if it lies before off+limit: when that
                    // character is in lowerIndex, 25 latches to mode 3, and otherwise this one
                    // character is shifted with 29.
                    if (++curPos < off + limit && lowerIndex[str.charAt(curPos)] != -1) {
                        subMode = 3;
                        sb.append('\u0019');
                        continue;
                    }
                    sb.append('\u001D');
                    sb.append((char) lowerIndex[code]);
                    break;
                default:
                    // Mode 3, and any other subMode value, emits lowerIndex positions until a
                    // character outside that table appears, then emits 29, drops to mode 0 and
                    // reprocesses that character.
                    if (lowerIndex[code] == -1) {
                        subMode = 0;
                        sb.append('\u001D');
                        continue;
                    }
                    sb.append((char) lowerIndex[code]);
                    break;
            }
            // 每兩個值合併為一個碼字
            if (++i >= limit) {
                // This runs once, after the last character: even positions wait in mark and odd
                // positions complete a pair, so the values 27, 0 give 27×30+0 = 810.
                int mark = 0;
                int lim = sb.length();
                for (i = 0; i < lim; i++) {
                    if (i % 2 != 0) {
                        mark = mark * 30 + sb.charAt(i);
                        buffer.append((char) mark);
                    } else mark = sb.charAt(i);
                }
                // A lone last value v becomes v×30+29, so 5 gives 179.
                if (lim % 2 != 0) {
                    buffer.append((char) (mark * 30 + 29));
                }
                return subMode;
            }
        }
    }

    /**
     * Both predicates accept space, which is why modes 0 and 1 encode it as 26 without switching.
     */
    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }
}
