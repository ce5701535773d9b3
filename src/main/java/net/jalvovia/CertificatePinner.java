/*
 * Checks an HTTPS connection's server certificate chain against sets of pinned Base64 SHA-1
 * hashes. verifyPins returns as soon as any certificate's full encoding or public key matches a
 * pin, and throws CertificateException when none does.
 */
package net.jalvovia;

import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class CertificatePinner {

    /**
     * Digests the bytes with the named algorithm and Base64-encodes the result without line
     * breaks, so it can be compared with single-line pin strings.
     */
    private static String hashBytes(byte[] bytes, String hashAlgorithm) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
        md.reset();
        return Base64.encodeToString(md.digest(bytes), Base64.NO_WRAP);
    }

    public static void verifyPins(HttpsURLConnection urlConnection, Set<String> certificatePins, Set<String> publicKeyPins) throws Exception {
        // On API level 15 reporting release 4.0.3, the method returns without checking.
        if (Build.VERSION.SDK_INT == 15 && "4.0.3".equals(Build.VERSION.RELEASE))
            return;

        try {
            Certificate[] certificates = urlConnection.getServerCertificates();
            // A null set turns off that kind of match; if both sets are null, the loop always ends
            // in the exception.
            for(Certificate cert: certificates) {
                X509Certificate x509Cert = (X509Certificate) cert;

                String certificateHash  = hashBytes(x509Cert.getEncoded(), "SHA-1");
                if (certificatePins != null && certificatePins.contains(certificateHash))
                    return;

                String publicKeyHash = hashBytes(x509Cert.getPublicKey().getEncoded(), "SHA-1");
                if (publicKeyPins != null && publicKeyPins.contains(publicKeyHash))
                    return;
            }

            throw new CertificateException("Unable to find valid certificate or public key.");
        } catch (Exception exception) {
            throw exception;
        }
    }
}
