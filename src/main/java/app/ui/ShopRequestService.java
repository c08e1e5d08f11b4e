/*
 * Maps each numeric request type to the operation object the request service runs for it. This
 * switch is the only routing table: a type missing here gets null. Several types share one
 * operation class, which can only tell them apart through the request or through the arguments it
 * was built with. Every branch builds a new object, except the login-related group, which comes
 * from LoginCallOperation.forType with the type passed on.
 */
package app.ui;

import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;

/**
 * Runs each numbered request with its operation.
 */
public final class ShopRequestService extends RequestService {
    @Override
    public Operation getOperationForType(int requestType) {
        // Apart from the forType group, no operation instance is shared between two calls of this
        // method.
        switch (requestType) {
            // These six types share one ECouponOperation built with no arguments, so anything that
            // differs between them must come from the request itself.
            case 3000:
            case 3001:
            case 3002:
            case 3003:
            case 3008:
            case 3014:
                return new ECouponOperation();
            // The case for ShopIntroductionOperation, the GET with a single shopId parameter.
            case 1101:
                return new ShopIntroductionOperation();
            case 205:
                return new LayoutTemplateLoader();
            case 206:
                return new InfoModuleOperation();
            case 5000:
                return new SaleRankingOperation();
            // 207 and 208 share one operation, and the type is not passed in.
            case 207:
            case 208:
                return new RecommendSalePageListOperation();
            case 1102:
                return new PromoteAppHomeOperation();
            case 201:
                return new CategoryAdOperation();
            case 300:
                return new CategorySalePagesOperation();
            // 600 to 603, 624 and 625 each map to their own login step class.
            case 600:
                return new LoginRegisterStatusTask();
            case 601:
                return new LoginOperation();
            case 602:
                return new LoginFbRegisterStatusOperation();
            case 603:
                return new FbConfirmVerifyCodeRequest();
            case 624:
                return new ResendVerifyCodeRequest();
            case 625:
                return new CellPhoneVerifyRequest();
            // This group passes requestType to LoginCallOperation.forType, so what each type does
            // is decided by that factory. A type added here must be one the factory handles.
            case 604:
            case 605:
            case 606:
            case 802:
            case 803:
            case 7000:
            case 12000:
            case 14000:
            case 1802:
            case 1803:
            case 1804:
            case 1806:
            case 7001:
            case 7006:
            case 10000:
            case 10001:
                return LoginCallOperation.forType(requestType);
            case 703:
                return new PostRequestOperation();
            case 705:
                // StoreOperation is built with a path, a key, a model class and then any number of
                // names. The paths have the same form as ShopManager's web API calls, and the keys
                // the same form as ShopIntroductionOperation's result key.
                return new StoreOperation("notify/profile", "com.torlanix.extra.notifyProfileGet", NotifyProfileReturnCode.class, "com.torlanix.extra.guid");
            case 706:
            case 707:
                return new NotifyMessageOperation();
            case 9000:
                // 9000 and 705 each pass one trailing name, both in the full "com.torlanix.extra."
                // form.
                return new StoreOperation("referee/setting", "com.torlanix.extra.referee.setting", LocationRefereeSetting.class, "com.torlanix.extra.shopId");
            case 7003:
                return new VipMemberPostOperation();
            case 7004:
                return new VipMemberPostAltOperation();
            case 7005:
                return new ShopMemberOperation();
            case 1301:
                // These trailing names are bare words, not the longer form used by most other
                // types. They are passed exactly as written, so any change must be matched
                // wherever these names are used.
                return new StoreOperation("location/nearby", "com.torlanix.extra.dotnet.locationList", LocationListRoot.class, "shopId", "lat", "lon");
            case 11000:
                return new StoreOperation("location/cityarea", "com.torlanix.extra.cityarea.list", CityAreaListRoot.class, "shopId");
            case 11001:
                // 11001 and 11002 both parse into LocationListByCityRoot. They differ in path and
                // in "cityid" against "areaId", and both take the paging names.
                return new StoreOperation("location/city", "com.torlanix.location.list.bycity", LocationListByCityRoot.class, "shopId", "cityid", "startIndex", "maxCount");
            case 11002:
                return new StoreOperation("location/area", "com.torlanix.extra.location.list.byarea", LocationListByCityRoot.class, "shopId", "areaId", "startIndex", "maxCount");
            case 11003:
                // 11003 reuses the same model class with only "shopId".
                return new StoreOperation("location/oversea", "com.torlanix.oversea.location.list", LocationListByCityRoot.class, "shopId");
            case 11004:
                return new SearchShopOperation();
            case 11005:
                return new GeoModelRefreshOperation();
            case 9001:
                return new StoreOperation("referee/locations", "com.torlanix.extra.referee.list", RefereeLocationList.class, "com.torlanix.extra.shopId");
            case 9002:
                return new StoreOperation("referee/employees", "com.torlanix.extra.employee.referee.list", RefereeEmployeeList.class, "com.torlanix.extra.shopId", "com.torlanix.extra.locationId");
            case 9003:
                // 9003 passes five names, the most of any type here.
                return new StoreOperation("referee/insert", "com.torlanix.extra.referee.insert", RefereeInsert.class, "com.torlanix.extra.guid", "com.torlanix.extra.shopId", "com.torlanix.extra.locationId", "com.torlanix.extra.employee.id", "com.torlanix.extra.isrequire.login");
            case 8000:
                // 8000 passes no trailing names at all.
                return new StoreOperation("locationwizard/memberinfo", "com.torlanix.extra.crmCoupon.memberInfo", LocationWizardMemberInfoRoot.class);
            case 8001:
                return new LocationWizardBeaconOperation();
            case 400:
                return new StoreOperation("salepage/get", "com.torlanix.extra.salePage", SalePage.class,
                        "com.torlanix.extra.salePageId", "com.torlanix.extra.shopId");
            case 402:
                return new SalePageStatusOperation();
            case 403:
                return new SalePagePrevNextOperation();
            case 302:
                return new SalePagesByIdsOperation();
            case 900:
                // 900 uses the same builder with "cart/add" and a ReturnCode model. It names the
                // shop, the sale page, the SKU and the quantity.
                return new StoreOperation("cart/add", "com.torlanix.extra.addToCart", ReturnCode.class, "com.torlanix.extra.shopId",
                        "com.torlanix.extra.salePageId", "com.torlanix.extra.saleProductSKUId", "com.torlanix.extra.qty");
            case 1700:
                return new FacebookTokenOperation();
            case 1701:
                return new FanPageFeedOperation();
            case 1500:
                return new InstallmentInfoOperation();
            case 1900:
                return new AlbumDetailOperation();
            case 1901:
                return new VideoDetailOperation();
            case 1902:
                return new VideoListOperation();
            case 1903:
                return new InfomoduleArticleListRequest();
            case 1003:
                return new FreeGiftSalePageOperation();
            case 1004:
                return new MoveSoldOutToFavOperation();
            default:
                // An unknown type gets no operation at all, so every new request type needs its
                // own case here.
                return null;
        }
    }
}
