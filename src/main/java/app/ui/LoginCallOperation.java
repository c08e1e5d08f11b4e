/*
 * One NetworkOperation serves many simple member API calls. forType picks the endpoint, result
 * class, result bundle key and request keys for a request type number, and returns null for
 * unknown types. buildParams reads each key's string from the request and names the parameter
 * after the text following the key's last dot. It then appends the stored auth cookie.
 * performConnection posts these to the web API URL for the endpoint, and parseResult turns the
 * JSON body into a bundle of the result class under the result key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ThirdPartyTradeOrderRoot;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.reward.RewardPointDetailRoot;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.data.model.trace.TraceSalePageList;
import com.torlanix.memberzone.models.MemberConsumeRoot;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * The login's and the member's plain web API calls: posts the request's values (each under the
 * last part of its key) with the member's stored auth token, and hands the answer back under the key
 * its screen reads.
 */
public final class LoginCallOperation extends NetworkOperation {
    /**
     * Endpoint path handed to ShopManager.getWebApiUrl.
     */
    private final String call;
    /**
     * Class the JSON answer is parsed into.
     */
    private final Class<?> type;
    /**
     * Bundle key under which the parsed answer is returned, which the requesting screen reads.
     */
    private final String resultKey;
    /**
     * Request extras to send, in order; their text after the last dot doubles as the parameter
     * name.
     */
    private final String[] keys;

    private LoginCallOperation(String call, Class<?> type, String resultKey, String... keys) {
        this.call = call;
        this.type = type;
        this.resultKey = resultKey;
        this.keys = keys;
    }

    /**
     * Callers must handle null for an unrecognised request type.
     */
    static LoginCallOperation forType(int requestType) {
        switch (requestType) {
            case 604:
                return new LoginCallOperation("login/verifyphone", LoginReturnCode.class,
                        "com.torlanix.extra.newloginbase.verifyPhone", "cellPhone", "shopId", "name", "code");
            case 605:
                return new LoginCallOperation("member/merge", ReturnCode.class, "com.torlanix.extra.member.merge", "shopId");
            case 606:
                return new LoginCallOperation("shop/detail", ReturnCode.class, "com.torlanix.extra.shopDetail", "shopId");
            case 802:
                // The key com.torlanix.extra.shopId is sent as shopId.
                return new LoginCallOperation("trace/list", TraceSalePageList.class, "com.torlanix.extra.traceSalePageList",
                        "com.torlanix.extra.shopId");
            // Both keys are sent, as salePageId and then shopId.
            case 803:
                return new LoginCallOperation("trace/delete", ReturnCode.class, "com.torlanix.extra.traceSalePageDelete",
                        "com.torlanix.extra.salePageId", "com.torlanix.extra.shopId");
            case 7000:
                return new LoginCallOperation("vip/info", VipMemberDataRoot.class, "com.torlanix.extra.memberzone.vipinfo", "shopId");
            case 7001:
                return new LoginCallOperation("member/logout", ReturnCode.class, "com.torlanix.extra.returnCode", "shopId");
            case 7006:
                return new LoginCallOperation("member/consume", MemberConsumeRoot.class, "com.torlanix.extra.member.consume", "shopId");
            case 1802:
                // The parameter name keeps the key's case, so these keys are sent as shopid and
                // appVersionName, not shopId.
                return new LoginCallOperation("membercard/nonvip/opencard", PresentStatus.class, "com.torlanix.extra.membercard.nonvip.opencard.present",
                        "com.torlanix.extra.nonvip.opencard.shopid", "com.torlanix.extra.nonvip.opencard.appVersionName");
            case 1803:
                return new LoginCallOperation("membercard/opencard/present", PresentStatus.class, "com.torlanix.extra.membercard.opencard.present",
                        "com.torlanix.extra.opencard.present.shopid", "com.torlanix.extra.opencard.present.appVersionName");
            case 1804:
                return new LoginCallOperation("membercard/birthday/present", PresentStatus.class, "com.torlanix.extra.membercard.birthday.present",
                        "com.torlanix.extra.birthday.present.shopid", "com.torlanix.extra.birthday.present.appVersionName");
            case 1806:
                // The key comes from ShopRequestKeys and is sent under its text after the last
                // dot.
                return new LoginCallOperation("membercard/thirdparty/trade", ThirdPartyTradeOrderRoot.class, "com.torlanix.extra.membercard.thirdparty.trade",
                        ShopRequestKeys.EXTRA_SHOP_ID);
            case 10000:
                return new LoginCallOperation("reward/list", RewardPointRoot.class, "com.torlanix.extra.getrewardpoint.list", "com.torlanix.extra.shopId");
            case 10001:
                // The key rewardpoint.activity.id is sent as just id.
                return new LoginCallOperation("reward/detail", RewardPointDetailRoot.class, "com.torlanix.extra.rewardpoint.detail",
                        "com.torlanix.extra.shopId", "rewardpoint.activity.id");
            case 12000:
                return new LoginCallOperation("thirdparty/authinfo", ThirdPartyAuthInfoRoot.class,
                        "com.torlanix.extra.thirdparty.authinfo", "shopId");
            case 14000:
                // The key com.torlanix.shopid is sent as shopid.
                return new LoginCallOperation("vip/benefits", VipMemberBenefitsModel.class, "com.torlanix.extra.vip.member.benefits",
                        "com.torlanix.shopid");
            default:
                return null;
        }
    }

    @Override
    protected ArrayList<BasicNameValuePair> buildParams(Request request) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        for (String key : keys) {
            // For a key with no dot, such as cellPhone, lastIndexOf gives -1 and substring(0)
            // keeps the whole key as the name.
            params.add(new BasicNameValuePair(key.substring(key.lastIndexOf('.') + 1), request.getString(key)));
        }
        // The token is read from the session's preferences on every call, so a token stored after
        // login is used at once.
        params.add(new BasicNameValuePair("auth", UserSession.getInstance(ShopApplication.getInstance()).prefs.getString("com.torlanix.cookie.auth", "")));
        return params;
    }

    @Override
    protected NetworkConnection.ConnectionResult performConnection(Context context, ArrayList<BasicNameValuePair> params)
            throws ConnectionException, DataException, CustomRequestException {
        // Every call is a POST to the URL for this operation's endpoint.
        return createConnection(context, ShopManager.getWebApiUrl(call), params, NetworkConnection.Method.POST).execute();
    }

    @Override
    protected Bundle parseResult(NetworkConnection.ConnectionResult result) {
        // jsonToBundle parses the body into the result class and puts it under resultKey for the
        // caller.
        return jsonToBundle(result.body, type, resultKey);
    }
}
