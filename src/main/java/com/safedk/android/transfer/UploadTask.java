/*
 * Uploads one local file as a multipart POST and returns a locally built path together with the
 * server's status code. The constructor passes the method, path and timeout to BaseRequest and
 * keeps an UploadInfo that supplies every per-upload value: base URL, device id, app and SDK
 * details, locale, network type, request id and timestamp. execute checks filePath, builds the
 * target URL, creates a MultipartUtility, checks that the file exists, adds a fixed series of
 * header fields and the file part, reads the response and wraps the result. filePath, url, timeout
 * and tag belong to BaseRequest; if filePath is null, execute returns null.
 */
package com.safedk.android.transfer;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.FileUploadManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UploadTask extends BaseRequest {
    /**
     * Supplier of all per-upload values. execute calls its getters during the upload, so headers
     * reflect its state at upload time rather than at construction.
     */
    FileUploadManager.UploadInfo callback;

    /**
     * urlMethod and innerPath go only to the superclass and to the log line below. callback must
     * be non-null, because its toString is called while building that log message.
     */
    public UploadTask(String urlMethod, String innerPath, int timeOutMillis, FileUploadManager.UploadInfo callback) {
        super(urlMethod, innerPath, timeOutMillis);
        this.callback = callback;
        // Overwrites the tag inherited from BaseRequest after super has run, so this class's log
        // lines, including the one that follows, use their own tag.
        this.tag = decrypt_string.decrypt(
                new int[]{
                        0x000069e3, /*27107*/
                        0x000000a2, /*162*/
                        0x00000094, /*148*/
                        0x00000090, /*144*/
                        0x000000b0, /*176*/
                        0x000000d0, /*208*/
                        0x000000b6, /*182*/
                        0x00000093, /*147*/
                        0x0000008f, /*143*/
                        0x0000008c, /*140*/
                        0x00000082, /*130*/
                        0x00000087, /*135*/
                        0x000000a5, /*165*/
                        0x0000008a, /*138*/
                        0x0000008f, /*143*/
                        0x00000086 /*134*/
                }
        );
        // Logs the construction arguments and the callback's text form, joined by short labels
        // from decrypt_string.
        Logger.d(tag,
                decrypt_string.decrypt(
                        new int[]{
                                0x0000c8b7, /*51383*/
                                0x000000f6, /*246*/
                                0x000000c0, /*192*/
                                0x000000c4, /*196*/
                                0x000000e4, /*228*/
                                0x00000084, /*132*/
                                0x000000e2, /*226*/
                                0x000000c7, /*199*/
                                0x000000db, /*219*/
                                0x000000d8, /*216*/
                                0x000000d6, /*214*/
                                0x000000d3, /*211*/
                                0x000000f1, /*241*/
                                0x000000de, /*222*/
                                0x000000db, /*219*/
                                0x000000d2, /*210*/
                                0x00000097, /*151*/
                                0x000000d8, /*216*/
                                0x000000d5, /*213*/
                                0x000000dd, /*221*/
                                0x000000d2, /*210*/
                                0x000000d4, /*212*/
                                0x000000c3, /*195*/
                                0x00000097, /*151*/
                                0x000000d4, /*212*/
                                0x000000c5, /*197*/
                                0x000000d2, /*210*/
                                0x000000d6, /*214*/
                                0x000000c3, /*195*/
                                0x000000d2, /*210*/
                                0x000000d3, /*211*/
                                0x0000009b, /*155*/
                                0x00000097, /*151*/
                                0x000000f1, /*241*/
                                0x000000de, /*222*/
                                0x000000db, /*219*/
                                0x000000d2, /*210*/
                                0x00000097, /*151*/
                                0x000000c7, /*199*/
                                0x000000d6, /*214*/
                                0x000000c3, /*195*/
                                0x000000df, /*223*/
                                0x0000008a /*138*/
                        }
                ) + urlMethod
                        + decrypt_string.decrypt(
                        new int[]{
                                0x0000c727, /*50983*/
                                0x0000000b, /*11*/
                                0x00000007, /*7*/
                                0x0000004f, /*79*/
                                0x00000046, /*70*/
                                0x00000054, /*84*/
                                0x0000004f, /*79*/
                                0x0000001a, /*26*/
                        }
                )
                        + innerPath
                        + decrypt_string.decrypt(
                        new int[]{
                                0x0000f004, /*61444*/
                                0x00000028, /*40*/
                                0x00000024, /*36*/
                                0x00000074, /*116*/
                                0x00000065, /*101*/
                                0x00000076, /*118*/
                                0x00000065, /*101*/
                                0x00000069, /*105*/
                                0x00000077, /*119*/
                                0x00000024, /*36*/
                                0x00000039, /*57*/
                        }
                )
                        + callback.toString());
    }

    /**
     * Returns null without any network work when filePath is null or the file does not exist.
     * Otherwise it runs the upload synchronously on the calling thread and returns a Result.
     * IOExceptions from the multipart steps propagate to the caller, and nothing here retries.
     */
    @Override
    public Result execute() throws IOException {
        // A null path stops the method before any URL is built. The caller receives null rather
        // than a Result, so it has to handle both outcomes.
        if (filePath == null) {
            Logger.d(tag,
                    decrypt_string.decrypt(
                            new int[]{
                                    0x0000f5bc, /*62908*/
                                    0x000000fa, /*250*/
                                    0x000000d5, /*213*/
                                    0x000000d0, /*208*/
                                    0x000000d9, /*217*/
                                    0x0000009c, /*156*/
                                    0x000000c8, /*200*/
                                    0x000000d3, /*211*/
                                    0x0000009c, /*156*/
                                    0x000000c9, /*201*/
                                    0x000000cc, /*204*/
                                    0x000000d0, /*208*/
                                    0x000000d3, /*211*/
                                    0x000000dd, /*221*/
                                    0x000000d8, /*216*/
                                    0x0000009c, /*156*/
                                    0x000000d5, /*213*/
                                    0x000000cf, /*207*/
                                    0x0000009c, /*156*/
                                    0x000000d2, /*210*/
                                    0x000000c9, /*201*/
                                    0x000000d0, /*208*/
                                    0x000000d0 /*208*/
                            }
                    )
            );
            // Returning null instead of throwing means the caller cannot tell a missing path from
            // other reasons for no Result without checking the log.
            return null;

        }
        // The target is the callback's base URL followed by a short piece from decrypt_string. The
        // same int array is decoded again below for the path header and for the returned string,
        // so all three use the same separator.
        String strServerUrlTmp = callback.getBaseUrl() + decrypt_string.decrypt(
                new int[]{
                        0x000078ea, /*30954*/
                        0x000000c5, /*197*/
                }
        );
        // Debug entry with the target URL, device id and file path. It is written before the
        // file's existence is checked, so it also appears for uploads that stop at that check.
        Logger.d(tag,
                decrypt_string.decrypt(
                        new int[]{
                                0x00005e11, /*24081*/
                                0x00000050, /*80*/
                                0x00000073, /*115*/
                                0x0000007e, /*126*/
                                0x00000064, /*100*/
                                0x00000065, /*101*/
                                0x00000031, /*49*/
                                0x00000065, /*101*/
                                0x0000007e, /*126*/
                                0x00000031, /*49*/
                                0x00000064, /*100*/
                                0x00000061, /*97*/
                                0x0000007d, /*125*/
                                0x0000007e, /*126*/
                                0x00000070, /*112*/
                                0x00000075, /*117*/
                                0x00000031, /*49*/
                                0x00000057, /*87*/
                                0x00000078, /*120*/
                                0x0000007d, /*125*/
                                0x00000074, /*116*/
                                0x00000031, /*49*/
                                0x00000065, /*101*/
                                0x0000007e, /*126*/
                                0x00000031 /*49*/
                        }
                ) + strServerUrlTmp
                        + decrypt_string.decrypt(
                        new int[]{
                                0x00004892, /*18578*/
                                0x000000be, /*190*/
                                0x000000b2, /*178*/
                                0x000000e2, /*226*/
                                0x000000e0, /*224*/
                                0x000000f7, /*247*/
                                0x000000f4, /*244*/
                                0x000000fb, /*251*/
                                0x000000ea, /*234*/
                                0x000000af /*175*/
                        }
                )
                        + callback.getDeviceId()
                        + decrypt_string.decrypt(
                        new int[]{
                                0x000055f7, /*22007*/
                                0x000000db, /*219*/
                                0x000000b1, /*177*/
                                0x0000009e, /*158*/
                                0x0000009b, /*155*/
                                0x00000092, /*146*/
                                0x000000d7, /*215*/
                                0x00000087, /*135*/
                                0x00000096, /*150*/
                                0x00000083, /*131*/
                                0x0000009f, /*159*/
                                0x000000cd, /*205*/
                                0x000000d7 /*215*/
                        }
                )
                        + filePath

        );
        //Create the request and upload the file
        HashMap<String, String> params = new HashMap<String, String>();
        // params stays empty, so the request carries only header fields and the file part. The
        // utility gets the POST method, the target URL, a string from decrypt_string and the
        // inherited timeout, and it is built before the file is checked.
        MultipartUtility utility =
                new MultipartUtility(
                        "POST",
                        strServerUrlTmp,
                        decrypt_string.decrypt(
                                new int[]{
                                        0x00004d62, /*19810*/
                                        0x00000037, /*55*/
                                        0x00000036, /*54*/
                                        0x00000024, /*36*/
                                        0x0000004f, /*79*/
                                        0x0000005a /*90*/
                                }
                        ),
                        timeout,
                        params);
        // The path is resolved against the process's working directory if it is relative, as
        // java.io.File does.
        File uploadFile = new File(filePath);
        // A missing file returns null only after MultipartUtility has been constructed; whatever
        // that constructor sets up is not used further in this method.
        if (!uploadFile.exists()) {
            Logger.d(tag,
                    decrypt_string.decrypt(
                            new int[]{
                                    0x00002f8e, /*12174*/
                                    0x000000c8, /*200*/
                                    0x000000e7, /*231*/
                                    0x000000e2, /*226*/
                                    0x000000eb, /*235*/
                                    0x000000ae, /*174*/
                                    0x000000e8, /*232*/
                                    0x000000e7, /*231*/
                                    0x000000e2, /*226*/
                                    0x000000eb, /*235*/
                                    0x000000ae, /*174*/
                                    0x000000fa, /*250*/
                                    0x000000e1, /*225*/
                                    0x000000ae, /*174*/
                                    0x000000fb, /*251*/
                                    0x000000fe, /*254*/
                                    0x000000e2, /*226*/
                                    0x000000e1, /*225*/
                                    0x000000ef, /*239*/
                                    0x000000ea, /*234*/
                                    0x000000ae, /*174*/
                                    0x000000e0, /*224*/
                                    0x000000e1, /*225*/
                                    0x000000fa, /*250*/
                                    0x000000ae, /*174*/
                                    0x000000e8, /*232*/
                                    0x000000e1, /*225*/
                                    0x000000fb, /*251*/
                                    0x000000e0, /*224*/
                                    0x000000ea, /*234*/
                                    0x000000ae /*174*/
                            }
                    ) + filePath
            );
            // Same null result as a null path, so callers see no difference between the two cases.
            return null;
        }
        // Value built from device id, separator, inherited url and a suffix, all joined as
        // strings. With base URL B, device id D, url U, separator s and suffix t, this header is D
        // + s + U + t, and the string later returned in Result is B + s + D + s + U + t, the same
        // value with the base URL and separator in front.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x0000adae, /*44462*/
                                0x000000c5, /*197*/
                                0x000000cb, /*203*/
                                0x000000d7 /*215*/
                        }
                ),
                callback.getDeviceId() + decrypt_string.decrypt(
                        new int[]{
                                0x000078ea, /*30954*/
                                0x000000c5, /*197*/
                        }
                )
                        + url + decrypt_string.decrypt(
                        new int[]{
                                0x00008ed6, /*36566*/
                                0x000000f8, /*248*/
                                0x000000bc, /*188*/
                                0x000000a6, /*166*/
                                0x000000b1 /*177*/
                        }
                )
        );
        // From here on, each header takes its value directly from one callback getter. None of the
        // values is checked for null or emptiness before addHeaderField receives it.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x0000618e, /*24974*/
                                0x000000cf, /*207*/
                                0x000000d9, /*217*/
                                0x000000dd, /*221*/
                                0x000000cf, /*207*/
                                0x000000ed, /*237*/
                                0x000000ed, /*237*/
                                0x000000eb, /*235*/
                                0x000000fd, /*253*/
                                0x000000fd, /*253*/
                                0x000000c5, /*197*/
                                0x000000eb, /*235*/
                                0x000000f7, /*247*/
                                0x000000c7, /*199*/
                                0x000000ea /*234*/
                        }
                ),
                callback.getAppKey()
        );
        // The app version comes from the callback, not from the build constants of the host
        // application.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x0000edc7, /*60871*/
                                0x000000a6, /*166*/
                                0x000000a4, /*164*/
                                0x000000ab /*171*/
                        }
                ),
                callback.getAppVersion()
        );
        // The locale is sent in whatever text form getLocale returns; any formatting is decided by
        // UploadInfo.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x00003dff, /*15871*/
                                0x000000bc, /*188*/
                                0x00000090, /*144*/
                                0x00000091, /*145*/
                                0x0000008b, /*139*/
                                0x0000009a, /*154*/
                                0x00000091, /*145*/
                                0x0000008b, /*139*/
                                0x000000d2, /*210*/
                                0x000000ab, /*171*/
                                0x00000086, /*134*/
                                0x0000008f, /*143*/
                                0x0000009a, /*154*/
                        }
                ),
                callback.getLocale()
        );
        // The platform value is passed through unchanged, like the other callback values.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x00000800, /*2048*/
                                0x00000070, /*112*/
                                0x0000006f, /*111*/
                                0x0000006c, /*108*/
                                0x00000069, /*105*/
                                0x00000063, /*99*/
                                0x00000079, /*121*/
                        }
                ),
                callback.getPlatform()
        );
        // The SDK version string from the callback is sent with every upload, so the server
        // receives it alongside the app version.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x0000999e, /*39326*/
                                0x000000ed, /*237*/
                                0x000000f7, /*247*/
                                0x000000f9, /*249*/
                                0x000000f0, /*240*/
                                0x000000ff, /*255*/
                                0x000000ea, /*234*/
                                0x000000eb, /*235*/
                                0x000000ec, /*236*/
                                0x000000fb /*251*/
                        }
                ),
                callback.getSdkVersion()
        );
        // The network type is read from the callback at upload time, so it reflects whatever
        // UploadInfo held when execute ran.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x00006362, /*25442*/
                                0x0000001a, /*26*/
                                0x0000004f, /*79*/
                                0x00000003, /*3*/
                                0x0000000f, /*15*/
                                0x00000018, /*24*/
                                0x0000004f, /*79*/
                                0x00000011, /*17*/
                                0x00000007, /*7*/
                                0x00000010, /*16*/
                                0x00000014, /*20*/
                                0x00000007, /*7*/
                                0x00000010, /*16*/
                                0x0000004f, /*79*/
                                0x00000011, /*17*/
                                0x0000000b, /*11*/
                                0x00000006, /*6*/
                                0x00000007, /*7*/
                                0x0000004f, /*79*/
                                0x00000007, /*7*/
                                0x0000000c, /*12*/
                                0x00000001, /*1*/
                                0x00000010, /*16*/
                                0x0000001b, /*27*/
                                0x00000012, /*18*/
                                0x00000016, /*22*/
                                0x0000000b, /*11*/
                                0x0000000d, /*13*/
                                0x0000000c /*12*/
                        }
                ),
                callback.getNetworkType()
        );
        // The request id and the package name below come from the same callback as every other
        // header, so one UploadInfo describes exactly one upload.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x0000b73c, /*46908*/
                                0x00000064, /*100*/
                                0x00000011, /*17*/
                                0x0000007d, /*125*/
                                0x00000051, /*81*/
                                0x00000046, /*70*/
                                0x00000011, /*17*/
                                0x0000007f, /*127*/
                                0x0000004e, /*78*/
                                0x00000059, /*89*/
                                0x00000058, /*88*/
                                0x00000059, /*89*/
                                0x00000052, /*82*/
                                0x00000048, /*72*/
                                0x00000055, /*85*/
                                0x0000005d, /*93*/
                                0x00000050 /*80*/
                        }
                ),
                callback.getRequestId()
        );
        // The package name comes from the callback, not from BuildConfig.APPLICATION_ID.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x00004530, /*17712*/
                                0x00000068, /*104*/
                                0x0000001d, /*29*/
                                0x00000071, /*113*/
                                0x0000005d, /*93*/
                                0x0000004a, /*74*/
                                0x0000001d, /*29*/
                                0x00000071, /*113*/
                                0x0000005c, /*92*/
                                0x00000057, /*87*/
                                0x0000005f, /*95*/
                                0x00000042, /*66*/
                                0x00000059, /*89*/
                                0x00000044, /*68*/
                                0x00000058, /*88*/
                                0x0000005d /*93*/
                        }
                ),
                callback.getPackageName()
        );
        // The timestamp is sent as returned by getTimestamp; its unit and format are set by
        // UploadInfo.
        utility.addHeaderField(
                decrypt_string.decrypt(
                        new int[]{
                                0x0000ded2, /*57042*/
                                0x0000008a, /*138*/
                                0x000000ff, /*255*/
                                0x00000093, /*147*/
                                0x000000bf, /*191*/
                                0x000000a8, /*168*/
                                0x000000ff, /*255*/
                                0x00000096, /*150*/
                                0x000000b3, /*179*/
                                0x000000a6, /*166*/
                                0x000000b7 /*183*/
                        }
                ),
                callback.getTimestamp()
        );
        // The file is attached as one part, whose field name comes from decrypt_string. The third
        // argument is passed as true, and addFilePart may throw IOException to the caller.
        utility.addFilePart(
                decrypt_string.decrypt(
                        new int[]{
                                0x00004ff7, /*20471*/
                                0x00000091, /*145*/
                                0x0000009e, /*158*/
                                0x0000009b, /*155*/
                                0x00000092 /*146*/
                        }
                ),
                uploadFile, true);
        // The lines returned here are discarded; only the status code read afterwards is used.
        utility.readResponseLines();

        // strResponse is assembled locally from the base URL, separator, device id, url and
        // suffix; it is not text received from the server. Both encoded arrays match the ones used
        // for the path header, which keeps the two values consistent.
        String strResponse = callback.getBaseUrl() + decrypt_string.decrypt(
                new int[]{
                        0x000078ea, /*30954*/
                        0x000000c5, /*197*/
                }
        ) + callback.getDeviceId();
        strResponse += decrypt_string.decrypt(
                new int[]{
                        0x000078ea, /*30954*/
                        0x000000c5, /*197*/
                }
        ) + url + decrypt_string.decrypt(
                new int[]{
                        0x00008ed6, /*36566*/
                        0x000000f8, /*248*/
                        0x000000bc, /*188*/
                        0x000000a6, /*166*/
                        0x000000b1 /*177*/
                }
        );
        // Logged after the response has been read, whatever status code the server sent.
        Logger.d(tag,
                decrypt_string.decrypt(
                        new int[]{
                                0x00006a68, /*27240*/
                                0x0000002e, /*46*/
                                0x00000001, /*1*/
                                0x00000004, /*4*/
                                0x0000000d, /*13*/
                                0x00000048, /*72*/
                                0x0000001d, /*29*/
                                0x00000018, /*24*/
                                0x00000004, /*4*/
                                0x00000007, /*7*/
                                0x00000009, /*9*/
                                0x0000000c, /*12*/
                                0x0000000d, /*13*/
                                0x0000000c, /*12*/
                                0x00000048, /*72*/
                                0x0000001b, /*27*/
                                0x0000001d, /*29*/
                                0x0000000b, /*11*/
                                0x0000000b, /*11*/
                                0x0000000d, /*13*/
                                0x0000001b, /*27*/
                                0x0000001b, /*27*/
                                0x0000000e, /*14*/
                                0x0000001d, /*29*/
                                0x00000004, /*4*/
                                0x00000004, /*4*/
                                0x00000011, /*17*/
                                0x00000048, /*72*/
                                0x0000001c, /*28*/
                                0x00000007, /*7*/
                                0x00000048, /*72*/
                                0x00000029, /*41*/
                                0x0000003f, /*63*/
                                0x0000003b /*59*/
                        }
                )
        );
        // The status code is read after the response lines. The method never branches on it, so an
        // error status still produces a Result, and the caller must inspect the code.
        int responseCode = utility.getResponseCode();
        // Result carries the locally built path, the status code and the inherited url, in that
        // order.
        return new Result(strResponse, responseCode, this.url);
    }
}
