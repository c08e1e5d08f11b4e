package app.ui;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import app.ui.on;
import app.ui.os;
import app.ui.pM;
import app.ui.pP;
import app.ui.pS;
import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter {
    private static final on MEDIA_TYPE =
            on.ˊ("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object object) throws IOException {
        pM buffer = new pM();
        Writer writer = new OutputStreamWriter(new pP(buffer), UTF_8);
        JsonWriter jsonwriter = gson.newJsonWriter(writer);
        adapter.write(jsonwriter, (T) object);
        jsonwriter.close();
        return os.create(MEDIA_TYPE, new pS(buffer.ͺ()));
    }
}
