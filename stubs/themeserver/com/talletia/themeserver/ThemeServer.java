package com.talletia.themeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the theme server that ThemeDownload reads (tests and runs only). It serves, on
 * 127.0.0.1 under /theme/, the themes held in its folder: each name.apk with a preview name.png.
 * GET /theme/themelist.xml lists them (themeName, themeApk, preview previewBG); any other
 * /theme/file is that file of the folder. Every answer carries its Content-Length.
 *
 * By hand: java -cp target/test-classes com.talletia.themeserver.ThemeServer target/themeserver 8080
 */
public final class ThemeServer {
    private static final String PATH = "/theme/";
    private static final String LIST = "themelist.xml";

    private ThemeServer() {
    }

    /**
     * Starts serving folder on 127.0.0.1:port (0 for any free port); the themes' address is
     * "http://127.0.0.1:" + server.getAddress().getPort() + "/theme/".
     */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> answer(folder, exchange));
        server.start();
        return server;
    }

    private static void answer(File folder, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        File file = new File(folder, name);
        byte[] body = null;
        if (name.equals(LIST)) {
            body = themeList(folder).getBytes(StandardCharsets.UTF_8);
        } else if (!name.contains("/") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The themes of folder by file name: each apk that has a preview of the same name.
     */
    private static String themeList(File folder) {
        String[] names = folder.list();
        Arrays.sort(names);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<themes>\n");
        for (String apk : names) {
            String base = apk.endsWith(".apk") ? apk.substring(0, apk.length() - 4) : null;
            if (base == null || !new File(folder, base + ".png").isFile()) {
                continue;
            }
            xml.append("    <theme>\n")
                    .append("        <themeName>").append(Character.toUpperCase(base.charAt(0)))
                    .append(base.substring(1)).append("</themeName>\n")
                    .append("        <themeApk>").append(apk).append("</themeApk>\n")
                    .append("        <preview previewBG=\"").append(base).append(".png\"/>\n")
                    .append("    </theme>\n");
        }
        return xml.append("</themes>\n").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        start(new File(args[0]), port);
        System.out.println("Theme server at http://127.0.0.1:" + port + PATH);
    }
}
