/*
 * Provides static lookups of shop settings. Most has/get methods rebuild a map key with decodeKey
 * from keyBytes and then check for, or fetch, that entry in ShopConfig.sharedHelper. Each getter
 * returns "" when the entry is absent. Getters share their decodeKey arguments with a matching has
 * method, so they address the same entry. The CustomHost pair uses a literal key. The location
 * flags depend only on whether the retail store module is present.
 */
package app.ui;

public final class ServerUrls
{
    /**
     * A table of signed deltas that decodeKey adds up into key characters. Some entries are also
     * passed directly as decodeKey arguments.
     */
    private static final byte[] keyBytes = new byte[] {52, -112, 127, -36, -4, 42, 4, -7, -3, -3, 22, 6, -13, 1, 11, -39, 32, -13, 15, -11, -9, 47, 0, -13, -8, 7, -9, 33, -14, -4, 17, -13, 4, -3, -25, 16, 15, -27, 15, -16, 45, -2, 1, -47, 36, 11, -22, 11, 24, -14, 15, 0, -31, 16, -5, 1, 21, -2, 1, -8, 4, -10, 9, -27, 19, 5, -1, -29, 27, -8, 17, -1, -3, 11, -15, -2, 25, 0, 0, -5, 11, -2, -6, -29, 15, 4, -4, -12, 15, 41, -12, 17, -10, 17, -7, -1, 8, 33, -14, -4, 17, -13, 4, -3, -35, 22, 6, -13, 1, 11};
    private static int decodeIndex = 0;

    public static final boolean hasKeyAlpha()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) -keyBytes[41], 85, (byte) keyBytes[56]));
    }

    public static final String getKeyAlpha()
    {
        // A stored value that is not a String makes this cast throw ClassCastException.
        Object value = ShopConfig.sharedHelper.get(decodeKey((byte) -keyBytes[41], 85, (byte) keyBytes[56]));
        if (value != null)
        {
            return (String) value;
        }
        // Returns "" rather than null when the entry is absent, so callers can use the result
        // directly.
        return "";
    }

    public static final boolean hasKeyBeta()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[6], (byte) keyBytes[30], (byte) keyBytes[56]));
    }

    public static final String getKeyBeta()
    {
        // Uses the same decodeKey arguments as hasKeyBeta, so this reads the entry that method
        // checks.
        Object value = ShopConfig.sharedHelper.get(decodeKey((byte) keyBytes[6], (byte) keyBytes[30], (byte) keyBytes[56]));
        if (value != null)
        {
            return (String) value;
        }
        return "";
    }

    public static final boolean hasKeyGamma()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) -keyBytes[41], 89, (byte) keyBytes[22]));
    }

    public static final String getKeyGamma()
    {
        Object value = ShopConfig.sharedHelper.get(decodeKey((byte) -keyBytes[41], 89, (byte) keyBytes[22]));
        if (value != null)
        {
            return (String) value;
        }
        return "";
    }

    public static final boolean hasKeyDelta()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[6], 66, (byte) keyBytes[6]));
    }

    public static final boolean hasKeyEpsilon()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[11], (byte) (keyBytes[40] - 1), (byte) -keyBytes[8]));
    }

    public static final boolean hasKeyZeta()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[62], 72, (byte) keyBytes[35]));
    }

    public static final String getKeyEta()
    {
        // Uses the same arguments as hasKeyZeta, so getKeyEta reads the entry that hasKeyZeta
        // checks.
        Object value = ShopConfig.sharedHelper.get(decodeKey((byte) keyBytes[62], 72, (byte) keyBytes[35]));
        if (value != null)
        {
            return (String) value;
        }
        return "";
    }

    public static final boolean hasKeyTheta()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[6], (byte) keyBytes[22], (byte) keyBytes[30]));
    }

    public static final boolean hasKeyIota()
    {
        byte length = (byte) keyBytes[22];
        // The offset argument is the same table byte with the bits of 0x53 set.
        return ShopConfig.sharedHelper.containsKey(decodeKey(length, (byte) (length | 0x53), (byte) -keyBytes[61]));
    }

    public static final boolean hasKeyKappa()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[14], 93, (byte) -keyBytes[61]));
    }

    public static final boolean hasKeyLambda()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[14], (byte) (keyBytes[48] - 1), (byte) -keyBytes[61]));
    }

    public static final boolean hasKeyMu()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) keyBytes[62], (byte) keyBytes[11], (byte) keyBytes[62]));
    }

    public static final boolean hasKeyNu()
    {
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) -keyBytes[87], (byte) keyBytes[0], (byte) keyBytes[25]));
    }

    /**
     * The shop's own host for shared links, when its settings name one.
     */
    public static final boolean hasCustomHost()
    {
        return ShopConfig.sharedHelper.containsKey("CustomHost");
    }

    public static final String getCustomHost()
    {
        String host = ShopConfig.sharedHelper.get("CustomHost");
        // A missing host yields "" rather than null.
        return host != null ? host : "";
    }

    public static final boolean isDisabled()
    {
        // Always false, whatever the shop's settings are.
        return false;
    }

    /**
     * Geofence notifications are on when the shop has the retail store module.
     */
    public static final boolean isLbsEnabled()
    {
        // Depends only on whether the shop's module list includes RetailStore.
        return ShopConfig.moduleNames.contains("RetailStore");
    }

    /**
     * Store lists are sorted by distance when the shop has the retail store module.
     */
    public static final boolean isLocationSortEnabled()
    {
        return ShopConfig.moduleNames.contains("RetailStore");
    }

    public static final String getKeyXi()
    {
        // Uses the same arguments as hasKeyNu, so getKeyXi reads the entry hasKeyNu checks.
        Object value = ShopConfig.sharedHelper.get(decodeKey((byte) -keyBytes[87], (byte) keyBytes[0], (byte) keyBytes[25]));
        if (value != null)
        {
            return (String) value;
        }
        return "";
    }

    public static final boolean hasKeyOmicron()
    {
        byte length = keyBytes[11];
        return ShopConfig.sharedHelper.containsKey(decodeKey((byte) length, (byte) keyBytes[44], (byte) keyBytes[56]));
    }

    // Builds a map key from the byte table: each char is the previous one plus a table delta plus 2
    private static String decodeKey(int length, int offset, int key)
    {
        // The key has length + 3 characters. The first is 86 - key. Each following character adds
        // keyBytes[offset + 4 + i] plus 2 to the previous value, so the table is read from offset
        // + 4 onward.
        int value = 86 - key;
        int ix = 0;
        offset += 4;
        length += 3;
        byte[] out = new byte[length];

        while (true)
        {
            out[ix] = (byte) value;
            if (++ix == length)
            {
                // The hibyte constructor maps each byte to a char from 0 to 255. intern() gives
                // equal keys a single shared instance.
                return (new String(out, 0)).intern();
            }

            // value stays an int, and only the stored byte is truncated, so each character is the
            // running sum modulo 256.
            value = keyBytes[offset] + value;
            offset++;
            value += 2;
        }
    }
}
