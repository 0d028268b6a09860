/*
 * Implements NetClient.Converter with one default Gson instance that parses JSON from a Reader or
 * String into a class and writes objects back as JSON.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.Reader;

public class GsonSerializer implements NetClient.Converter {

    private final Gson gson = new Gson();

    @Override
    public <T> T parseReader(Reader reader, Class<T> clazz) {
        return this.gson.fromJson(reader, clazz);
    }

    @Override
    public <T> T parseString(String source, Class<T> clazz) {
        return this.gson.fromJson(source, clazz);
    }

    @Override
    public String serialize(Object object) {
        return this.gson.toJson(object);
    }

}
