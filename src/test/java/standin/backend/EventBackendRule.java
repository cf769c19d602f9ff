package standin.backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;

/** The event backend stand-in on a free loopback port for one test, with the app's backend.url pointed at it. */
public final class EventBackendRule extends ExternalResource {
    /** What the backend logged (issued passcodes, session tokens, ...). */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private EventBackend server;

    @Override
    protected void before() throws Throwable {
        server = new EventBackend(log::add).start(0);
        System.setProperty("backend.url", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("backend.url");
        server.stop();
    }

    public String baseUrl() {
        return server.baseUrl();
    }
}
