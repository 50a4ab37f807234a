package com.ss.android.socialbase.downloader.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.ResultCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DiskSpaceException;
import com.ss.android.socialbase.downloader.exception.ErrorDetailException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.exception.InsufficientSpaceException;
import com.ss.android.socialbase.downloader.model.BufferedFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo2;
import com.ss.android.socialbase.downloader.model.KeyValue;
import com.ss.android.socialbase.downloader.network.HttpResponse2;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/** Helpers of the download engine: headers, files and space, error classes, process and network state. */
public final class DownloadUtils {

    private static final Pattern RANGE_TOTAL = Pattern.compile(".*\\d+ *- *\\d+ */ *(\\d+)");
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");
    private static final Pattern FILE_NAME = Pattern.compile("filename\\*?=\"?(?:[^']*'')?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static volatile String processName;
    private static volatile Boolean mainProcess;

    private DownloadUtils() {
    }

    // ---- threads and processes

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void initProcessInfo(Context context) {
        if (processName == null && context != null) {
            processName = getProcessName(context);
            mainProcess = processName == null || processName.equals(context.getPackageName());
        }
    }

    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess() {
        if (mainProcess == null) {
            initProcessInfo(DownloadManager.getAppContext());
        }
        return mainProcess == null || mainProcess;
    }

    /** This process runs the downloads: the main process unless the engine runs in a separate one. */
    public static boolean isDownloaderProcess() {
        return !DownloadManager.isDownloadInMultiProcess() || !isMainProcess();
    }

    public static boolean isInDownloadProcess() {
        return isDownloaderProcess();
    }

    public static boolean isInMultiProcess() {
        return DownloadManager.isDownloadInMultiProcess();
    }

    /** 1 when calls go to the separate download process, 0 in process. */
    public static int getProxyMode() {
        return isInMultiProcess() && isMainProcess() ? 1 : 0;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && !TextUtils.isEmpty(permission)
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- network state

    private static NetworkCapabilities capabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork() {
        Context context = DownloadManager.getAppContext();
        return isNetworkAvailable(context) && !isWifi(context);
    }

    // ---- headers

    private static boolean hasHeader(List<KeyValue> headers, String name) {
        if (headers != null) {
            for (KeyValue h : headers) {
                if (h != null && name.equalsIgnoreCase(h.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The caller's headers, If-Match with the ETag, and a Range from the given offsets (end -1 for open). */
    public static List<KeyValue> buildRangeHeaders(List<KeyValue> extra, String eTag, long start, long end) {
        List<KeyValue> headers = new ArrayList<>();
        if (extra != null) {
            for (KeyValue h : extra) {
                if (h != null && !"Range".equalsIgnoreCase(h.getName())) {
                    headers.add(h);
                }
            }
        }
        if (!TextUtils.isEmpty(eTag)) {
            headers.add(new KeyValue("If-Match", eTag));
        }
        headers.add(new KeyValue("Accept-Encoding", "identity"));
        if (start > 0 || end > 0) {
            headers.add(new KeyValue("Range", end > 0 ? "bytes=" + start + "-" + end : "bytes=" + start + "-"));
        }
        return headers;
    }

    public static List<KeyValue> buildRequestHeaders(List<KeyValue> extra, String eTag, long start, long end) {
        return buildRangeHeaders(extra, eTag, start, end);
    }

    /** Headers of the first connection of a chunk. */
    public static List<KeyValue> buildHeaders(List<KeyValue> extra, String eTag, DownloadInfo2 chunk) {
        long start = chunk == null ? 0 : chunk.getCurrentOffset();
        long end = chunk == null ? 0 : chunk.getEndOffset();
        return buildRangeHeaders(extra, eTag, start, end);
    }

    public static void addDownloadHeaders(List<KeyValue> headers, DownloadInfo info) {
        if (headers != null && info != null && !TextUtils.isEmpty(info.getMimeType()) && !hasHeader(headers, "Accept")) {
            headers.add(new KeyValue("Accept", info.getMimeType()));
        }
    }

    /** A redownload after expiry asks only for a changed file. */
    public static void addOptionalHeaders(List<KeyValue> headers, DownloadInfo info) {
        if (headers != null && info != null && info.isExpiredRedownload() && !TextUtils.isEmpty(info.getLastModified())
                && !hasHeader(headers, "If-Modified-Since")) {
            headers.add(new KeyValue("If-Modified-Since", info.getLastModified()));
        }
    }

    public static void adjustHeaders(List<KeyValue> headers, DownloadInfo info) {
        addDownloadHeaders(headers, info);
    }

    public static void adjustExtraHeaders(List<KeyValue> headers, DownloadInfo info) {
        addOptionalHeaders(headers, info);
    }

    public static boolean hasIfModifiedSinceHeader(List<KeyValue> headers) {
        return hasHeader(headers, "If-Modified-Since");
    }

    public static boolean containsRedownloadHeader(List<KeyValue> headers) {
        return hasIfModifiedSinceHeader(headers);
    }

    /** Header values must be ASCII; other characters are percent-encoded, byte by byte of their UTF-8 form. */
    public static String formatHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte c : value.getBytes(StandardCharsets.UTF_8)) {
            if (c < 0x20 && c != '\t' || c >= 0x7f) {
                sb.append(String.format(Locale.US, "%%%02X", (int) c & 0xff));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    public static String getHeader(HttpResponse2 connection, String name) {
        if (connection == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String value = connection.getHeader(name);
        return value != null ? value : connection.getHeader(name.toLowerCase(Locale.US));
    }

    public static String getResponseHeader(HttpResponse2 connection, String name) {
        return getHeader(connection, name);
    }

    public static long getContentLength(HttpResponse2 connection) {
        return parseLongSafe(getHeader(connection, "Content-Length"));
    }

    public static boolean isRangeSupported(HttpResponse2 connection) {
        try {
            return connection != null && (connection.getStatusCode() == 206 || "bytes".equalsIgnoreCase(getHeader(connection, "Accept-Ranges")));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean hasAcceptRanges(int responseCode, String acceptRanges) {
        return responseCode == 206 || "bytes".equalsIgnoreCase(acceptRanges);
    }

    /** The name from Content-Disposition, or the last path segment of the url. */
    public static String getFileNameFromResponse(HttpResponse2 connection, String url) {
        String disposition = getHeader(connection, "Content-Disposition");
        if (!TextUtils.isEmpty(disposition)) {
            Matcher m = FILE_NAME.matcher(disposition);
            if (m.find()) {
                return m.group(1);
            }
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = android.net.Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? null : path;
    }

    public static long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The total length from a Content-Range value ("bytes a-b/total"), -1 if none. */
    public static long parseTotalLength(String contentRange) {
        if (TextUtils.isEmpty(contentRange)) {
            return -1;
        }
        Matcher m = RANGE_TOTAL.matcher(contentRange);
        return m.find() ? parseLongSafe(m.group(1)) : -1;
    }

    public static long parseLength(String contentRange) {
        return parseTotalLength(contentRange);
    }

    public static long parseMaxAge(String cacheControl) {
        if (TextUtils.isEmpty(cacheControl)) {
            return 0;
        }
        Matcher m = MAX_AGE.matcher(cacheControl);
        return m.find() ? parseLongSafe(m.group(1)) : 0;
    }

    public static boolean isSuccessCode(int code) {
        return code == 200 || code == 201 || code == 206;
    }

    public static boolean isResponseCodeValid(int code) {
        return code >= 200 && code < 300;
    }

    public static boolean isValidLength(long length) {
        return length > 0;
    }

    public static boolean isInvalidLength(long length) {
        return length <= 0;
    }

    /** A cached file past its max-age may still be used when the server did not say otherwise. */
    public static boolean isExpiredCacheUsable(DownloadInfo info) {
        return info != null && info.getCacheExpiredTime() > System.currentTimeMillis();
    }

    // ---- errors

    /** Turns a throwable into the engine's error and throws it. A null throwable returns. */
    public static void parseException(Throwable t, String tag) throws BaseException {
        if (t == null) {
            return;
        }
        String prefix = TextUtils.isEmpty(tag) ? "" : tag + ": ";
        if (t instanceof BaseException) {
            throw (BaseException) t;
        }
        String message = prefix + getThrowableMessage(t);
        if (t instanceof SSLException) {
            throw new ErrorDetailException(1011, message, getThrowableMessage(t));
        }
        if (t instanceof SocketTimeoutException || t instanceof InterruptedIOException) {
            throw new ErrorDetailException(1048, message, getThrowableMessage(t));
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException) {
            throw new ErrorDetailException(1023, message, getThrowableMessage(t));
        }
        if (t instanceof IOException) {
            String lower = String.valueOf(t.getMessage()).toLowerCase(Locale.US);
            if (lower.contains("no space") || lower.contains("enospc")) {
                throw new InsufficientSpaceException(0, 0);
            }
            throw new ErrorDetailException(1023, message, getThrowableMessage(t));
        }
        throw new BaseException(1000, message);
    }

    public static String getThrowableMessage(Throwable t) {
        if (t == null) {
            return "";
        }
        return t.getClass().getSimpleName() + ": " + t.getMessage();
    }

    public static String getErrorMessage(Throwable t, String tag) {
        return (TextUtils.isEmpty(tag) ? "" : tag + ": ") + getThrowableMessage(t);
    }

    public static String getErrorMsg(Throwable t, String tag) {
        return getErrorMessage(t, tag);
    }

    public static boolean isSpaceError(BaseException e) {
        return e instanceof DiskSpaceException && !(e instanceof InsufficientSpaceException);
    }

    public static boolean isInsufficientSpaceError(BaseException e) {
        return e instanceof InsufficientSpaceException || e != null && e.getErrorCode() == 1006;
    }

    /** Space errors go away once enough space is freed, unless the file is bigger than the volume. */
    public static boolean isSpaceRecoverable(BaseException e, DownloadInfo info) {
        if (!(e instanceof DiskSpaceException) || info == null) {
            return false;
        }
        long need = ((DiskSpaceException) e).getRequiredSpace();
        long total = getTotalSpaceBytes(info.getTempPath());
        return total <= 0 || need < total;
    }

    public static boolean isNetworkError(BaseException e) {
        if (e == null) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 1023 || code == 1041 || code == 1022 || code == 1048 || code == 1049 || code == 1055 || code == 1011
                || code == 1002 || code == 1013;
    }

    public static boolean isConnectionError(BaseException e) {
        return isNetworkError(e);
    }

    /** Errors after which retrying the same request can't help. */
    public static boolean isFatalError(BaseException e) {
        if (e == null) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 1005 || code == 1006 || code == 1025 || code == 1026 || code == 1027 || code == 1044 || code == 1051;
    }

    public static boolean isUnrecoverableError(BaseException e) {
        return isFatalError(e) || isSpaceError(e);
    }

    /** The server's file or its length changed, so the partial data is thrown away. */
    public static boolean needResetDownload(BaseException e) {
        if (e == null) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 1025 || code == 1026 || code == 1027 || code == 1044 || code == 1051 || code == 1070;
    }

    public static boolean isChunkDowngradeError(BaseException e, DownloadInfo info) {
        return e != null && info != null && info.getChunkCount() > 1 && (isNetworkError(e) || e.getErrorCode() == 1047);
    }

    private static int httpCode(Throwable t) {
        if (t instanceof HttpStatusException) {
            return ((HttpStatusException) t).getHttpStatusCode();
        }
        return 0;
    }

    public static boolean isResponseDataError(Throwable t) {
        return t instanceof BaseException && ((BaseException) t).getErrorCode() == 1004;
    }

    public static boolean isResponseDataInvalid(BaseException e) {
        return e != null && (e.getErrorCode() == 1004 || e.getErrorCode() == 1051 || e.getErrorCode() == 1070);
    }

    public static boolean isRequestRangeError(Throwable t) {
        return httpCode(t) == 416;
    }

    public static boolean isNotModifiedException(Throwable t) {
        return httpCode(t) == 304;
    }

    public static boolean isExpiredRedownloadError(Throwable t) {
        return isNotModifiedException(t);
    }

    public static String truncateString(String s, int maxLength) {
        if (s == null || maxLength <= 0 || s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, maxLength);
    }

    // ---- files and space

    public static long getAvailableSpaceBytes(String path) throws BaseException {
        try {
            File dir = new File(path);
            while (dir != null && !dir.exists()) {
                dir = dir.getParentFile();
            }
            if (dir == null) {
                return -1;
            }
            StatFs fs = new StatFs(dir.getAbsolutePath());
            return fs.getAvailableBytes();
        } catch (Throwable t) {
            return -1;
        }
    }

    public static long getAvailableSpace(String path) throws BaseException {
        return getAvailableSpaceBytes(path);
    }

    private static long getTotalSpaceBytes(String path) {
        try {
            return path == null ? -1 : new File(path).getTotalSpace();
        } catch (Throwable t) {
            return -1;
        }
    }

    public static double bytesToMb(long bytes) {
        return bytes / 1048576.0;
    }

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1048576) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        if (bytes < 1073741824) {
            return String.format(Locale.US, "%.1f MB", bytes / 1048576.0);
        }
        return String.format(Locale.US, "%.1f GB", bytes / 1073741824.0);
    }

    public static String getDefaultDownloadDir() {
        Context context = DownloadManager.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static boolean isFileExist(String dir, String name) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static BufferedFileWriter createFileWriter(DownloadInfo info, String dir, String name, int bufferSize) throws BaseException {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            throw new BaseException(1021, "empty path");
        }
        File parent = new File(dir);
        if (!parent.exists() && !parent.mkdirs() && !parent.exists()) {
            throw new BaseException(1030, "can't create " + dir);
        }
        return new BufferedFileWriter(new File(parent, name), bufferSize > 0 ? bufferSize : DownloadManager.getWriteBufferSize());
    }

    public static void deleteFile(String dir, String name) {
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name)) {
            File f = new File(dir, name);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /** Deletes the partial file, and the finished one when asked. */
    public static void deleteDownloadFiles(DownloadInfo info, boolean deleteTarget) {
        if (info == null) {
            return;
        }
        deleteFile(info.getTempPath(), info.getTempName());
        if (deleteTarget) {
            deleteFile(info.getSavePath(), info.getName());
        }
    }

    public static void deleteDownloadFiles(DownloadInfo info) {
        deleteDownloadFiles(info, true);
    }

    public static void deleteAllDownloadFiles(DownloadInfo info) {
        deleteDownloadFiles(info, true);
    }

    public static boolean isDownloadSuccess(int status, String savePath, String name) {
        return status == DownloadStatus.SUCCESSED && isFileExist(savePath, name);
    }

    /** The finished file is there and, when an MD5 is given, matches it. */
    public static boolean isFileDownloaded(DownloadInfo info, boolean checkTemp, String md5) {
        if (info == null) {
            return false;
        }
        String dir = checkTemp ? info.getTempPath() : info.getSavePath();
        String name = checkTemp ? info.getTempName() : info.getName();
        if (!isFileExist(dir, name)) {
            return false;
        }
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(md5Of(new File(dir, name)));
    }

    public static boolean isFileValid(DownloadInfo info, boolean checkTemp, String md5) {
        return isFileDownloaded(info, checkTemp, md5);
    }

    /** The finished temp file becomes the target file, which is checked (MD5 when given); the callback hears. */
    public static void verifyDownloadedFile(DownloadInfo info, MonitorDepend monitorDepend, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (info != null) {
            new File(info.getTempFilePath()).renameTo(new File(info.getTargetFilePath()));
        }
        if (info == null || isFileDownloaded(info, false, info.getMd5())) {
            callback.onSuccess();
        } else {
            callback.onFailed(new BaseException(1034, "file check failed"));
        }
    }

    /** A redirected save path is given back once the download is done with it. */
    public static void handleRedirectedSavePath(DownloadInfo info) {
        if (info != null && info.isSavePathRedirected()) {
            info.setSavePathRedirected(false);
        }
    }

    /** An earlier download left the same file at another path: it becomes this download's file. */
    public static void applyDownloadedFile(DownloadInfo info, String existingPath) throws BaseException {
        if (info == null || TextUtils.isEmpty(existingPath)) {
            return;
        }
        File from = new File(existingPath);
        String target = info.getTargetFilePath();
        if (target != null && !from.getAbsolutePath().equals(new File(target).getAbsolutePath())) {
            try (InputStream in = new FileInputStream(from); java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                throw new BaseException(1040, e);
            }
        }
        info.setTotalBytes(from.length());
        info.setCurBytes(from.length());
    }

    public static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String digest(String s) {
        if (s == null) {
            return null;
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    // ---- chunks

    public static long getTotalChunkBytes(List<DownloadInfo2> chunks) {
        long total = 0;
        if (chunks != null) {
            for (DownloadInfo2 c : chunks) {
                if (c != null) {
                    total += c.getDownloadedSize();
                }
            }
        }
        return total;
    }

    /** Where the first chunk stands: its next offset. */
    public static long getFirstOffset(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        List<DownloadInfo2> chunks = DownloadManager.getDownloadCache().getSegments(info.getId());
        if (chunks == null || chunks.isEmpty()) {
            return info.getCurBytes();
        }
        return chunks.get(0).getCurrentOffset();
    }

    /** The bytes the chunks hold together, or the record's count without chunks. */
    public static long getTotalOffset(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        List<DownloadInfo2> chunks = DownloadManager.getDownloadCache().getSegments(info.getId());
        if (chunks == null || chunks.isEmpty() || info.getChunkCount() <= 1) {
            return info.getCurBytes();
        }
        return getTotalChunkBytes(chunks);
    }

    public static List<DownloadInfo2> copyDownloadChunks(List<DownloadInfo2> chunks) {
        return chunks == null ? null : new ArrayList<>(chunks);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void fillSparseArray(SparseArray array, Map map) {
        if (array == null || map == null) {
            return;
        }
        for (Object key : map.keySet()) {
            if (key instanceof Integer) {
                array.put((Integer) key, map.get(key));
            }
        }
    }

    // ---- values

    public static int optInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static String optString(Object value, String defaultValue) {
        return value instanceof String ? (String) value : defaultValue;
    }

    /** An event is sent unless the config turns it off. */
    public static boolean shouldNotifyEvent(String eventConfig) {
        if (TextUtils.isEmpty(eventConfig)) {
            return true;
        }
        try {
            return new JSONObject(eventConfig).optInt("enable", 1) == 1;
        } catch (Exception e) {
            return true;
        }
    }

    /** Segment records are kept by default. */
    public static boolean isSaveSegmentsEnabled() {
        return true;
    }

    public static boolean isSupported() {
        return android.os.Build.VERSION.SDK_INT >= 26;
    }
}
