package unnamed;

import java.io.Reader;

/**
 * The SDK's HTTP client side: the body converter its requests and responses go through.
 */
public final class NetClient {
    private NetClient() {
    }

    public interface Converter {
        <T> T parseReader(Reader reader, Class<T> clazz);

        <T> T parseString(String source, Class<T> clazz);

        String serialize(Object object);
    }
}
