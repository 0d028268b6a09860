/*
 * Asks the Android media scanner to index one file at a time. scanPath stores the path and MIME
 * type and opens a fresh MediaScannerConnection. Once it connects, the client scans the stored
 * file, and when the scan completes it disconnects.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner {

    private String pendingPath;
    private String pendingMimeType;
    private MediaScannerConnection scanner;

    private final MediaScannerConnection.MediaScannerConnectionClient scannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {

        @Override // MediaScannerConnectionClient
        public void onMediaScannerConnected() {
            // The fields are read when the callback runs, so a scanPath call made before the
            // connection opens decides which path is scanned.
            if (scanner != null) {
                scanner.scanFile(pendingPath, pendingMimeType);
            }
        }

        @Override // MediaScannerConnectionClient
        public void onScanCompleted(String path, Uri uri) {
            if (scanner != null) {
                scanner.disconnect();
            }
        }
    };

    private final Context context;

    public MediaScanner(Context context) {
        // Keeps the application context so the scanner does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void scanPath(String path, String mimeType) {
        pendingPath = path;
        pendingMimeType = mimeType;
        // A scan still pending is dropped with its connection, so no binding is left behind.
        if (scanner != null) {
            scanner.disconnect();
        }
        scanner = new MediaScannerConnection(context, scannerClient);
        scanner.connect();
    }

    public void scanFile(File file, String mimeType) {
        scanPath(file.getAbsolutePath(), mimeType);
    }
}
