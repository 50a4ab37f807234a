/*
 * Uploads either a file from disk or an in-memory report body as a multipart request built by
 * MultipartUtility, with the target URL, the request headers and the result prefix and suffix all
 * taken from an UploadCallback. The four-argument constructor pairs with execute, which streams
 * the file's raw bytes; the report-body constructor pairs with send, which gzips the body through
 * sendBodyAsFile. The url passed to a constructor is never used for sending; it is only copied
 * into the returned Result. A status outside 200–299 surfaces as an IOException from
 * MultipartUtility.readResponseLines.
 */
package com.safedk.android.transfer;

import android.os.Bundle;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.FileUploadManager;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileUploadRequest extends BaseRequest {

    /**
     * Must be non-null: both constructors call callback.toString() while logging, so a null
     * callback fails at construction with a NullPointerException.
     */
    FileUploadManager.UploadCallback callback;
    String body = null;
    String logTag;

    /**
     * Passes null as filePath, so execute on an object built here logs and returns null; send is
     * the method that uploads reportBody.
     */
    public FileUploadRequest(String url, int timeout, FileUploadManager.UploadCallback callback, String reportBody) {
        super(null,url,timeout);
        this.logTag = decrypt_string.decrypt(new int[]{
                24755, 244, 208, 192, 230, 195, 223, 220, 210, 215, 245, 218, 223, 214
        });
        this.callback = callback;
        this.body = reportBody;

        Logger.d(logTag, decrypt_string.decrypt(new int[]{
                64286, 89, 125, 109, 75, 110, 114, 113, 127, 122, 88, 119, 114, 123, 62, 113, 124, 116, 123, 125, 106, 62, 125, 108, 123, 127, 106, 123, 122, 62, 120, 113, 108, 62, 88, 119, 114, 123, 62, 107, 110, 114, 113, 127, 122, 50, 62, 118, 127, 109, 118, 35
        }) + url + decrypt_string.decrypt(new int[]{
                57850, 214, 218, 138, 155, 136, 155, 151, 137, 218, 199
        }) + callback.toString());
    }

    public FileUploadRequest(String filePath, String url, int timeout, FileUploadManager.UploadCallback callback) {
        super(filePath, url, timeout);
        this.logTag = decrypt_string.decrypt(new int[]{
                27610, 157, 185, 169, 143, 170, 182, 181, 187, 190, 156, 179, 182, 191
        });
        this.callback = callback;

        Logger.d(logTag, decrypt_string.decrypt(new int[]{
                47310, 137, 173, 189, 155, 190, 162, 161, 175, 170, 136, 167, 162, 171, 238, 161, 172, 164, 171, 173, 186, 238, 173, 188, 171, 175, 186, 171, 170, 226, 238, 136, 167, 162, 171, 238, 190, 175, 186, 166, 243
        }) + filePath + decrypt_string.decrypt(new int[]{
                33962, 134, 138, 194, 203, 217, 194, 151
        }) + url + decrypt_string.decrypt(new int[]{
                58006, 186, 182, 230, 247, 228, 247, 251, 229, 182, 171
        }) + callback.toString());
    }



    @Override
    public Result execute() throws IOException {

        // Only objects built by the report-body constructor reach this branch.
        if (filePath == null) {
            Logger.d(logTag, decrypt_string.decrypt(new int[]{
                    10389, 211, 252, 249, 240, 181, 225, 250, 181, 224, 229, 249, 250, 244, 241, 181, 252, 230, 181, 251, 224, 249, 249
            }));
            return null;
        }

        File uploadFile = new File(filePath);
        // A missing file is not an error here: the method logs the path and returns null instead
        // of throwing.
        if (uploadFile.exists()) {

            // This local url shadows the inherited field; the request goes to the callback's
            // upload URL, while the field is only copied into the Result below.
            String url = callback.getUploadUrl();
            Logger.d(logTag, decrypt_string.decrypt(new int[]{
                    19608, 217, 250, 247, 237, 236, 184, 236, 247, 184, 237, 232, 244, 247, 249, 252, 184, 222, 241, 244, 253, 184, 236, 247, 184
            }) + url + decrypt_string.decrypt(new int[]{
                    45477, 137, 133, 213, 215, 192, 195, 204, 221, 152
            }) + callback.getResultPrefix() + decrypt_string.decrypt(new int[]{
                    62144, 236, 224, 134, 169, 172, 165, 224, 176, 161, 180, 168, 250, 224
            }) + filePath);
            Bundle b = callback.getHeaders();
            NetworkUtils.log(logTag, decrypt_string.decrypt(new int[]{
                    13152, 53, 16, 12, 15, 1, 4, 9, 14, 7, 64, 38, 9, 12, 5, 64, 23, 9, 20, 8, 64, 8, 5, 1, 4, 5, 18, 19, 90, 64
            }) + b);

            //create multipart
            Map<String, String> headers = new HashMap<>();
            // Each Bundle entry is copied into a string map; Bundle.getString returns null for
            // keys whose value is not a String.
            for (String key : b.keySet()) {
                Logger.d(logTag, decrypt_string.decrypt(new int[]{
                        43558, 71, 66, 66, 79, 72, 65, 6, 64, 79, 67, 74, 66, 6, 77, 67, 95, 28, 6
                }) + key + decrypt_string.decrypt(new int[]{
                        36498, 178, 229, 251, 230, 250, 178, 228, 243, 254, 231, 247, 168, 178
                }) + b.getString(key));
                headers.put(key, b.getString(key));
            }

            // The MultipartUtility constructor opens the connection and its output stream, so
            // every header has to be collected before this call.
            MultipartUtility m = new MultipartUtility(decrypt_string.decrypt(new int[]{
                    23715, 243, 246, 247
            }), url, decrypt_string.decrypt(new int[]{
                    12744, 157, 156, 142, 229, 240
            }), timeout, headers);
            // With addContentType false, no boundary or part headers are written: the request body
            // starts with the file's raw bytes, followed by a line end.
            m.addFilePart(decrypt_string.decrypt(new int[]{
                    22891, 13, 2, 7, 14
            }), uploadFile, false);
            // readResponseLines writes the closing boundary, then reads the status and throws an
            // IOException for anything outside 200–299, so the Result below is only built on
            // success; the returned response lines are discarded.
            m.readResponseLines();
            // The Result body is the callback's prefix joined with its suffix, not the server's
            // response text.
            String responseStr = callback.getResultPrefix() + callback.getResultSuffix();
            Logger.d(logTag, decrypt_string.decrypt(new int[]{
                    13766, 128, 175, 170, 163, 230, 179, 182, 170, 169, 167, 162, 163, 162, 230, 181, 179, 165, 165, 163, 181, 181, 160, 179, 170, 170, 191, 230, 178, 169, 230, 129, 133, 149
            }));

            Result r = new Result(responseStr, m.getResponseCode(), this.url);
            return r;
        }

        Logger.d(logTag, decrypt_string.decrypt(new int[]{
                36128, 102, 73, 76, 69, 0, 84, 79, 0, 85, 80, 76, 79, 65, 68, 0, 78, 79, 84, 0, 70, 79, 85, 78, 68, 0
        }) + filePath);
        return null;
    }

    /**
     * Send the body as a file in the multipart request
     *
     * @param multipart the request the gzipped body is written to
     * @throws IOException declared for callers; write failures are logged
     */
    public void sendBodyAsFile(MultipartUtility multipart) throws IOException {
        // The body goes through a temporary file: it is written to disk, then gzipped into the
        // request stream by writeGzipFile. An IOException raised inside is logged and not
        // rethrown, and the finally block removes the temporary file whether or not the write
        // succeeded.
        File temp = null;
        try {
            temp = File.createTempFile(decrypt_string.decrypt(new int[]{
                    54432, 198, 201, 204, 197
            }), decrypt_string.decrypt(new int[]{
                    31327, 113, 56, 37
            }));
            Logger.d(logTag, decrypt_string.decrypt(new int[]{
                    5964, 47, 62, 41, 45, 56, 41, 40, 108, 56, 41, 33, 60, 108, 42, 37, 32, 41, 108, 37, 34, 118, 108
            }) + temp.getAbsolutePath());

            // prepare file
            FileOutputStream fos = new FileOutputStream(temp);
            // body must be non-null here; a null body throws a NullPointerException, which this
            // catch block does not handle.
            fos.write(body.getBytes(decrypt_string.decrypt(new int[]{
                    47825, 132, 133, 151, 252, 233
            })));

            // send file
            multipart.writeGzipFile(temp);
        } catch (IOException e) {
            Logger.d(logTag, decrypt_string.decrypt(new int[]{
                    21996, 169, 158, 158, 131, 158, 204, 141, 136, 136, 133, 130, 139, 204, 139, 150, 133, 156, 204, 138, 133, 128, 137, 214, 204
            }) + e);
        } finally {
            // delete temp file
            if (temp != null && temp.exists()) {
                // The result of delete is ignored, so a file that cannot be removed is left behind
                // without any log entry.
                temp.delete();
            }
        }
    }

    /**
     * Sends the report body gzipped, using the same header copying and MultipartUtility setup as
     * execute; it is meant for objects built by the report-body constructor, since it reads body.
     */
    public Result send() throws IOException {

        String url = callback.getUploadUrl();
        Logger.d(logTag, decrypt_string.decrypt(new int[]{
                30755, 98, 65, 76, 86, 87, 3, 87, 76, 3, 86, 83, 79, 76, 66, 71, 3, 101, 74, 79, 70, 3, 87, 76, 3
        }) + url + decrypt_string.decrypt(new int[]{
                43514, 214, 218, 138, 136, 159, 156, 147, 130, 199
        }) + callback.getResultPrefix());
        Bundle b = callback.getHeaders();
        NetworkUtils.log(logTag, decrypt_string.decrypt(new int[]{
                58013, 200, 237, 241, 242, 252, 249, 244, 243, 250, 189, 219, 244, 241, 248, 189, 234, 244, 233, 245, 189, 245, 248, 252, 249, 248, 239, 238, 167, 189
        }) + b);

        //create multipart
        Map<String, String> headers = new HashMap<>();
        for (String key : b.keySet()) {
            Logger.d(logTag, decrypt_string.decrypt(new int[]{
                    24322, 99, 102, 102, 107, 108, 101, 34, 100, 107, 103, 110, 102, 34, 105, 103, 123, 56, 34
            }) + key + decrypt_string.decrypt(new int[]{
                    20111, 175, 248, 230, 251, 231, 175, 249, 238, 227, 250, 234, 181, 175
            }) + b.getString(key));
            headers.put(key, b.getString(key));
        }

        MultipartUtility multipart = new MultipartUtility(decrypt_string.decrypt(new int[]{
                57851, 171, 174, 175
        }), url, decrypt_string.decrypt(new int[]{
                26629, 80, 81, 67, 40, 61
        }), timeout, headers);

        // Because sendBodyAsFile swallows IOExceptions, a failed body write still goes on to
        // readResponseLines, and the server's status decides the outcome.
        this.sendBodyAsFile(multipart);
        multipart.readResponseLines();
        Logger.d(logTag, decrypt_string.decrypt(new int[]{
                2417, 55, 24, 29, 20, 81, 4, 1, 29, 30, 16, 21, 20, 21, 81, 2, 4, 18, 18, 20, 2, 2, 23, 4, 29, 29, 8, 81, 5, 30, 81, 54, 50, 34
        }));

        // Unlike execute, the Result body here is the upload URL, not a prefix and suffix or the
        // response text.
        Result r = new Result(url, multipart.getResponseCode(), this.url);
        return r;
    }


}
