/*
 * Maps an integer status code to a message string. getMessage switches on the code, and each
 * listed value returns whatever decrypt_string.decrypt yields for a fixed int array written
 * inline, so no message text appears as a literal. Any code without its own case falls through to
 * the default array; this includes gaps such as 419, 420 and 508, zero and negative values. The
 * class holds no state, so calls need no particular order and have no setup step.
 */
package com.ss.android.socialbase.downloader.util;

import com.common.decrypt_string;

/**
 * Static-only holder: it declares no fields and no constructor, so an instance made through the
 * default constructor carries nothing.
 */
public class ErrorMessages {

    /**
     * Calls decrypt_string.decrypt again on every call and caches nothing, so repeated lookups of
     * the same code repeat that call. For example, getMessage(404) matches case 404 and returns
     * the value for that case's array, while getMessage(499) matches no case and takes the default
     * branch.
     */
    public static String getMessage(int errorCode) {
        // The switch matches the int exactly and handles no ranges, so 299 is not treated as a 2xx
        // code and gets the default message like any other unlisted value.
        switch (errorCode) {
            // 1xx Informational
            case 100:
                // Each case builds a new array literal on every call, passes it straight to
                // decrypt_string.decrypt and returns that result unchanged, with no further
                // formatting.
                return decrypt_string.decrypt(new int[]{24199, 196, 232, 233, 243, 238, 233, 242, 226});
            case 101:
                return decrypt_string.decrypt(new int[]{53341, 14, 42, 52, 41, 62, 53, 52, 51, 58, 125, 13, 47, 50, 41,
                        50, 62, 50, 49, 46});
            case 102:
                return decrypt_string.decrypt(new int[]{475, 139, 169, 180, 184, 190, 168, 168, 178, 181, 188});

            // 2xx Success
            case 200:
                // Every code from 200 through 207 has its own case in this block, so none of them
                // reaches the default branch.
                return decrypt_string.decrypt(new int[]{55385, 22, 18});
            case 201:
                return decrypt_string.decrypt(new int[]{62121, 234, 219, 204, 200, 221, 204, 205});
            case 202:
                return decrypt_string.decrypt(new int[]{6912, 65, 99, 99, 101, 112, 116, 101, 100});
            case 203:
                return decrypt_string.decrypt(new int[]{24551, 169, 136, 137, 202, 166, 146, 147, 143, 136, 149, 142,
                        147, 134, 147, 142, 145, 130, 199, 174, 137, 129, 136, 149, 138, 134, 147, 142, 136, 137});
            case 204:
                return decrypt_string.decrypt(new int[]{27925, 91, 122, 53, 86, 122, 123, 97, 112, 123, 97});
            case 205:
                return decrypt_string.decrypt(new int[]{49347, 145, 166, 176, 166, 183, 227, 128, 172, 173, 183, 166,
                        173, 183});
            case 206:
                return decrypt_string.decrypt(new int[]{44133, 53, 4, 23, 17, 12, 4, 9, 69, 38, 10, 11, 17, 0, 11, 17});
            case 207:
                return decrypt_string.decrypt(new int[]{36236, 193, 249, 224, 248, 229, 161, 223, 248, 237, 248, 249,
                        255});

            // 3xx Redirection
            case 300:
                // Codes 300 through 307 are all listed, while 308 and any higher 3xx value have no
                // case and fall to the default.
                return decrypt_string.decrypt(new int[]{39684, 73, 113, 104, 112, 109, 116, 104, 97, 36, 71, 108, 107,
                        109, 103, 97, 119});
            case 301:
                return decrypt_string.decrypt(new int[]{56967, 202, 232, 241, 226, 227, 167, 215, 226, 245, 234, 230,
                        233, 226, 233, 243, 235, 254});
            case 302:
                return decrypt_string.decrypt(new int[]{31840, 45, 15, 22, 5, 64, 52, 5, 13, 16, 15, 18, 1, 18, 9, 12,
                        25});
            case 303:
                return decrypt_string.decrypt(new int[]{35049, 186, 140, 140, 201, 166, 157, 129, 140, 155});
            case 304:
                return decrypt_string.decrypt(new int[]{19056, 62, 31, 4, 80, 61, 31, 20, 25, 22, 25, 21, 20});
            case 305:
                return decrypt_string.decrypt(new int[]{46738, 199, 225, 247, 178, 194, 224, 253, 234, 235});
            case 306:
                return decrypt_string.decrypt(new int[]{17502, 13, 41, 55, 42, 61, 54, 126, 14, 44, 49, 38, 39});
            case 307:
                return decrypt_string.decrypt(new int[]{47528, 252, 205, 197, 216, 199, 218, 201, 218, 209, 136, 250,
                        205, 204, 193, 218, 205, 203, 220});

            // 4xx Client Error
            case 400:
                // The 4xx block lists 400 through 418 and 421 through 426 in order. 449 and 451
                // are also handled but are placed further down.
                return decrypt_string.decrypt(new int[]{6839, 245, 214, 211, 151, 229, 210, 198, 194, 210, 196, 195});
            case 401:
                return decrypt_string.decrypt(new int[]{65079, 98, 89, 86, 66, 67, 95, 88, 69, 94, 77, 82, 83});
            case 402:
                return decrypt_string.decrypt(new int[]{35056, 160, 145, 137, 157, 149, 158, 132, 208, 162, 149, 129,
                        133, 153, 130, 149, 148});
            case 403:
                return decrypt_string.decrypt(new int[]{47412, 114, 91, 70, 86, 93, 80, 80, 81, 90});
            case 404:
                return decrypt_string.decrypt(new int[]{55570, 92, 125, 102, 50, 84, 125, 103, 124, 118});
            case 405:
                return decrypt_string.decrypt(new int[]{12953, 212, 252, 237, 241, 246, 253, 185, 215, 246, 237, 185,
                        216, 245, 245, 246, 238, 252, 253});
            case 406:
                return decrypt_string.decrypt(new int[]{7260, 18, 51, 40, 124, 29, 63, 63, 57, 44, 40, 61, 62, 48, 57});
            case 407:
                return decrypt_string.decrypt(new int[]{18711, 71, 101, 120, 111, 110, 55, 86, 98, 99, 127, 114, 121,
                        99, 126, 116, 118, 99, 126, 120, 121, 55, 69, 114, 102, 98, 126, 101, 114, 115});
            case 408:
                return decrypt_string.decrypt(new int[]{55442, 192, 247, 227, 231, 247, 225, 230, 178, 198, 251, 255,
                        247, 253, 231, 230});
            case 409:
                return decrypt_string.decrypt(new int[]{17396, 183, 155, 154, 146, 152, 157, 151, 128});
            case 410:
                return decrypt_string.decrypt(new int[]{15962, 29, 53, 52, 63});
            case 411:
                return decrypt_string.decrypt(new int[]{6664, 68, 109, 102, 111, 124, 96, 40, 90, 109, 121, 125, 97,
                        122, 109, 108});
            case 412:
                return decrypt_string.decrypt(new int[]{12118, 6, 36, 51, 53, 57, 56, 50, 63, 34, 63, 57, 56, 118, 16,
                        55, 63, 58, 51, 50});
            case 413:
                return decrypt_string.decrypt(new int[]{11348, 6, 49, 37, 33, 49, 39, 32, 116, 17, 58, 32, 61, 32, 45,
                        116, 0, 59, 59, 116, 24, 53, 38, 51, 49});
            case 414:
                return decrypt_string.decrypt(new int[]{41377, 243, 196, 208, 212, 196, 210, 213, 140, 244, 243, 232,
                        129, 245, 206, 206, 129, 237, 206, 207, 198});
            case 415:
                return decrypt_string.decrypt(new int[]{14049, 180, 143, 146, 148, 145, 145, 142, 147, 149, 132, 133,
                        193, 172, 132, 133, 136, 128, 193, 181, 152, 145, 132});
            case 416:
                return decrypt_string.decrypt(new int[]{36996, 214, 225, 245, 241, 225, 247, 240, 225, 224, 164, 214,
                        229, 234, 227, 225, 164, 202, 235, 240, 164, 215, 229, 240, 237, 247, 226, 237, 229, 230, 232,
                        225});
            case 417:
                return decrypt_string.decrypt(new int[]{34622, 123, 70, 78, 91, 93, 74, 95, 74, 87, 81, 80, 30, 120, 95,
                        87, 82, 91, 90});
            case 418:
                return decrypt_string.decrypt(new int[]{11153, 216, 182, 252, 177, 240, 177, 229, 244, 240, 225, 254,
                        229});
            // 421 follows 418 directly, so 419 and 420 have no case of their own and are handled
            // by the default branch.
            case 421:
                return decrypt_string.decrypt(new int[]{40025, 13, 54, 54, 121, 20, 56, 55, 32, 121, 26, 54,
                        55, 55, 60, 58, 45, 48, 54, 55, 42});
            case 422:
                return decrypt_string.decrypt(new int[]{6891, 190, 133, 155, 153, 132, 136, 142, 152, 152, 138, 137,
                        135, 142, 203, 174, 133, 159, 130, 159, 146});
            case 423:
                return decrypt_string.decrypt(new int[]{35001, 245, 214, 218, 210, 220, 221});
            case 424:
                return decrypt_string.decrypt(new int[]{59618, 164, 131, 139, 142, 135, 134, 194, 166, 135, 146, 135,
                        140, 134, 135, 140, 129, 155});
            case 425:
                return decrypt_string.decrypt(new int[]{11457, 148, 175, 174, 179, 165, 164, 179, 164, 165, 225, 130,
                        174, 173, 173, 164, 162, 181, 168, 174, 175});
            case 426:
                return decrypt_string.decrypt(new int[]{64017, 68, 97, 118, 99, 112, 117, 116, 49, 67, 116, 96, 100,
                        120, 99, 116, 117});

            // 5xx Server Error
            case 500:
                // 500 through 507, 509 and 510 are listed. 508 is skipped and, like 511 and above,
                // reaches the default.
                return decrypt_string.decrypt(new int[]{54421, 220, 251, 225, 240, 231, 251, 244, 249, 181, 198, 240,
                        231, 227, 240, 231, 181, 208, 231, 231, 250, 231});
            case 501:
                return decrypt_string.decrypt(new int[]{18280, 38, 7, 28, 72, 33, 5, 24, 4, 13, 5, 13, 6, 28, 13, 12});
            case 502:
                return decrypt_string.decrypt(new int[]{54206, 252, 223, 218, 158, 249, 223, 202, 219, 201, 223, 199});
            case 503:
                return decrypt_string.decrypt(new int[]{40152, 139, 189, 170, 174, 177, 187, 189, 248, 141, 182, 185,
                        174, 185, 177, 180, 185, 186, 180, 189});
            case 504:
                return decrypt_string.decrypt(new int[]{6407, 64, 102, 115, 98, 112, 102, 126, 39, 83, 110, 106, 98,
                        104, 114, 115});
            case 505:
                return decrypt_string.decrypt(new int[]{7294, 54, 42, 42, 46, 94, 40, 27, 12, 13, 23, 17, 16, 94, 48, 17,
                        10, 94, 45, 11, 14, 14, 17, 12, 10, 27, 26});
            case 506:
                return decrypt_string.decrypt(new int[]{58934, 96, 87, 68, 95, 87, 88, 66, 22, 119, 90, 69, 89, 22, 120,
                        83, 81, 89, 66, 95, 87, 66, 83, 69});
            case 507:
                return decrypt_string.decrypt(new int[]{15391, 86, 113, 108, 106, 121, 121, 118, 124, 118, 122, 113, 107,
                        63, 76, 107, 112, 109, 126, 120, 122});
            // Comes straight after 507, which is why 508 gets the default message.
            case 509:
                return decrypt_string.decrypt(new int[]{14063, 173, 142, 129, 139, 152, 134, 139, 155, 135, 207, 163,
                        134, 130, 134, 155, 207, 170, 151, 140, 138, 138, 139, 138, 139});
            case 510:
                return decrypt_string.decrypt(new int[]{41219, 77, 108, 119, 35, 70, 123, 119, 102, 109, 103, 102, 103});

            // Further codes
            case 600:
                // Case order has no effect on which branch runs, so 449 and 451 still match even
                // though they appear after 600.
                return decrypt_string.decrypt(new int[]{31540, 97, 90, 68, 85, 70, 71, 81, 85, 86, 88, 81, 20, 102, 81,
                        71, 68, 91, 90, 71, 81, 20, 124, 81, 85, 80, 81, 70, 71});
            case 449:
                return decrypt_string.decrypt(new int[]{39472, 98, 85, 68, 66, 73, 16, 103, 89, 68, 88});
            case 451:
                return decrypt_string.decrypt(new int[]{62035, 6, 61, 50, 37, 50, 58, 63, 50, 49, 63, 54, 115, 21, 60,
                        33, 115, 31, 54, 52, 50, 63, 115, 1, 54, 50, 32, 60, 61, 32});

            default:
                // Catch-all for every code not listed above, including 0, negative values and
                // anything above 600 other than nothing listed. Its array holds a single element,
                // unlike the multi-element arrays of the named cases.
                return decrypt_string.decrypt(new int[]{47120});
        }
    }
}
