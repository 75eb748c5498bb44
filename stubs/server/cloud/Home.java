// Part of the replacement cloud (stubs/server).
package cloud;

public final class Home {

    private final CloudServer mServer;

    Home(CloudServer server) {
        mServer = server;
    }
}
