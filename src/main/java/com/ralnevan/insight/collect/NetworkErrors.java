/*
 * Classifies failures as network-related. isNetworkError does it by exception type, and a fixed
 * set of 33 strings is filled once in the static initializer and exposed through getKnownNames.
 * The set and the type check share no state. Neither method keeps anything per call, so results
 * depend only on the argument and the fixed contents.
 */
package com.ralnevan.insight.collect;

import com.common.decrypt_string;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public final class NetworkErrors {

    /**
     * Filled only in the static initializer. HashSet drops duplicates, so its size is at most the
     * number of add calls.
     */
    private static final Set<String>
        knownNames = new HashSet<String>();

    static {
        // The strings below are decoded at class load, so a failure in decrypt_string.decrypt here
        // would stop NetworkErrors from initializing. Blank lines only split the entries into
        // groups, and the grouping changes no lookup.
        knownNames.add(decrypt_string.decrypt(new int[]{47680,8,37,33,48,20,33,51,43,4,33,37,45,47,46}));
        knownNames.add(decrypt_string.decrypt(new int[]{29853,201,245,239,248,252,249,205,241,232,238}));
        knownNames.add(decrypt_string.decrypt(new int[]{59619,162,147,138,167,138,144,147,130,151,128,139,134,145}));
        knownNames.add(decrypt_string.decrypt(new int[]{37721,24,41,48,21,54,58,56,53,29,48,42,41,56,45,58,49,60,43}));
        knownNames.add(decrypt_string.decrypt(new int[]{48253,60,14,4,19,30,49,18,28,25,24,15}));
        knownNames.add(decrypt_string.decrypt(new int[]{2098,115,65,75,92,81,102,83,65,89}));
        knownNames.add(decrypt_string.decrypt(new int[]{47417,123,80,87,93,92,75}));
        knownNames.add(decrypt_string.decrypt(new int[]{21950,238,223,221,213,223,217,219,238,204,209,221,219,205,205,209,204}));
        knownNames.add(decrypt_string.decrypt(new int[]{2147,48,6,23,23,10,13,4,16,44,1,16,6,17,21,6,17}));
        knownNames.add(decrypt_string.decrypt(new int[]{49726,105,87,88,87,115,95,80,95,89,91,76}));

        knownNames.add(decrypt_string.decrypt(new int[]{6931,89,114,101,114,81,97,122,119,116,118}));
        knownNames.add(decrypt_string.decrypt(new int[]{6948,103,75,73,84,77,72,65,86}));
        knownNames.add(decrypt_string.decrypt(new int[]{44470,229,223,209,216,215,218,150,245,215,194,213,222,211,196}));
        knownNames.add(decrypt_string.decrypt(new int[]{12036,67,71}));
        knownNames.add(decrypt_string.decrypt(new int[]{50512,2,53,54,53,34,53,62,51,53,1,37,53,37,53,20,49,53,61,63,62}));

        knownNames.add(decrypt_string.decrypt(new int[]{57202,52,27,28,19,30,27,8,23,0,54,19,23,31,29,28}));
        knownNames.add(decrypt_string.decrypt(new int[]{36963,37,10,13,2,15,10,25,6,17,52,2,23,0,11,7,12,4,39,2,6,14,12,13}));
        knownNames.add(decrypt_string.decrypt(new int[]{25344,67,111,111,107,105,101,83,121,110,99,77,97,110,97,103,101,114}));
        knownNames.add(decrypt_string.decrypt(new int[]{24370,96,87,84,99,71,87,71,87,101,93,64,89,87,64}));
        knownNames.add(decrypt_string.decrypt(new int[]{20142,237,194,203,207,192,219,222,252,203,200,203,220,203,192,205,203}));

        knownNames.add(decrypt_string.decrypt(new int[]{65109,3,60,49,48,58,24,52,59,52,50,48,39}));
        knownNames.add(decrypt_string.decrypt(new int[]{43289,93,91,81,124,117,105,124,107,52,88,106,96,119,122,86,105}));
        knownNames.add(decrypt_string.decrypt(new int[]{8435,186,157,128,135,146,159,159,150,151,178,131,131,167,129,146,144,152,150,129,193}));
        knownNames.add(decrypt_string.decrypt(new int[]{38432,97,80,80,100,65,84,65,13,97,83,89,78,67,111,80}));
        knownNames.add(decrypt_string.decrypt(new int[]{52174,135,170,162,171,141,161,160,160,171,173,186,167,161,160,131,161,160,167,186,161,188}));

        knownNames.add(decrypt_string.decrypt(new int[]{39502,2,33,41,28,43,47,62,43,60}));
        knownNames.add(decrypt_string.decrypt(new int[]{24517,132,166,177,172,170,171,151,160,164,181,160,183}));
        knownNames.add(decrypt_string.decrypt(new int[]{6861,130,166,164,162,237,154,172,185,174,165,169,162,170}));
        knownNames.add(decrypt_string.decrypt(new int[]{24031,156,183,186,188,180,136,190,182,171,182,177,184,142,170,186,170,186}));

        knownNames.add(decrypt_string.decrypt(new int[]{12988,242,236,232,244,145,255,206,221,207,212,232,213,209,217,206}));
        knownNames.add(decrypt_string.decrypt(new int[]{25682,28,2,6,26,127,24,51,36,51,17,51,62,62,48,51,49,57}));
        knownNames.add(decrypt_string.decrypt(new int[]{28921,183,169,173,177,212,181,150,154,152,149,169,152,139,138,156,139}));
        knownNames.add(decrypt_string.decrypt(new int[]{31018,107,100,120,117,108,99,102,111,117,103,101,110,99,108,115}));
    }

    /**
     * Returns the live set, not a copy, so entries a caller adds or removes are seen by every
     * later caller.
     */
    public static Set<String> getKnownNames() {
        return knownNames;
    }

    /**
     * instanceof also matches subclasses, so a type is accepted if it extends any class listed
     * here. For example, SSLHandshakeException passes through SSLException, while a plain
     * IOException or a FileNotFoundException returns false.
     */
    public static boolean isNetworkError(Throwable throwable) {
        // A null throwable counts as a network error and returns true.
        if (throwable == null) {
            return true;
        }
        // This is the Apache HTTP client timeout type, separate from the java.net types checked
        // below.
        if (throwable instanceof ConnectTimeoutException) {
            return true;
        }
        if (throwable instanceof SocketTimeoutException) {
            return true;
        }
        if (throwable instanceof BindException) {
            return true;
        }
        if (throwable instanceof ConnectException) {
            return true;
        }

        // NoRouteToHostException and PortUnreachableException, like BindException and
        // ConnectException above, are subclasses of SocketException. Every branch returns true, so
        // the order of these checks does not change any result.
        if (throwable instanceof NoRouteToHostException) {
            return true;
        }
        if (throwable instanceof PortUnreachableException) {
            return true;
        }
        if (throwable instanceof SocketException) {
            return true;
        }
        if (throwable instanceof UnknownHostException) {
            return true;
        }
        // ProtocolException and SSLException are IOException subclasses outside the socket
        // hierarchy, so each needs its own check.
        if (throwable instanceof ProtocolException) {
            return true;
        }
        if (throwable instanceof SSLException) {
            return true;
        }
        // Anything not matched above, including errors and runtime exceptions, is not treated as a
        // network error.
        return false;
    }

}
