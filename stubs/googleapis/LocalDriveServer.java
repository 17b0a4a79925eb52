/**
 * Stand-in for the Google Drive server (not rebuilt): a small local store of each account's hidden
 * app data folder, answering the Drive v3 REST calls the app makes (list, create, upload content,
 * download content, delete) for a valid bearer token. The Volley stand-in sends it every request for
 * https://www.googleapis.com; tokens come from the GoogleAuthUtil stand-in.
 */
package googleapis;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalDriveServer {
    /** One file in an app data folder. */
    public static final class StoredFile {
        public byte[] content = new byte[0];
        public long version = 1;
    }

    /** A status code and a body. */
    public static final class Reply {
        public final int status;
        public final byte[] body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static final Map<String, Map<String, StoredFile>> folders = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static int nextId = 1;

    private LocalDriveServer() {
    }

    public static synchronized String issueToken(String accountName) {
        String token = "token-" + nextId++;
        tokens.put(token, accountName);
        return token;
    }

    public static synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The live app data folder of an account (file id to file), for tests to look at or change. */
    public static synchronized Map<String, StoredFile> appDataFolder(String accountName) {
        return folders.computeIfAbsent(accountName, k -> new LinkedHashMap<>());
    }

    public static synchronized Reply handle(String method, String url, Map<String, String> headers, byte[] body) {
        String auth = headers.get("Authorization");
        String account = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (account == null) {
            return new Reply(401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
        }
        Map<String, StoredFile> folder = appDataFolder(account);
        Uri uri = Uri.parse(url);
        List<String> path = uri.getPathSegments();
        boolean upload = path.size() > 0 && path.get(0).equals("upload");
        if (upload) {
            path = path.subList(1, path.size());
        }
        if (path.size() < 3 || !path.get(0).equals("drive") || !path.get(1).equals("v3") || !path.get(2).equals("files")) {
            return new Reply(404, "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}");
        }
        try {
            if (path.size() == 3) {
                if (method.equals("GET")) {
                    JSONArray files = new JSONArray();
                    for (Map.Entry<String, StoredFile> e : folder.entrySet()) {
                        files.put(describe(e.getKey(), e.getValue()));
                    }
                    return new Reply(200, new JSONObject().put("files", files).toString());
                }
                if (method.equals("POST") && !upload) {
                    String id = "file" + nextId++;
                    StoredFile file = new StoredFile();
                    folder.put(id, file);
                    return new Reply(200, describe(id, file).toString());
                }
            } else if (path.size() == 4) {
                String id = path.get(3);
                StoredFile file = folder.get(id);
                if (file == null) {
                    return new Reply(404, "{\"error\":{\"code\":404,\"message\":\"File not found: " + id + "\"}}");
                }
                if (method.equals("GET") && "media".equals(uri.getQueryParameter("alt"))) {
                    return new Reply(200, new String(file.content, StandardCharsets.UTF_8));
                }
                if (method.equals("GET")) {
                    return new Reply(200, describe(id, file).toString());
                }
                if (method.equals("PATCH") && upload) {
                    file.content = body == null ? new byte[0] : body.clone();
                    file.version++;
                    return new Reply(200, describe(id, file).toString());
                }
                if (method.equals("DELETE")) {
                    folder.remove(id);
                    return new Reply(204, "");
                }
            }
        } catch (JSONException e) {
            return new Reply(500, "");
        }
        return new Reply(400, "{\"error\":{\"code\":400,\"message\":\"Bad Request\"}}");
    }

    private static JSONObject describe(String id, StoredFile file) throws JSONException {
        // Drive sends int64 fields such as version as strings.
        return new JSONObject().put("id", id).put("version", String.valueOf(file.version));
    }
}
