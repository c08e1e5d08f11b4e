package rx.android;

public final class BuildConfig {
    private static final byte[] $encodedBytes;
    private static int $firstIndex = 0;
    private static int $secondIndex = 1;
    private static int $thirdIndex = 137;
    public static final String APPLICATION_ID = "rx.android";
    public static final String BUILD_TYPE = null;
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    static {
        byte[] bArr = new byte[]{(byte) 19, (byte) 84, (byte) -37, (byte) -26, (byte) 15, (byte) -5, (byte) 9, (byte) 6, (byte) -16, (byte) 16};
        $encodedBytes = bArr;
    }

    // Each output byte is the previous one minus the next table entry plus 2,
    // starting from a value derived from the seed.
    private static String decodeString(short offset, short count, int seed) {
        int value = seed * 2 + 114;
        byte[] data = $encodedBytes;
        int index = 4 - offset * 2;
        int length = 7 - count * 2;
        int pos = 0;
        byte[] result = new byte[length];
        int previous = 0;
        int step = 0;
        if (data == null) {
            previous = length;
            step = index;
            $firstIndex = ($secondIndex + 101) % 128;
            value = previous - step + 2;
            index++;
            $secondIndex = ($firstIndex + 15) % 128;
        }
        while (true) {
            result[pos] = (byte) value;
            if (++pos == length) {
                break;
            }
            previous = value;
            step = data[index];
            $firstIndex = ($secondIndex + 97) % 128;
            value = previous - step + 2;
            index++;
            $secondIndex = ($firstIndex + 15) % 128;
        }
        return new String(result, 0);
    }
}
