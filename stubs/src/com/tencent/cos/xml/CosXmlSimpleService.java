// Stand-in for the Tencent COS SDK's service (com.tencent.cos.xml.CosXmlSimpleService), which no registry serves.
// It puts objects over HTTP to the storage server named by the system property cos.endpoint (the album server
// replacement in stubs/test serves one under /cos, e.g. -Dcos.endpoint=http://127.0.0.1:8765/cos), as
// <endpoint>/<bucket>/<cosPath>, signed with the credentials of the given provider.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Unlike the SDK, the context goes unused, and requests go out through this class's own
 * OkHttpClient with a simplified signature.
 */
public class CosXmlSimpleService {
    public static final String ENDPOINT_PROPERTY = "cos.endpoint";

    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Where the object is put and fetched back. */
    public String objectUrl(String bucket, String cosPath) throws CosXmlClientException {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.isEmpty()) {
            throw new CosXmlClientException(ENDPOINT_PROPERTY + " is not set: no storage server for region " + config.region);
        }
        HttpUrl base = HttpUrl.parse(endpoint);
        if (base == null) {
            throw new CosXmlClientException(ENDPOINT_PROPERTY + " is no http(s) address: " + endpoint);
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegment(bucket);
        for (String segment : cosPath.split("/")) {
            if (!segment.isEmpty()) {
                url.addPathSegment(segment);
            }
        }
        return url.build().toString();
    }

    /** A PUT of the file to url; progress is told after each block handed to the connection. */
    public Call newPutCall(String url, File file, CosXmlProgressListener progress) throws QCloudClientException {
        QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
        String path = HttpUrl.get(url).encodedPath();
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        progress.onProgress(sent, total);
                    }
                }
            }
        };
        // The SDK's COS signature also covers the key time, headers and parameters, and sends
        // q-sign-algorithm and q-sign-time; here only "PUT " plus the encoded path is signed,
        // straight with the secret key.
        Request request = new Request.Builder()
                .url(url)
                .put(body)
                .header("Authorization", "q-ak=" + credentials.getSecretId()
                        + "&q-signature=" + sign(credentials.getSecretKey(), "PUT " + path))
                .header("x-cos-security-token", credentials.getSecurityToken())
                .build();
        return client.newCall(request);
    }

    /** Hex HMAC-SHA1 of text under key; the storage server checks it with the key it issued. */
    public static String sign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
