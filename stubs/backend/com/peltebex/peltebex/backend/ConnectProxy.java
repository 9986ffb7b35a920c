package com.peltebex.peltebex.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The alternative that needs neither port 443 nor a hosts file (so no root and no fixed port):
 * a tiny HTTP CONNECT proxy on a free loopback port, installed as the JVM's default ProxySelector
 * for https:// URLs. OkHttp 2 (like HttpURLConnection) asks ProxySelector.getDefault() when the
 * client has no proxy set, sends "CONNECT www.listings.example:443", and then does TLS (with SNI,
 * certificate and hostname checks for the real host name) through the tunnel. The proxy ignores the
 * requested host and splices every tunnel to the stand-in server. Host names are never resolved on
 * the client side (OkHttp resolves only the proxy's address), so no hosts file is needed.
 */
public final class ConnectProxy implements AutoCloseable {
    /** "host:port" of every CONNECT, in arrival order. */
    public final List<String> connects = new CopyOnWriteArrayList<>();
    private final ServerSocket listener;
    private final int targetPort;
    private final ProxySelector previous;
    private final Thread acceptor;

    private ConnectProxy(int targetPort) throws IOException {
        this.targetPort = targetPort;
        this.listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        this.previous = ProxySelector.getDefault();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, listener.getLocalSocketAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return "https".equalsIgnoreCase(uri.getScheme())
                        ? Collections.singletonList(proxy)
                        : previous.select(uri);
            }

            @Override public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        acceptor = new Thread(this::acceptLoop, "stand-in CONNECT proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the proxy in front of a server on 127.0.0.1:targetPort and installs it as ProxySelector default. */
    public static ConnectProxy start(int targetPort) throws IOException {
        return new ConnectProxy(targetPort);
    }

    public int port() {
        return listener.getLocalPort();
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                Thread t = new Thread(() -> tunnel(client), "stand-in CONNECT tunnel");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;   // closed
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            String head = readHead(in);
            String requestLine = head.substring(0, head.indexOf("\r\n"));
            String[] parts = requestLine.split(" ");
            if (parts.length < 3 || !"CONNECT".equals(parts[0])) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            connects.add(parts[1]);
            try (Socket upstream = new Socket()) {
                upstream.connect(new InetSocketAddress("127.0.0.1", targetPort), 5_000);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread up = new Thread(() -> pump(in, upstream), "stand-in CONNECT pump");
                up.setDaemon(true);
                up.start();
                pump(upstream.getInputStream(), c);
                up.join(5_000);
            }
        } catch (IOException | InterruptedException ignored) {
            // client or server went away
        }
    }

    private static void pump(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            try { to.close(); } catch (IOException ignored) { }
        }
    }

    /** Reads up to and including the blank line that ends the CONNECT request's headers. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b, state = 0;   // counts the \r\n\r\n sequence
        while ((b = in.read()) != -1) {
            buf.write(b);
            if (b == '\r') state = state == 2 ? 3 : 1;
            else if (b == '\n' && (state == 1 || state == 3)) state++;
            else state = 0;
            if (state == 4) return buf.toString(StandardCharsets.US_ASCII);
            if (buf.size() > 16_384) break;
        }
        throw new IOException("incomplete CONNECT request");
    }

    /** Stops the proxy and puts the previous default ProxySelector back. */
    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(previous);
        listener.close();
    }
}
