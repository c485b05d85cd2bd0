package com.pelnelor.lulaprovider;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Test helper: starts the provider API stand-in (stubs/api/ProviderApiStub.java) on a free loopback
 * port in its own process, with fresh state from stubs/api/provider-data.json, and points the
 * app's setting lulaprovider.api.base at it.
 */
public final class StubApi implements AutoCloseable {
    private final Process process;
    public final int port;

    public StubApi() throws IOException, InterruptedException {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/api/ProviderApiStub.java", String.valueOf(port),
                "stubs/api/provider-data.json").inheritIO().start();
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (System.currentTimeMillis() > deadline || !process.isAlive()) {
                    throw new IOException("the API stand-in did not start");
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("lulaprovider.api.base", "http://127.0.0.1:" + port + "/");
    }

    @Override
    public void close() {
        System.clearProperty("lulaprovider.api.base");
        process.destroy();
    }
}
