// Part of the replacement cloud (stubs/server).
package cloud;

public final class Reports {

    private final CloudServer mServer;

    Reports(CloudServer server) {
        mServer = server;
    }
}
