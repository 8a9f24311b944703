package com.valbetor.http.request;

import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A GET whose body is saved as savePath/saveName. A failed or cancelled download leaves no file.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {

    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request.Builder newRequest() {
        return new Request.Builder().url(url).get();
    }

    public Disposable execute(final DownloadProgressCallBack<String> callBack) {
        callBack.onStart();
        return send(new Receiver() {
            @Override
            public void onResponse(Disposable d, ResponseBody body) throws Exception {
                File dir = new File(savePath);
                dir.mkdirs();
                File file = new File(dir, saveName);
                final long total = body.contentLength();
                long written = 0;
                long shown = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        // Progress at most once a percent (every 64 KB when the length is unknown).
                        long step = total > 0 ? written * 100 / total : written / 65536;
                        if (step != shown) {
                            shown = step;
                            final long sofar = written;
                            runOnMain(d, () -> callBack.update(sofar, total, false));
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    throw e;
                }
                final long size = written;
                final String path = file.getAbsolutePath();
                runOnMain(d, () -> callBack.update(size, total, true));
                callBack.onDo(path);
                runOnMain(d, () -> callBack.onComplete(path));
            }

            @Override
            public void onFailure(Disposable d, ApiException e) {
                runOnMain(d, () -> callBack.onError(e));
            }
        });
    }
}
