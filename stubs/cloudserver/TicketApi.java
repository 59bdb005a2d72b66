// Stand-in for the app's cloud server: the ticket (report) host, POST api/web with the report
// fields and files as multipart parts, kept in memory.
package cloudserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static cloudserver.CloudServer.HttpError;
import static cloudserver.CloudServer.body;
import static cloudserver.CloudServer.isEmpty;
import static cloudserver.CloudServer.method;
import static cloudserver.CloudServer.ok;
import static cloudserver.CloudServer.sendJson;

public final class TicketApi {

    public static final class ReportFile {
        /**
         * The form part name ("System ID", "Flush Events", ... or "").
         */
        public final String partName;
        public final String fileName;
        public final String contentType;
        public final int size;
        public final byte[] bytes;

        ReportFile(MultipartForm.Part p) {
            partName = p.name;
            fileName = p.filename;
            contentType = p.contentType;
            size = p.data.length;
            bytes = p.data;
        }
    }

    public static final class Report {
        public final String id = UUID.randomUUID().toString();
        public final String apiToken;
        /**
         * Field name to its values in posted order (apiKey comes twice: the fixed part, then the
         * one from the report fields).
         */
        public final Map<String, List<String>> fields = new LinkedHashMap<>();
        public final List<ReportFile> files = new ArrayList<>();

        Report(String apiToken) {
            this.apiToken = apiToken;
        }

        /**
         * The first value of a field, or null.
         */
        public String field(String name) {
            List<String> values = fields.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public ReportFile file(String partName) {
            for (ReportFile f : files) {
                if (f.partName != null && f.partName.equals(partName)) return f;
            }
            return null;
        }
    }

    private final List<Report> reports = new ArrayList<>();

    synchronized void handle(HttpExchange ex, String[] seg) throws IOException {
        if (!(seg.length == 2 && seg[0].equals("api") && seg[1].equals("web"))) {
            throw new HttpError(404, "NotFound", "No endpoint ticket/" + String.join("/", seg));
        }
        method(ex, "POST");
        String apiToken = ex.getRequestHeaders().getFirst("apiToken");
        if (isEmpty(apiToken)) {
            throw new HttpError(401, "MissingApiToken", "The apiToken header is required");
        }
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        List<MultipartForm.Part> parts = contentType != null && contentType.toLowerCase().startsWith("multipart/")
                ? MultipartForm.parse(contentType, body(ex)) : null;
        if (parts == null) {
            throw new HttpError(400, "InvalidRequest", "A multipart/form-data body is required");
        }
        Report report = new Report(apiToken);
        for (MultipartForm.Part p : parts) {
            if (p.filename != null) {
                report.files.add(new ReportFile(p));
            } else {
                report.fields.computeIfAbsent(p.name, k -> new ArrayList<>()).add(p.text());
            }
        }
        reports.add(report);
        JsonObject data = new JsonObject();
        data.addProperty("id", report.id);
        sendJson(ex, 200, ok(data));
    }

    public synchronized List<Report> reports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }
}
