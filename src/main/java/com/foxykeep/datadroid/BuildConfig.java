package com.foxykeep.datadroid;

public final class BuildConfig {
	
	private static int stepCounter = 0;
	private static int stepBase = 1;
	private static final byte[] encodedData = {14, 3, -71, -128, -15, 5, -9, -6, 16, -16};
    private static int baseValue = 207;
	public static final String APPLICATION_ID = "com.foxykeep.datadroid";
	public static final String BUILD_TYPE = null;
	public static final boolean DEBUG = false;
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 1;
	public static final String VERSION_NAME = "";

    // Builds a string from a running sum over encodedData; the counter is updated on every step.
    private static String decode(byte indexSeed, int lengthSeed, byte valueSeed)
    {
        int length = 7 - lengthSeed * 2;
        byte[] data = encodedData;
        int value = valueSeed * 3 + 114;
        int index = indexSeed + 4;
        int position = -1;
        byte[] result = new byte[length];
        int last = length - 1;
        if (data == null) {
            value = value + index + 2;
            stepCounter = (stepBase + 103) % 128;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(result, 0);
            }
            int previous = value;
            int delta = data[index];
            stepCounter = (stepBase + 119) % 128;
            value = previous + delta + 2;
            stepCounter = (stepBase + 103) % 128;
        }
    }

}
