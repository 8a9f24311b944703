package com.valbetor.http.request;

import com.valbetor.http.body.UIProgressResponseCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A POST: the upJson body if one is set, else a multipart form when files are added, else a form
 * of the params.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType FILE = MediaType.get("application/octet-stream");

    private String json;
    private final List<FilePart> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    /** Adds a file part; its upload progress goes to callBack on the main thread. */
    public PostRequest params(String key, File file, String fileName, UIProgressResponseCallBack callBack) {
        files.add(new FilePart(key, file, fileName, callBack));
        return this;
    }

    @Override
    protected Request.Builder newRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(json, JSON);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (FilePart part : files) {
                multipart.addFormDataPart(part.key, part.fileName, part);
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }

    /** A file's bytes, counted as they are written. */
    private static final class FilePart extends RequestBody {
        final String key;
        final File file;
        final String fileName;
        final UIProgressResponseCallBack callBack;

        FilePart(String key, File file, String fileName, UIProgressResponseCallBack callBack) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return FILE;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = file.length();
            long written = 0;
            long shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, n);
                    written += n;
                    long step = total > 0 ? written * 100 / total : 0;
                    if (callBack != null && step != shown) {
                        shown = step;
                        final long sent = written;
                        runOnMain(null, () -> callBack.onUIResponseProgress(sent, total, sent == total));
                    }
                }
            }
        }
    }
}
