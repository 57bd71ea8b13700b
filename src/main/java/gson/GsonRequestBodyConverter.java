/*
 * Serializes an outgoing Retrofit request value into a UTF-8 JSON body, using the type adapter
 * chosen for its declared type.
 */
package gson;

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

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Every body built here carries this JSON content type with an explicit UTF-8 charset, which
     * matches the writer's encoding.
     */
    private static final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JSON writer flushes the buffered writer chain into the Okio buffer; reading
        // the bytes before this could yield a truncated body.
        jsonWriter.close();

        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
