/*
 * Combines static build flags, shared holders and tab tables with per-instance server addresses,
 * cipher, logger and version settings. Static members are set up once when the class loads.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Holds configuration constants for the app.
 */
public final class ShopConfig {
    /**
     * Parsing a string literal makes each of these four flags false.
     */
    public static final boolean debugMode = Boolean.parseBoolean("false");
    public static final boolean stagingMode = Boolean.parseBoolean("false");
    public static final boolean mockMode = Boolean.parseBoolean("false");
    public static final boolean verboseMode = Boolean.parseBoolean("false");
    public final static ConfigHolder configHolder = new ConfigHolder();
    public static final ConstantsMap sharedHelper = new ConstantsMap();
    public static final byte[] keyPrefix = new byte[] {48, 48, 48, 48, 48, 48};
    public static final byte[] keyPrefixShort = new byte[] {48, 48, 48, 48, 48, 48, 48, 48};
    public static final byte[] keyBytes = {48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48, 48};

    /**
     * The home tabs, in order: module key to the title shown on the tab.
     */
    public static final LinkedHashMap<String, String> tabTitles = new LinkedHashMap<>();
    static {
        // Insertion order fixes the tab order, so a new tab appears where its put call sits.
        tabTitles.put("Home", "首頁");
        tabTitles.put("SalePageList", "全部商品");
        tabTitles.put("HotSaleRanking", "熱銷排行");
        tabTitles.put("InfoModule", "最新消息");
        tabTitles.put("FanPage", "粉絲團");
        tabTitles.put("Location", "門市據點");
    }

    /**
     * A raw, mutable list of module keys. It copies the fixed-size Arrays.asList view, so entries
     * can be added or removed at run time.
     */
    public static final ArrayList moduleNames = new ArrayList(Arrays.asList(
    		"InfoModule",
            "Category",
            "RetailStore"
    ));

    /**
     * Nothing in this class assigns the instance fields, so they stay zero, null or false until
     * they are set from outside.
     */
    public int shopId;
    public String webApiServer;
    public String appDomainServer;
    public String api2Server;
    public String cdnServer;
    public String ecouponServer;
    public String websiteDomain;
    public DefaultAesCipher aes;
    public AndroidLogger logger;
    public String versionName;
    public boolean dataDroidLog;
    public boolean ssl;
    public boolean overrideHostNameVerify;
    public boolean locationMemberModule;
}
