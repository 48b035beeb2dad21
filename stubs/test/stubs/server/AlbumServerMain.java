// Runs the album server replacement (AlbumServer, which stands in for the album server and Tencent COS) on its own
// until stopped with Ctrl-C: mvn -q test -Dtest=AlbumServerMain -Dport=8765
package stubs.server;

import org.junit.Test;

public class AlbumServerMain {
    @Test
    public void run() throws Exception {
        AlbumServer server = new AlbumServer();
        server.verbose = true;
        server.start(Integer.getInteger("port", 8765));
        System.out.println("album server: baseUrl " + server.baseUrl() + "  -Dcos.endpoint=" + server.cosEndpoint());
        Thread.currentThread().join();
    }
}
