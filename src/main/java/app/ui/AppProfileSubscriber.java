package app.ui;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.openapp.AppProfile;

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
		// Only a success code with a non-empty CDN domain replaces the shared ApiService; other
		// responses keep the current one.
		if (ApiCode.API0001.toString().equals(appProfile.getReturnCode())) {
            String cdn = appProfile.getAppProfileData().getCDNDomain();
            if (cdn != null && !"".equals(cdn)) {
                // Rebuild the API service against the new CDN domain
                ResourceHelper appInstance = ResourceHelper.getAppInstance();
                // The domain is set before the config is read back, because the base URL is built
                // from cdnConfig.domain.
                ResourceHelper.getCdnConfig().setDomain(cdn);
                CdnConfig cdnConfig = ResourceHelper.getCdnConfig();
                ApiContext apiContext = appInstance.apiContext;
                ApiService apiService = RetrofitFactory.configure(
                        new Retrofit.Builder().baseUrl("https://" + cdnConfig.domain), cdnConfig, apiContext, null)
                        .build().create(ApiService.class);
                ApiServiceHolder.instance.service = apiService;
            }
        }
        // Runs whatever the return code, so the welcome page proceeds either way.
        WelcomePageActivity.markAppLinkReady(this.activity, true);
        WelcomePageActivity.reportEntrySource(this.activity);
    }

}
