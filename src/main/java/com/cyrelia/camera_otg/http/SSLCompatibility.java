/*
 * Provides an OkHttp builder hook that swaps in an SSLSocketFactory limited to TLS protocol
 * versions. The nested SSL factory wraps a TLS SSLContext built on a given trust manager. Each
 * createSocket overload delegates to that context's factory, then narrows the socket's enabled
 * protocols to a list built once in a static block from the platform's supported protocols.
 */
package com.cyrelia.camera_otg.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SSLCompatibility {

    private static class SSL extends SSLSocketFactory {

        private SSLSocketFactory mDefaultFactory;
        /**
         * Filtered once per process and shared by every instance.
         */
        static String[] protocols;
        static String[] cipherSuites;

        static {
            // 获取TLS支持协议
            try {
                // An unconnected socket from the default factory is used only to ask which
                // protocols the platform supports.
                SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
                if (socket != null) {
                    List<String> protocols = new LinkedList<>();
                    // Any name containing "SSL" in any letter case is dropped; for example SSLv3
                    // is removed and TLSv1.2 is kept.
                    for (String protocol : socket.getSupportedProtocols())
                        if (!protocol.toUpperCase().contains("SSL"))
                            protocols.add(protocol);
                    SSL.protocols = protocols.toArray(new String[0]);
                }
            } catch (Exception e) {
                // A failure here surfaces as ExceptionInInitializerError the first time the SSL
                // class is used.
                throw new RuntimeException(e);
            }
        }

        public SSL(X509TrustManager manager) {
            try {
                SSLContext dContext = SSLContext.getInstance("TLS");
                // A null manager passes null trust managers, which makes SSLContext use the
                // platform's default ones.
                dContext.init(null, manager != null ? new X509TrustManager[]{manager} : null, null);
                mDefaultFactory = dContext.getSocketFactory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void upgradeTLS(Socket socket) {
            // Sockets that are not SSLSockets, and every socket when the static block found no
            // socket, are returned unchanged.
            if (socket instanceof SSLSocket && protocols != null)
                ((SSLSocket) socket).setEnabledProtocols(protocols);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return cipherSuites;
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return cipherSuites;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over a socket that is already connected, then narrows the protocols like
            // the other overloads.
            Socket ss = mDefaultFactory.createSocket(s, host, port, autoClose);
            upgradeTLS(ss);
            return ss;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            Socket ss = mDefaultFactory.createSocket(host, port);
            upgradeTLS(ss);
            return ss;
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            Socket ss = mDefaultFactory.createSocket(host, port, localHost, localPort);
            upgradeTLS(ss);
            return ss;
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket ss = mDefaultFactory.createSocket(host, port);
            upgradeTLS(ss);
            return ss;
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket ss = mDefaultFactory.createSocket(address, port, localAddress, localPort);
            upgradeTLS(ss);
            return ss;
        }
    }

    //使用系统默认证书校验规则，并只启用TLS协议
    public static OkHttpClient.Builder enableTlsOnly(OkHttpClient.Builder builder) {
        try {
            // 获取系统默认的TrustManager
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first trust manager is taken as the X509 one; OkHttp is given it together with
            // the factory.
            final X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];

            // 创建连接配置对象
            builder.sslSocketFactory(new SSL(trustManager), trustManager);

        } catch (Exception e) {
            // On any failure the builder is returned without a custom factory, so the client keeps
            // OkHttp's default TLS setup.
            e.printStackTrace();
        }
        return builder;
    }

}
