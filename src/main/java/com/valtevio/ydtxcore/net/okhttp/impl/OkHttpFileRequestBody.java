/*
 * Builds a multipart/form-data request body from form fields, files and raw parts, and can report
 * upload progress to a listener on the main thread. The add methods only collect parts in a
 * builder. The first call to contentType or writeTo freezes them into one MultipartBody, and every
 * later call delegates to it. File parts are FileBody instances that stream the file in chunks and
 * post rising percentages.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 提供给okhttp上传文件方法
 */
public class OkHttpFileRequestBody extends RequestBody {
    /**
     * Built once; parts added after the first getProxy call never reach the body that is sent.
     */
    private MultipartBody proxy;
    private MultipartBody.Builder builder = new MultipartBody.Builder();
    private static final String file_format = "image/png";
    private static final String name = "file";

    private volatile FileRquestListener listener;

    public interface FileRquestListener{
        void progress(int percent);
    }

    public OkHttpFileRequestBody() {
        builder.setType(MultipartBody.FORM);
    }

    @Override
    public MediaType contentType() {
        return getProxy().contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        getProxy().writeTo(sink);
    }

    /**
     * The method is synchronized so that concurrent first calls cannot build two different
     * MultipartBody objects.
     */
    protected synchronized MultipartBody getProxy(){
        if(proxy == null){
            proxy = builder.build();
        }
        return proxy;
    }

    public OkHttpFileRequestBody setListener(FileRquestListener listener) {
        this.listener = listener;
        return this;
    }

    public OkHttpFileRequestBody addForm(String key, String obj){
        builder.addFormDataPart(key, obj);
        return this;
    }

    public OkHttpFileRequestBody addFile(String key, File file, String fileFormat){
        // The file's own name is used as the part's filename, and fileFormat becomes the part's
        // content type.
        builder.addPart(MultipartBody.Part.createFormData(key, file.getName(), new FileBody(fileFormat, file)));
        return this;
    }

    public OkHttpFileRequestBody addRequestBody(RequestBody body){
        builder.addPart(body);
        return this;
    }

    public OkHttpFileRequestBody addFile(File file){
        return addFile(decrypt_string.decrypt(new int[]{56767,217,214,211,218,}), file);
    }

    public OkHttpFileRequestBody addFile(String key, File file){
        return addFile(key, file,decrypt_string.decrypt(new int[]{46481,248,252,240,246,244,190,225,255,246,}));
    }

    public OkHttpFileRequestBody addFilePart(MultipartBody.Part part){
        builder.addPart(part);
        return this;
    }

    protected class FileBody extends RequestBody{
        /**
         * Number of bytes read per chunk; each chunk triggers a flush and a progress check.
         */
        private static final int READ_SIZE = 1024 * 10;
        private File file;
        private String file_format;
        private long fileLength;
        private int tempProgress = 0;

        public FileBody(String fileFormat, File file){
            this.file = file;
            file_format = fileFormat;
            // The length is read once here, so contentLength reports the size the file had when it
            // was added.
            fileLength = file.length();
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(file_format);
        }

        @Override
        public long contentLength() {
            return fileLength;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = Okio.source(file);
                long writeLength = 0;
                long readLength = 0;
                // Reads directly into the sink's buffer until the source reports end of file (-1).
                while ((readLength = source.read(sink.buffer(), READ_SIZE)) != -1) {
                    sink.flush();
                    writeLength+= readLength;
                    deliverProgressOnMainThread(writeLength);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }finally{
                Util.closeQuietly(source);
            }
        }

        private void deliverProgressOnMainThread(long writeLength) {
            if(listener != null) {
                // Example: for a 51,200-byte file, the first 10,240-byte chunk gives 10240 * 100 /
                // 51200 = 20. tempProgress only rises, so a body written a second time reports
                // nothing until it passes the earlier percentage.
                int percent = (int) (writeLength * 100 / fileLength);
                if (percent > tempProgress) {
                    tempProgress = percent;
                    // The posted lambda reads tempProgress when it runs, so it may report a later
                    // value than the one that triggered the post.
                    ThreadServiceUtil.get().mainThread().post(() -> {
                        if (listener != null) {
                            listener.progress(tempProgress);
                        }
                    });
                }
            }
        }
    }
}
