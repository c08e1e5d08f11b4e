/*
 * A string map filled at construction with two entries whose keys are built at run time by decode
 * from the keyBytes table.
 */
package app.ui;

import java.util.HashMap;

final class ConstantsMap extends HashMap<String, String> {

    private static final byte[] keyBytes = { 88, -9, -102, 105, 10, -36, 2, 13, 9, 9,
        -19, 6, 6, 11, -5, 8, 12, 35, -9, 2, 10 };
    private static int decodeIndex = 0;

    /**
     * The result has 12 - 5*skip bytes. The first byte is 69 + offset, and each later byte adds 8
     * minus the next keyBytes entry, starting at index 10 - 6*delta. For example, skip 1 and delta
     * 1 give 7 bytes read from index 4.
     */
    private static String decode(int offset, int delta, int skip) {
        // Get the encoded String bytes and decode it
        int limit = 12 - (5 * skip);
        int keyIndex = 10 - (6 * delta);
        int add = 69 + offset;
        int loopStartIndex = 0;
        byte[] str = keyBytes;
        byte[] strDec = new byte[limit];
        int loopEndIndex = limit - 1;
        for (int i = loopStartIndex; ; i++) {
            strDec[i] = (byte) add;
            if (i == loopEndIndex) {
                break;
            }
            add += 8 - str[keyIndex];
            keyIndex++;
        }

        // Convert the decoded bytes to a String
        return new String(strDec, 0);
    }

    ConstantsMap() {
        byte z1 = (byte) (keyBytes[6] - 1);
        byte z2 = (byte) (z1 - 1);
        put(decode(z1, z2, z2).intern(), "YOUR_APP_ID");

        put(decode(0, 1, 1).intern(), "X");
    }
}
