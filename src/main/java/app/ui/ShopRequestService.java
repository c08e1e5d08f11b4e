package app.ui;

import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;

/**
 * Runs each numbered request with its operation.
 */
public final class ShopRequestService extends RequestService {
    @Override
    public Operation getOperationForType(int requestType) {
        switch (requestType) {
            case 3000:
            case 3001:
            case 3002:
            case 3003:
            case 3008:
            case 3014:
                return new ECouponOperation();
            case 1101:
                return new ShopIntroductionOperation();
            case 205:
                return new LayoutTemplateLoader();
            case 206:
                return new InfoModuleOperation();
            case 5000:
                return new SaleRankingOperation();
            case 207:
            case 208:
                return new RecommendSalePageListOperation();
            case 1102:
                return new PromoteAppHomeOperation();
            case 201:
                return new CategoryAdOperation();
            case 300:
                return new CategorySalePagesOperation();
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
            case 604:
            case 605:
            case 606:
            case 802:
            case 7000:
            case 12000:
            case 14000:
                return LoginCallOperation.forType(requestType);
            case 1301:
                return new StoreOperation("location/nearby", "com.torlanix.extra.dotnet.locationList", LocationListRoot.class, "shopId", "lat", "lon");
            case 11000:
                return new StoreOperation("location/cityarea", "com.torlanix.extra.cityarea.list", CityAreaListRoot.class, "shopId");
            case 11001:
                return new StoreOperation("location/city", "com.torlanix.location.list.bycity", LocationListByCityRoot.class, "shopId", "cityid", "startIndex", "maxCount");
            case 11002:
                return new StoreOperation("location/area", "com.torlanix.extra.location.list.byarea", LocationListByCityRoot.class, "shopId", "areaId", "startIndex", "maxCount");
            case 11003:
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
                return new StoreOperation("referee/insert", "com.torlanix.extra.referee.insert", RefereeInsert.class, "com.torlanix.extra.guid", "com.torlanix.extra.shopId", "com.torlanix.extra.locationId", "com.torlanix.extra.employee.id", "com.torlanix.extra.isrequire.login");
            case 8000:
                return new StoreOperation("locationwizard/memberinfo", "com.torlanix.extra.crmCoupon.memberInfo", LocationWizardMemberInfoRoot.class);
            case 8001:
                return new LocationWizardBeaconOperation();
            default:
                return null;
        }
    }
}
