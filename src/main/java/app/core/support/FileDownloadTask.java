/*
 * Downloads one URL to directory/fileName on a background thread and reports start, progress,
 * completion or failure to an optional HttpManager.FileCallback. onPreExecute fires onStart and
 * doInBackground streams the body to disk, publishing percentages. onProgressUpdate rescales those
 * percentages for the callback, and onPostExecute turns a returned path into onComplete or a null
 * into onError. A file already on disk with the same length as the response is reused without
 * downloading.
 */
package app.core.support;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import app.net.api.SslUtils;
import com.vector.update_app.HttpManager;

public class FileDownloadTask extends AsyncTask<String, Float, String> {

    /**
     * May be null; every callback checks it before use.
     */
    public HttpManager.FileCallback listener;

    public String directory;  //下载目标保存所在目录
    public String fileName;

    public FileDownloadTask(HttpManager.FileCallback listener, String directory, String fileName) {
        this.listener = listener;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            return null;
        }
        String url = params[0];
        // directory and fileName are read on the worker thread, so they must be set before execute
        // is called.
        File file = new File(directory, fileName);
        File parentFile = file.getParentFile();

        if (!parentFile.exists()) {
            // The mkdirs result is not checked; if it fails, createNewFile throws later and the
            // task ends with null.
            parentFile.mkdirs();
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();

            // For https, a factory from SslUtils is applied. If building it throws, the connection
            // keeps its default factory and the download still goes ahead.
            if (url.startsWith("https")) {
                HttpsURLConnection sslConn = (HttpsURLConnection) conn;

                try {
                    SSLSocketFactory factory = SslUtils.createSslSocketFactory();
                    sslConn.setSSLSocketFactory(factory);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sslConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            }
            // 600 * 10000 gives 6,000,000 ms, used for both the connect and read timeouts.
            conn.setConnectTimeout(600 * 10000);
            conn.setReadTimeout(600 * 10000);

            // Any status other than 200 skips the body and falls through to return null, which
            // onPostExecute reports as an error.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int contentLength = conn.getContentLength();

                if (file.exists()) {
                    // Only the length is compared. Example: a 2048-byte file with Content-Length
                    // 2048 is returned at once; any other length means the old file is deleted and
                    // rewritten from the start.
                    if (contentLength == file.length()) {
                        return file.getAbsolutePath();
                    }
                    file.delete();
                }
                file.createNewFile();
                is = conn.getInputStream();
                fos = new FileOutputStream(file, false);

                byte[] buf = new byte[4096];
                int len;
                int total = 0;

                while ((len = is.read(buf)) > 0) {
                    if (isCancelled()) {
                        // Cancelling mid-stream returns null with a partial file on disk; the next
                        // run sees a length mismatch and deletes it.
                        return null;
                    }
                    fos.write(buf, 0, len);
                    total += len;
                    // Percentage of Content-Length received so far. Example: 1024 of 4096 bytes
                    // gives 25.0.
                    Float progress = total * 100f / contentLength;
                    publishProgress(progress);
                }
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every return path, including the early length-match and cancel returns, so
            // the connection and streams are always released.
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String filePath) {
        super.onPostExecute(filePath);

        if (listener != null) {
            if (filePath != null) {
                listener.onComplete(new File(filePath));
            } else {
                // The message means "download failed".
                listener.onError("下载失败");
            }
        }
    }

    @Override
    public void onProgressUpdate(Float... progress) {
        super.onProgressUpdate(progress);

        if (isCancelled()) {
            return;
        }

        if (listener != null) {
            // Converts back to a fraction between 0 and 1, with 100 passed as a fixed total.
            // Example: 25.0 becomes 0.25.
            listener.onProgress(progress[0] / 100f, 100L);
        }
    }
}
