package unnamed;

import android.content.Context;

import com.garleno.sdk.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small text files in the app's private storage, keyed by name, and the SDK's temporary files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Returns null when the file does not exist or cannot be read.
     */
    public static String read(Context context, String name) {
        // The existence check keeps a missing file from being logged as an error, because
        // openFileInput would throw.
        File file = context.getFileStreamPath(name);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = context.openFileInput(name)) {
            return StreamUtils.readStream(in);
        } catch (IOException e) {
            Logger.error("FileUtils.read", e);
            return null;
        }
    }

    /**
     * MODE_PRIVATE replaces any earlier content. False when writing fails.
     */
    public static boolean write(Context context, String name, String content) {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger.error("FileUtils.write", e);
            return false;
        }
    }

    /**
     * False when no such file exists or it cannot be deleted.
     */
    public static boolean delete(Context context, String name) {
        return context.deleteFile(name);
    }

    public static File getFile(File directory, String name) {
        return new File(directory, name);
    }

    /**
     * Name of the cache file of a downloaded ad resource: a hash of the ad id and the resource
     * name, so it holds no path separator.
     */
    public static String getFileName(Resource resource) {
        // The "/" keeps id "ab" with name "c" apart from id "a" with name "bc". The same pair
        // always gives the same name, so a download of it again replaces its file.
        return "res-" + HashUtils.hash("SHA-1", resource.getId() + "/" + resource.getName());
    }

    /**
     * The system may clear the cache dir. The name gets a random middle part between "download"
     * and ".tmp".
     */
    public static File createTempFile(Context context) throws IOException {
        return File.createTempFile("download", ".tmp", context.getCacheDir());
    }
}
