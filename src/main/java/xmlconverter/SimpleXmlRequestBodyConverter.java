/*
 * Serialises a value to UTF-8 XML in memory and wraps the bytes as an application/xml request
 * body.
 */
package xmlconverter;

import java.io.IOException;
import java.io.OutputStreamWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

final class SimpleXmlRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/xml; charset=UTF-8");

    private final Serializer serializer;

    SimpleXmlRequestBodyConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        try {
            // Writing through a UTF-8 writer makes the bytes match the charset declared in
            // MEDIA_TYPE.
            OutputStreamWriter osw = new OutputStreamWriter(buffer.outputStream(), "UTF-8");
            serializer.write(value, osw);
            // Flushing pushes characters still held by the writer into the buffer before its bytes
            // are read below.
            osw.flush();
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e) { // For some reason this serializer throws Exception instead of IOException.
            throw new RuntimeException(e);
        }
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
