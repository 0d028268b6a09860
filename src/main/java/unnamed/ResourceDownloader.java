package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ResourceDownloader extends ManagedThreadRunnable {

	private PlaybackSession task = null;

	public ResourceDownloader(PlaybackSession task) {
		this.task = task;
	}

	@Override
	public final void execute() {
		download();
	}

	// ----------------- private ------------------
	private boolean download() {
		boolean result = false;
		int countAll = -1;
		final CacheResource resource = task.resource;
		try {
			// Counts this attempt. The listener compares the count with maxTries to decide whether
			// another try is allowed.
			countAll = resource.tryCount.incrementAndGet();
			Logger.info("Start downloading resource '%s'. Try: %d. Url: %s", resource.getCacheKey(), countAll, resource.url);
			if (!resource.url.startsWith("file://")) {
				result = downloadOverHttp(resource);
			} else {
				result = copyLocalFile(resource);
			}
			// A false result means the download was cancelled or interrupted, not that it failed.
			if (result) {
				Logger.info("Resource '%s' downloaded. Url: %s", resource.getCacheKey(), resource.url);
				this.finish();
				task.listener.onDownloaded(task);
			} else {
				this.finish();
				task.listener.onDownloadCancelled(task);
			}
		}
		catch (HttpStatusException e) {
			Logger.error("Download failed due to client error. Http error code: %s. Url: %s", e.getMessage(), resource.url);
			// A client-side HTTP status is neither retried nor flagged as a corrupt file.
			reportFailure(countAll, false, false);
		}
		catch (ServerErrorException e) {
			Logger.error("Download failed due to server error. Http error code: %s. Url: %s", e.getMessage(), resource.url);
			// Server errors are retried, and the corrupt-file flag feeds into the backoff
			// calculation.
			reportFailure(countAll, true, true);
		}
		catch (IOException e) {
			Logger.error("Download failed. IOException: %s - %s. Url: %s", e.getClass().getName(), e.getMessage(), resource.url);
			// Other I/O errors are retried without the corrupt-file flag.
			reportFailure(countAll, false, true);
		}
		catch (Throwable e) {
			Logger.error("Unexpected error while downloading. Url: %s.", resource.url, e);
			ErrorReporter.report("ResourceDownloader.download", e);
			// Unexpected errors are reported and not retried.
			reportFailure(countAll, false, false);
		}
		return result;
	}

	private void reportFailure(int countAll, boolean fileCorrupt, boolean retry) {
		this.finish();
		task.listener.onDownloadFailed(task, countAll, fileCorrupt, retry);
	}

	// ----------------- static ----------------
	private static boolean copyLocalFile(CacheResource resource) throws IOException {
		// Cancellation before any work gives the cancelled outcome without creating a temp file.
		if (resource.cancelled.get()) {
			return false;
		}
		Context context = ContextHolder.getContext();
		File destinationFile = resource.cacheFile;
		File tempFile = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean interrupted = false;
		try {
			tempFile = FileUtils.createTempFile(context);
			inputStream = (new URL(resource.url)).openConnection().getInputStream();
			outputStream = new FileOutputStream(tempFile.getAbsolutePath());
			byte[] buffer = new byte[8192];
			int bytesRead;
			// Checks for cancellation before each 8 KB read. Stopping early leaves a partial file,
			// which the check after the finally block discards.
			while (!resource.cancelled.get() && (bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			// The stream is closed before the rename so that every byte has been written.
			outputStream.close();

			destinationFile.delete();
			tempFile.renameTo(destinationFile);

			if(!resource.isValid())	{
				resource.revalidate();
			}
		}
		catch (InterruptedIOException e) {
			// An interruption during I/O is treated as cancelled rather than failed.
			interrupted = true;
		}
		finally {
			// Either stream may be null if setup threw an exception. The exceptions from closing,
			// including that null case, are swallowed.
			try { inputStream.close(); } catch(Throwable x) {}
			try { outputStream.close(); } catch(Throwable x) {}
			// After a successful rename nothing is left at the temp path, so this only removes
			// leftovers.
			if (tempFile != null) { tempFile.delete(); }
		}
		// A cancellation that arrives even after the copy finished deletes the destination, and
		// the result is false.
		if (resource.cancelled.get() || interrupted) {
			destinationFile.delete();
			return false;
		}
		return true;
	}

	private static boolean downloadOverHttp(CacheResource resource) throws IOException, HttpStatusException, ServerErrorException {
		if (resource.cancelled.get()) {
			return false;
		}
		Context context = ContextHolder.getContext();
		File destinationFile = resource.cacheFile;
		File tempFile = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean interrupted = false;
		HttpURLConnection urlConnection = null;
		try {
			tempFile = FileUtils.createTempFile(context);
			urlConnection = (HttpURLConnection)(new URL(resource.url)).openConnection();
			// A null user agent or timeout leaves the URLConnection default in place.
			if (resource.userAgent != null) {
				urlConnection.setRequestProperty("User-Agent", resource.userAgent);
			}
			if (resource.connectTimeout != null) {
				urlConnection.setConnectTimeout(resource.connectTimeout);
			}
			if (resource.readTimeout != null) {
				urlConnection.setReadTimeout(resource.readTimeout);
			}
			// The body is written only for 200. Every other code throws after the finally block has
			// cleaned up, so a 204 or a redirect is not reported as cached.
			int httpReturnCode = urlConnection.getResponseCode();
			if (httpReturnCode == HttpURLConnection.HTTP_OK) {
				inputStream = BackoffCalculator.openInputStream(urlConnection);
				outputStream = new FileOutputStream(tempFile.getAbsolutePath());
				// Same cancellable copy loop as copyLocalFile, but with a 1 KB buffer.
				byte[] buffer = new byte[1024];
				int bytesRead;
				while (!resource.cancelled.get() && (bytesRead = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.close();

				destinationFile.delete();
				tempFile.renameTo(destinationFile);

				if (!resource.isValid()) {
					resource.revalidate();
				}
			}
			// Example: 404 throws HttpStatusException and is not retried, while 503 throws
			// ServerErrorException and is retried.
			if (httpReturnCode != HttpURLConnection.HTTP_OK && httpReturnCode < 500) {
				throw new HttpStatusException(httpReturnCode);
			} else if (httpReturnCode >= 500) {
				throw new ServerErrorException("Server Error : " + httpReturnCode);
			}
		}
		catch (InterruptedIOException e) {
			interrupted = true;
		}
		finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (tempFile != null) {
				tempFile.delete();
			}
			// outputStream is still null for any code other than 200, and the resulting exception
			// is swallowed.
			try { outputStream.close(); } catch (Throwable x) {}
		}
		// Same rule as the local copy: a cancel or an interrupt deletes the destination and
		// returns false.
		if (resource.cancelled.get() || interrupted) {
			destinationFile.delete();
			return false;
		}
		return true;
	}
}
