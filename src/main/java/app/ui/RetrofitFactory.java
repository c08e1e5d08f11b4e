/*
 * Adds an OkHttp client, converters and an RxJava call adapter to a caller's Retrofit builder, and
 * returns that same builder.
 */
package app.ui;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Finishes a Retrofit builder for one of the shop's servers: the app's interceptor on every call,
 * plain text and JSON bodies, rx results. The server setting of ShopManager replaces the base URL.
 */
public final class RetrofitFactory {
    public static Retrofit.Builder configure(Retrofit.Builder builder, ShopConfig config, UserAgentInterceptor interceptor, Interceptor extra) {
        // The app's interceptor runs first and the optional extra one after it, in the order they
        // are added.
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(interceptor);
        if (extra != null) {
            client.addInterceptor(extra);
        }
        // A system property set under ShopManager.SERVER_SETTING overrides whatever base URL the
        // builder had; a base URL the caller sets after this call wins again.
        String server = System.getProperty(ShopManager.SERVER_SETTING);
        if (server != null) {
            builder.baseUrl(server);
        }
        // Retrofit asks converter factories in the order they were added, so
        // PlainTextConverterFactory gets the first say and Gson handles what it declines.
        return builder.client(client.build())
                .addConverterFactory(new PlainTextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }
}
