// MessengerServer: a stand-in for the messenger app's PHP server, for local runs and tests.
// It answers the app's /connect/messenger/*.php calls and the /connect/account/ sign-up pages from plain files.
//
// Run alone:   java stubs/server/messengerserver/MessengerServer.java PORT DATADIR
// From tests:  HttpServer s = MessengerServer.start(0, dataDir); ... s.getAddress().getPort() ... s.stop(0);
// The app reaches it through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT).
//
// Data under DATADIR (edit the files to ban a user, set a song or the accepted app version):
//   version                  the app version login accepts (written as "m1.2" when missing)
//   users/NAME/password      the account exists when this file does
//   users/NAME/banned        exists = banned
//   users/NAME/song, bio, status, solidstatus     one value each
//   users/NAME/chats         the user's chat ids, one a line, in order
//   users/NAME/friends, blocked                   names, one a line
//   chats/ID/members         the current members, one a line
//   chats/ID/group           the group's name (group chats only)
//   chats/ID/pair            the two people of a one-to-one chat (names it after one of them has left)
//   chats/ID/messages        the transcript, lines "username: message"
package messengerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class MessengerServer {
    private static final String MESSENGER = "/connect/messenger/", ACCOUNT = "/connect/account/";
    private static final String TEXT = "text/plain; charset=utf-8", HTML = "text/html; charset=utf-8";
    private static final Set<String> WITH_PASSWORD = Set.of("get_names.php", "get_messages.php", "remove_chat.php",
            "get_cloudfriends.php", "add_cloudfriend.php", "remove_cloudfriend.php", "update_solidstatus.php",
            "update_status.php", "bio.php", "block.php");

    private final Path data;
    private final Random random = new Random();

    private MessengerServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java MessengerServer.java PORT DATADIR");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("MessengerServer on 127.0.0.1:" + server.getAddress().getPort() + ", data in " + args[1]);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with its data in dataDir, and returns it. */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        MessengerServer s = new MessengerServer(dataDir);
        Files.createDirectories(dataDir.resolve("users"));
        Files.createDirectories(dataDir.resolve("chats"));
        if (!Files.exists(dataDir.resolve("version"))) write(dataDir.resolve("version"), "m1.2");
        // Only the loopback interface is bound, so unlike the real server it is reachable from
        // this machine alone.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> send(ex, 404, TEXT, "Not found"));
        server.createContext(MESSENGER, s::messenger);
        server.createContext(ACCOUNT, s::account);
        server.start();
        return server;
    }

    private void messenger(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring(MESSENGER.length());
        Map<String, String> f = form(ex);
        String user = f.getOrDefault("username", ""), chat = f.getOrDefault("chatid", "");
        Path home = dir("users", user);
        if (WITH_PASSWORD.contains(op) && !(exists(user) && read(home.resolve("password")).equals(f.get("password")))) {
            send(ex, 403, TEXT, "Wrong password");
            return;
        }
        String answer = switch (op) {
            case "login.php" -> login(f.getOrDefault("filename", ""), f.get("data"), f.get("ver"));
            case "get_names.php" -> list(names(user));
            case "get_messages.php" -> list(chatsOf(user));
            case "get_msg.php" -> transcript(chat);
            case "update_msg.php" -> updateMsg(chat, user, f.getOrDefault("message", ""));
            case "new_msg.php" -> newMsg(user, f.getOrDefault("recipient", ""));
            case "new_group.php" -> newGroup(user, f.getOrDefault("groupname", ""));
            case "join_group.php" -> joinGroup(user, f.getOrDefault("joincode", ""));
            case "check_group.php" -> isGroup(chat) ? "Yes" : "No";
            case "remove_chat.php" -> removeChat(chat, user);
            case "get_cloudfriends.php" -> list(lines(home.resolve("friends")));
            case "add_cloudfriend.php" -> {
                addLine(home.resolve("friends"), f.getOrDefault("friendtoadd", ""));
                yield "";
            }
            case "remove_cloudfriend.php" -> {
                removeLine(home.resolve("friends"), f.getOrDefault("friendtoremove", ""));
                yield "";
            }
            case "update_solidstatus.php" -> {
                write(home.resolve("solidstatus"), f.getOrDefault("status", ""));
                yield "Login successful. Status updated.";
            }
            case "get_solidstatus.php" -> {
                String status = read(home.resolve("solidstatus"));
                yield status.isEmpty() ? "Offline" : status;
            }
            case "update_status.php" -> {
                write(home.resolve("status"), f.getOrDefault("status", ""));
                yield "Status updated successfully!";
            }
            case "get_status.php" -> read(home.resolve("status"));
            case "bio.php" -> {
                write(home.resolve("bio"), f.getOrDefault("bio", ""));
                yield "Bio updated successfully.";
            }
            case "get_bio.php" -> read(home.resolve("bio"));
            case "block.php" -> {
                addLine(home.resolve("blocked"), f.getOrDefault("block", ""));
                yield "Block added successfully!";
            }
            case "check_song.php" -> read(home.resolve("song"));
            default -> null;
        };
        if (answer == null) send(ex, 404, TEXT, "Not found");
        else send(ex, 200, TEXT, answer);
    }

    private String login(String name, String password, String version) throws IOException {
        if (!read(data.resolve("version")).equals(version)) return "Refuse signin";
        if (!exists(name)) return "Nonexistant";
        if (Files.exists(dir("users", name).resolve("banned"))) return "Banned";
        return read(dir("users", name).resolve("password")).equals(password) ? "Success" : "Incorrect password";
    }

    private String updateMsg(String chat, String user, String message) throws IOException {
        if (chatExists(chat)) {
            Files.writeString(dir("chats", chat).resolve("messages"), user + ": " + message + "\n", UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "";
    }

    private String newMsg(String user, String recipient) throws IOException {
        if (!exists(user) || !exists(recipient)) return "User doesn't exist";
        if (lines(dir("users", recipient).resolve("blocked")).contains(user)) return "Blocked";
        for (String id : chatsOf(user)) {
            boolean same = !isGroup(id) && other(id, user).equals(recipient);
            if (same && lines(dir("chats", id).resolve("members")).contains(recipient)) return "Chat already exists";
        }
        String id = newChat();
        write(dir("chats", id).resolve("pair"), user + "\n" + recipient + "\n");
        addMember(id, user);
        addMember(id, recipient);
        return "Folder created successfully!";
    }

    private String newGroup(String user, String name) throws IOException {
        if (!exists(user)) return "User doesn't exist";
        String id = newChat();
        write(dir("chats", id).resolve("group"), name);
        addMember(id, user);
        return "Folder created successfully!";
    }

    private String joinGroup(String user, String code) throws IOException {
        if (!isGroup(code)) return "Group doesn't exist";
        if (!exists(user)) return "User doesn't exist";
        addMember(code, user);
        return "";
    }

    /** Makes the user a member of the chat, and the chat one of the user's. */
    private void addMember(String id, String user) throws IOException {
        addLine(dir("chats", id).resolve("members"), user);
        addLine(dir("users", user).resolve("chats"), id);
    }

    private String removeChat(String chat, String user) throws IOException {
        removeLine(dir("users", user).resolve("chats"), chat);
        if (chatExists(chat)) removeLine(dir("chats", chat).resolve("members"), user);
        return "";
    }

    /** The user's chats whose folders exist, so names and ids stay line for line. */
    private List<String> chatsOf(String user) throws IOException {
        List<String> ids = new ArrayList<>();
        for (String id : lines(dir("users", user).resolve("chats"))) if (chatExists(id)) ids.add(id);
        return ids;
    }

    /** For each chat of the user: the group's name, or the other person of a one-to-one chat. */
    private List<String> names(String user) throws IOException {
        List<String> names = new ArrayList<>();
        for (String id : chatsOf(user)) names.add(isGroup(id) ? read(dir("chats", id).resolve("group")) : other(id, user));
        return names;
    }

    /** The other person of a one-to-one chat (the user for a chat with oneself). */
    private String other(String id, String user) throws IOException {
        for (String n : lines(dir("chats", id).resolve("pair"))) if (!n.equals(user)) return n;
        return user;
    }

    private String transcript(String chat) throws IOException {
        Path p = dir("chats", chat).resolve("messages");
        return Files.isRegularFile(p) ? Files.readString(p, UTF_8) : "";
    }

    /** Creates a chat folder with a new short id and returns the id. */
    private String newChat() throws IOException {
        while (true) {
            String id = String.format("%06x", random.nextInt(0x1000000));
            try {
                Files.createDirectory(data.resolve("chats").resolve(id));
                return id;
            } catch (FileAlreadyExistsException taken) {
                // try another id
            }
        }
    }

    private void account(HttpExchange ex) throws IOException {
        String page = ex.getRequestURI().getPath().substring(ACCOUNT.length());
        if (page.equals("index.html")) {
            send(ex, 200, HTML, "<!DOCTYPE html><html><body><h1>Account created</h1>"
                    + "<p>Your account has been created. You can now sign in from the app.</p></body></html>");
        } else if (!page.equals("register.html")) {
            send(ex, 404, TEXT, "Not found");
        } else if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 200, HTML, registerForm(""));
        } else {
            Map<String, String> f = form(ex);
            String name = f.getOrDefault("username", "");
            if (!valid(name)) {
                send(ex, 200, HTML, registerForm("Please choose a plain username (no slashes, no dot at the start)."));
            } else if (Files.exists(data.resolve("users").resolve(name))) {
                send(ex, 200, HTML, registerForm("That username is taken."));
            } else {
                write(dir("users", name).resolve("password"), f.getOrDefault("password", ""));
                ex.getResponseHeaders().set("Location", ACCOUNT + "index.html");
                send(ex, 303, TEXT, "");
            }
        }
    }

    private static String registerForm(String error) {
        return "<!DOCTYPE html><html><body><h1>Create an account</h1>"
                + (error.isEmpty() ? "" : "<p style=\"color:red\">" + error + "</p>")
                + "<form method=\"post\" action=\"" + ACCOUNT + "register.html\">"
                + "<p>Username <input name=\"username\"></p><p>Password <input name=\"password\" type=\"password\"></p>"
                + "<p><input type=\"submit\" value=\"Create account\"></p></form></body></html>";
    }

    // ---- data helpers ----

    /** A plain file name: not empty, no slashes or control characters, no dot or space at the start. */
    private static boolean valid(String name) {
        return name != null && !name.isEmpty() && !name.startsWith(".") && name.equals(name.strip())
                && name.chars().noneMatch(c -> c < 32 || c == '/' || c == '\\');
    }

    /** A user's or chat's folder; a name that isn't valid maps to a folder that never exists. */
    private Path dir(String kind, String name) {
        return data.resolve(kind).resolve(valid(name) ? name : ".none");
    }

    private boolean exists(String user) {
        return Files.isRegularFile(dir("users", user).resolve("password"));
    }

    private boolean chatExists(String id) {
        return Files.isDirectory(dir("chats", id));
    }

    private boolean isGroup(String id) {
        return Files.isRegularFile(dir("chats", id).resolve("group"));
    }

    /** The file's text without trailing line breaks, or "" when it is missing. */
    private static String read(Path p) throws IOException {
        return Files.isRegularFile(p) ? Files.readString(p, UTF_8).replaceAll("[\r\n]+$", "") : "";
    }

    private static void write(Path p, String text) throws IOException {
        Files.createDirectories(p.getParent());
        Files.writeString(p, text, UTF_8);
    }

    /** The non-blank lines of a list file. */
    private static List<String> lines(Path p) throws IOException {
        List<String> out = new ArrayList<>();
        if (Files.isRegularFile(p)) for (String l : Files.readAllLines(p, UTF_8)) if (!l.isBlank()) out.add(l.strip());
        return out;
    }

    private static String list(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String s : items) sb.append(s).append('\n');
        return sb.toString();
    }

    /** Adds a name to a list file unless it is there already (or isn't a plain name). */
    private static void addLine(Path p, String item) throws IOException {
        List<String> items = lines(p);
        if (valid(item) && !items.contains(item)) {
            items.add(item);
            write(p, list(items));
        }
    }

    private static void removeLine(Path p, String item) throws IOException {
        List<String> items = lines(p);
        if (items.remove(item)) write(p, list(items));
    }

    // ---- HTTP helpers ----

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String field : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            if (field.isEmpty()) continue;
            int eq = field.indexOf('=');
            f.put(decode(eq < 0 ? field : field.substring(0, eq)), eq < 0 ? "" : decode(field.substring(eq + 1)));
        }
        return f;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException malformed) {
            return s; // the app doesn't encode its fields, so a lone '%' arrives as is
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }
}
