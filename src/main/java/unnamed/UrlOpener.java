/*
 * Opens a URL in whatever app handles it. openUrl starts an OpenUrlTask whose doInBackground
 * parses the string into a Uri off the main thread. onPostExecute then routes it on the main
 * thread: about URIs are ignored, and every other URI is sent as an ACTION_VIEW intent when
 * IntentUtils reports a handler.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

public class UrlOpener {


    void openUrl(Context context, String url) {
        // resolveUrl reads only the first string of this array.
        TaskUtils.executeTask(new OpenUrlTask(context), new String[]{url});
    }

    static final class OpenUrlTask extends AsyncTask {
        private static final String SCHEME_ABOUT = "about";
        private static final String SCHEME_HTTP = "http";
        private static final String SCHEME_HTTPS = "https";
        private final Context context;

        private boolean isHttpScheme(Uri uri) {
            String scheme = uri.getScheme();
            return (SCHEME_HTTP.equalsIgnoreCase(scheme) || SCHEME_HTTPS.equalsIgnoreCase(scheme));
        }

        private void route(Uri uri) {
            if (isAboutScheme(uri)) {
                return;
            }

            // Both branches end in launchViewIntent, so http and https are split out from other
            // schemes but treated the same.
            if (isHttpScheme(uri)) {
                launchViewIntent(uri);
            } else {
                openDefault(uri);
            }
        }

        private boolean isAboutScheme(Uri uri) {
            return SCHEME_ABOUT.equalsIgnoreCase(uri.getScheme());
        }

        private void openDefault(Uri uri) {
            launchViewIntent(uri);
        }

        private void launchViewIntent(Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (IntentUtils.canHandleIntent(context, intent)) {
                launchActivity(intent);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return resolveUrl((String[]) params);
        }

        @Override
        protected void onPostExecute(Object uri) {
            openUri((Uri) uri);
        }

        protected Uri resolveUrl(String... urls) {
            String url = normalizeUrl(urls[0]);
            // normalizeUrl returns its input, so this is null only for a null URL, and openUri
            // then does nothing.
            if (url == null) {
                return null;
            }

            return Uri.parse(url);
        }

        private OpenUrlTask(Context context) {
            this.context = context;
        }

        protected void openUri(Uri uri) {
            if (uri == null) {
                return;
            }
            route(uri);
        }

        private void launchActivity(Intent intent) {
            // Starting an Activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no activity is found at launch, the exception is dropped and the call does
            // nothing.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }

        private String normalizeUrl(String url) {
            return url;
        }
    }
}
