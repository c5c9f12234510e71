/*
 * Stand-in for the app's update server (not part of the app): serves a folder over HTTPS on this
 * machine in the form ContentUpdater reads.
 *   /manifest.json   computed at start from the folder: every file under content/ with its path
 *                    (relative to content/) and sha256, plus "app" for the first .apk under app/
 *                    when a versionCode and versionName are given
 *   /content/<path>  the files under <folder>/content
 *   /app/<name>.apk  the files under <folder>/app
 * Run: java stubs/update-server/UpdateServer.java <folder> <port> [versionCode versionName]
 * The manifest is a snapshot: restart after changing files (a file edited afterwards no longer
 * matches its hash and the app refuses it).
 * TLS: a self-signed certificate for localhost/127.0.0.1 is made once with the JDK's keytool in
 * <tmpdir>/update-server-tls/server.p12; truststore.p12 beside it (password changeit) holds only
 * that certificate, for the app's JVM: -Djavax.net.ssl.trustStore=<that file>
 * -Djavax.net.ssl.trustStorePassword=changeit
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {
    public static final Path TLS = Path.of(System.getProperty("java.io.tmpdir"), "update-server-tls");
    public static final Path TRUSTSTORE = TLS.resolve("truststore.p12");
    public static final String PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        boolean app = args.length > 3;
        HttpsServer server = start(Path.of(args[0]), Integer.parseInt(args[1]),
            app ? Integer.parseInt(args[2]) : 0, app ? args[3] : null);
        System.out.println("Serving " + args[0] + " on https://localhost:" + server.getAddress().getPort()
            + "\nTruststore for the app's JVM: " + TRUSTSTORE + " (password " + PASSWORD + ")");
    }

    /** Starts the server (port 0 picks a free one); versionName null leaves out the app entry. */
    public static HttpsServer start(Path root, int port, int versionCode, String versionName) throws Exception {
        byte[] manifest = manifest(root, versionCode, versionName).getBytes(StandardCharsets.UTF_8);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(load(keyStore()), PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/manifest.json")) {
                body = manifest;
            } else if ((path.startsWith("/content/") || path.startsWith("/app/")) && !path.contains("..")) {
                Path file = root.resolve(path.substring(1));
                if (Files.isRegularFile(file)) body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
            exchange.close();
        });
        server.start();
        return server;
    }

    static String manifest(Path root, int versionCode, String versionName) throws Exception {
        Path content = root.resolve("content");
        StringBuilder json = new StringBuilder("{\"files\":[");
        String sep = "";
        for (Path file : list(content, true)) {
            json.append(sep).append("{\"path\":\"").append(content.relativize(file).toString().replace('\\', '/'))
                .append("\",\"sha256\":\"").append(sha256(file)).append("\"}");
            sep = ",";
        }
        json.append("]");
        List<Path> apks = list(root.resolve("app"), false).stream().filter(p -> p.toString().endsWith(".apk")).toList();
        if (versionName != null && !apks.isEmpty()) {
            json.append(",\"app\":{\"versionCode\":").append(versionCode).append(",\"versionName\":\"").append(versionName)
                .append("\",\"apkPath\":\"app/").append(apks.get(0).getFileName()).append("\",\"sha256\":\"")
                .append(sha256(apks.get(0))).append("\"}");
        }
        return json.append("}").toString();
    }

    private static List<Path> list(Path dir, boolean deep) throws Exception {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = deep ? Files.walk(dir) : Files.list(dir)) {
            return files.filter(Files::isRegularFile).sorted().toList();
        }
    }

    private static String sha256(Path file) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file)));
    }

    /** Makes the key pair and the truststore once; later starts reuse them. */
    private static synchronized Path keyStore() throws Exception {
        Path keys = TLS.resolve("server.p12");
        if (Files.exists(TRUSTSTORE)) return keys;
        Files.createDirectories(TLS);
        Files.deleteIfExists(keys);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-alias", "update-server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
            "-keystore", keys.toString(), "-storepass", PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("update-server", load(keys).getCertificate("update-server"));
        try (OutputStream out = Files.newOutputStream(TRUSTSTORE)) { trust.store(out, PASSWORD.toCharArray()); }
        return keys;
    }

    private static KeyStore load(Path file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) { store.load(in, PASSWORD.toCharArray()); }
        return store;
    }
}
