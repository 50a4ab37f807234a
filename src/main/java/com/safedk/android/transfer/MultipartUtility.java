/*
 * Builds and sends one HTTP request over a single connection. The constructor opens the
 * connection, sets fixed headers and the caller's headers, and gets the output stream; parts are
 * then written through a PrintWriter over that stream, or directly to the stream for file bytes.
 * Order matters: write parts first with addFilePart, addHeaderField, addFormField or
 * writeGzipFile, then call readResponseLines once, which writes the closing boundary, closes the
 * writer and reads the status and body. writeGzipFile closes the underlying stream, so it must be
 * the last part written, and responseCode stays 0 until readResponseLines runs.
 */
package com.safedk.android.transfer;

import android.os.Build;

import com.common.decrypt_string;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class MultipartUtility {

    private static final String TAG = "MultipartUtility";
    /**
     * Fixed per instance: the creation time in milliseconds sits between two constant strings. The
     * same value is sent in the Content-Type header and in every part separator, so the two always
     * agree.
     */
    private final String boundary;

    private static final String CRLF = "\r\n";
    private final String charset;
    private final OutputStream outputStream;
    /**
     * writer buffers text over the same outputStream that receives raw file bytes, so it must be
     * flushed before any direct stream write, or the text would reach the server after the bytes.
     */
    private final PrintWriter writer;

    private final HttpConnection connection;

    /**
     * Stays 0 until readResponseLines has read the server's status.
     */
    private int responseCode = 0;

    public MultipartUtility(String method, String requestURL, String charset, int timeout, Map<String, String> headers)
            throws IOException {
        Logger.d(decrypt_string.decrypt(new int[]{
                33046, 91, 99, 122, 98, 127, 102, 119, 100, 98, 67, 98, 127, 122, 127, 98, 111
        }), decrypt_string.decrypt(new int[]{
                56454, 229, 242, 233, 244, 166, 245, 242, 231, 244, 242, 227, 226, 170, 166, 244, 227, 247, 243, 227, 245, 242, 211, 212, 202, 166, 187, 166
        }) + requestURL);

        this.charset = charset;

        // creates a unique boundary based on time stamp
        boundary = decrypt_string.decrypt(new int[]{
                597, 23, 26, 0, 27, 17, 20, 7, 12, 120, 23, 26, 0, 27, 17, 20, 7, 12
        }) + System.currentTimeMillis() + decrypt_string.decrypt(new int[]{
                42992, 178, 191, 165, 190, 180, 177, 162, 169
        });

        // A malformed requestURL throws a MalformedURLException, which is an IOException, before
        // any connection is opened.
        URL url = new URL(requestURL);
        connection = new HttpConnection(url.openConnection());
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);

        connection.setRequestProperty(decrypt_string.decrypt(new int[]{
                45130, 9, 37, 36, 62, 47, 36, 62, 103, 30, 51, 58, 47
        }), decrypt_string.decrypt(new int[]{
                38810, 247, 239, 246, 238, 243, 234, 251, 232, 238, 181, 252, 245, 232, 247, 183, 254, 251, 238, 251, 161, 186, 248, 245, 239, 244, 254, 251, 232, 227, 167
        })
                + boundary);

        // Header value built around the device's Android release string, Build.VERSION.RELEASE.
        String val = decrypt_string.decrypt(new int[]{
                1496, 153, 168, 168, 148, 183, 174, 177, 182, 137, 173, 185, 180, 177, 172, 161, 139, 189, 170, 174, 177, 187, 189, 247, 237, 246, 233, 232, 246, 234, 248, 240, 153, 182, 188, 170, 183, 177, 188, 248
        }) +
                Build.VERSION.RELEASE + decrypt_string.decrypt(new int[]{
                18104, 145
        });

        connection.setRequestProperty(decrypt_string.decrypt(new int[]{
                27579, 238, 200, 222, 201, 150, 250, 220, 222, 213, 207
        }), val);
        connection.setRequestProperty(decrypt_string.decrypt(new int[]{
                60306, 211, 241, 241, 247, 226, 230, 191, 215, 252, 241, 253, 246, 251, 252, 245
        }), decrypt_string.decrypt(new int[]{
                18626, 165, 184, 171, 178, 238, 166, 167, 164, 174, 163, 182, 167
        }));

        connection.setRequestProperty(decrypt_string.decrypt(new int[]{
                54634, 41, 5, 4, 4, 15, 9, 30, 3, 5, 4
        }), decrypt_string.decrypt(new int[]{
                29882, 217, 214, 213, 201, 223
        }));

        // headers
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        // The timeouts must be set here, before getOutputStream opens the connection; both limits
        // use the same value.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);

        // Opening the output stream connects, and HttpURLConnection rejects request properties
        // after that, so all headers must be passed to this constructor.
        outputStream = connection.getOutputStream();
        // Auto-flush only applies to println, printf and format, not to append, which is why each
        // writer method here flushes explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);

    }

    public List<String> readResponseLines() throws IOException {
        String tag = decrypt_string.decrypt(new int[]{
                62031, 2, 58, 35, 59, 38, 63, 46, 61, 59, 26, 59, 38, 35, 38, 59, 54
        });
        Logger.d(tag, decrypt_string.decrypt(new int[]{
                39077, 195, 204, 203, 204, 214, 205, 133, 214, 209, 196, 215, 209, 192, 193
        }));
        List<String> response = new ArrayList<String>();
        String lineEnd = decrypt_string.decrypt(new int[]{
                23543, 250, 253
        });
        // PrintWriter records write errors instead of throwing, so if writeGzipFile has already
        // closed the stream, these trailing writes fail without an exception.
        writer.append(lineEnd).flush();
        String dashes = decrypt_string.decrypt(new int[]{
                24730, 183, 183
        });
        writer.append(dashes).append(boundary).append(dashes).append(lineEnd);
        writer.close();
        // checks server's status code first
        responseCode = connection.getResponseCode();

        Logger.d(tag, decrypt_string.decrypt(new int[]{
                38575, 253, 202, 220, 223, 192, 193, 220, 202, 143, 204, 192, 203, 202, 143, 146, 143
        }) + responseCode);
        // For a 2xx status, each body line is collected and the reader and connection are closed;
        // an empty body gives an empty list.
        if (responseCode >= 200 && responseCode < 300) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            connection.disconnect();
        } else {
            InputStream errorStream = connection.getErrorStream();
            // getErrorStream can be null, in which case the loop below does not run and the logged
            // body is empty.
            BufferedReader reader = errorStream == null ? null : new BufferedReader(new InputStreamReader(errorStream));
            String line;
            StringBuilder responseStr = new StringBuilder();
            while (reader != null && (line = reader.readLine()) != null) {
                // The error lines are joined without separators, only for the log; the IOException
                // thrown below carries just the status code.
                responseStr.append(line);
            }
            Logger.e(tag, decrypt_string.decrypt(new int[]{
                    51217, 84, 99, 99, 126, 99, 49, 124, 116, 98, 98, 112, 118, 116, 43, 49
            }) + responseStr);
            throw new IOException(decrypt_string.decrypt(new int[]{
                    16648, 91, 109, 122, 126, 109, 122, 40, 122, 109, 124, 125, 122, 102, 109, 108, 40, 102, 103, 102, 37, 71, 67, 40, 123, 124, 105, 124, 125, 123, 50, 40
            }) + responseCode);
        }
        return response;
    }

    /**
     * Write gzipped bytes from a file to the stream.
     *
     * @param uploadFile a file to write
     * @throws IOException if reading the file or writing the stream fails
     */
    public void writeGzipFile(File uploadFile) throws IOException {
        // Any buffered writer text must reach the stream before the gzip bytes that follow it.
        writer.flush();
        GZIPOutputStream gzos = new GZIPOutputStream(outputStream);
        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buf = new byte[4096];
        int len;
        while ((len = inputStream.read(buf)) != -1){
            // The file is copied in chunks of up to 4096 bytes, so its size is not limited by
            // memory.
            gzos.write(buf, 0, len);
        }

        // finish writes the gzip trailer; without it the server would get an incomplete gzip
        // stream.
        gzos.finish();
        // close also closes the request stream: the gzip bytes are the whole body, as
        // FileUploadRequest.send sends it, and nothing written after them reaches the server.
        gzos.close();
        inputStream.close();

        // Runs after the stream is closed, so this line end does not reach the server, and
        // PrintWriter does not throw.
        writer.append(decrypt_string.decrypt(new int[]{
                31509, 24, 31
        }));

        writer.flush();
    }

    /**
     * Adds a upload file section to the request
     * @param fieldName name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @param addContentType whether the part headers are written before the file bytes
     * @throws IOException if reading the file or writing the stream fails
     */
    public void addFilePart(String fieldName, File uploadFile, boolean addContentType)
            throws IOException {
        // The file name is only used in the part headers, so it is ignored when addContentType is
        // false.
        String fileName = uploadFile.getName();

        // When true, a full part header is written: the boundary line, a disposition line naming
        // the field and file, a content type line, and a blank line before the bytes.
        if (addContentType) {
            writer.append(decrypt_string.decrypt(new int[]{
                    13202, 191, 191
            })).append(boundary).append(decrypt_string.decrypt(new int[]{
                    50693, 8, 15
            }));

            writer.append(decrypt_string.decrypt(new int[]{
                    56896, 3, 47, 46, 52, 37, 46, 52, 109, 4, 41, 51, 48, 47, 51, 41, 52, 41, 47, 46, 122, 96, 38, 47, 50, 45, 109, 36, 33, 52, 33, 123, 96, 46, 33, 45, 37, 125, 98
            }))
                    .append(fieldName)
                    .append(decrypt_string.decrypt(new int[]{
                            53333, 119, 110, 117, 51, 60, 57, 48, 59, 52, 56, 48, 104, 119
                    }))
                    .append(fileName).append(decrypt_string.decrypt(new int[]{
                    5128, 42
            })).append(decrypt_string.decrypt(new int[]{
                    50693, 8, 15
            }));

            writer.append(decrypt_string.decrypt(new int[]{
                    56868, 103, 75, 74, 80, 65, 74, 80, 9, 112, 93, 84, 65, 30, 4, 69, 84, 84, 72, 77, 71, 69, 80, 77, 75, 74, 11, 75, 71, 80, 65, 80, 9, 87, 80, 86, 65, 69, 73
            }))
                    .append(decrypt_string.decrypt(new int[]{
                            50693, 8, 15
                    }));

            writer.append(decrypt_string.decrypt(new int[]{
                    50693, 8, 15
            }));

        }

        // Flushing before the raw copy keeps the part header ahead of the file bytes in the
        // stream.
        writer.flush();


        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buf = new byte[4096];
        int len;
        while ((len = inputStream.read(buf)) != -1) {
            // File bytes go straight to outputStream, bypassing the writer's character encoding,
            // so binary content is sent unchanged.
            outputStream.write(buf, 0, len);
        }
        outputStream.flush();
        inputStream.close();

        // A line end after the bytes closes the part, so the next boundary starts on its own line.
        writer.append(decrypt_string.decrypt(new int[]{
                50693, 8, 15
        }));
        writer.flush();
    }

    /**
     * Adds a header field to the request.
     * @param name - name of the header field
     * @param value - value of the header field
     */
    public void addHeaderField(String name, String value) {
        // Writes a complete part: the boundary, a disposition line carrying the name, a content
        // type line that includes charset, a blank line, then the value and a line end.
        writer.append(decrypt_string.decrypt(new int[]{
                10756, 41, 41
        })).append(boundary).append(decrypt_string.decrypt(new int[]{
                10444, 193, 198
        }));

        writer.append(decrypt_string.decrypt(new int[]{
                47463, 36, 8, 9, 19, 2, 9, 19, 74, 35, 14, 20, 23, 8, 20, 14, 19, 14, 8, 9, 93, 71, 1, 8, 21, 10, 74, 3, 6, 19, 6, 92, 71, 9, 6, 10, 2, 90, 69
        }))
                .append(name).append(decrypt_string.decrypt(new int[]{
                29508, 102
        })).append(decrypt_string.decrypt(new int[]{
                10444, 193, 198
        }));

        writer.append(decrypt_string.decrypt(new int[]{
                45547, 168, 132, 133, 159, 142, 133, 159, 198, 191, 146, 155, 142, 209, 203, 159, 142, 147, 159, 196, 155, 135, 138, 130, 133, 208, 203, 136, 131, 138, 153, 152, 142, 159, 214
        }))
                .append(charset).append(decrypt_string.decrypt(new int[]{
                10444, 193, 198
        }));

        writer.append(decrypt_string.decrypt(new int[]{
                10444, 193, 198
        }));
        writer.append(value).append(decrypt_string.decrypt(new int[]{
                10444, 193, 198
        }));
        writer.flush();
    }

    /**
     * Still 0 if readResponseLines has not run; after a non-2xx status it holds that status even
     * though readResponseLines threw.
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value) {
        // Unlike addHeaderField, no boundary is written, so the name, separator and value join the
        // current part's text rather than starting a new part.
        writer.append(name).append(decrypt_string.decrypt(new int[]{
                26802, 136, 146
        })).append(value).append(decrypt_string.decrypt(new int[]{
                63132, 145, 150
        }));

        writer.flush();
    }


}
