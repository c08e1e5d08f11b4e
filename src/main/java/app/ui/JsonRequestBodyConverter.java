/*
 * Retrofit request converter that serializes an object to JSON with the given Gson `TypeAdapter`
 * and wraps the bytes as a UTF-8 `application/json` `RequestBody`.
 */
package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE =
            MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object object) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes into an in-memory Okio buffer, so the whole body is built before the
        // `RequestBody` is created.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonwriter = gson.newJsonWriter(writer);
        // Unchecked cast. An object of the wrong type fails inside the adapter, not here.
        adapter.write(jsonwriter, (T) object);
        // Closing flushes the JSON writer and the `OutputStreamWriter` into the buffer. Without
        // it, characters still held in the writer would be missing from the body.
        jsonwriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
