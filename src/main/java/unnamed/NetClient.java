package unnamed;

import java.io.Reader;

/**
 * The converter between objects and the text of request and response bodies.
 */
public final class NetClient {
    /**
     * Holds only the Converter interface, so it is never instantiated.
     */
    private NetClient() {
    }

    public interface Converter {
        <T> T parseReader(Reader reader, Class<T> clazz);

        <T> T parseString(String source, Class<T> clazz);

        String serialize(Object object);
    }
}
