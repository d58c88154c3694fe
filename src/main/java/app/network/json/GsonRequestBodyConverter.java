/*
 * Retrofit converter that serializes a request value to JSON through the Gson type adapter. It
 * wraps the bytes in an OkHttp RequestBody typed as application/json in UTF-8.
 */
package app.network.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter implements Converter {
    public final TypeAdapter adapter;
    public final Gson gson;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    public GsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        Buffer buffer;
        OutputStreamWriter writer;
        JsonWriter jsonWriter;
        buffer = new Buffer();
        // The writer encodes UTF-8 to match the charset declared in JSON_MEDIA_TYPE.
        writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the buffered OutputStreamWriter into the Buffer; reading
        // the bytes before this could miss the tail of the JSON.
        jsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
