package app.ui;

import java.io.IOException;

import app.ui.os;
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
        return os.create(PlainTextConverterFactory.plainTextType, (String) obj);
    }
}
