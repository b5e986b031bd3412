/*
 * Wraps an OkHttp response body so each read through its source adds to a byte count. When the
 * whole-number percentage changes, it posts the new value to the url's listener on the main
 * thread. The counting source is made on the first source() call and reused after that.
 */
package zjdf.galrevo.widget.glide;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports, on the main thread, the percentage read so far to the
 * listener that ProgressInterceptor holds for the url.
 */
public class ProgressResponseBody extends ResponseBody {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(String url, ResponseBody body) {
        this.body = body;
        // Fetched once: a listener added to the map later is never told, and with none the bytes
        // just pass through.
        this.listener = ProgressInterceptor.LISTENER_MAP.get(url);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                private long totalRead;
                // Starts at -1 so that the first read posts its value, even if that value is 0.
                private int lastProgress = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long length = contentLength();
                    if (read == -1) {
                        totalRead = length > 0 ? length : totalRead;
                    } else {
                        totalRead += read;
                    }
                    // With a known length of 2000 bytes and 500 read, progress is 25; with no
                    // known length it stays 0 until the end of the stream gives 100.
                    final int progress = length > 0 ? (int) (100 * totalRead / length) : (read == -1 ? 100 : 0);
                    if (listener != null && progress != lastProgress) {
                        lastProgress = progress;
                        MAIN.post(() -> listener.onProgress(progress));
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
