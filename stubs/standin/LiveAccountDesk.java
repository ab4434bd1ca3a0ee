/*
 * Registers one handler on the shared HttpService. Each request body is read in full as UTF-8 and
 * passed to Answer, which parses it as JSON and reads each field through Text, where a missing or
 * JSON-null field counts as empty and values are trimmed. Any RuntimeException, such as malformed
 * JSON, bad Base64 or an absent data object, becomes an "Invalid request" reply. Every reply is
 * sent with status 200 and carries file_path, which is empty except after an upload.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in trading server: the live-account desk, on the HTTP port at /liveaccount
 * (where the app's live_account_url setting points). The live-account form posts
 * {"post_action": ..., "data": {...}}: "file_upload" keeps the Base64 file_data (extension
 * file_ext) and answers {"message":"Success","file_path": where it is kept}; "create_live_account"
 * keeps the form when every field is given and its three proofs name kept files, and answers
 * {"message":"Success!"}; otherwise the message says what is wrong.
 */
final class LiveAccountDesk {

    static final String Path = "/liveaccount";
    private static final String[] Required = {"name", "dob", "email", "phone", "address", "primary_proof", "resident_proof", "banking_proof"};
    private static final String[] Proofs = {"primary_proof", "resident_proof", "banking_proof"};

    LiveAccountDesk(final ServerState state, HttpService http) {
        http.addContext(Path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String reply;
                try {
                    reply = Answer(state, Read(exchange.getRequestBody()));
                } catch (RuntimeException ex) {
                    reply = Reply("Invalid request", "");
                }
                HttpService.Send(exchange, 200, "application/json", reply);
            }
        });
    }

    static String Answer(ServerState state, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String action = request.get("post_action").getAsString();
        JsonObject data = request.getAsJsonObject("data");
        if ("file_upload".equals(action)) {
            byte[] file = Base64.getDecoder().decode(Text(data, "file_data"));
            String extension = Text(data, "file_ext");
            if (file.length == 0 || extension.isEmpty()) {
                return Reply("No file received", "");
            }
            return Reply("Success", state.StoreLiveAccountFile(file, extension));
        }
        if ("create_live_account".equals(action)) {
            for (String name : Required) {
                if (Text(data, name).isEmpty()) {
                    return Reply("Please fill in " + name, "");
                }
            }
            for (String proof : Proofs) {
                if (state.getLiveAccountFile(Text(data, proof)) == null) {
                    return Reply("Unknown document " + Text(data, proof), "");
                }
            }
            Map<String, String> form = new LinkedHashMap<String, String>();
            for (Map.Entry<String, JsonElement> field : data.entrySet()) {
                form.put(field.getKey(), field.getValue().getAsString());
            }
            state.AddLiveAccountForm(form);
            return Reply("Success!", "");
        }
        return Reply("Invalid request", "");
    }

    private static String Text(JsonObject data, String name) {
        JsonElement value = data.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String Reply(String message, String filePath) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        reply.addProperty("file_path", filePath);
        return reply.toString();
    }

    private static String Read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toString("UTF-8");
    }
}
