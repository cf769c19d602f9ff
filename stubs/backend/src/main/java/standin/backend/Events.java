/*
 * Stand-in for the event backend: the events of events.json and the state the server keeps about
 * them (logins, passcode requests, usage tokens). Every answer is built from the request and that
 * state; the field names are those the app's request and response classes read and write.
 */
package standin.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Answers the app's event requests from the parsed events.json tree, which it keeps in memory. The
 * constructor indexes each event under every key of its "tokens" map, and login trades such a
 * token for an access token tied to a Login, whose event map the logged-in calls then read.
 * Passcode requests are stored by request id with a six-digit code and a count of wrong codes,
 * which verify checks under the request's lock. A successful MFA login removes the passcode
 * request, while checkPasscode leaves it in place. Usage tokens are opened by startUsage for a
 * session of the caller's event and counted by trackUsage until they are closed. Requests that are
 * rejected throw a Failure carrying the HTTP status, the error code and the request field it
 * concerns.
 */
final class Events {

    static final String TOKEN_NOT_FOUND = "interprefy.token_not_found";
    static final String MFA_REQUIRED = "interprefy.invalid_mfa_authentication";
    static final String INVALID_CODE = "interprefy.mfa_invalid_code_error";
    static final String THROTTLED = "interprefy.mfa_wrong_code_throttled_error";
    static final String NOT_IN_WHITELIST = "interprefy.mfa_missing_in_whitelist";
    static final String INVALID_PARAMS = "interprefy.mfa_invalid_params_error";
    static final String INVALID_REQUEST = "interprefy.mfa_invalid_request_error";
    static final String VERIFY_ERROR = "interprefy.mfa_checker_verify_error";
    static final String UNAUTHORIZED = "interprefy.unauthorized";
    static final String NOT_FOUND = "interprefy.not_found";
    static final String FORBIDDEN = "interprefy.forbidden";

    /** Wrong passcodes a request takes before it is throttled for good. */
    static final int MAX_WRONG_CODES = 3;

    /** An error answer: the HTTP status and the code the app's ErrorMapper reads. */
    static final class Failure extends RuntimeException {
        final int status;
        final String code;
        final String field;

        Failure(int status, String code, String message, String field) {
            super(message);
            this.status = status;
            this.code = code;
            this.field = field;
        }
    }

    record Login(Map<String, Object> event, String role, String userId, String userName) {
    }

    private static final class PasscodeRequest {
        final Map<String, Object> event;
        final String code;
        int wrongCodes;

        PasscodeRequest(Map<String, Object> event, String code) {
            this.event = event;
            this.code = code;
        }
    }

    private static final class Usage {
        final String loginToken;
        final Object sessionId;
        int pings;
        boolean closed;

        Usage(String loginToken, Object sessionId) {
            this.loginToken = loginToken;
            this.sessionId = sessionId;
        }
    }

    private final List<Object> events;
    private final Map<String, Map<String, Object>> eventByToken = new HashMap<>();
    private final Map<String, Login> logins = new ConcurrentHashMap<>();
    private final Map<String, PasscodeRequest> passcodes = new ConcurrentHashMap<>();
    private final Map<String, Usage> usages = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Consumer<String> log;

    Events(Map<String, Object> root, Consumer<String> log) {
        this.log = log;
        this.events = list(root, "events");
        for (Object event : events) {
            for (String token : map(event, "tokens").keySet()) {
                eventByToken.put(token, map(event));
            }
        }
    }

    /** GET events/check/anytoken/{token}: EntityCheckTokenInfo. */
    Map<String, Object> checkToken(String token) {
        Map<String, Object> event = eventOf(token);
        Map<String, Object> eventData = new LinkedHashMap<>();
        eventData.put("id", event.get("id"));
        eventData.put("audienceBlocked", event.get("audienceBlocked"));
        eventData.put("mobileBlocked", event.get("mobileBlocked"));
        eventData.put("mfaAllowedMethod", event.get("mfa"));
        eventData.put("toggles", event.get("toggles"));
        return object("eventData", eventData, "tokenIsValid", true);
    }

    /**
     * POST events/login-without-mfa-check, with RequestLoginNoMfa or RequestLoginMfa: an event
     * with MFA takes only the passcode of one of its own requests.
     */
    Map<String, Object> login(Map<String, Object> body) {
        String token = (String) body.get("token");
        Map<String, Object> event = eventOf(token);
        if (!"NONE".equals(event.get("mfa"))) {
            Object mfa = body.get("mfa");
            if (!(mfa instanceof Map)) {
                throw new Failure(401, MFA_REQUIRED, "This event needs a passcode", "mfa");
            }
            Object passCode = body.get("twoFactorAuthPassCode");
            PasscodeRequest request = verify(map(mfa), passCode != null ? passCode : map(mfa).get("code"));
            if (request.event != event) {
                throw new Failure(400, INVALID_REQUEST, "The passcode was asked for another event", "requestId");
            }
            passcodes.values().remove(request);
        }
        String accessToken = newToken("at-");
        Login login = new Login(event, (String) map(event, "tokens").get(token), newToken("user-"),
                (String) body.get("userName"));
        logins.put(accessToken, login);
        log.accept("login: " + login.role() + " " + login.userName() + " to " + event.get("id"));
        return object("userId", login.userId(), "token", accessToken, "refreshToken", newToken("rt-"));
    }

    /** POST mfa, RequestMfaGetCode: issues a request id and prints its passcode to the log. */
    Map<String, Object> requestPasscode(Map<String, Object> body) {
        Map<String, Object> event = map(events.stream().filter(e -> map(e).get("id").equals(body.get("eventId")))
                .findFirst().orElseThrow(() -> new Failure(404, INVALID_REQUEST, "Unknown event", "eventId")));
        String method = String.valueOf(body.get("method"));
        Object allowed = event.get("mfa");
        boolean known = method.equals("EMAIL") || method.equals("PHONE");
        if (!known || !(allowed.equals(method) || allowed.equals("BOTH"))) {
            throw new Failure(400, INVALID_PARAMS, "Method " + method + " is not allowed here", "method");
        }
        String identifier = String.valueOf(body.get("identifier")).trim();
        if (method.equals("PHONE") && !identifier.matches("\\+?[0-9]{6,15}")) {
            throw new Failure(400, VERIFY_ERROR, "Invalid value for param: number", "identifier");
        }
        // A phone number matches with or without its leading +.
        boolean listed = list(event, "mfaWhitelist").stream()
                .anyMatch(entry -> identifier.replaceFirst("^\\+", "").equalsIgnoreCase(((String) entry).replaceFirst("^\\+", "")));
        if (!listed) {
            throw new Failure(403, NOT_IN_WHITELIST, identifier + " is not in the whitelist", "identifier");
        }
        String requestId = newToken("req-");
        String code = String.format("%06d", random.nextInt(1_000_000));
        passcodes.put(requestId, new PasscodeRequest(event, code));
        log.accept("passcode for " + identifier + " (" + method + ", request " + requestId + "): " + code);
        return object("method", method, "requestId", requestId);
    }

    /** POST mfa/check, RequestMfaCheckCode. */
    Map<String, Object> checkPasscode(Map<String, Object> body) {
        Map<String, Object> mfa = map(body, "mfa");
        verify(mfa, mfa.get("code"));
        return object("successful", true);
    }

    private PasscodeRequest verify(Map<String, Object> mfa, Object code) {
        PasscodeRequest request = passcodes.get(String.valueOf(mfa.get("requestId")));
        if (request == null) {
            throw new Failure(400, INVALID_REQUEST, "Unknown passcode request", "requestId");
        }
        synchronized (request) {
            if (request.wrongCodes >= MAX_WRONG_CODES) {
                throw new Failure(429, THROTTLED, "Too many wrong passcodes", "code");
            }
            if (!request.code.equals(code)) {
                request.wrongCodes++;
                throw request.wrongCodes >= MAX_WRONG_CODES
                        ? new Failure(429, THROTTLED, "Too many wrong passcodes", "code")
                        : new Failure(400, INVALID_CODE, "Wrong passcode", "code");
            }
        }
        return request;
    }

    /** The login of an Authorization header ("Bearer " and the token that login returned). */
    Login loginOf(String authorization) {
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer\\s+", "");
        Login login = logins.get(token);
        if (login == null) {
            throw new Failure(401, UNAUTHORIZED, "Not logged in", "Authorization");
        }
        return login;
    }

    /** GET events: EntityEvent of the logged-in event. */
    Map<String, Object> event(Login login) {
        Map<String, Object> event = new LinkedHashMap<>();
        for (String key : List.of("id", "name", "displayName", "logoData", "allowSourceAudio", "allowSourceVideo",
                "allowAudienceVideo", "audienceAccessToFloor", "audienceAccessToAutoVolumeMobile",
                "floorToLanguageOnInterpreterSilence", "webInterfaceOption", "toggles")) {
            event.put(key, login.event().get(key));
        }
        return event;
    }

    /** GET toggles: the feature flags of the logged-in event. */
    Map<String, Object> featureFlags(Login login) {
        return map(login.event(), "featureFlags");
    }

    /** GET events/rtcsessions: EntityRtcSessionsList, each with a fresh video-SDK token. */
    Map<String, Object> rtcSessions(Login login, boolean withSource) {
        List<Object> sessions = new ArrayList<>();
        for (Object session : list(login.event(), "sessions")) {
            Map<String, Object> s = map(session);
            if (withSource || !Boolean.TRUE.equals(s.get("isFloor"))) {
                sessions.add(object("id", s.get("id"), "language", s.get("language"), "languageCode",
                        s.get("languageCode"), "isFloor", s.get("isFloor"), "tokbox",
                        object("sessionId", s.get("videoSessionId"), "sessionToken", newToken("vt-"))));
            }
        }
        return object("sessions", sessions);
    }

    /** GET events/sessions: EntityLanvarelSessionsList, the sessions that have stream transports. */
    Map<String, Object> streamSessions(Login login) {
        List<Object> sessions = new ArrayList<>();
        for (Object session : list(login.event(), "sessions")) {
            Map<String, Object> s = map(session);
            if (s.containsKey("transport")) {
                sessions.add(object("source", s.get("isFloor"), "lang",
                        object("name", s.get("language"), "code", s.get("languageCode")), "transport", s.get("transport")));
            }
        }
        return object("sessions", sessions);
    }

    /** POST events/session-token, RequestSetConnectionInfo: EntityUpdatedSessionToken. */
    Map<String, Object> sessionToken(Login login, Map<String, Object> body) {
        if ("AUDIENCE".equals(login.role())) {
            throw new Failure(403, FORBIDDEN, "The audience does not publish", "sessionId");
        }
        sessionWith(login, "videoSessionId", body.get("sessionId"));
        log.accept("session token: " + login.role() + " in " + body.get("sessionId") + ", metadata " + body.get("metadata"));
        return object("sessionToken", newToken("vt-"));
    }

    /** GET events/test: QualitySessionData for a new test session. */
    Map<String, Object> testSession(Login login) {
        return object("sessionId", newToken("vs-test-"), "sessionToken", newToken("vt-"));
    }

    /** POST sessionusage, TrackingTokenRequest: TrackingToken. */
    Map<String, Object> startUsage(Map<String, Object> body) {
        String loginToken = String.valueOf(body.get("loginToken"));
        Object sessionId = body.get("sessionId");
        sessionWith(loginOf(loginToken), "id", sessionId);
        String token = newToken("use-");
        usages.put(token, new Usage(loginToken, sessionId));
        log.accept("usage " + token + " started in session " + sessionId + " by " + body.get("uid"));
        return object("token", token);
    }

    /** POST sessionusage/{token}/ping and /close: only an open usage token is taken. */
    void trackUsage(String token, boolean close) {
        Usage usage = usages.get(token);
        if (usage == null || usage.closed) {
            throw new Failure(404, NOT_FOUND, "No open usage " + token, "usageToken");
        }
        synchronized (usage) {
            usage.pings++;
            usage.closed = close;
        }
        if (close) {
            log.accept("usage " + token + " closed after " + (usage.pings - 1) + " pings in session " + usage.sessionId);
        }
    }

    /** The caption lines of the logged-in event in one language, for the subtitle stream. */
    @SuppressWarnings("unchecked")
    List<Object> captions(Login login, String eventId, String language) {
        if (!login.event().get("id").equals(eventId)) {
            throw new Failure(404, NOT_FOUND, "No such event " + eventId, "eventId");
        }
        if (!Boolean.TRUE.equals(map(login.event(), "toggles").get("transcriptAccess"))) {
            throw new Failure(403, FORBIDDEN, "This event has no transcripts", "eventId");
        }
        Object lines = map(login.event(), "captions").get(language);
        if (lines == null) {
            throw new Failure(404, NOT_FOUND, "No captions in " + language, "language");
        }
        return (List<Object>) lines;
    }

    private Map<String, Object> sessionWith(Login login, String key, Object value) {
        for (Object session : list(login.event(), "sessions")) {
            if (String.valueOf(map(session).get(key)).equals(String.valueOf(value))) {
                return map(session);
            }
        }
        throw new Failure(404, NOT_FOUND, "No session " + value + " in this event", "sessionId");
    }

    private Map<String, Object> eventOf(String token) {
        Map<String, Object> event = token == null ? null : eventByToken.get(token);
        if (event == null) {
            throw new Failure(404, TOKEN_NOT_FOUND, "Token not found", "token");
        }
        return event;
    }

    private String newToken(String prefix) {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder(prefix);
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    private static Map<String, Object> map(Object parent, String key) {
        Object value = map(parent).get(key);
        return value == null ? Map.of() : map(value);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object parent, String key) {
        Object value = map(parent).get(key);
        return value == null ? List.of() : (List<Object>) value;
    }
}
