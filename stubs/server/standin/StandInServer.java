// A stand-in for the outside servers the app names (translate, question backend, comments
// backend, community REST API, location), for running here: tests and the start command run it
// on loopback and set the app's `server` system property to its address. Translations come from
// Debian's apertium (apertium-eng-spa); questions, comments and likes are kept in memory; user
// names come from stubs/server/accounts.tsv (user id, name) and locations from
// stubs/server/locations.tsv (address, city, country), both read from the working directory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** An answer other than 200, with its message as the body. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Question {
        int id, user;
        String text, location, time;
    }

    static class Comment {
        int id, question, user;
        String text, time;
    }

    static class Like {
        int id, comment, user, status;
    }

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static ExecutorService executor;
    private static final Map<Integer, Question> questions = new LinkedHashMap<>();
    private static final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** Like records keyed by "comment:user": one per user and comment. */
    private static final Map<String, Like> likes = new LinkedHashMap<>();
    private static int lastId;

    /** Starts the server on loopback (port 0: any free port) with empty data; returns its port. */
    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            questions.clear();
            comments.clear();
            likes.clear();
            lastId = 0;
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on http://127.0.0.1:" + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/translate_a/single")) {
                body = json(translate(query(ex.getRequestURI().getRawQuery())));
            } else if (path.equals("/json/")) {
                body = json(location(ex.getRemoteAddress().getAddress().getHostAddress()));
            } else {
                body = json(data(path, GSON.fromJson(read(ex.getRequestBody()), JsonObject.class)));
            }
        } catch (Fail f) {
            code = f.code;
            body = f.getMessage();
        } catch (Exception e) {
            code = 400;
            body = "Bad request: " + e;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** [[["<translation>","<text>",null,null]],null,"<sl>"], translated by apertium. */
    static JsonElement translate(Map<String, String> q) throws IOException, InterruptedException {
        String sl = q.get("sl"), tl = q.get("tl"), text = q.get("q");
        // Only English to Spanish and Spanish to English are translated, and any other pair, or a
        // request without q, is answered with 400, while a public translation service handles many
        // language pairs.
        String pair = "en-es".equals(sl + "-" + tl) ? "eng-spa" : "es-en".equals(sl + "-" + tl) ? "spa-eng" : null;
        if (pair == null || text == null) {
            throw new Fail(400, "No translator for " + sl + " to " + tl);
        }
        Process p = new ProcessBuilder("apertium", "-u", pair).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String out = read(p.getInputStream()).trim();
        if (p.waitFor() != 0) {
            throw new Fail(500, "apertium failed");
        }
        JsonArray sentence = new JsonArray();
        sentence.add(new JsonPrimitive(out));
        sentence.add(new JsonPrimitive(text));
        sentence.add(JsonNull.INSTANCE);
        sentence.add(JsonNull.INSTANCE);
        JsonArray sentences = new JsonArray();
        sentences.add(sentence);
        JsonArray reply = new JsonArray();
        reply.add(sentences);
        reply.add(JsonNull.INSTANCE);
        reply.add(new JsonPrimitive(sl));
        return reply;
    }

    /** {"country_name":..,"city":..} for an address listed in locations.tsv. */
    static JsonElement location(String address) throws IOException {
        // Only addresses listed in locations.tsv resolve, and any other address, such as a client
        // that is not in the file, gets 404, while a geolocation service looks up any public
        // address.
        String[] row = row("locations.tsv", address);
        if (row == null) {
            throw new Fail(404, "Unknown address " + address);
        }
        JsonObject o = new JsonObject();
        o.addProperty("country_name", row[2]);
        o.addProperty("city", row[1]);
        return o;
    }

    /** The JSON backend (POST / with "action") and the REST calls of the app's RestApi. */
    static synchronized JsonElement data(String path, JsonObject in) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("success", 1);
        switch (path) {
            case "/":
                String action = in.get("action").getAsString();
                if (action.equals("getUserQuestions")) {
                    return userQuestions(in.has("user_id") ? in.get("user_id").getAsInt() : null);
                } else if (action.equals("getAllUsersQuestionComments")) {
                    return questionComments(in.get("question_id").getAsInt());
                }
                throw new Fail(400, "Unknown action " + action);
            case "/question":
                Question q = new Question();
                q.user = user(in);
                q.id = ++lastId;
                q.text = in.get("question").getAsString();
                q.location = in.has("location") ? in.get("location").getAsString() : "";
                q.time = in.get("question_date_time").getAsString();
                questions.put(q.id, q);
                out.addProperty("question_id", q.id);
                return out;
            case "/comment":
                Comment c = new Comment();
                c.user = user(in);
                c.question = question(in).id;
                c.id = ++lastId;
                c.text = in.get("comment").getAsString();
                c.time = in.get("comment_date_time").getAsString();
                comments.put(c.id, c);
                out.addProperty("comment_id", c.id);
                return out;
            case "/commentlike":
            case "/commentlike/status":
                int comment = in.get("comment_id").getAsInt(), user = user(in);
                if (!comments.containsKey(comment)) {
                    throw new Fail(404, "No comment " + comment);
                }
                Like like = likes.get(comment + ":" + user);
                if (like == null) {
                    like = new Like();
                    like.id = ++lastId;
                    like.comment = comment;
                    like.user = user;
                    likes.put(comment + ":" + user, like);
                }
                like.status = path.equals("/commentlike") ? 1 : in.get("like_status").getAsInt();
                out.addProperty("id", like.id);
                return out;
            case "/question/delete":
                Question gone = question(in);
                if (gone.user != user(in)) {
                    throw new Fail(403, "Not the asker of question " + gone.id);
                }
                questions.remove(gone.id);
                for (Iterator<Comment> it = comments.values().iterator(); it.hasNext(); ) {
                    Comment each = it.next();
                    if (each.question == gone.id) {
                        it.remove();
                        likes.values().removeIf(l -> l.comment == each.id);
                    }
                }
                return out;
        }
        throw new Fail(404, "No such path " + path);
    }

    /** {"Questions":[..]}: the user's questions with their comment counts. */
    static JsonElement userQuestions(Integer user) throws IOException {
        JsonArray list = new JsonArray();
        for (Question q : questions.values()) {
            if (user != null && q.user == user) {
                int count = 0;
                for (Comment c : comments.values()) {
                    count += c.question == q.id ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("location", q.location);
                o.addProperty("question", q.text);
                o.addProperty("name", row("accounts.tsv", "" + q.user)[1]);
                o.addProperty("question_date_time", q.time);
                o.addProperty("no_of_comments", count);
                o.addProperty("inappropriate_count", 0);
                o.addProperty("question_id", q.id);
                o.addProperty("status", "1");
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Questions", list);
        return out;
    }

    /** {"Comments":[..]}: user_comment_likes is {} when a comment has no like records. */
    static JsonElement questionComments(int question) throws IOException {
        JsonArray list = new JsonArray();
        for (Comment c : comments.values()) {
            if (c.question == question) {
                JsonArray records = new JsonArray();
                int liked = 0;
                for (Like l : likes.values()) {
                    if (l.comment == c.id) {
                        JsonObject r = new JsonObject();
                        r.addProperty("id", l.id);
                        r.addProperty("like_status", l.status);
                        r.addProperty("user_id", l.user);
                        records.add(r);
                        liked += l.status == 1 ? 1 : 0;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("comment", c.text);
                o.addProperty("name", row("accounts.tsv", "" + c.user)[1]);
                o.addProperty("comment_date_time", c.time);
                o.addProperty("comment_id", c.id);
                o.addProperty("liked_count", liked);
                o.add("user_comment_likes", records.size() == 0 ? new JsonObject() : records);
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Comments", list);
        return out;
    }

    /** The request's user_id, which must be an account in accounts.tsv. */
    static int user(JsonObject in) throws IOException {
        if (!in.has("user_id") || row("accounts.tsv", in.get("user_id").getAsString()) == null) {
            throw new Fail(403, "Unknown user " + in.get("user_id"));
        }
        return in.get("user_id").getAsInt();
    }

    static Question question(JsonObject in) {
        Question q = questions.get(in.get("question_id").getAsInt());
        if (q == null) {
            throw new Fail(404, "No question " + in.get("question_id"));
        }
        return q;
    }

    /** The tab-separated row of stubs/server/<file> whose first field is key, or null. */
    static String[] row(String file, String key) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server", file))) {
            String[] fields = line.split("\t");
            if (fields[0].equals(key)) {
                return fields;
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream stream = in) {
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The JSON text with non-ASCII written as \\u escapes, so any client charset reads it. */
    static String json(JsonElement e) {
        StringBuilder sb = new StringBuilder();
        for (char ch : GSON.toJson(e).toCharArray()) {
            sb.append(ch < 128 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
        }
        return sb.toString();
    }
}
