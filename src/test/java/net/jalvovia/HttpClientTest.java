/*
 * Tests HttpClient POST and GET against routes on the shared loopback server, and
 * CertificatePinner.verifyPins against an HTTPS connection that never opens a socket. The routes
 * echo query and body joined by "|", or return null, which becomes 204 with empty body text. The
 * pin test parses the certificate below, derives a matching pin from it, and expects a
 * CertificateException for a pin that does not match.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Collections;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import ads.bidding.sdk.http.client.HttpClient;
import standin.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Base64 of a DER X.509 certificate, parsed with CertificateFactory in the pin test.
     */
    private static final String CERT = "MIIBMDCB16ADAgECAghUaznVh1cVoTAKBggqhkjOPQQDAjAMMQowCAYDVQQDEwF0"
            + "MCAXDTI2MTIxNjE0NTczNVoYDzIxMjYxMTIyMTQ1NzM1WjAMMQowCAYDVQQDEwF0"
            + "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEzHQI1+9XIrRw1RfDj5vBHUNpanik"
            + "NaQ8kqZ9sdcF1ojnrDn2OtZIBb+6e3idTt/0U0tpQ3A0owXMlvBfcuDCoaMhMB8w"
            + "HQYDVR0OBBYEFL5kBPde01i64aWgUvcNT6Zs/1KZMAoGCCqGSM49BAMCA0gAMEUC"
            + "IGhT/b7pTeEzSObdgcwjUNcE3SCa50KuAvGxZ7YObKOLAiEA2sr8ORDwkySghfPK"
            + "XMfL21icQlY53B6rvmGnWb2LDUQ=";

    @Test
    public void postAndGetReturnBodyAndStatus() {
        LoopbackServer server = LoopbackServer.shared();
        server.route("/echo", (query, body) -> query + "|" + body);
        server.route("/empty", (query, body) -> null);

        // The form body holds a non-ASCII character sent as UTF-8, and it must come back
        // unchanged; the route sees query "a=1".
        HttpResponse posted = HttpClient.post(server.url("/echo?a=1"), 5000, "é=1", "application/x-www-form-urlencoded;charset=UTF-8", true);
        assertEquals(200, posted.getStatusCode());
        assertEquals("a=1|é=1", posted.getBodyText());
        // HttpGetRequest encodes its parameters into the URL, so the space becomes "+"; a GET has
        // no body, which leaves nothing after the "|".
        String getUrl = new HttpGetRequest(server.url("/echo"), Collections.singletonMap("q", "a b")).getUrl();
        assertEquals("q=a+b|", HttpClient.get(getUrl, 5000).getBodyText());

        // A route returning null is expected to give status 204 and body text "", not null.
        HttpResponse empty = HttpClient.post(server.url("/empty"), 5000, "{}", "application/json", false);
        assertEquals(204, empty.getStatusCode());
        assertEquals("", empty.getBodyText());
    }

    @Test
    public void certificatePinnerPassesAMatchingPinAndThrowsOtherwise() throws Exception {
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));
        // Overrides every abstract method, with no-ops where nothing is used, and returns the
        // parsed certificate as the server chain.
        HttpsURLConnection connection = new HttpsURLConnection(new URL("https://127.0.0.1/")) {
            @Override public Certificate[] getServerCertificates() { return new Certificate[]{cert}; }
            @Override public String getCipherSuite() { return null; }
            @Override public Certificate[] getLocalCertificates() { return null; }
            @Override public void disconnect() { }
            @Override public boolean usingProxy() { return false; }
            @Override public void connect() { }
        };
        // The pin is the Base64 of the SHA-1 digest over the whole encoded certificate, so
        // verifyPins must hash it the same way for this pin to match.
        Set<String> pin = Collections.singleton(Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())));

        CertificatePinner.verifyPins(connection, pin, null);
        try {
            // A pin that matches no certificate must raise CertificateException; reaching fail
            // means it was accepted.
            CertificatePinner.verifyPins(connection, Collections.singleton("AAAA"), null);
            fail("a certificate without a matching pin must be refused");
        } catch (java.security.cert.CertificateException expected) {
        }
    }
}
