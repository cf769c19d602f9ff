package standin.backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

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

    /** Whether the backend logged a line that matches the regex. */
    public boolean logged(String regex) {
        return log.stream().anyMatch(line -> line.matches(regex));
    }

    /** Whether the app has pinged the usage token (and so holds it). */
    public boolean pinged(String token) {
        return logged("POST sessionusage/" + token + "/ping -> 200");
    }

    /** The usage tokens that the backend started in the session, in order. */
    public List<String> usages(int session) {
        return log.stream().filter(line -> line.matches("usage .* started in session " + session + " .*"))
                .map(line -> line.split(" ")[1]).collect(Collectors.toList());
    }
}
