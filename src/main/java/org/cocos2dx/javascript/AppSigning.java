/*
 * Gives the app's signing-certificate fingerprint as uppercase hex pairs joined by colons. The
 * three public methods differ only in the MessageDigest algorithm name they pass to the shared
 * helper, which hashes the first signature of the installed package.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AppSigning {
    public static String getMD5(Context context) {
        return getSignInfo(context, "MD5");
    }

    public static String getSHA256(Context context) {
        return getSignInfo(context, "SHA-256");
    }

    public static String getSha1(Context context) {
        return getSignInfo(context, "SHA-1");
    }

    // The signing certificate's fingerprint in the form keytool prints (AB:CD:...).
    private static String getSignInfo(Context context, String algorithm) {
        try {
            byte[] cert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(cert)) {
                if (fingerprint.length() > 0)
                    fingerprint.append(':');
                // %02X keeps leading zeros, so byte 0x0A gives "0A" and a 16-byte MD5 digest
                // becomes 47 characters: 32 hex digits and 15 colons.
                fingerprint.append(String.format("%02X", b));
            }
            return fingerprint.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name or a missing package, gives an empty
            // string instead of an exception.
            return "";
        }
    }
}
