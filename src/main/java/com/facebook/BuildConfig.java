package com.facebook;

public final class BuildConfig {
	
	private static int computeCounter = 0;
	private static int advanceCounter = 1;
	private static final byte[] encodedData = {67, -124, 17, -56, -15, 5, -9, -6, 16, -16};
	private static int baseValue = 179;
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.facebook";
	public static final String BUILD_TYPE = null;
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = -1;
	public static final String VERSION_NAME = "";
	
	// Builds a string from a running sum over encodedData; the counters are updated on every step.
	private static String decode(byte valueSeed, int lengthSeed, byte offsetSeed) {
		int index = offsetSeed + 4;
		byte[] data = encodedData;
		int position = 0;
		int length = lengthSeed * 2 + 7;
		int value = 114 - valueSeed * 2;
		byte[] result = new byte[length];
		int last = length - 1;
		if (data == null) {
			value = last + index + 2;
			computeCounter = (advanceCounter + 55) % 128;
		}
		while (true) {
			index++;
			result[position] = (byte) value;
			if (position == last) {
				break;
			}
			int previous = value;
			position++;
			int delta = data[index];
			advanceCounter = (computeCounter + 25) % 128;
			value = previous + delta + 2;
			computeCounter = (advanceCounter + 55) % 128;
		}
		return new String(result, 0);
	}
}
