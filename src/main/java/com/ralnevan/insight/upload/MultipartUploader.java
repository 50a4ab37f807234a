/*
 * Builds and sends one multipart POST body over an HttpURLConnection that the constructor opens
 * and configures. The constructor picks one writer by the streaming flag, either ChunkedOutput or
 * BufferedOutput, and every add method branches on that same flag to write its part through it.
 * Each part opens with a marker built from the boundary. The marker and header texts are decoded
 * at runtime by decrypt_string. Calls must run in order: the constructor, then any number of
 * addFilePart, addFiles, addTextField or writeTextPart calls, then a single execute, which writes
 * the closing marker, checks the status and returns the response body.
 */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.MonitorCrash;
import com.ralnevan.insight.collect.FileUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MultipartUploader {
  private final String boundary;
  private HttpURLConnection connection;

  private BufferedOutput outputWriter;
  private ChunkedOutput chunkedWriter;
  private boolean streaming;
  private String partName;

  /**
   * @param streaming whether to write through ChunkedOutput instead of BufferedOutput.
   */
  public MultipartUploader(String url, String partName, boolean streaming) throws IOException {
    this.partName = partName;
    this.streaming = streaming;
    // The same decoded text sits on both sides of the current time in milliseconds, so two
    // uploaders built in different milliseconds get different boundaries. Every part header and
    // the closing marker embed this value, so it must exist before anything is written.
    boundary = decrypt_string.decrypt(new int[]{58451, 18, 18, 18}) + System.currentTimeMillis() + decrypt_string.decrypt(new int[]{58451, 18, 18, 18});
    connection = (HttpURLConnection)new URL(url).openConnection();
    connection.setUseCaches(false);
    connection.setDoOutput(true);
    connection.setDoInput(true);
    connection.setRequestMethod("POST");
    // Extra headers must be added before getOutputStream, because that call connects and
    // HttpURLConnection rejects request properties once connected.
    if (MonitorCrash.mCustomRequestHeader != null) {
      MonitorCrash.mCustomRequestHeader.addRequestHeader(connection);
    }
    // Sets a request header whose decoded value ends with the boundary, so the server sees the
    // same separator the parts use.
    connection.setRequestProperty(decrypt_string.decrypt(new int[]{21976, 155, 183, 182, 172, 189, 182, 172, 245, 140, 161, 168, 189}), decrypt_string.decrypt(new int[]{14535, 170, 178, 171, 179, 174, 183, 166, 181, 179, 232, 161, 168, 181, 170, 234, 163, 166, 179, 166, 252, 231, 165, 168, 178, 169, 163, 166, 181, 190, 250}) + boundary);
    // Only one writer is ever created; the other stays null, so the flag must never change after
    // construction.
    if(streaming){
      connection.setRequestProperty(decrypt_string.decrypt(new int[]{24504, 251, 215, 214, 204, 221, 214, 204, 149, 253, 214, 219, 215, 220, 209, 214, 223}), decrypt_string.decrypt(new int[]{8350, 249, 228, 247, 238}));
      chunkedWriter = new ChunkedOutput(connection.getOutputStream());
    }else {
      outputWriter = new BufferedOutput(connection.getOutputStream());
    }
  }

  /**
   * @return response data
   */
  public final String execute() throws IOException {
    List<String> response = new ArrayList<>();
    // Closing marker made of decoded text, the boundary and more decoded text; it must be the last
    // bytes written to the body.
    byte[] bytes =
        (decrypt_string.decrypt(new int[]{6788, 137, 142, 169, 169}) + boundary + decrypt_string.decrypt(new int[]{12825, 52, 52, 20, 19})).getBytes();
    // The writer is flushed before finish, so no buffered part data is lost when the body is
    // ended.
    if(streaming){
      chunkedWriter.write(bytes);
      chunkedWriter.flushBuffer();
      chunkedWriter.finish();
    }else {
      outputWriter.write(bytes);
      outputWriter.flush();
      outputWriter.finish();
    }
    // Get the returned data after checking the response code.
    int status = connection.getResponseCode();
    // Only exactly 200 passes; any other code throws with the code appended, including other 2xx
    // codes such as 201.
    if (status != HttpURLConnection.HTTP_OK) {
      throw new IOException(decrypt_string.decrypt(new int[]{36720, 35, 21, 2, 6, 21, 2, 80, 2, 21, 4, 5, 2, 30, 21, 20, 80, 30, 31, 30, 93, 63, 59, 80, 3, 4, 17, 4, 5, 3, 74, 80}) + status);
    }
    InputStream is = connection.getInputStream();

    // No charset is given, so the reader decodes the response with the platform default.
    InputStreamReader isr = new InputStreamReader(is);
    BufferedReader reader = new BufferedReader(isr);
    String line;
    // readLine strips line terminators, so the lines are joined with no separator; a body of
    // "a\nb" is returned as "ab".
    while ((line = reader.readLine()) != null) {
      response.add(line);
    }
    reader.close();
    connection.disconnect();
    StringBuilder builder = new StringBuilder();
    for (String line1 : response) {
      builder.append(line1);
    }
    return builder.toString();
  }

  /**
   * Writes one file part: a header naming fieldName and the file's own name, one extra header line
   * per paramMaps entry, a decoded trailer, the raw file bytes and a short terminator. An empty
   * map adds no extra lines, while a null map fails at entrySet. Keys and values are cast to
   * String.
   */
  public final void addFilePart(String fieldName, File uploadFile, Map<String, String> paramMaps)
      throws IOException {
    String fileName = uploadFile.getName();
    StringBuilder sb = new StringBuilder();
    sb.append(decrypt_string.decrypt(new int[]{20861, 80, 80}));
    sb.append(boundary);
    sb.append(decrypt_string.decrypt(new int[]{31254, 27, 28, 85, 121, 120, 98, 115, 120, 98, 59, 82, 127, 101, 102, 121, 101, 127, 98, 127, 121, 120, 44, 54, 112, 121, 100, 123, 59, 114, 119, 98, 119, 45, 54, 120, 119, 123, 115, 43, 52}));
    sb.append(fieldName);
    sb.append(decrypt_string.decrypt(new int[]{17831, 133, 156, 135, 193, 206, 203, 194, 201, 198, 202, 194, 154, 133}));
    sb.append(fileName);
    String end = decrypt_string.decrypt(new int[]{8092, 190});
    sb.append(end);
    // Entries are written in the map's own iteration order.
    Iterator entries = paramMaps.entrySet().iterator();

    while(entries.hasNext()) {
      Map.Entry param = (Map.Entry)entries.next();
      sb.append(decrypt_string.decrypt(new int[]{41932, 247, 236}));
      sb.append((String)param.getKey());
      sb.append(decrypt_string.decrypt(new int[]{52160, 253, 226}));
      sb.append((String)param.getValue());
      sb.append(end);
    }
    sb.append(decrypt_string.decrypt(new int[]{9435, 214, 209, 152, 180, 181, 175, 190, 181, 175, 246, 143, 169, 186, 181, 168, 189, 190, 169, 246, 158, 181, 184, 180, 191, 178, 181, 188, 225, 251, 185, 178, 181, 186, 169, 162, 214, 209, 214, 209}));
    if(streaming){
      chunkedWriter.write(sb.toString().getBytes());
    }else {
      outputWriter.write(sb.toString().getBytes());
    }
    // The file is copied in 8192-byte reads, so memory use does not grow with the file size; each
    // read passes only bytesRead bytes, which keeps the final short chunk correct.
    FileInputStream inputStream = new FileInputStream(uploadFile);
    byte[] buffer = new byte[8192];

    int bytesRead;
    while((bytesRead = inputStream.read(buffer)) != -1) {
      if(streaming){
        chunkedWriter.write(buffer ,0,bytesRead);
      }else {
        outputWriter.write(buffer ,0,bytesRead);
      }
    }
    inputStream.close();
    // Only the buffered path flushes after the terminator; the chunked path leaves its data to be
    // written out later, by at latest execute.
    if(streaming){
      chunkedWriter.write(decrypt_string.decrypt(new int[]{56483, 174, 169}).getBytes());
    }else {
      outputWriter.write(decrypt_string.decrypt(new int[]{56483, 174, 169}).getBytes());
      outputWriter.flush();
    }
  }

  /**
   * add simple string part in field.
   */
  public final void addTextField(String key, String value) {
    writeTextPart(key, value);
  }

  /**
   * The header uses requestKey as both the field name and the file name. The body is written by
   * FileUtils.zipFiles straight into the active writer, followed by the same terminator
   * addFilePart uses.
   */
  public final void addFiles(String requestKey, File... files) throws IOException {
    StringBuilder builder = new StringBuilder();
    builder.append(decrypt_string.decrypt(new int[]{26805, 152, 152}));
    builder.append(boundary);
    builder.append(decrypt_string.decrypt(new int[]{45398, 91, 92, 21, 57, 56, 34, 51, 56, 34, 123, 18, 63, 37, 38, 57, 37, 63, 34, 63, 57, 56, 108, 118, 48, 57, 36, 59, 123, 50, 55, 34, 55, 109, 118, 56, 55, 59, 51, 107, 116}));
    builder.append(requestKey);
    builder.append(decrypt_string.decrypt(new int[]{51038, 124, 101, 126, 56, 55, 50, 59, 48, 63, 51, 59, 99, 124}));
    builder.append(requestKey);
    builder.append(decrypt_string.decrypt(new int[]{63340, 78, 97, 102, 47, 3, 2, 24, 9, 2, 24, 65, 56, 30, 13, 2, 31, 10, 9, 30, 65, 41, 2, 15, 3, 8, 5, 2, 11, 86, 76, 14, 5, 2, 13, 30, 21, 97, 102, 97, 102}));
    if(streaming){
      chunkedWriter.write(builder.toString().getBytes());
    }else {
      outputWriter.write(builder.toString().getBytes());
    }

    // The ternary hands zipFiles whichever writer the constructor created, so both writer types
    // must be accepted there.
    FileUtils.zipFiles(streaming ? chunkedWriter : outputWriter, files);
    if(streaming){
      chunkedWriter.write(decrypt_string.decrypt(new int[]{52587, 102, 97}).getBytes());
    }else {
      outputWriter.write(decrypt_string.decrypt(new int[]{52587, 102, 97}).getBytes());
      outputWriter.flush();
    }
  }

  /**
   * send key & value data to server
   */
  public final void writeTextPart(String key, String value) {
    StringBuilder builder = new StringBuilder();
    builder.append(decrypt_string.decrypt(new int[]{50927, 194, 194}));
    builder.append(boundary);
    builder.append(decrypt_string.decrypt(new int[]{5947, 54, 49, 120, 84, 85, 79, 94, 85, 79, 22, 127, 82, 72, 75, 84, 72, 82, 79, 82, 84, 85, 1, 27, 93, 84, 73, 86, 22, 95, 90, 79, 90, 0, 27, 85, 90, 86, 94, 6, 25}));
    builder.append(key);
    builder.append(decrypt_string.decrypt(new int[]{52506, 56, 23, 16, 89, 117, 116, 110, 127, 116, 110, 55, 78, 99, 106, 127, 32, 58, 110, 127, 98, 110, 53, 106, 118, 123, 115, 116, 33, 58, 121, 114, 123, 104, 105, 127, 110, 39}));
    builder.append(partName);
    builder.append(decrypt_string.decrypt(new int[]{39789, 96, 103, 96, 103}));
    String end = builder.toString();
    try {
      if(streaming){
        chunkedWriter.write(end.getBytes());
      }else {
        outputWriter.write(end.getBytes());
      }
    } catch (IOException ignored) {
    }
    // getBytes with no charset encodes the value in the platform default.
    byte[] keyByte = value.getBytes();
    try {
      if(streaming){
        chunkedWriter.write(keyByte);
        chunkedWriter.write(decrypt_string.decrypt(new int[]{32552, 37, 34}).getBytes());
      }else {
        outputWriter.write(keyByte);
        outputWriter.write(decrypt_string.decrypt(new int[]{32552, 37, 34}).getBytes());
      }
    } catch (IOException ignored) {
    }
  }

}
