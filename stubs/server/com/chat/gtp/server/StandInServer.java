// Stands in for the app's own backend (the REST API of webservice/IService.kt with its streamed
// completions and uploads), for the ElevenLabs API and for the AWS Polly and Cognito Identity calls
// of the speech client, none of which can be had here. Plain JDK HTTP server; what clients send is
// kept in memory for the run, its own content comes from data.json beside it, speech is made by
// espeak-ng and answers by Answerer. Start: java ... com.chat.gtp.server.StandInServer [port].
package com.chat.gtp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves all paths from one port: dispatch trims slashes off the path, takes the first registered
 * route whose pattern and method both match, and answers 405 rather than 404 when a path matches
 * but its method does not. Each handler runs under the server's lock, so the in-memory maps and
 * nextId change one request at a time, and its reply is turned into bytes before the lock is let
 * go; streamed chunks are written afterwards, outside it. Handlers report HTTP errors by throwing
 * Fail. No AWS request signature and no ElevenLabs xi-api-key header is checked, though the real
 * services refuse requests without them.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8", WAV = "audio/wav";
    /** The actor of a chatbot that names none (the app's own fallback id). */
    private static final long DEFAULT_ACTOR = 149;

    /** Pause after each streamed chunk, so that each arrives on its own. */
    public volatile int chunkDelayMillis = 30;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final String xiToken = UUID.randomUUID().toString();
    private final JsonObject data;
    private long nextId = 1000;

    private final Map<Long, JsonObject> users = new LinkedHashMap<>(), actors = new LinkedHashMap<>(),
            chatbots = new LinkedHashMap<>(), multichats = new LinkedHashMap<>(), links = new LinkedHashMap<>(),
            sequences = new LinkedHashMap<>(), shortcuts = new LinkedHashMap<>();
    /** History entries by chatbot id and by multichat id, oldest first. */
    private final Map<Long, List<JsonObject>> history = new HashMap<>(), multiHistory = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Served files by path ("uploads/..", "audio/.."): {content type, bytes}. */
    private final Map<String, Object[]> files = new HashMap<>();
    /** Audio not made yet, by path: {text, voice id}; made when first fetched. */
    private final Map<String, String[]> speech = new HashMap<>();

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    /** body: null, byte[], String[] (text chunks, streamed) or anything Gson writes. */
    private record Reply(int status, String type, Object body) {
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StandInServer(int port) throws IOException {
        data = load();
        for (JsonElement e : data.getAsJsonArray("actors")) put(actors, actor(e.getAsJsonObject(), null));
        for (JsonElement e : data.getAsJsonArray("shortcuts")) put(shortcuts, stamp(e.getAsJsonObject()));
        for (String name : new String[]{"articles", "extract_options", "categories"}) {
            data.getAsJsonArray(name).forEach(e -> stamp(e.getAsJsonObject()));
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + server.getBaseUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Like "http://127.0.0.1:PORT/": the base URL of every path the app calls. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code (confirmation or password recovery) made for email, or null. */
    public synchronized String lastCode(String email) {
        return codes.get(email.trim().toLowerCase());
    }

    private void routes() {
        on("POST", "api/v3/auth/register", this::register);
        on("POST", "api/v3/auth/send-confirmation-code", r -> sendCode(r, 404));
        on("POST", "api/v3/auth/password-recovery-request", r -> sendCode(r, 400));
        on("POST", "api/v3/auth/confirm-email", r -> {
            JsonObject u = withCode(r);
            touch(u).addProperty("is_confirmed", true);
            return me(u, issue(u));
        });
        on("POST", "api/v3/auth/login", r -> {
            JsonObject u = byEmail(email(r));
            if (u == null) throw new Fail(404, "No user has this e-mail");
            if (!Objects.equals(passwords.get(id(u)), r.param("password"))) throw new Fail(401, "Wrong e-mail or password");
            // an unconfirmed user gets no token until the e-mail is confirmed
            return me(u, u.get("is_confirmed").getAsBoolean() ? issue(u) : "");
        });
        on("POST", "api/v3/auth/google-auth", r -> {
            JsonObject u = byEmail(email(r));
            if (u == null) u = newUser(r, true);
            touch(set(u, r.body(), "google_identifier")).addProperty("is_confirmed", true);
            return me(u, issue(u));
        });
        on("PATCH", "api/v3/auth/update", r -> me(touch(set(need(r), r.body(), "first_name", "last_name", "nickname",
                "image_url", "push_token")), token(r)));
        on("PATCH", "api/v3/auth/update-account", this::updateAccount);
        on("POST", "api/v3/auth/set-new-password", r -> {
            String password = required(r, "password");
            // the signed-in user, or the e-mail with its recovery code
            passwords.put(id(user(r) != null ? user(r) : withCode(r)), password);
            return done();
        });
        on("DELETE", "api/v3/auth/delete", r -> {
            Long me = id(need(r));
            users.remove(me);
            passwords.remove(me);
            tokens.values().removeIf(me::equals);
            for (Map<Long, JsonObject> owned : List.of(chatbots, multichats, shortcuts)) {
                owned.values().removeIf(o -> me.equals(l(o, "user_id")));
            }
            actors.values().removeIf(a -> me.equals(l(a, "owner_id")));
            return noContent();
        });
        on("POST", "api/v3/voiceover/update-balance", r -> {
            JsonObject u = need(r);
            long left = u.get("voiceover_characters").getAsLong() + or(l(r.body(), "change"), 0L);
            u.addProperty("voiceover_characters", Math.max(0, left));
            return created(touch(u));
        });

        on("GET", "api/v1/reference", this::settings);
        on("GET", "api/v2/landing-messages", r -> page(r, numbered("landing_messages")));
        on("GET", "api/v2/chat/default-messages", r -> page(r, numbered("default_messages")));
        on("GET", "api/v2/polly/settings", r -> data.get("polly_settings"));
        on("GET", "api/v3/voiceover/settings", r -> obj("xi_api_token", xiToken));
        on("GET", "api/v2/articles", r -> page(r, list("articles")));
        on("GET", "api/v2/articles/#", r -> find(list("articles"), r.id(1), "article"));
        on("GET", "api/v2/chat/extract-list", r -> page(r, list("extract_options")));

        on("GET", "api/v2/chat/actors", r -> page(r, actorList(r, a -> true)));
        on("GET", "api/v2/chat/actors/popular", r -> page(r, actorList(r, a -> a.get("is_popular").getAsBoolean())));
        on("GET", "api/v2/chat/actors/top", r -> {
            List<JsonObject> top = actorList(r, a -> true);
            top.sort(Comparator.comparingLong(a -> -a.get("requests").getAsLong()));
            return page(r, top);
        });
        on("GET", "api/v2/chat/actors/categories", this::categories);
        on("GET", "api/v3/chat/actors/my", r -> {
            Long me = id(need(r));
            return page(r, filter(actors.values(), a -> me.equals(l(a, "owner_id")) && matches(r, a)));
        });
        on("GET", "api/v2/chat/actors/#", r -> find(actors.values(), r.id(1), "actor"));
        on("POST", "api/v3/chat/actors", r -> created(put(actors, actor(r.body(), id(need(r))))));
        on("PATCH", "api/v3/chat/actors/#", r -> {
            JsonObject a = touch(set(own(r, actors, "actor"), r.body(), "act_as", "prompt_prefix", "description",
                    "image_url", "voice_name", "voice_type", "voice_sample_audio_url"));
            if (r.param("category") != null) categorize(a, List.of(r.param("category")));
            return a;
        });
        on("DELETE", "api/v3/chat/actors/#", r -> remove(actors, own(r, actors, "actor")));
        on("POST", "api/v3/upload", this::upload);
        on("GET", "(?:uploads|audio)/[^/]+", this::file);

        on("GET", "api/v3/chat/chatbots", r -> page(r, mine(r, chatbots).stream()
                .map(c -> with(c, "Actor", actorOf(l(c, "actor_id")))).toList()));
        on("POST", "api/v3/chat/chatbots", r -> {
            JsonObject u = need(r), b = r.body(), actor = actorOf(l(b, "actor_id"));
            actor.addProperty("chatbots", actor.get("chatbots").getAsLong() + 1);
            return created(put(chatbots, obj("id", nextId++, "user_id", id(u), "name", or(s(b, "name"), s(actor, "act_as")),
                    "actor_id", id(actor), "prompt_prefix", or(s(b, "prompt_prefix"), s(actor, "prompt_prefix")),
                    "shortcut_id", l(b, "shortcut_id"))));
        });
        on("PATCH", "api/v3/chat/chatbots/#", r -> {
            JsonObject c = set(own(r, chatbots, "chatbot"), r.body(), "name", "prompt_prefix");
            if (l(r.body(), "actor_id") != null) c.addProperty("actor_id", id(find(actors.values(), l(r.body(), "actor_id"), "actor")));
            if (r.body().has("shortcut_id")) c.add("shortcut_id", GSON.toJsonTree(l(r.body(), "shortcut_id")));
            return touch(c);
        });
        on("DELETE", "api/v3/chat/chatbots/#", r -> {
            long id = id(own(r, chatbots, "chatbot"));
            history.remove(id);
            sequences.values().removeIf(s -> l(s, "chatbot_id") == id);
            return remove(chatbots, chatbots.get(id));
        });
        on("POST", "api/v2/completions", r -> complete(r, false));
        on("POST", "api/*/completions-stream", r -> complete(r, true));

        on("GET", "api/v3/multichats", r -> page(r, mine(r, multichats).stream().map(m -> {
            JsonArray actorLinks = new JsonArray();
            linksOf(id(m)).forEach(k -> actorLinks.add(with(k, "Actor", actorOf(l(k, "actor_id")))));
            return with(m, "MultiChatbotActors", actorLinks);
        }).toList()));
        on("POST", "api/v3/multichats", r -> created(put(multichats, obj("id", nextId++, "user_id", id(need(r)),
                "name", required(r, "name"), "is_active", true))));
        on("PATCH", "api/v3/multichats/#", r -> touch(set(own(r, multichats, "multichat"), r.body(), "name")));
        on("DELETE", "api/v3/multichats/#", r -> {
            long id = id(own(r, multichats, "multichat"));
            multiHistory.remove(id);
            links.values().removeIf(k -> l(k, "multi_chatbot_id") == id);
            return remove(multichats, multichats.get(id));
        });
        on("POST", "api/v3/multichats/#/actors", r -> created(put(links, obj("id", nextId++, "multi_chatbot_id",
                id(own(r, multichats, "multichat")), "actor_id", id(find(actors.values(), or(l(r.body(), "actor_id"), -1L), "actor")),
                "prompt_prefix", r.param("prompt_prefix")))));
        on("PATCH", "api/v3/multichats/#/actors/#", r -> {
            JsonObject m = own(r, multichats, "multichat"), k = find(linksOf(id(m)), r.id(2), "multichat actor");
            Long actor = l(r.body(), "actor_id");
            if (actor != null) k.addProperty("actor_id", id(find(actors.values(), actor, "actor")));
            touch(set(k, r.body(), "prompt_prefix"));
            return m;
        });
        on("POST", "api/v3/multichats/#/completion-stream", this::multiComplete);

        for (String kind : new String[]{"chatbot", "multichat"}) {
            boolean multi = kind.equals("multichat");
            Map<Long, JsonObject> owners = multi ? multichats : chatbots;
            Map<Long, List<JsonObject>> store = multi ? multiHistory : history;
            String key = multi ? "multi_chatbot_id" : "chatbot_id";
            String path = "api/v3/" + (multi ? "multichats" : "chat/chatbots") + "/#/history";
            on("GET", path, r -> {
                List<JsonObject> newest = new ArrayList<>(entries(store, id(own(r, owners, kind))));
                Collections.reverse(newest);
                return page(r, newest);
            });
            on("POST", path + "/bulk", r -> {
                long id = id(own(r, owners, kind));
                for (JsonElement e : r.json().getAsJsonArray()) append(store, id, with(e.getAsJsonObject(), key, id));
                return created(done());
            });
            on("DELETE", path + "/clear", r -> {
                store.remove(id(own(r, owners, kind)));
                return noContent();
            });
            on("DELETE", path + "/#/delete", r -> deleteEntry(r, entries(store, id(own(r, owners, kind)))));
        }

        on("POST", "api/v3/chat/sequence", r -> {
            JsonObject bot = find(mine(r, chatbots), or(l(r.body(), "chatbot_id"), -1L), "chatbot");
            List<JsonObject> phrases = sequencesOf(id(bot));
            long order = or(l(r.body(), "order"), phrases.isEmpty() ? 1 : l(phrases.get(phrases.size() - 1), "order") + 1);
            return created(with(put(sequences, obj("id", nextId++, "chatbot_id", id(bot), "phrase", required(r, "phrase"),
                    "order", order)), "status", "ok"));
        });
        on("GET", "api/v3/chat/sequence/#", r -> sequencesOf(id(own(r, chatbots, "chatbot"))));
        on("DELETE", "api/v3/chat/sequence/#", r -> {
            List<JsonObject> bots = mine(r, chatbots);
            return remove(sequences, find(filter(sequences.values(), q -> bots.contains(chatbots.get(l(q, "chatbot_id")))),
                    r.id(1), "sequence phrase"));
        });

        on("GET", "api/v2/chat/shortcuts", r -> {
            // the app asks with its own token only, so without a user every user's shortcuts are listed too
            Long me = user(r) == null ? null : id(user(r));
            return page(r, filter(shortcuts.values(), s -> me == null || !s.has("user_id") || Objects.equals(me, l(s, "user_id"))));
        });
        on("POST", "api/v3/chat/shortcuts", r -> created(put(shortcuts, set(obj("id", nextId++, "user_id", id(need(r)),
                "name", required(r, "name")), r.body(), "prompt_suffix", "description"))));
        on("PATCH", "api/v3/chat/shortcuts/#", r -> touch(set(own(r, shortcuts, "shortcut"), r.body(), "name",
                "prompt_suffix", "description")));
        on("DELETE", "api/v3/chat/shortcuts/#", r -> remove(shortcuts, own(r, shortcuts, "shortcut")));

        // The real voice list gives each voice a preview_url to a hosted recording; here the URL
        // points to a WAV that espeak-ng speaks from a fixed greeting the first time it is
        // fetched.
        on("GET", "elevenlabs/v1/voices", r -> {
            JsonArray voices = new JsonArray();
            for (JsonObject v : list("voices")) {
                String path = "audio/preview-" + s(v, "voice_id") + ".wav";
                speech.putIfAbsent(path, new String[]{"Hello, my name is " + s(v, "name") + ".", s(v, "voice_id")});
                voices.add(with(v, "preview_url", r.base() + path));
            }
            return obj("voices", voices);
        });
        on("GET", "elevenlabs/v1/models", r -> data.get("models"));
        // The real text-to-speech call answers with the audio itself. This one answers JSON
        // holding a URL, and the WAV is made only when that URL is fetched. It uses only the text
        // and the voice id from the path, and ignores model_id and voice settings.
        on("POST", "elevenlabs/v1/text-to-speech/*", r -> {
            String path = "audio/tts-" + nextId++ + ".wav";
            speech.put(path, new String[]{required(r, "text"), r.m.group(1)});
            return obj("url", r.base() + path);
        });
        // Real DescribeVoices also filters by Engine and pages with NextToken; here only
        // LanguageCode is applied, and every matching voice comes back in one reply.
        on("GET", "v1/voices", r -> obj("Voices", filter(list("polly_voices"),
                v -> r.query("LanguageCode") == null || r.query("LanguageCode").equals(s(v, "LanguageCode")))));
        // This is Polly's presigned GET form of SynthesizeSpeech. The real service checks the
        // signature and its expiry, refuses a request without Text, and returns the OutputFormat
        // asked for (mp3, ogg_vorbis or pcm). This route always returns WAV, ignores OutputFormat,
        // Engine and SampleRate, and speaks a period when Text is missing.
        on("GET", "v1/speech", r -> new Reply(200, WAV, wav(or(r.query("Text"), "."), r.query("VoiceId"))));
        // As with the GET form, OutputFormat, Engine and SampleRate are ignored and the reply is
        // always WAV. TextType is ignored too: text is read as SSML only when it begins with a tag
        // (see wav), whereas Polly treats text as plain unless TextType is ssml.
        on("POST", "v1/speech", r -> new Reply(200, WAV, wav(required(r, "Text"), r.param("VoiceId"))));
        on("POST", "", this::cognito);
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replace("#", "(\\d+)").replace("*", "([^/]+)")), handler));
    }

    // ---- HTTP plumbing ----

    private final class Req {
        final HttpExchange ex;
        final Matcher m;
        final byte[] raw;
        final Map<String, String> query;
        private JsonElement json;

        Req(HttpExchange ex, Matcher m) throws IOException {
            this.ex = ex;
            this.m = m;
            raw = ex.getRequestBody().readAllBytes();
            query = form(ex.getRequestURI().getRawQuery());
        }

        long id(int group) {
            return Long.parseLong(m.group(group));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            return query.get(name);
        }

        /** The body: JSON, or a form as a JSON object of strings. */
        JsonElement json() {
            if (json != null) return json;
            String text = new String(raw, StandardCharsets.UTF_8);
            try {
                return json = or(header("Content-Type"), "").contains("x-www-form-urlencoded")
                        ? GSON.toJsonTree(form(text)) : text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new Fail(400, "The body is not JSON");
            }
        }

        JsonObject body() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        String param(String name) {
            return s(body(), name);
        }

        /** The base URL as this client reached the server. */
        String base() {
            return "http://" + or(header("Host"), "127.0.0.1:" + getPort()) + "/";
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private void serve(HttpExchange ex) {
        try {
            Reply reply;
            try {
                reply = dispatch(ex);
            } catch (Fail f) {
                reply = json(new Reply(f.status, JSON, obj("status", "error", "success", 0, "message", f.getMessage(),
                        "error", f.getMessage())));
            } catch (Exception e) {
                e.printStackTrace();
                reply = json(new Reply(500, JSON, obj("status", "error", "message", String.valueOf(e))));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            if (reply.body instanceof String[] chunks) {
                ex.sendResponseHeaders(reply.status, 0); // chunked
                OutputStream out = ex.getResponseBody();
                for (String chunk : chunks) {
                    out.write(chunk.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    Thread.sleep(chunkDelayMillis);
                }
                out.close();
            } else {
                byte[] bytes = reply.body == null ? new byte[0] : (byte[]) reply.body;
                ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) ex.getResponseBody().write(bytes);
            }
        } catch (IOException | InterruptedException ignored) {
            // the client went away, or the server stops
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method.equals(ex.getRequestMethod())) continue;
            Req r = new Req(ex, m);
            synchronized (this) {
                Object out = route.handler.handle(r);
                return json(out instanceof Reply reply ? reply : new Reply(200, JSON, out));
            }
        }
        throw new Fail(known ? 405 : 404, "No " + ex.getRequestMethod() + " " + path);
    }

    /** The reply with a JSON body written out, under the lock while nothing changes it. */
    private static Reply json(Reply r) {
        return r.body == null || r.body instanceof byte[] || r.body instanceof String[] ? r
                : new Reply(r.status, r.type, GSON.toJson(r.body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply created(Object body) {
        return new Reply(201, JSON, body);
    }

    private static Reply noContent() {
        return new Reply(204, JSON, null);
    }

    private static JsonObject done() {
        return obj("success", 1, "status", "ok", "message", "");
    }

    // ---- users ----

    private JsonObject user(Req r) {
        String auth = r.header("Authorization");
        Long id = auth != null && auth.startsWith("Bearer ") ? tokens.get(token(r)) : null;
        return id == null ? null : users.get(id);
    }

    private JsonObject need(Req r) {
        JsonObject u = user(r);
        if (u == null) throw new Fail(401, "Unauthorized");
        return u;
    }

    private static String token(Req r) {
        return r.header("Authorization").substring(7).trim();
    }

    private JsonObject byEmail(String email) {
        return users.values().stream().filter(u -> s(u, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private static String email(Req r) {
        return required(r, "email").trim().toLowerCase();
    }

    /** The user of the request's e-mail if its code is the one made last for it. */
    private JsonObject withCode(Req r) {
        String email = email(r), code = codes.get(email);
        if (byEmail(email) == null || code == null || !code.equals(or(r.param("code"), "").trim())) throw new Fail(400, "Wrong code");
        return byEmail(email);
    }

    /** The user as the app reads it, with the access token the client holds ("" for none). */
    private static JsonObject me(JsonObject u, String token) {
        return with(u, "access_token", token);
    }

    private String issue(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(u));
        return token;
    }

    private JsonObject newUser(Req r, boolean confirmed) {
        JsonObject u = obj("id", nextId++, "email", email(r), "first_name", "", "last_name", "", "nickname", "",
                "is_confirmed", confirmed, "image_url", "", "os", "android", "is_content_filter", false, "voiceover_characters", 0);
        return put(users, set(u, r.body(), "first_name", "last_name", "nickname", "os", "google_identifier"));
    }

    private Object register(Req r) {
        String password = required(r, "password");
        if (byEmail(email(r)) != null) throw new Fail(422, "This e-mail is already registered");
        JsonObject u = newUser(r, false);
        passwords.put(id(u), password);
        return created(u);
    }

    /** Makes a code for a registered e-mail and logs it; unknown e-mails get missingStatus. */
    private Object sendCode(Req r, int missingStatus) {
        String email = email(r), code = String.format("%06d", random.nextInt(1_000_000));
        if (byEmail(email) == null) throw new Fail(missingStatus, "This e-mail is not registered");
        codes.put(email, code);
        System.out.println("Code for " + email + ": " + code);
        return done();
    }

    private Object updateAccount(Req r) {
        JsonObject u = need(r), other = r.param("email") == null ? null : byEmail(r.param("email"));
        if (other != null && other != u) throw new Fail(422, "This e-mail is already registered");
        if (r.param("email") != null && !r.param("email").isBlank()) u.addProperty("email", email(r));
        if (!or(r.param("password"), "").isEmpty()) passwords.put(id(u), r.param("password"));
        return me(touch(u), token(r));
    }

    // ---- content ----

    private Object settings(Req r) {
        JsonObject all = data.getAsJsonObject("settings");
        String lang = all.has(or(r.query("language_code"), "en")) ? r.query("language_code") : "en";
        JsonArray out = new JsonArray();
        for (JsonElement e : all.getAsJsonArray(lang)) {
            out.add(stamp(set(obj("id", out.size() + 1, "language_code", lang), e.getAsJsonObject(), "key", "value")));
        }
        return obj("settings", out);
    }

    private List<JsonObject> numbered(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) out.add(with(o, "id", out.size() + 1));
        return out;
    }

    /** The actor as the app reads it; "categories" (or one "category") become ActorCategories. */
    private JsonObject actor(JsonObject in, Long owner) {
        JsonObject a = obj("id", owner == null ? l(in, "id") : nextId++, "owner_id", owner, "role_name", s(in, "act_as"),
                "voice_type", "Polly", "order", 0, "is_popular", false, "requests", 0, "chatbots", 0);
        set(a, in, "act_as", "role_name", "prompt_prefix", "description", "image_url", "order", "is_popular", "voice_type",
                "voice_name", "voice_sample_audio_url", "welcome_message", "requests", "sequence");
        List<String> names = new ArrayList<>();
        if (in.has("categories")) in.getAsJsonArray("categories").forEach(c -> names.add(c.getAsString()));
        if (!or(s(in, "category"), "").isBlank()) names.add(s(in, "category"));
        return categorize(stamp(a), names);
    }

    private static JsonObject categorize(JsonObject a, List<String> names) {
        JsonArray out = new JsonArray();
        for (String name : names) out.add(stamp(obj("id", out.size() + 1, "actor_id", id(a), "category", name)));
        a.add("ActorCategories", out);
        return a;
    }

    private static boolean inCategory(JsonObject actor, String category) {
        for (JsonElement c : actor.getAsJsonArray("ActorCategories")) {
            if (s(c.getAsJsonObject(), "category").equalsIgnoreCase(category)) return true;
        }
        return false;
    }

    /** Whether the actor passes the request's category and search filters. */
    private static boolean matches(Req r, JsonObject a) {
        String category = r.query("category"), search = or(r.query("search"), "").toLowerCase();
        return (category == null || category.isBlank() || inCategory(a, category))
                && (s(a, "act_as") + " " + s(a, "role_name") + " " + s(a, "description")).toLowerCase().contains(search);
    }

    /** The public actors (those nobody owns) that pass the filters and which. */
    private List<JsonObject> actorList(Req r, Predicate<JsonObject> which) {
        return filter(actors.values(), a -> !a.has("owner_id") && matches(r, a) && which.test(a));
    }

    private Object categories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("categories")) {
            out.add(!"1".equals(r.query("with_actors")) ? c : with(c, "actors",
                    filter(actors.values(), a -> !a.has("owner_id") && inCategory(a, s(c, "category")))));
        }
        return out;
    }

    private JsonObject actorOf(Long id) {
        return actors.getOrDefault(id, actors.get(DEFAULT_ACTOR));
    }

    // ---- completions and history ----

    /** A completion of a MessageReq; with a chatbot_id it is kept as that chatbot's history. */
    private Object complete(Req r, boolean stream) {
        JsonObject b = r.body();
        JsonObject bot = l(b, "chatbot_id") == null ? null : find(chatbots.values(), l(b, "chatbot_id"), "chatbot");
        JsonObject actor = bot != null ? actorOf(l(bot, "actor_id")) : actors.get(l(b, "actor_id"));
        String prefix = or(s(b, "prefix"), s(bot != null ? bot : actor, "prompt_prefix"));
        String answer = Answerer.answer(or(s(b, "actor"), s(actor, "act_as")), prefix, s(b, "prompt"), s(b, "suffix"));
        if (actor != null) actor.addProperty("requests", actor.get("requests").getAsLong() + 1);
        Long entry = null;
        if (bot != null && !"1".equals(r.query("is_only_prompt"))) {
            entry = id(append(history, id(bot), obj("chatbot_id", id(bot), "actor_id", id(actor), "shortcut_id",
                    bot.get("shortcut_id"), "prompt", or(s(b, "prompt"), ""), "answer", answer)));
        }
        return stream ? chunks(answer, entry) : obj("message", answer);
    }

    /** The next turn of a multichat: a prompt goes to the first actor; none has the other actor answer the last answer. */
    private Object multiComplete(Req r) {
        JsonObject m = find(multichats.values(), r.id(1), "multichat");
        List<JsonObject> actorLinks = linksOf(id(m)), turns = entries(multiHistory, id(m));
        String prompt = or(r.param("prompt"), "");
        if (actorLinks.isEmpty() || prompt.isBlank() && turns.isEmpty()) throw new Fail(422, "Nothing to answer yet");
        JsonObject sender = null, receiver = actorLinks.get(0);
        if (prompt.isBlank()) {
            JsonObject last = turns.get(turns.size() - 1);
            sender = find(actorLinks, or(l(last, "multi_chatbot_actor_id__receiver"), -1L), "multichat actor");
            receiver = actorLinks.get((actorLinks.indexOf(sender) + 1) % actorLinks.size());
            prompt = s(last, "answer");
        }
        String answer = Answerer.answer(s(actorOf(l(receiver, "actor_id")), "act_as"), s(receiver, "prompt_prefix"), prompt, null);
        return chunks(answer, id(append(multiHistory, id(m), obj("multi_chatbot_id", id(m), "multi_chatbot_actor_id__sender",
                sender == null ? null : id(sender), "multi_chatbot_actor_id__receiver", id(receiver), "prompt", prompt,
                "answer", answer))));
    }

    /** The answer three words a chunk, then "[DONE]" and, for a kept answer, "\n[HISTORY_ID: id]". */
    private static Reply chunks(String answer, Long entry) {
        List<String> out = new ArrayList<>();
        Matcher words = Pattern.compile("(?:\\S+\\s*){1,3}|\\s+").matcher(answer);
        while (words.find()) out.add(words.group());
        out.add("[DONE]" + (entry == null ? "" : "\n[HISTORY_ID: " + entry + "]"));
        return new Reply(200, "text/plain; charset=utf-8", out.toArray(new String[0]));
    }

    private static List<JsonObject> entries(Map<Long, List<JsonObject>> store, long owner) {
        return store.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    private JsonObject append(Map<Long, List<JsonObject>> store, long owner, JsonObject entry) {
        entry.addProperty("id", nextId++);
        entries(store, owner).add(stamp(entry));
        return entry;
    }

    /** Blanks the prompt and/or answer the query names; drops the entry when neither is named or both are blank. */
    private Object deleteEntry(Req r, List<JsonObject> entries) {
        long id = r.id(2);
        // the app may send its own id: the server's id and a digit for the side (0 prompt, 1 answer)
        JsonObject e = entries.stream().filter(x -> id(x) == id).findFirst().orElseGet(() -> find(entries, id / 10, "history entry"));
        boolean prompt = "1".equals(r.query("delete_prompt")), answer = "1".equals(r.query("delete_answer"));
        if (prompt) e.addProperty("prompt", "");
        if (answer) e.addProperty("answer", "");
        if (!prompt && !answer || s(e, "prompt").isEmpty() && s(e, "answer").isEmpty()) entries.remove(e);
        return noContent();
    }

    private List<JsonObject> linksOf(long multichat) {
        return filter(links.values(), k -> l(k, "multi_chatbot_id") == multichat);
    }

    private List<JsonObject> sequencesOf(long chatbot) {
        List<JsonObject> out = filter(sequences.values(), s -> l(s, "chatbot_id") == chatbot);
        out.sort(Comparator.comparingLong(s -> l(s, "order")));
        return out;
    }

    // ---- files and speech ----

    private Object upload(Req r) {
        need(r);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(or(r.header("Content-Type"), ""));
        if (!boundary.find()) throw new Fail(400, "A multipart body is needed");
        // ISO-8859-1 keeps each byte as one char, so the file's bytes come back unchanged
        for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int start = part.indexOf("\r\n\r\n");
            String head = start < 0 ? "" : part.substring(0, start);
            if (!head.matches("(?is).*name=\"file\".*")) continue;
            Matcher name = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            String path = "uploads/" + nextId++ + "-" + (name.find() ? name.group(1) : "file").replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(path, new Object[]{type.find() ? type.group(1) : "application/octet-stream",
                    part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)});
            return created(with(done(), "url", r.base() + path));
        }
        throw new Fail(400, "The part \"file\" is missing");
    }

    private Object file(Req r) throws IOException, InterruptedException {
        String path = r.m.group();
        String[] text = speech.remove(path);
        if (text != null) files.put(path, new Object[]{WAV, wav(text[0], text[1])});
        Object[] f = files.get(path);
        if (f == null) throw new Fail(404, "No file " + path);
        return new Reply(200, (String) f[0], f[1]);
    }

    /** WAV audio that espeak-ng makes of text (SSML when it starts with a tag), in the gender of the ElevenLabs or Polly voice. */
    private byte[] wav(String text, String voiceId) throws IOException, InterruptedException {
        String gender = "male";
        for (String name : new String[]{"voices", "polly_voices"}) {
            for (JsonObject v : list(name)) {
                if (Objects.equals(voiceId, or(s(v, "voice_id"), s(v, "Id")))) {
                    gender = or(s(v.getAsJsonObject("labels"), "gender"), s(v, "Gender")).toLowerCase();
                }
            }
        }
        File out = File.createTempFile("stand-in-speech", ".wav");
        try {
            List<String> command = new ArrayList<>(List.of("espeak-ng", "--stdin", "-w", out.getPath(), "-v",
                    gender.equals("female") ? "en-us+f3" : "en-us+m3"));
            if (text.trim().startsWith("<")) command.add("-m");
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (OutputStream in = p.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("espeak-ng failed: " + log);
            return Files.readAllBytes(out.toPath());
        } finally {
            out.delete();
        }
    }

    /** Cognito Identity's GetId and GetCredentialsForIdentity, which the Polly client calls first. */
    private Object cognito(Req r) {
        String target = or(r.header("X-Amz-Target"), "");
        // Real GetId takes an IdentityPoolId and returns an identity that Cognito creates for it.
        // Here both targets echo the IdentityId that was sent, or else the cognitoID of
        // polly_settings.
        JsonObject out = obj("IdentityId", or(r.param("IdentityId"), s(data.getAsJsonObject("polly_settings"), "cognitoID")));
        if (target.endsWith(".GetCredentialsForIdentity")) {
            // Real GetCredentialsForIdentity returns temporary AWS credentials. Here the key id is
            // always STANDIN, and the secret and session token are this run's xiToken, which sign
            // nothing the server checks. Expiration is one hour ahead in epoch seconds, as Cognito
            // gives it.
            out.add("Credentials", obj("AccessKeyId", "STANDIN", "SecretKey", xiToken, "SessionToken", xiToken,
                    "Expiration", System.currentTimeMillis() / 1000 + 3600));
        } else if (!target.endsWith(".GetId")) {
            throw new Fail(400, "Unknown target " + target);
        }
        return new Reply(200, "application/x-amz-json-1.1", out);
    }

    // ---- JSON helpers ----

    private static JsonObject load() throws IOException {
        for (String path : new String[]{System.getProperty("standin.data"), "stubs/server/data.json", "data.json"}) {
            if (path != null && Files.isRegularFile(Path.of(path))) return JsonParser.parseString(Files.readString(Path.of(path))).getAsJsonObject();
        }
        throw new IOException("data.json not found: run from the project root or set -Dstandin.data=PATH");
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** A copy of o with one more field. */
    private static JsonObject with(JsonObject o, String name, Object value) {
        JsonObject copy = o.deepCopy();
        copy.add(name, GSON.toJsonTree(value));
        return copy;
    }

    /** Copies the named fields that from holds, and that are not null or blank, into to. */
    private static JsonObject set(JsonObject to, JsonObject from, String... names) {
        for (String name : names) {
            if (!or(s(from, name), "").isBlank()) to.add(name, from.get(name).deepCopy());
        }
        return to;
    }

    private static JsonObject put(Map<Long, JsonObject> items, JsonObject o) {
        items.put(id(o), stamp(o));
        return o;
    }

    private static Reply remove(Map<Long, JsonObject> items, JsonObject o) {
        items.remove(id(o));
        return noContent();
    }

    private static JsonObject stamp(JsonObject o) {
        if (!o.has("createdAt")) o.addProperty("createdAt", now());
        return touch(o);
    }

    private static JsonObject touch(JsonObject o) {
        o.addProperty("updatedAt", now());
        return o;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Long l(JsonObject o, String name) {
        try {
            return or(s(o, name), "").isBlank() ? null : Long.valueOf(s(o, name).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static <T> T or(T value, T fallback) {
        return value == null || value instanceof String text && text.isBlank() ? fallback : value;
    }

    private static String required(Req r, String name) {
        String v = r.param(name);
        if (v == null || v.isBlank()) throw new Fail(422, name + " is needed");
        return v;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static List<JsonObject> filter(Iterable<JsonObject> items, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        items.forEach(o -> {
            if (which.test(o)) out.add(o);
        });
        return out;
    }

    private static JsonObject find(Iterable<JsonObject> items, long id, String what) {
        for (JsonObject o : items) {
            if (id(o) == id) return o;
        }
        throw new Fail(404, "No " + what + " " + id);
    }

    /** The signed-in user's items of that map. */
    private List<JsonObject> mine(Req r, Map<Long, JsonObject> items) {
        Long me = id(need(r));
        return filter(items.values(), o -> me.equals(or(l(o, "user_id"), l(o, "owner_id"))));
    }

    /** The item of that map with the path's id, if the signed-in user owns it. */
    private JsonObject own(Req r, Map<Long, JsonObject> items, String what) {
        return find(mine(r, items), r.id(1), what);
    }

    /** One page of items by the query's page and per_page (all when per_page is missing), with _meta. */
    private static JsonObject page(Req r, List<JsonObject> items) {
        int per = Math.max(1, Integer.parseInt(or(r.query("per_page"), "" + Math.max(1, items.size()))));
        int page = Math.max(1, Integer.parseInt(or(r.query("page"), "1")));
        List<JsonObject> slice = items.subList(Math.min(items.size(), (page - 1) * per), Math.min(items.size(), page * per));
        return obj("items", slice, "_meta", obj("totalCount", items.size(), "pageCount", (items.size() + per - 1) / per,
                "currentPage", page, "perPage", per));
    }
}
