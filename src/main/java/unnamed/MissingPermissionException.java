package unnamed;

/**
 * This exception is thrown when the app's manifest does not declare the INTERNET permission.
 */
public final class MissingPermissionException extends ErrorWithDetailsException {

    public MissingPermissionException() {
        // The error's code, and a details text that tells how to fix the manifest.
        super("MISSING_PERMISSION", "Add android.permission.INTERNET to your AndroidManifest.xml.");
    }

}
