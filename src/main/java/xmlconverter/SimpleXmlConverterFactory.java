/*
 * Retrofit converter factory that writes request bodies as XML and reads XML responses into
 * objects, using a Simple XML Serializer. Retrofit asks it for a converter for each type. Both
 * methods return null for anything that is not a plain Class, such as a parameterized type, so
 * another factory can handle it. Instances come only from the static create methods, and the only
 * strict value they pass is true.
 */
package xmlconverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;

@Deprecated
public final class SimpleXmlConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Persister} instance for conversion.
     */
    public static SimpleXmlConverterFactory createDefault() {
        return create(new Persister());
    }

    /**
     * Create an instance using {@code serializer} for conversion.
     */
    public static SimpleXmlConverterFactory create(Serializer serializer) {
        return new SimpleXmlConverterFactory(serializer, true);
    }

    /**
     * Shared by every converter this factory hands out.
     */
    private final Serializer serializer;
    /**
     * Passed to each response converter as the strict argument of Serializer.read; true for every
     * instance built here.
     */
    private final boolean strict;

    private SimpleXmlConverterFactory(Serializer serializer, boolean strict) {
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                             Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            // Null tells Retrofit this factory cannot handle the type, so it moves on to the next
            // registered factory.
            return null;
        }
        return new SimpleXmlRequestBodyConverter<>(serializer);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                               Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        // Safe cast: the check above returned early for any non-Class type.
        Class<?> c = (Class<?>) type;
        return new SimpleXmlResponseBodyConverter<>(c, serializer, strict);
    }
}
