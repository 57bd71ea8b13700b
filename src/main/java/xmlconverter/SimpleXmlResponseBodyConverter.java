/*
 * Reads a response body's character stream into an instance of a fixed class using the Serializer,
 * and closes the body whatever the outcome.
 */
package xmlconverter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

final class SimpleXmlResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Class<T> type;
    private final Serializer serializer;
    private final boolean strict;

    SimpleXmlResponseBodyConverter(Class<T> type, Serializer serializer, boolean strict) {
        this.type = type;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            T read = serializer.read(type, value.charStream(), strict);
            // A null result becomes an IllegalStateException naming the target type, so callers
            // never receive null.
            if (read == null) {
                throw new IllegalStateException("Could not deserialize body as " + type);
            }
            return read;
        } catch (RuntimeException | IOException e) {
            throw e;
        } catch (Exception e) { // For some reason this serializer throws Exception instead of IOException.
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on every exception path, so the body is released in every case.
            value.close();
        }
    }

}
