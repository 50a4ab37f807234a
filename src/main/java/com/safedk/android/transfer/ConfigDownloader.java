/*
 * Fetches a configuration over HTTP and passes the outcome to a ConfigStore, retrying failed
 * attempts after fixed waits. run() parses the URL, opens a connection wrapped in HttpConnection,
 * adds optional request headers, connects and hands the connection to readResponse. readResponse
 * branches on the status code: a success body plus one response header goes to saveConfig, a 304
 * saves a null body with that header, and any other code records the error body and throws so run
 * can retry. readStream turns a response or error stream into text, isRetryable decides whether a
 * failure earns another attempt, and retryDelay picks the wait. The configStore and the two URLs,
 * fixed at construction, are the only shared state.
 */
package com.safedk.android.transfer;

import com.common.decrypt_string;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.reporters.CrashReporter;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * Task for downloading.
 */
public class ConfigDownloader implements Runnable {

    private static final String TAG = "ConfigDownload";

    /**
     * Number of retries after the first attempt, so run makes at most three attempts: retries
     * takes the values 0, 1 and 2, and a failure on the attempt where retries equals 2 ends the
     * loop without waiting.
     */
    private static final int MAX_RETRIES = 2;

    /**
     * Wait in milliseconds before each retry, indexed by the retry count of the attempt that just
     * failed: 60000 ms (one minute) after the first failure and 300000 ms (five minutes) after the
     * second. The array needs at least MAX_RETRIES entries, because run asks for indexes up to
     * MAX_RETRIES - 1.
     */
    private static final int[] RETRY_DELAYS_MS = {
            60000,
            300000};

    /**
     * Address requested on every attempt. run parses it again inside the loop, so a malformed
     * value raises MalformedURLException on the first attempt, and isRetryable rejects that type,
     * which ends the run.
     */
    private final String url;
    /**
     * Sent only as the value of an extra request header, and only when non-null; run never
     * connects to this address itself.
     */
    private final String fallbackUrl;
    /**
     * The initializer's object is replaced by the constructor, the only one shown, so every save,
     * error and exception record from this task goes to the store the caller passed in.
     */
    private ConfigStore configStore = new ConfigStore();

    /**
     * Only stores the collaborators; no network work happens until run is called. run blocks its
     * thread, including sleeps of up to five minutes, so the caller decides which thread that is.
     */
    public ConfigDownloader(ConfigStore configStore, String url, String fallbackUrl) {
        this.configStore = configStore;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * Looks up the wait for a retry count, e.g. retriesCount 0 gives 60000 and 1 gives 300000.
     * There is no bounds check here; run calls it only after checking that retries is below
     * MAX_RETRIES, which keeps the index at 0 or 1.
     */
    private int retryDelay(int retriesCount) {
        return RETRY_DELAYS_MS[retriesCount];
    }

    /**
     * Reads the status code and routes the response. Codes below 300 read the body and save it
     * with a header value, 304 saves the header with a null body, and any other code records the
     * error body and throws HttpRetryException carrying that body and code. run ignores the
     * returned status code and only cares whether this method returns or throws.
     */
    private int readResponse(HttpConnection con) throws IOException, HttpRetryException {
        InputStream is = null;
        int responseCode = con.getResponseCode();
        // Log tag for this method, rebuilt from decrypt_string on each call.
        String tag = decrypt_string.decrypt(
                new int[]{
                        0x0000d7f4, /*55284*/
                        0x000000b7, /*183*/
                        0x0000009b, /*155*/
                        0x0000009a, /*154*/
                        0x00000092, /*146*/
                        0x0000009d, /*157*/
                        0x00000093, /*147*/
                        0x000000b0, /*176*/
                        0x0000009b, /*155*/
                        0x00000083, /*131*/
                        0x0000009a, /*154*/
                        0x00000098, /*152*/
                        0x0000009b, /*155*/
                        0x00000095, /*149*/
                        0x00000090 /*144*/
                }
        );

        // The raw status code is logged before any branching, so every response, including a
        // failed one, leaves a debug entry.
        Logger.d(tag,
                decrypt_string.decrypt(
                        new int[]{
                                0x00006e55, /*28245*/
                                0x00000027, /*39*/
                                0x00000030, /*48*/
                                0x00000026, /*38*/
                                0x00000025, /*37*/
                                0x0000003a, /*58*/
                                0x0000003b, /*59*/
                                0x00000026, /*38*/
                                0x00000030, /*48*/
                                0x00000075, /*117*/
                                0x00000036, /*54*/
                                0x0000003a, /*58*/
                                0x00000031, /*49*/
                                0x00000030, /*48*/
                                0x00000075, /*117*/
                                0x00000068, /*104*/
                                0x00000075 /*117*/
                        }
                ) + responseCode
        );

        // Every code under 300, including 1xx and 2xx, counts as success. 304 is outside this
        // range and gets its own branch below.
        if (responseCode < 300) {
            try {
                is = con.getInputStream();
                // If getInputStream gives null, readStream returns null, and a null body is saved
                // together with the header.
                String configString = readStream(is);
                // The whole body text is logged, so a large configuration produces an equally
                // large debug entry.
                Logger.d(tag,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x00006af1, /*27377*/
                                        0x00000083, /*131*/
                                        0x00000094, /*148*/
                                        0x00000082, /*130*/
                                        0x00000081, /*129*/
                                        0x0000009e, /*158*/
                                        0x0000009f, /*159*/
                                        0x00000082, /*130*/
                                        0x00000094, /*148*/
                                        0x000000d1, /*209*/
                                        0x000000cc, /*204*/
                                        0x000000d1 /*209*/
                                }
                        ) + configString
                );
                // Body and header value are passed to the store in a single saveConfig call, so
                // the store always receives them as a pair from the same response.
                String headerField = readHeader(con);
                this.configStore.saveConfig(configString, headerField);
            } catch (IOException e) {
                // An IOException while reading or saving is logged and recorded on the store but
                // not rethrown. run therefore sees a normal return and does not retry this
                // attempt.
                Logger.e(tag,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x0000d7c5, /*55237*/
                                        0x00000083, /*131*/
                                        0x000000a4, /*164*/
                                        0x000000ac, /*172*/
                                        0x000000a9, /*169*/
                                        0x000000a0, /*160*/
                                        0x000000a1, /*161*/
                                        0x000000e5, /*229*/
                                        0x000000b1, /*177*/
                                        0x000000aa, /*170*/
                                        0x000000e5, /*229*/
                                        0x000000a2, /*162*/
                                        0x000000a0, /*160*/
                                        0x000000b1, /*177*/
                                        0x000000e5, /*229*/
                                        0x000000b7, /*183*/
                                        0x000000a0, /*160*/
                                        0x000000b6, /*182*/
                                        0x000000b5, /*181*/
                                        0x000000aa, /*170*/
                                        0x000000ab, /*171*/
                                        0x000000b6, /*182*/
                                        0x000000a0, /*160*/
                                        0x000000e5, /*229*/
                                        0x000000a3, /*163*/
                                        0x000000b7, /*183*/
                                        0x000000aa, /*170*/
                                        0x000000a8, /*168*/
                                        0x000000e5, /*229*/
                                        0x000000b6, /*182*/
                                        0x000000a0, /*160*/
                                        0x000000b7, /*183*/
                                        0x000000b3, /*179*/
                                        0x000000a0, /*160*/
                                        0x000000b7 /*183*/
                                }
                        ), e);
                // A fixed message from decrypt_string is recorded instead of the exception text,
                // so the store does not learn which I/O step failed.
                this.configStore.recordError(
                        decrypt_string.decrypt(
                                new int[]{
                                        0x00004977, /*18807*/
                                        0x00000031, /*49*/
                                        0x00000016, /*22*/
                                        0x0000001e, /*30*/
                                        0x0000001b, /*27*/
                                        0x00000012, /*18*/
                                        0x00000013, /*19*/
                                        0x00000057, /*87*/
                                        0x00000003, /*3*/
                                        0x00000018, /*24*/
                                        0x00000057, /*87*/
                                        0x00000005, /*5*/
                                        0x00000012, /*18*/
                                        0x00000016, /*22*/
                                        0x00000013, /*19*/
                                        0x00000057, /*87*/
                                        0x00000013, /*19*/
                                        0x00000016, /*22*/
                                        0x00000003, /*3*/
                                        0x00000016, /*22*/
                                        0x00000057, /*87*/
                                        0x00000011, /*17*/
                                        0x00000005, /*5*/
                                        0x00000018, /*24*/
                                        0x0000001a, /*26*/
                                        0x00000057, /*87*/
                                        0x00000014, /*20*/
                                        0x00000018, /*24*/
                                        0x00000019, /*25*/
                                        0x00000019, /*25*/
                                        0x00000012, /*18*/
                                        0x00000014, /*20*/
                                        0x00000003, /*3*/
                                        0x0000001e, /*30*/
                                        0x00000018, /*24*/
                                        0x00000019 /*25*/
                                }
                        ));
            } catch (Throwable e) {
                // Any other throwable, such as a runtime exception from saveConfig, is logged and
                // handed to CrashReporter, then swallowed. The method still returns the status
                // code, so run treats the attempt as finished.
                Logger.e(tag,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x00009637, /*38455*/
                                        0x00000074, /*116*/
                                        0x00000056, /*86*/
                                        0x00000042, /*66*/
                                        0x00000050, /*80*/
                                        0x0000005f, /*95*/
                                        0x00000043, /*67*/
                                        0x00000017, /*23*/
                                        0x00000052, /*82*/
                                        0x0000004f, /*79*/
                                        0x00000054, /*84*/
                                        0x00000052, /*82*/
                                        0x00000047, /*71*/
                                        0x00000043, /*67*/
                                        0x0000005e, /*94*/
                                        0x00000058, /*88*/
                                        0x00000059 /*89*/
                                }
                        ), e);
                new CrashReporter().caughtException(e);
            } finally {
                // The stream is closed whether reading succeeded or not. An IOException thrown by
                // close itself leaves this method and reaches run's Exception handler, where
                // isRetryable accepts it and another attempt may follow.
                if (is != null) {
                    is.close();
                }
            }
        } else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            // A 304 carries no body, so null is saved as the configuration together with the
            // header value; how a null body is treated is up to the store.
            this.configStore.saveConfig(null, readHeader(con));
        } else {
            is = con.getErrorStream();
            // The error stream may be null. In that case errorString is null, and both recordError
            // and the exception below receive null.
            String errorString = readStream(is);
            // The error body is recorded here, and run records the exception message again, which
            // is this same body. A failing status therefore adds two store entries per attempt.
            this.configStore.recordError(errorString);
            if (is != null) {
                is.close();
            }

            // HttpRetryException is not among the types isRetryable rejects, so every status other
            // than success or 304 leads to another attempt until MAX_RETRIES is reached. For
            // example, a 500 on all three attempts waits 60 s, then 300 s, then stops.
            HttpRetryException e = new HttpRetryException(errorString, responseCode);
            throw e;
        }
        return responseCode;
    }

    /**
     * Read the given stream as string
     *
     * @param is Stream to read
     * @return Stream content as a string
     * @throws IOException
     */
    private String readStream(InputStream is) throws IOException {
        String output;
        // A null stream yields null rather than an empty string, and readResponse passes that null
        // on to the store.
        if (is == null) {
            output = null;
        } else {
            StringBuilder sb = new StringBuilder();
            // Charset name produced by decrypt_string. If the name is unsupported, the
            // InputStreamReader constructor throws UnsupportedEncodingException, an IOException
            // that goes to the caller rather than to the catch below.
            String charset = decrypt_string.decrypt(
                    new int[]{
                            0x000048ef, /*18671*/
                            0x000000ba, /*186*/
                            0x000000bb, /*187*/
                            0x000000a9, /*169*/
                            0x000000c2, /*194*/
                            0x000000d7 /*215*/
                    }
            );
            // The buffer size counts chars, not bytes: 1024 * 64 = 65536 chars per read call, each
            // chunk appended to the builder.
            int bufSize = 1024 * 64; //64KB
            try {
                InputStreamReader inputStream = new InputStreamReader(is, charset);
                char[] buffer = new char[bufSize];
                int read;
                // read returns -1 only at the end of the stream, so the loop drains the whole
                // response; a read of fewer chars only appends that many.
                while ((read = inputStream.read(buffer)) != -1) {
                    sb.append(buffer, 0, read);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.e(decrypt_string.decrypt(
                                new int[]{
                                        0x00003d1a, /*15642*/
                                        0x00000059, /*89*/
                                        0x00000075, /*117*/
                                        0x00000074, /*116*/
                                        0x0000007c, /*124*/
                                        0x00000073, /*115*/
                                        0x0000007d, /*125*/
                                        0x0000005e, /*94*/
                                        0x00000075, /*117*/
                                        0x0000006d, /*109*/
                                        0x00000074, /*116*/
                                        0x00000076, /*118*/
                                        0x00000075, /*117*/
                                        0x0000007b, /*123*/
                                        0x0000007e /*126*/
                                }
                        ),
                        decrypt_string.decrypt(
                                new int[]{
                                        0x00006e3f, /*28223*/
                                        0x00000079, /*121*/
                                        0x0000005e, /*94*/
                                        0x00000056, /*86*/
                                        0x00000053, /*83*/
                                        0x0000005a, /*90*/
                                        0x0000005b, /*91*/
                                        0x0000001f, /*31*/
                                        0x0000004b, /*75*/
                                        0x00000050, /*80*/
                                        0x0000001f, /*31*/
                                        0x0000004d, /*77*/
                                        0x0000005a, /*90*/
                                        0x0000005e, /*94*/
                                        0x0000005b, /*91*/
                                        0x0000001f, /*31*/
                                        0x0000005c, /*92*/
                                        0x00000050, /*80*/
                                        0x00000051, /*81*/
                                        0x00000059, /*89*/
                                        0x00000056, /*86*/
                                        0x00000058, /*88*/
                                        0x0000004a, /*74*/
                                        0x0000004d, /*77*/
                                        0x0000005e, /*94*/
                                        0x0000004b, /*75*/
                                        0x00000056, /*86*/
                                        0x00000050, /*80*/
                                        0x00000051, /*81*/
                                        0x0000001f, /*31*/
                                        0x00000059, /*89*/
                                        0x0000004d, /*77*/
                                        0x00000050, /*80*/
                                        0x00000052, /*82*/
                                        0x0000001f, /*31*/
                                        0x00000056, /*86*/
                                        0x00000051, /*81*/
                                        0x0000004f, /*79*/
                                        0x0000004a, /*74*/
                                        0x0000004b, /*75*/
                                        0x0000001f, /*31*/
                                        0x0000004c, /*76*/
                                        0x0000004b, /*75*/
                                        0x0000004d, /*77*/
                                        0x0000005a, /*90*/
                                        0x0000005e, /*94*/
                                        0x00000052 /*82*/
                                }
                        ), e
                );
            }
            // On the caught-exception path this holds only the partial text gathered before the
            // failure, and nothing tells the caller it is incomplete.
            output = sb.toString();
        }
        return output;
    }

    /**
     * Returns false for interrupted or timed-out I/O (SocketTimeoutException extends
     * InterruptedIOException), an unknown host and a malformed URL. Every other exception is
     * retried, including HttpRetryException from an error status and plain IOException.
     */
    private boolean isRetryable(Exception e) {
        return !(e instanceof InterruptedIOException)
                && !(e instanceof UnknownHostException)
                && !(e instanceof MalformedURLException);
    }

    /**
     * Returns the value of one response header, whose name comes from decrypt_string, from the
     * wrapped connection. Both saveConfig calls in readResponse store this value.
     */
    private String readHeader(HttpConnection con) {
        return con.getHeaderField(decrypt_string.decrypt(
                new int[]{
                        0x00004870, /*18544*/
                        0x00000035, /*53*/
                        0x00000024, /*36*/
                        0x00000011, /*17*/
                        0x00000017 /*23*/
                }
        ));
    }

    /**
     * Makes up to MAX_RETRIES + 1 attempts. Each attempt opens a new connection, turns off
     * caching, adds the optional headers, connects and delegates to readResponse; a normal return
     * ends the loop. An Exception is logged and recorded, then either ends the loop or waits
     * retryDelay(retries) before the next attempt. The finally block runs after every attempt,
     * including the one that breaks.
     */
    @Override
    public void run() {
        String tag = decrypt_string.decrypt(
                new int[]{
                        0x0000e834, /*59444*/
                        0x00000077, /*119*/
                        0x0000005b, /*91*/
                        0x0000005a, /*90*/
                        0x00000052, /*82*/
                        0x0000005d, /*93*/
                        0x00000053, /*83*/
                        0x00000070, /*112*/
                        0x0000005b, /*91*/
                        0x00000043, /*67*/
                        0x0000005a, /*90*/
                        0x00000058, /*88*/
                        0x0000005b, /*91*/
                        0x00000055, /*85*/
                        0x00000050 /*80*/
                }
        );
        // The user id is read once before the loop, so every attempt sends the same value even if
        // it changes during the long waits.
        String userId = SafeDK.getInstance().getUserId();
        // The connection is kept across attempts and disconnected after each one
        HttpConnection con = null;
        for (int retries = 0; retries <= MAX_RETRIES; retries++) {
            try {
                // The URL is rebuilt from the same string on each attempt. A parse failure is a
                // MalformedURLException, which isRetryable rejects, so it ends the loop after a
                // single attempt.
                URL serverUrl = new URL(this.url);
                Logger.d(tag,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x0000de7d, /*56957*/
                                        0x0000003e, /*62*/
                                        0x00000012, /*18*/
                                        0x00000013, /*19*/
                                        0x0000001b, /*27*/
                                        0x00000014, /*20*/
                                        0x0000001a, /*26*/
                                        0x0000005d, /*93*/
                                        0x00000008, /*8*/
                                        0x0000000f, /*15*/
                                        0x00000011, /*17*/
                                        0x00000047, /*71*/
                                        0x0000005d /*93*/
                                }
                        ) + serverUrl);

                URLConnection url = serverUrl.openConnection();
                con = new HttpConnection(url);
                // Caching is turned off so each attempt goes to the server instead of reusing a
                // stored response.
                con.setUseCaches(false);

                // This header is added only when a user id exists. Its value is a fixed prefix
                // from decrypt_string followed by the id.
                if (userId != null) {
                    con.setRequestProperty(
                            decrypt_string.decrypt(
                                    new int[]{
                                            0x00007bbf, /*31679*/
                                            0x000000fc, /*252*/
                                            0x000000d0, /*208*/
                                            0x000000d0, /*208*/
                                            0x000000d4, /*212*/
                                            0x000000d6, /*214*/
                                            0x000000da /*218*/
                                    }
                            ),
                            decrypt_string.decrypt(
                                    new int[]{
                                            0x00003525, /*13605*/
                                            0x00000050, /*80*/
                                            0x00000056, /*86*/
                                            0x00000040, /*64*/
                                            0x00000057, /*87*/
                                            0x0000007a, /*122*/
                                            0x0000004c, /*76*/
                                            0x00000041, /*65*/
                                            0x00000018 /*24*/
                                    }
                            ) + userId
                    );
                }

                // The fallback address reaches the server only as this header's value; no attempt
                // here connects to it.
                if (fallbackUrl != null) {
                    con.setRequestProperty(
                            decrypt_string.decrypt(
                                    new int[]{
                                            0x0000a27d, /*41597*/
                                            0x00000034, /*52*/
                                            0x0000001b, /*27*/
                                            0x00000050, /*80*/
                                            0x00000033, /*51*/
                                            0x00000012, /*18*/
                                            0x00000013, /*19*/
                                            0x00000018, /*24*/
                                            0x00000050, /*80*/
                                            0x00000030, /*48*/
                                            0x0000001c, /*28*/
                                            0x00000009, /*9*/
                                            0x0000001e, /*30*/
                                            0x00000015 /*21*/
                                    }
                            ), fallbackUrl
                    );
                }
                // All request properties are set before connecting because, as with URLConnection,
                // they cannot be changed once the connection is open.
                con.connect();

                // readResponse returns normally for success, for 304, and for reading failures it
                // handles itself. Only an error status, or an exception thrown outside its
                // handlers, reaches the catch below.
                readResponse(con);
                // Breaking here skips all further attempts; the finally block still disconnects
                // this connection.
                break;
            } catch (Exception e) {
                Logger.e(tag,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x000029b2, /*10674*/
                                        0x000000f4, /*244*/
                                        0x000000d3, /*211*/
                                        0x000000db, /*219*/
                                        0x000000de, /*222*/
                                        0x000000d7, /*215*/
                                        0x000000d6, /*214*/
                                        0x00000092, /*146*/
                                        0x000000c6, /*198*/
                                        0x000000dd, /*221*/
                                        0x00000092, /*146*/
                                        0x000000d6, /*214*/
                                        0x000000dd, /*221*/
                                        0x000000c5, /*197*/
                                        0x000000dc, /*220*/
                                        0x000000de, /*222*/
                                        0x000000dd, /*221*/
                                        0x000000d3, /*211*/
                                        0x000000d6, /*214*/
                                        0x00000092, /*146*/
                                        0x000000d1, /*209*/
                                        0x000000dd, /*221*/
                                        0x000000dc, /*220*/
                                        0x000000d4, /*212*/
                                        0x000000db, /*219*/
                                        0x000000d5, /*213*/
                                        0x000000c7, /*199*/
                                        0x000000c0, /*192*/
                                        0x000000d3, /*211*/
                                        0x000000c6, /*198*/
                                        0x000000db, /*219*/
                                        0x000000dd, /*221*/
                                        0x000000dc /*220*/
                                }
                        ), e);
                // Stores the exception message. For an HttpRetryException that is the error body
                // readResponse already recorded, and it can be null.
                this.configStore.recordException(e.getMessage());
                // This check comes before the sleep, so the last failed attempt does not wait:
                // when retries equals 2 the loop ends at once.
                if (!isRetryable(e) || retries >= MAX_RETRIES) {
                    break;
                }
                // At this point retries is 0 or 1, which gives a delay of 60000 or 300000 ms.
                int delay = retryDelay(retries);
                Logger.d(tag,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x0000e525, /*58661*/
                                        0x0000006b, /*107*/
                                        0x00000040, /*64*/
                                        0x0000005d, /*93*/
                                        0x00000051, /*81*/
                                        0x00000005, /*5*/
                                        0x00000057, /*87*/
                                        0x00000040, /*64*/
                                        0x00000051, /*81*/
                                        0x00000057, /*87*/
                                        0x0000005c, /*92*/
                                        0x00000005, /*5*/
                                        0x0000004c, /*76*/
                                        0x0000004b, /*75*/
                                        0x00000005 /*5*/
                                }
                        ) + delay
                                + decrypt_string.decrypt(
                                new int[]{
                                        0x000060f6, /*24822*/
                                        0x000000d6, /*214*/
                                        0x0000009b, /*155*/
                                        0x00000085 /*133*/
                                }
                        ));
                try {
                    // Blocks this thread for the whole delay. The failed attempt's connection is
                    // still open here, because the finally block runs only after this catch block
                    // completes.
                    Thread.sleep(delay);
                } catch (InterruptedException ex) {
                    Logger.e(tag,
                            decrypt_string.decrypt(
                                    new int[]{
                                            0x0000bf60, /*48992*/
                                            0x00000034, /*52*/
                                            0x00000008, /*8*/
                                            0x00000012, /*18*/
                                            0x00000005, /*5*/
                                            0x00000001, /*1*/
                                            0x00000004, /*4*/
                                            0x00000040, /*64*/
                                            0x00000009, /*9*/
                                            0x0000000e, /*14*/
                                            0x00000014, /*20*/
                                            0x00000005, /*5*/
                                            0x00000012, /*18*/
                                            0x00000012, /*18*/
                                            0x00000015, /*21*/
                                            0x00000010, /*16*/
                                            0x00000014, /*20*/
                                            0x00000005, /*5*/
                                            0x00000004, /*4*/
                                            0x00000040, /*64*/
                                            0x00000017, /*23*/
                                            0x00000008, /*8*/
                                            0x00000009, /*9*/
                                            0x0000000c, /*12*/
                                            0x00000005, /*5*/
                                            0x00000040, /*64*/
                                            0x00000013, /*19*/
                                            0x0000000c, /*12*/
                                            0x00000005, /*5*/
                                            0x00000005, /*5*/
                                            0x00000010, /*16*/
                                            0x00000009, /*9*/
                                            0x0000000e, /*14*/
                                            0x00000007, /*7*/
                                            0x0000005a, /*90*/
                                            0x00000040 /*64*/
                                    }
                            ), ex);
                    // The interrupt flag is restored but the loop continues, so the next attempt
                    // starts at once. If that attempt also fails, its sleep throws immediately
                    // because the flag is still set.
                    Thread.currentThread().interrupt();
                }
            } catch (Throwable e) {
                // Errors and other throwables that are not Exceptions are logged and reported to
                // CrashReporter without the retry check or delay, so the loop moves straight to
                // the next attempt.
                Logger.e(tag,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x0000be74, /*48756*/
                                        0x00000037, /*55*/
                                        0x00000015, /*21*/
                                        0x00000001, /*1*/
                                        0x00000013, /*19*/
                                        0x0000001c, /*28*/
                                        0x00000000, /*0*/
                                        0x00000054, /*84*/
                                        0x00000011, /*17*/
                                        0x0000000c, /*12*/
                                        0x00000017, /*23*/
                                        0x00000011, /*17*/
                                        0x00000004, /*4*/
                                        0x00000000, /*0*/
                                        0x0000001d, /*29*/
                                        0x0000001b, /*27*/
                                        0x0000001a /*26*/
                                }
                        ), e);
                new CrashReporter().caughtException(e);
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    }
}
