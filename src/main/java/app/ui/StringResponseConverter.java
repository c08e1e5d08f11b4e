/*
 * Retrofit converter that returns the whole body as one String; OkHttp's string() reads it fully
 * into memory and closes it.
 */
package app.ui;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Response Body Converter: the body as plain text.
 */
final class StringResponseConverter implements Converter<ResponseBody, String> {
    private PlainTextConverterFactory factory;

    StringResponseConverter(PlainTextConverterFactory factory) {
        this.factory = factory;
    }

    @Override
    public final String convert(ResponseBody body) throws IOException {
        return body.string();
    }
}
