/*
 * Wraps another SSLSocketFactory, passing cipher suite queries straight through and running every
 * socket it creates through enableTls. enableTls narrows the socket's enabled protocols to those
 * in enabledProtocols that the socket supports, keeping the list's order.
 */
package com.lorvirel.common.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * The entries of this list that the socket supports replace its defaults, so protocols older
     * than TLS 1.1 are not enabled.
     */
    private static final String[] enabledProtocols = new String[]{"TLSv1.1", "TLSv1.2", "TLSv1.3"};

    /**
     * All cipher suite answers and socket creation come from this factory; the wrapper only
     * changes protocols.
     */
    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory source) {
        this.delegate = source;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an already connected socket, such as one through a proxy;
        // autoClose is passed through unchanged.
        return enableTls(this.delegate.createSocket(socket, host, port, autoClose));
    }

    private Socket enableTls(Socket socket) {
        // Plain sockets from the delegate are returned untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            List<String> protocols = new ArrayList<>();
            // For example, a socket supporting SSLv3, TLSv1, TLSv1.1 and TLSv1.2 ends up with
            // TLSv1.1 and TLSv1.2 enabled; TLSv1.3 is skipped because the socket lacks it.
            for (String protocol : enabledProtocols) {
                if (supported.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            // toArray(new String[0]) lets the list size the array, so it holds exactly the matched
            // protocols.
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }
}
