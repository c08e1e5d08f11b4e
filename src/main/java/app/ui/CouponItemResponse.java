/*
 * Holds a parsed coupon item and offers static helpers that turn JSON response bodies into Bundles
 * for request operations. parseJson deserializes with the shared Gson from ShopManager and wraps
 * any exception, together with the raw body, in ApiException. Both Bundle helpers call parseJson
 * and reject a null result. They store the value under the caller's key, either as one Parcelable
 * or as a Parcelable list.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.exception.CustomRequestException;
import com.torlanix.data.model.php.PhpCouponItem;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CouponItemResponse implements CouponItemProvider {
	public PhpCouponItem couponItem;

	/**
	 * The failure type used by these helpers. It is built either from an ApiResponseException or
	 * from a parse error plus the body that failed.
	 */
	public static final class ApiException extends CustomRequestException {
		public ApiException(ApiResponseException response) {
			super(response);
		}

		public ApiException(Exception e, String resultBody) {
			super(resultBody, e);
		}
	}

	public CouponItemResponse() {
	}

	@Override
	public int getCouponId() {
		return 0;
	}

	@Override
	public PhpCouponItem getCouponItem() {
		return this.couponItem;
	}

	public CouponItemResponse(PhpCouponItem couponItem) {
		this.couponItem = couponItem;
	}

	/**
	 * Every exception thrown by Gson is caught here, so malformed JSON reaches callers only as an
	 * ApiException carrying the body.
	 */
	public static <T> T parseJson(String json, Type type) throws ApiException {
		try {
			T data = ShopManager.gson.fromJson(json, type);
			return data;
		} catch (Exception e) {
			throw new ApiException(e, json);
		}
	}

	public static Bundle getParcelableResponse(String resultBody, String resultKeyName, Class dataType)
			throws ApiException {
		// dataType must deserialize to a Parcelable. Otherwise this cast throws
		// ClassCastException, which is not wrapped in ApiException.
		Parcelable responseObject = (Parcelable) parseJson(resultBody, dataType);
		// A body that parses to null, such as the JSON literal null, is turned into an
		// ApiException.
		if (responseObject == null) {
			throw new ApiException(new ApiResponseException("Web API response: null"));
		}
		Bundle resultBundle = new Bundle();
		resultBundle.putParcelable(resultKeyName, responseObject);
		return resultBundle;
	}

	@SuppressWarnings("unchecked")
	public static Bundle getParcelableListResponse(String json, String resultKeyName, Type type) throws ApiException {
		// type has to yield an ArrayList whose elements are Parcelable. The cast is unchecked.
		ArrayList<Parcelable> parcelableList = (ArrayList<Parcelable>) parseJson(json, type);
		if (parcelableList == null) {
			throw new ApiException(new ApiResponseException("Web API response: null"));
		}
		Bundle resultBundle = new Bundle();
		resultBundle.putParcelableArrayList(resultKeyName, parcelableList);
		return resultBundle;
	}
}
