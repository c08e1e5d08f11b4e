/*
 * Application class that sets up process-wide services once, in a fixed order, and exposes them
 * through static getters. onCreate installs the default EventBus, an HTTP response cache, the
 * Facebook SDK and Crashlytics. It then builds a ShopConfig from decodeString results and
 * constants, publishes it to ShopManager, and creates three Retrofit services that it stores on
 * the ShoppingApi singleton. The static getters read the instance field set in onCreate, so they
 * return null or throw before onCreate runs.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.torlanix.data.Builder;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.WebApiService;

import java.io.File;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;
import io.fabric.sdk.android.Fabric;
import retrofit2.Retrofit;

public class ShopApplication extends MultiDexApplication implements NavigatorApplication
{
  /**
   * Assigned in onCreate; getAppResources, getServerConfig and getThemeHolder dereference it, so
   * calling them earlier throws a NullPointerException.
   */
  private static ShopApplication instance;
  // Counters advanced for every decoded character
  private static int decodeState = 0;
  private static int decodeIndex = 1;

  // Encoded data read by decodeString
  private static final byte[] ENCODED_STRINGS = {
      11, 11, -93, -107, -4, -18, -12, -1, -5, -5,
      58, -17, 2, -66, 6, -14, 53, -59, -18, -4,
      -2, -9, -8, -1, -8, -21, 1, 49, -2, -17,
      2, -66, 6, -14, 53, -59, -18, -4, 12, -3,
      -5, -21, 1, 53, -17, 2, -66, 6, -14, 53,
      -59, -18, -4, -9, 67, -17, 2, -66, 6, -14,
      53, -59, -18, -4, -41, 6, -4, -25, 5, -12,
      -5, 27, -30, -14, 5, -9, -19 };

  private ThemeHolder themeHolder;
  /**
   * Built in onCreate, handed to ShopManager, returned by getServerConfig and used for each
   * Retrofit base URL.
   */
  ShopConfig serverConfig;
  UserAgentInterceptor userAgentInterceptor;

  public String cookieHeader = "";

  private AppNavigator navigator = null;

  @Override
  protected void attachBaseContext(Context context)
  {
    super.attachBaseContext(context);
    // MultiDex is installed here, before onCreate, so classes in secondary dex files can load once
    // onCreate runs.
    MultiDex.install(this);
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // The default EventBus is installed at the start of onCreate, so later getDefault calls, such
    // as the one in CategoryTreeAdapter.postCategoryEvent, use this configuration with
    // no-subscriber messages turned off.
    EventBusBuilder eventBusBuilder = EventBus.builder();
    eventBusBuilder.logNoSubscriberMessages(false);
    eventBusBuilder.installDefaultEventBus();
    instance = this;
    File cacheDir = new File(getCacheDir(), "http");
    // The 50 MB figure is 52428800 = 50 × 1024 × 1024 bytes. Any failure, such as the class or
    // method being absent, is swallowed and startup continues without a response cache.
    try
    {
      // Installs a 50 MB HTTP response cache through reflection
      Class.forName("android.net.http.HttpResponseCache").getMethod("install", new Class[] { File.class, Long.TYPE }).invoke(null, new Object[] { cacheDir, Long.valueOf(52428800L) });
    }
    catch (Exception e)
    {
    }
    FacebookSdk.sdkInitialize(getApplicationContext());
    Fabric.with(this, new Crashlytics.Builder().disabled(false).build());
    MemberCardPreference memberCardPreference = new MemberCardPreference();
    LoginPreference loginPreference = new LoginPreference(this);
    // The Crashlytics identifier is set only when the stored member card id is not -1.
    if (memberCardPreference.getMemberCardId().longValue() != -1L)
    {
      Crashlytics.setUserIdentifier("MemberCardId:" + memberCardPreference.getMemberCardId());
    }
    // The user name is set only when a non-empty full name is stored; a missing key reads as ""
    // and is skipped.
    if (!loginPreference.sharedPreferences.getString("com.login.member.fullname", "").equals(""))
    {
      Crashlytics.setUserName(loginPreference.sharedPreferences.getString("com.login.member.fullname", ""));
    }
    ImageLoader2.init(this, R.drawable.ic_default_non1x1);
    // The same literal 428 is the shop id passed to the config Builder below.
    Crashlytics.getInstance().core.setInt("BuildConfig.SHOP_ID", 428);
    // These first four keys use the same argument triples as the Builder's web API, API2, CDN and
    // ecoupon servers, so the reported values match the configured ones. The API and CDN keys
    // share identical arguments and therefore hold the same string.
    Crashlytics.getInstance().core.setString("BuildConfig.API_SERVER_HOST_NAME", decodeString(33, (byte)(ENCODED_STRINGS[0] - 1), (byte)(ENCODED_STRINGS[26] - 1)));
    Crashlytics.getInstance().core.setString("BuildConfig.API2_SERVER_HOST_NAME", decodeString(20, (byte)-ENCODED_STRINGS[22], 22));
    Crashlytics.getInstance().core.setString("BuildConfig.CDN_SERVER_HOST_NAME", decodeString(33, (byte)(ENCODED_STRINGS[0] - 1), (byte)(ENCODED_STRINGS[26] - 1)));
    Crashlytics.getInstance().core.setString("BuildConfig.ECOUPON_SERVER_HOST_NAME", decodeString((byte)ENCODED_STRINGS[7], (byte)ENCODED_STRINGS[0], (byte)-ENCODED_STRINGS[5]));
    Crashlytics.getInstance().core.setString("BuildConfig.WEB_SERVER_HOST_NAME", decodeString((byte)(ENCODED_STRINGS[27] - 1), (byte)ENCODED_STRINGS[14], (byte)-ENCODED_STRINGS[39]));
    // The app domain and website domain come from ServerAddress, not decodeString.
    Builder builder = new Builder(428).webApiServer(decodeString(33, (byte)(ENCODED_STRINGS[0] - 1), (byte)(ENCODED_STRINGS[26] - 1))).appDomainServer(ServerAddress.getAppDomainServer()).api2Server(decodeString(20, (byte)-ENCODED_STRINGS[22], 22)).cdnServer(decodeString(33, (byte)(ENCODED_STRINGS[0] - 1), (byte)(ENCODED_STRINGS[26] - 1))).ecouponServer(decodeString((byte)ENCODED_STRINGS[7], (byte)ENCODED_STRINGS[0], (byte)-ENCODED_STRINGS[5])).websiteDomain(ServerAddress.getWebsiteDomain()).aesCipher(new DefaultAesCipher(Constants.AES_KEY, Constants.AES_IV, Constants.AES_MODE)).logger(new AndroidLogger(3));
    byte appVerArg = (byte)(ENCODED_STRINGS[26] - 1);
    byte moduleArg = (byte)-ENCODED_STRINGS[22];
    // The app version and a module key are also produced by decodeString. locationMemberModule is
    // true only when Constants.MODULES contains that key, and SSL is enabled unless
    // Constants.DISABLE_SSL is set.
    ShopConfig shopConfig = builder.appVer(decodeString(15, appVerArg, (byte)(appVerArg | 0x45))).enableDataDroidLog(Constants.ENABLE_LOG).enableSSL(!Constants.DISABLE_SSL).isOverrideHostNameVerify(Constants.OVERRIDE_HOST_NAME_VERIFY).locationMemberModule(Constants.MODULES.containsKey(decodeString((byte)-ENCODED_STRINGS[17], moduleArg, (byte)(moduleArg | 0x23)))).build();
    this.serverConfig = shopConfig;
    // Published to ShopManager before the Retrofit services below are built from the same config.
    ShopManager.setConfig(this.serverConfig);
    // One interceptor instance is shared by all three Retrofit clients.
    this.userAgentInterceptor = new UserAgentInterceptor(this);
    Analytics.init(this);
    WebApiService webApiService = RetrofitFactory.configure(new Retrofit.Builder().baseUrl("https://" + this.serverConfig.webApiServer), this.serverConfig, this.userAgentInterceptor, null).build().create(WebApiService.class);
    Api2Service api2Service = RetrofitFactory.configure(new Retrofit.Builder().baseUrl("https://" + this.serverConfig.api2Server), this.serverConfig, this.userAgentInterceptor, null).build().create(Api2Service.class);
    ECouponService eCouponService = RetrofitFactory.configure(new Retrofit.Builder().baseUrl("https://" + this.serverConfig.ecouponServer), this.serverConfig, this.userAgentInterceptor, null).build().create(ECouponService.class);
    // The ShoppingApi singleton is created only if absent, and its three service fields are
    // overwritten on every onCreate.
    if (ShoppingApi.instance == null)
      ShoppingApi.instance = new ShoppingApi();
    ShoppingApi.instance.webApiService = webApiService;
    ShoppingApi.instance.api2Service = api2Service;
    ShoppingApi.instance.eCouponService = eCouponService;
    // getThemeHolder returns null until this last step of onCreate has run.
    this.themeHolder = new ThemeHolder(instance);
  }

  /**
   * getInstance and getAppInstance return the same field; both are null before onCreate.
   */
  public static ShopApplication getInstance()
  {
    return instance;
  }

  public static ShopApplication getAppInstance()
  {
    return instance;
  }

  public static Resources getAppResources()
  {
    return instance.getResources();
  }

  public static ShopConfig getServerConfig()
  {
    return instance.serverConfig;
  }

  @Override
  public final Navigator getNavigator()
  {
    // Created on the first call and reused afterwards.
    if (this.navigator == null)
      this.navigator = new AppNavigator();
    return this.navigator;
  }

  public static ThemeHolder getThemeHolder()
  {
    return instance.themeHolder;
  }

  /**
   * Builds a string of length + 6 chars. The first byte is 119 - seed. Each next byte is the
   * previous value minus the next ENCODED_STRINGS entry minus 6, reading from index offset + 5
   * onward. Only the low 8 bits of each value are stored, and the hibyte-0 String constructor maps
   * each byte to a char from 0 to 255. The output depends only on the three arguments, so equal
   * arguments give the same interned string. For example, offset 33 starts reading at index 38,
   * and length 9 yields 15 chars.
   */
  private static String decodeString(int offset, byte length, int seed)
  {
    int value = 119 - seed;
    int size = length + 6;
    byte[] data = ENCODED_STRINGS;
    int index = 0;
    int position = offset + 4;
    byte[] result = new byte[size];
    int last = size - 1;
    result[index] = (byte)value;
    position++;
    while (index != last)
    {
      index++;
      byte b = data[position];
      decodeIndex = (decodeState + 65) % 128;
      value = value - b - 6;
      decodeState = (decodeIndex + 23) % 128;
      result[index] = (byte)value;
      position++;
    }
    return new String(result, 0).intern();
  }
}
