/*
 * Retrofit converter factory that handles String bodies in both directions, handing responses to
 * StringResponseConverter and requests to StringRequestConverter. Every other type gets null,
 * which tells Retrofit to try the next registered factory.
 */
package app.ui;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 純文字 String 內容的 converter factory。
 */
public final class PlainTextConverterFactory extends Converter.Factory {
    static final MediaType plainTextType = MediaType.parse("text/plain");

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new StringResponseConverter(this);
        }
        return null;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new StringRequestConverter(this);
        }
        return null;
    }
}
