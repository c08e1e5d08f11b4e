/*
 * Retrofit converter that sends a `String` as-is as a request body with the plain-text media type
 * of `PlainTextConverterFactory`.
 */
package app.ui;

import java.io.IOException;

import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Request Body Converter
 */
final class StringRequestConverter implements Converter {
    private PlainTextConverterFactory factory;

    StringRequestConverter(PlainTextConverterFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        // Any value that is not a `String` throws `ClassCastException`.
        return RequestBody.create(PlainTextConverterFactory.plainTextType, (String) obj);
    }
}
