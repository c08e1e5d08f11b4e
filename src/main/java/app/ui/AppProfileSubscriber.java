/*
 * Handles the app-profile result during the welcome flow. If the return code equals API0001 and
 * the profile carries a non-empty CDN domain, it writes that domain into the shared server config.
 * It then replaces the shared WebApiService with one built for https on that domain. In every case
 * it then marks the app link ready and reports the entry source on the welcome activity.
 */
package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.openapp.AppProfile;
import com.torlanix.retrofit.apiservice.WebApiService;

import retrofit2.Retrofit;

public final class AppProfileSubscriber extends BaseSubscriber {
    private WelcomePageActivity activity;

    public AppProfileSubscriber(WelcomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onNext(Object obj) {
        AppProfile appProfile = (AppProfile) obj;
		if (ApiCode.API0001.toString().equals(appProfile.getReturnCode())) {
            String cdn = appProfile.getAppProfileData().getCDNDomain();
            if (cdn != null && !"".equals(cdn)) {
                // Rebuild the API service against the new CDN domain
                ShopApplication appInstance = ShopApplication.getAppInstance();
                // The domain is written before the config is read back, so the new builder sees
                // it.
                ShopApplication.getServerConfig().cdnServer = cdn;
                ShopConfig cdnConfig = ShopApplication.getServerConfig();
                UserAgentInterceptor interceptor = appInstance.userAgentInterceptor;
                WebApiService apiService = RetrofitFactory.configure(
                        new Retrofit.Builder().baseUrl("https://" + cdnConfig.cdnServer), cdnConfig, interceptor, null)
                        .build().create(WebApiService.class);
                // Callers that read ShoppingApi.instance.webApiService after this line get the
                // rebuilt service.
                ShoppingApi.instance.webApiService = apiService;
            }
        }
        // This runs whatever the return code was, so the welcome flow goes on even when the
        // profile call was not successful.
        WelcomePageActivity.markAppLinkReady(this.activity, true);
        WelcomePageActivity.reportEntrySource(this.activity);
    }

}
