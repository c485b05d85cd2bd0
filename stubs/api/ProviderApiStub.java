/*
 * ProviderApiStub: a stand-in for the provider API that the app calls
 * (https://api.*.example/pros-api/v1/..., https://api.service.example/api/v1/...), which can't be
 * had here. It is not that server: it serves only the endpoints that the app's code calls, in the
 * JSON shapes that the app's parsers read, from in-memory state seeded by provider-data.json.
 *
 * Run (Java 17, no dependencies, JDK's own HTTP server; listens on 127.0.0.1 only):
 *     java stubs/api/ProviderApiStub.java [port] [data file]
 * Defaults: port 8089, data file provider-data.json beside this source.
 * The app reaches it when the Java system property lulaprovider.api.base is set, for example
 *     -Dlulaprovider.api.base=http://127.0.0.1:8089/
 * (read by app/api2/ApiHosts.java at each request site).
 *
 * Login (POST /pros-api/v1/login) checks the account's password and hands out a token; every
 * other call except the public ones (version check, static content, states, uploaded files) must
 * carry "Authorization: Bearer <token>", else it gets 401. A job's actions change its state, so
 * the lists and details that follow show the change. State lives in memory only.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProviderApiStub {

    // ---------------------------------------------------------------- state

    private final Map<String, Object> data;
    private final Map<String, Object> account;
    private final List<Map<String, Object>> fleetUsers;
    private final List<Map<String, Object>> statuses;
    private final List<Map<String, Object>> jobs;
    private final List<Map<String, Object>> notifications;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> uploads = new HashMap<>();
    private final Map<String, byte[]> uploadBytes = new HashMap<>();
    private final List<Map<String, Object>> reviews = new ArrayList<>();
    private final List<Map<String, Object>> pings = new ArrayList<>();
    private final Map<Long, Boolean> deviceNotifications = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String pendingPhone;
    private String pendingCode;
    private long nextId = 20000;

    @SuppressWarnings("unchecked")
    ProviderApiStub(Map<String, Object> data) {
        this.data = data;
        this.account = (Map<String, Object>) data.get("account");
        this.fleetUsers = (List<Map<String, Object>>) data.get("fleet_users");
        this.statuses = (List<Map<String, Object>>) data.get("job_statuses");
        this.jobs = (List<Map<String, Object>>) data.get("jobs");
        this.notifications = (List<Map<String, Object>>) data.get("notifications");
        String now = now();
        for (Map<String, Object> job : jobs) {
            job.putIfAbsent("updated_at", now);
            job.putIfAbsent("created_at", now);
            job.putIfAbsent("elapsed_seconds", 0L);
            job.put("notes", new ArrayList<>());
            job.put("attachments", new ArrayList<>());
            job.put("paused_job_logs", new ArrayList<>());
            job.put("quotes", new ArrayList<>());
            job.put("job_invoice_items", new ArrayList<>((List<Object>) job.getOrDefault("job_invoice_items", List.of())));
            job.put("service_invoice_item_id", newId()); // the id of the invoice's service line, numbered as its other items
            job.put("additional_work", new ArrayList<>());
            job.put("location_appliances", new ArrayList<>((List<Object>) job.getOrDefault("location_appliances", List.of())));
            job.put("availability_requests", new ArrayList<>());
            job.put("messages", new ArrayList<>((List<Object>) job.getOrDefault("messages", List.of())));
            job.put("passed_by", new ArrayList<>());
            if ("started".equals(job.get("status"))) {
                job.put("timer_started_ms", System.currentTimeMillis());
            }
        }
    }

    private synchronized long newId() {
        return ++nextId;
    }

    private static String now() {
        return DateTimeFormatter.ISO_INSTANT.format(Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS));
    }

    private long accountId() {
        return num(account.get("provider_user_id"));
    }

    private boolean isOwnTeam(Object providerUserId) {
        if (providerUserId == null) {
            return false;
        }
        long id = num(providerUserId);
        if (id == accountId()) {
            return true;
        }
        for (Map<String, Object> user : fleetUsers) {
            if (num(user.get("provider_user_id")) == id) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> status(String slug) {
        for (Map<String, Object> s : statuses) {
            if (s.get("slug").equals(slug)) {
                return s;
            }
        }
        return null;
    }

    private String tabOf(Map<String, Object> job) {
        Map<String, Object> s = status((String) job.get("status"));
        return s == null ? "claimed" : (String) s.get("tab");
    }

    private Map<String, Object> job(long id) {
        for (Map<String, Object> job : jobs) {
            if (num(job.get("id")) == id) {
                return job;
            }
        }
        return null;
    }

    private long elapsedSeconds(Map<String, Object> job) {
        long seconds = num(job.get("elapsed_seconds"));
        Object started = job.get("timer_started_ms");
        if (started != null) {
            seconds += (System.currentTimeMillis() - num(started)) / 1000;
        }
        return seconds;
    }

    private void touch(Map<String, Object> job) {
        job.put("updated_at", now());
    }

    private void startTimer(Map<String, Object> job) {
        if (job.get("timer_started_ms") == null) {
            job.put("timer_started_ms", System.currentTimeMillis());
            job.put("timer_started_at", now());
        }
        job.put("last_event", "timer-started");
    }

    private void stopTimer(Map<String, Object> job, String lastEvent) {
        job.put("elapsed_seconds", elapsedSeconds(job));
        job.remove("timer_started_ms");
        job.put("last_event", lastEvent);
    }

    /** A notification on the job; its action names the screen that the app opens for it ("job", ...). */
    private void notify(Map<String, Object> job, String action, String title, String message) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", newId());
        n.put("title", title);
        n.put("message", message);
        n.put("action", action);
        n.put("job_id", job.get("id"));
        n.put("is_read", false);
        n.put("created_at", now());
        notifications.add(0, n);
    }

    // ---------------------------------------------------------------- JSON views

    /** The job object as the app's job parsers read it (ApiJsonParser.parseJob and the handlers). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> jobJson(Map<String, Object> job) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "description", "service_category", "address", "city", "state",
                "zip_code", "unit_number", "property_name", "latitude", "longitude", "customer_name", "customer_phone",
                "customer_email", "emergency", "total_amount", "currency", "timezone", "access_notes", "priority_label",
                "scheduled_at", "invoice_number", "created_at", "updated_at", "closed_at", "diagnosis", "resolution",
                "eta", "hourly_price", "cancellation_reason", "last_event", "timer_started_at", "nte_increase", "payout_info",
                "total_price", "is_dirty", "is_required_appliance_attributes", "work_items", "is_reopened", "make_ready_requested"}) {
            if (job.containsKey(key)) {
                o.put(key, job.get(key));
            }
        }
        // The job's number, which the lists show as "Job #..." and search finds: its id.
        o.put("reference_number", String.valueOf(job.get("id")));
        if (job.get("scheduled_at") != null) {
            // The visit's time as the app reads it: in the job's time zone, "hh:mm a, MM/dd/yyyy".
            o.put("scheduled_date", DateTimeFormatter.ofPattern("hh:mm a, MM/dd/yyyy", java.util.Locale.US)
                    .withZone(java.time.ZoneId.of(String.valueOf(job.getOrDefault("timezone", "UTC"))))
                    .format(Instant.ofEpochSecond(num(job.get("scheduled_at")))));
        }
        // The visit's window as scheduling set it ("hh:mm a, MM/dd/yyyy" in the job's time zone) and
        // the job's stage; the pro schedules a job of the claimed tab that has no visit time yet.
        for (String key : new String[]{"start_time", "end_time", "job_stage"}) {
            if (job.containsKey(key)) {
                o.put(key, job.get(key));
            }
        }
        o.put("scheduling_enabled", "claimed".equals(tabOf(job)) && job.get("scheduled_at") == null);
        // A job of an appliance category asks for its appliances' details, with the types to pick from.
        Object kinds = ((Map<String, Object>) data.get("work_items")).get(job.get("service_category"));
        o.put("is_required_appliance_attributes", kinds != null);
        // Its appliance details are owed until its first appliance (HVAC unit) is saved.
        o.put("is_appliance_details_pending", kinds != null && ((List<Object>) job.get("location_appliances")).isEmpty());
        o.put("work_items", kinds == null ? List.of() : kinds);
        String slug = (String) job.get("status");
        Map<String, Object> s = status(slug);
        Map<String, Object> jobStatus = new LinkedHashMap<>();
        jobStatus.put("job_status_id", s == null ? null : s.get("job_status_id"));
        jobStatus.put("slug", slug);
        jobStatus.put("label_for_provider", s == null ? slug : s.get("label_for_provider"));
        o.put("status", slug);
        o.put("job_status", jobStatus);
        // The status's id, which the app looks up in the lookup's status groups.
        o.put("job_type_id", jobStatus.get("job_status_id"));
        o.put("additional_quote_submitted", Boolean.TRUE.equals(job.get("additional_quote_submitted")));
        o.put("priority", map("code", Boolean.TRUE.equals(job.get("emergency")) ? "emergency" : "normal",
                "label", job.get("priority_label")));
        o.put("provider_id", job.get("provider_user_id"));
        o.put("provider_user_id", job.get("provider_user_id"));
        if (job.get("provider_user_id") != null) {
            Map<String, Object> provider = providerUser(num(job.get("provider_user_id")));
            if (provider != null) {
                o.put("provider_name", provider.get("first_name") + " " + provider.get("last_name"));
                o.put("provider_phone", provider.get("phone"));
                o.put("provider_email", provider.get("email"));
            }
        }
        long elapsed = elapsedSeconds(job);
        o.put("total_elapsed_time", elapsed);
        o.put("elapsed_time", elapsed);
        o.put("timer_status", job.get("timer_started_ms") != null ? "running" : "stopped");
        o.put("job_sub_status", job.getOrDefault("last_event", ""));
        o.put("is_closed", Boolean.TRUE.equals(job.get("is_closed")));
        o.put("is_completed_by_provider", Boolean.TRUE.equals(job.get("is_completed_by_provider")));
        o.put("is_active", "claimed".equals(tabOf(job)));
        o.put("awaiting_assignment", job.get("provider_user_id") == null);
        // The property's access (and the job's appliances) open to the team the job is assigned to.
        o.put("access_granted", isOwnTeam(job.get("provider_user_id")));
        List<Object> attachments = (List<Object>) job.get("attachments");
        List<Object> quotes = (List<Object>) job.get("quotes");
        List<Object> items = (List<Object>) job.get("job_invoice_items");
        o.put("media_count", attachments.size());
        o.put("attachments", attachments);
        o.put("has_quote", !quotes.isEmpty());
        o.put("quotes", quotes);
        o.put("has_invoice", !items.isEmpty());
        Map<String, Object> invoice = new LinkedHashMap<>();
        invoice.put("job_invoice_id", job.get("job_invoice_id"));
        invoice.put("invoice_number", job.get("invoice_number"));
        // A job's invoice: its service line (its price, the amount that the lists show) and the items invoiced after it.
        List<Object> lines = new ArrayList<>(List.of(map("label", job.get("title"), "price", job.get("total_amount"),
                "quantity", 1, "labor_cost", job.get("total_amount"), "job_invoice_item_type", map("slug", "service", "label", "Service"),
                "job_invoice_item_id", job.get("service_invoice_item_id"))));
        lines.addAll(items);
        invoice.put("job_invoice_items", lines);
        double subtotal = 0;
        for (Object item : items) {
            Map<String, Object> m = (Map<String, Object>) item;
            subtotal += dbl(m.get("quantity"), 1) * dbl(m.get("price"), 0);
            // A task's photos, by the ids it lists: an upload's uuid, or the app's own media id
            // (reference_uuid) of a photo that was still uploading when the task was sent.
            if (m.get("attachment_uuids") instanceof List<?> ids) {
                List<Object> photos = new ArrayList<>();
                for (Object i : ids) {
                    uploads.values().stream().filter(a -> i.equals(a.get("attachment_uuid")) || i.equals(a.get("reference_uuid")))
                            .findFirst().ifPresent(photos::add);
                }
                m.put("attachments", photos);
            }
        }
        invoice.put("subtotal_amount", subtotal);
        // What the pro earns (the claimed list's price): the job's price as updated (its service price
        // and the items invoiced, as the summary adds them) less the 10% job fee that the payouts charge.
        invoice.put("estimated_provider_earnings", Math.round((dbl(job.get("total_amount"), 0) + subtotal) * 90) / 100.0);
        o.put("job_invoice", invoice);
        o.put("subtotal_amount", subtotal);
        // The job's service line, and its latest quote with the quote's tasks and what they come to.
        o.put("line_item_set", map("title", job.get("title"), "items", List.of(map("id", job.get("service_category"), "name", job.get("title")))));
        if (!quotes.isEmpty()) {
            List<Object> tasks = new ArrayList<>();
            double amount = 0;
            for (Object item : items) {
                Map<String, Object> m = (Map<String, Object>) item;
                if (m.get("job_invoice_item_type") instanceof Map<?, ?> type && "quote-item".equals(type.get("slug"))) {
                    tasks.add(m);
                    amount += dbl(m.get("labor_cost"), 0) + dbl(m.get("material_cost"), 0);
                }
            }
            o.put("quote", map("id", ((Map<String, Object>) quotes.get(quotes.size() - 1)).get("id"), "amount", amount, "job_invoice_items", tasks));
        }
        o.put("notes", job.get("notes"));
        o.put("paused_job_logs", job.get("paused_job_logs"));
        o.put("additional_work", job.get("additional_work"));
        o.put("location_appliances", uploadedPhotos(job.get("location_appliances")));
        o.put("job_timings", job.getOrDefault("job_timings", new ArrayList<>()));
        o.put("visit_count", ((List<Object>) job.get("paused_job_logs")).size() + ("requested".equals(slug) ? 0 : 1));
        o.put("can_cancel", "claimed".equals(tabOf(job)));
        o.put("can_reschedule", "claimed".equals(tabOf(job)));
        return o;
    }

    /** A job reply that both kinds of parser accept: the job's fields at top level and under "job". */
    private Map<String, Object> jobReply(Map<String, Object> job) {
        Map<String, Object> o = jobJson(job);
        o.put("job", jobJson(job));
        return o;
    }

    private Map<String, Object> providerUser(long id) {
        if (id == accountId()) {
            return account;
        }
        for (Map<String, Object> user : fleetUsers) {
            if (num(user.get("provider_user_id")) == id) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> profileJson() {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", account.get("provider_user_id"));
        for (Map.Entry<String, Object> e : account.entrySet()) {
            if (!e.getKey().equals("password")) {
                o.put(e.getKey(), e.getValue());
            }
        }
        o.put("updated_at", account.getOrDefault("updated_at", now()));
        o.put("phone_verified", Boolean.TRUE.equals(account.get("phone_verified")));
        return o;
    }

    private int unreadCount() {
        int count = 0;
        for (Map<String, Object> n : notifications) {
            if (!Boolean.TRUE.equals(n.get("is_read"))) {
                count++;
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Req {
        String method;
        String path;
        Map<String, String> query = new LinkedHashMap<>();
        byte[] body;
        String contentType;
        String host;
        HttpExchange exchange;
        Map<String, Object> json;
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, Object> file;
        byte[] fileBytes;
        Matcher m;

        long id(int group) {
            return Long.parseLong(m.group(group));
        }

        Object field(String name) {
            if (json != null && json.containsKey(name)) {
                return json.get(name);
            }
            return form.get(name);
        }

        String str(String name) {
            Object v = field(name);
            return v == null ? null : String.valueOf(v);
        }
    }

    static final class Reply {
        final int status;
        final Object body;
        final String contentType;

        Reply(int status, Object body) {
            this(status, body, "application/json");
        }

        Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, boolean open, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();

    private void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), false, handler));
    }

    private void open(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), true, handler));
    }

    static Reply ok(Object body) {
        return new Reply(200, body);
    }

    static Reply error(int status, String message) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("message", message);
        Map<String, Object> errors = new LinkedHashMap<>();
        errors.put("error", List.of(message));
        o.put("errors", errors);
        return new Reply(status, o);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = dispatch(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "Stand-in error: " + e);
        }
        byte[] out;
        if (reply.body instanceof byte[] bytes) {
            out = bytes;
        } else {
            out = Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
    }

    @SuppressWarnings("unchecked")
    private Reply dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.exchange = ex;
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                r.query.put(k, v);
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (r.contentType != null && r.contentType.startsWith("multipart/form-data")) {
            parseMultipart(r);
        } else if (r.body.length > 0) {
            String text = new String(r.body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    r.json = (Map<String, Object>) Json.parse(text);
                } catch (RuntimeException e) {
                    return error(400, "The body is not valid JSON.");
                }
            }
        }
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathMatched = true;
            if (!route.method.equals(r.method)) {
                continue;
            }
            if (!route.open && !authorized(ex)) {
                return new Reply(401, map("message", "Unauthenticated."));
            }
            r.m = m;
            return route.handler.handle(r);
        }
        return pathMatched ? error(405, "Method not allowed.") : error(404, "Not found.");
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return false;
        }
        return tokens.containsKey(header.substring(7).trim());
    }

    private void parseMultipart(Req r) {
        Matcher bm = Pattern.compile("boundary=(\"?)([^\";]+)\\1").matcher(r.contentType);
        if (!bm.find()) {
            return;
        }
        byte[] boundary = ("--" + bm.group(2)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, boundary, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int end = next - 2 >= headerEnd + 4 ? next - 2 : next;
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, end);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"?([^\"\\r\\n;]*)").matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    r.file = map("field", name.group(1), "filename", filename.group(1), "size", (long) content.length);
                    r.fileBytes = content;
                } else {
                    r.form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String base(Req r) {
        return "http://" + (r.host != null ? r.host : "127.0.0.1") + "/";
    }

    /** Stores an uploaded file and returns its attachment record (served back at /uploads/...). */
    private Map<String, Object> storeUpload(Req r, String entityType) {
        if (r.file == null) {
            return null;
        }
        String uuid = UUID.randomUUID().toString();
        long id = newId();
        String name = String.valueOf(r.file.get("filename"));
        String url = base(r) + "uploads/" + uuid + "/" + (name.isEmpty() ? "file" : name);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("attachment_id", id);
        a.put("media_id", id);
        a.put("job_media_id", id);
        a.put("attachment_uuid", uuid);
        a.put("job_media_uuid", uuid);
        a.put("attachment_url", url);
        a.put("attachment_optimized_url", url);
        a.put("thumbnail_url", url);
        a.put("entity_type", entityType != null ? entityType : r.form.getOrDefault("entity_type", String.valueOf(r.file.get("field"))));
        a.put("media_type", r.form.getOrDefault("media_type", "image"));
        // The details section that shows the media (the app's media_source), by default its entity type.
        a.put("media_source", r.form.getOrDefault("media_source", String.valueOf(a.get("entity_type"))));
        if (r.form.containsKey("media_id")) {
            a.put("reference_uuid", r.form.get("media_id")); // the app's own id of the media
        }
        a.put("is_uploaded", true);
        a.put("file_size", r.file.get("size"));
        a.put("created_at", now());
        uploads.put(uuid, a);
        uploadBytes.put(uuid, r.fileBytes);
        return a;
    }

    // ---------------------------------------------------------------- job list

    @SuppressWarnings("unchecked")
    private Reply jobList(Req r) {
        String tab = r.query.getOrDefault("job_status", r.query.getOrDefault("type", ""));
        if (tab.equals("not-claimed") || tab.equals("requested")) {
            tab = "open";
        }
        String slugFilter = r.query.get("job_status_slug");
        String category = r.query.get("service_category");
        String providerFilter = r.query.get("provider_user_id");
        String keyword = r.query.getOrDefault("job_search", "").trim().toLowerCase();
        String searchType = r.query.getOrDefault("job_search_type", "");
        List<Map<String, Object>> matched = new ArrayList<>();
        for (Map<String, Object> job : jobs) {
            String jobTab = tabOf(job);
            if (jobTab.equals("open")) {
                // An open request is listed until this provider claims or passes it.
                if (((List<?>) job.get("passed_by")).contains(accountId())) {
                    continue;
                }
            } else if (!isOwnTeam(job.get("provider_user_id"))) {
                continue;
            }
            if (tab.equals("quoted")) {
                // The quotes list: own jobs with a quote sent or awaiting the customer's answer.
                if (((List<?>) job.get("quotes")).isEmpty() && !"quote-submitted".equals(job.get("status"))
                        && !"submitted-for-customer-approval".equals(job.get("status"))) {
                    continue;
                }
            } else if (!tab.isEmpty() && !tab.equals(jobTab)) {
                continue;
            }
            if (slugFilter != null && !slugFilter.isEmpty() && !slugFilter.equals(job.get("status"))) {
                continue;
            }
            if (category != null && !category.isEmpty() && !category.equals(job.get("service_category"))) {
                continue;
            }
            if (providerFilter != null && !providerFilter.isEmpty()
                    && !providerFilter.equals(String.valueOf(job.get("provider_user_id")))) {
                continue;
            }
            if (!keyword.isEmpty()) {
                // The search type says what the keyword is: the job's number, its service category,
                // its address; else (a fleet user's search) any of the job's texts.
                String hay = (switch (searchType) {
                    case "job_number" -> String.valueOf(job.get("id"));
                    case "category" -> String.valueOf(job.get("service_category"));
                    case "address" -> job.get("address") + " " + job.get("city") + " " + job.get("state") + " " + job.get("zip_code");
                    default -> job.get("id") + " " + job.get("title") + " " + job.get("description") + " "
                            + job.get("address") + " " + job.get("city") + " " + job.get("customer_name") + " "
                            + job.get("property_name") + " " + job.get("service_category");
                }).toLowerCase();
                if (!hay.contains(keyword)) {
                    continue;
                }
            }
            matched.add(job);
        }
        // The app's sort: latest (the latest visit first, then the newest job), oldest (the earliest first),
        // nearest (from the pro's last known position, that of the last location ping).
        String order = r.query.getOrDefault("order_by", "");
        java.util.Comparator<Map<String, Object>> byVisit = java.util.Comparator.<Map<String, Object>>comparingLong(j -> num(j.get("scheduled_at")))
                .thenComparingLong(j -> num(j.get("id")));
        Map<String, Object> here = (Map<String, Object>) account.get("last_ping");
        if (order.equals("latest")) {
            matched.sort(byVisit.reversed());
        } else if (order.equals("nearest") && here != null && here.get("latitude") != null) {
            double lat = dbl(here.get("latitude"), 0), lng = dbl(here.get("longitude"), 0);
            matched.sort(java.util.Comparator.comparingDouble(j -> {
                // The squared flat-map (equirectangular) distance: the true order at a city's scale.
                double dLat = dbl(j.get("latitude"), 0) - lat;
                double dLng = (dbl(j.get("longitude"), 0) - lng) * Math.cos(Math.toRadians(lat));
                return dLat * dLat + dLng * dLng;
            }));
        } else {
            matched.sort(byVisit);
        }
        int perPage = (int) Math.max(1, parseLong(r.query.get("per_page"), 15));
        int page = (int) Math.max(1, parseLong(r.query.get("page"), 1));
        int from = Math.min((page - 1) * perPage, matched.size());
        int to = Math.min(from + perPage, matched.size());
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> job : matched.subList(from, to)) {
            rows.add(jobJson(job));
        }
        int lastPage = Math.max(1, (matched.size() + perPage - 1) / perPage);
        String next = null;
        if (page < lastPage) {
            Map<String, String> q = new LinkedHashMap<>(r.query);
            q.put("page", String.valueOf(page + 1));
            StringBuilder sb = new StringBuilder(base(r)).append(r.path.substring(1)).append('?');
            for (Map.Entry<String, String> e : q.entrySet()) {
                sb.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
            }
            next = sb.substring(0, sb.length() - 1);
        }
        return ok(map("data", rows, "meta", map("current_page", page, "per_page", perPage, "total", matched.size(),
                "last_page", lastPage, "next", next)));
    }

    private Map<String, Object> ownJob(Req r, int group) {
        Map<String, Object> job = job(r.id(group));
        if (job == null) {
            return null;
        }
        if (tabOf(job).equals("open") || isOwnTeam(job.get("provider_user_id"))) {
            return job;
        }
        return null;
    }

    private static final Map<String, List<String>> ALLOWED_FROM = new HashMap<>();

    static {
        List<String> assigned = List.of("claimed", "enrouted", "enroute-stopped", "reached", "paused", "quote-submitted",
                "submitted-for-customer-approval");
        ALLOWED_FROM.put("enrouted", List.of("claimed", "enroute-stopped", "paused"));
        ALLOWED_FROM.put("enroute-stopped", List.of("enrouted"));
        ALLOWED_FROM.put("reached", List.of("enrouted", "enroute-stopped", "claimed"));
        ALLOWED_FROM.put("started", assigned);
        ALLOWED_FROM.put("paused", List.of("started"));
        ALLOWED_FROM.put("completed", List.of("started", "paused", "quote-submitted", "submitted-for-customer-approval"));
    }

    /** PUT /jobs/{id}: a status change ("status") with its extras, as the progress screens send it. */
    @SuppressWarnings("unchecked")
    private Reply updateJob(Req r) {
        Map<String, Object> job = ownJob(r, 1);
        if (job == null) {
            return error(404, "Job not found.");
        }
        String next = r.str("status");
        if (next == null) {
            return error(422, "The status field is required.");
        }
        String current = (String) job.get("status");
        List<String> from = ALLOWED_FROM.get(next);
        if (from == null) {
            return error(422, "The selected status is invalid.");
        }
        if (!from.contains(current) || !isOwnTeam(job.get("provider_user_id"))) {
            return error(422, "The job can't move from " + current + " to " + next + ".");
        }
        switch (next) {
            case "started" -> startTimer(job);
            case "paused" -> {
                stopTimer(job, "timer-stopped");
                // The pause note as the app reads it back (job_status_note): the reason's extras,
                // the notes, the photos and the dates, sent in the job's time zone and kept in UTC.
                Map<String, Object> note = new LinkedHashMap<>();
                Map<String, Object> extras = new LinkedHashMap<>();
                if (r.field("extras") instanceof Map<?, ?> e) {
                    e.forEach((k, v) -> extras.put((String) k, String.valueOf(k).endsWith("_date") ? utc(v, job) : v));
                }
                note.put("extras", extras);
                note.put("notes", r.field("notes"));
                note.put("action_start_date", utc(r.field("action_start_date"), job));
                note.put("action_end_date", utc(r.field("action_end_date"), job));
                List<Object> photos = new ArrayList<>();
                if (r.field("attachments") instanceof List<?> ids) {
                    for (Map<String, Object> a : uploads.values()) {
                        if (ids.stream().anyMatch(i -> num(i) == num(a.get("attachment_id")))) {
                            photos.add(a);
                        }
                    }
                }
                note.put("attachments", photos);
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("id", newId());
                log.put("paused_at", now());
                log.put("job_status_note", note);
                ((List<Object>) job.get("paused_job_logs")).add(0, log);
            }
            case "completed" -> {
                stopTimer(job, "timer-stopped");
                if (r.field("pro_determined_price") != null) {
                    job.put("total_amount", dbl(r.field("pro_determined_price"), dbl(job.get("total_amount"), 0)));
                }
                job.put("completed_at", now());
            }
            default -> {
            }
        }
        if (r.field("latitude") != null) {
            job.put("last_location", map("latitude", r.field("latitude"), "longitude", r.field("longitude")));
        }
        job.put("status", next);
        touch(job);
        return ok(jobReply(job));
    }

    /** A time the app sends in the job's time zone ("yyyy-MM-dd HH:mm[:ss]") in UTC ("yyyy-MM-dd HH:mm:ss"). */
    private static Object utc(Object local, Map<String, Object> job) {
        if (!(local instanceof String text) || text.isEmpty()) {
            return local;
        }
        try {
            return java.time.LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]"))
                    .atZone(java.time.ZoneId.of(String.valueOf(job.getOrDefault("timezone", "UTC"))))
                    .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (java.time.format.DateTimeParseException e) {
            return local; // kept as sent
        }
    }

    /** POST /jobs/{id}/toggle-timer: "timer" start | pause | stop, with an optional stop reason. */
    private Reply toggleTimer(Req r) {
        Map<String, Object> job = ownJob(r, 1);
        if (job == null || !isOwnTeam(job.get("provider_user_id"))) {
            return error(404, "Job not found.");
        }
        String timer = r.str("timer");
        String reason = r.str("timer_stopped_reason");
        if ("start".equals(timer)) {
            if (Boolean.TRUE.equals(job.get("is_closed"))) {
                return error(422, "The job is closed.");
            }
            startTimer(job);
            // Starting the timer of a paused job resumes the work (the details screen's Resume).
            if ("paused".equals(job.get("status"))) {
                job.put("status", "started");
            }
        } else if ("pause".equals(timer) || "stop".equals(timer)) {
            String event = reason == null || reason.isEmpty()
                    ? "timer-stopped" : "timer-stopped-for-" + reason.replace('_', '-');
            stopTimer(job, event);
            // Stopping the timer to close a job closes it, once the work is completed.
            if (reason != null && "close-job".equals(reason.replace('_', '-'))) {
                if (!"completed".equals(job.get("status"))) {
                    return error(422, "Only a completed job can be closed.");
                }
                job.put("status", "to-be-billed");
                job.put("is_closed", true);
                job.put("closed_at", now());
            }
        } else {
            return error(422, "The timer field must be start, pause or stop.");
        }
        touch(job);
        Map<String, Object> o = jobReply(job);
        o.put("timer", timer);
        return ok(o);
    }

    // ---------------------------------------------------------------- routes

    @SuppressWarnings("unchecked")
    private void routes() {
        String v1 = "/pros-api/v1";
        String id = "(\\d+)";

        // --- session
        open("POST", v1 + "/login", r -> {
            String email = r.str("email");
            String password = r.str("password");
            if (email == null || password == null || !email.equalsIgnoreCase((String) account.get("email"))
                    || !password.equals(account.get("password"))) {
                return error(401, "These credentials do not match our records.");
            }
            byte[] raw = new byte[24];
            random.nextBytes(raw);
            String token = HexFormat.of().formatHex(raw);
            tokens.put(token, accountId());
            // The device signed in on; its id comes back with the location pings.
            account.put("device_id", String.valueOf(newId()));
            return ok(map("token", token, "provider_user_id", accountId(), "device_id", account.get("device_id"),
                    "user", profileJson()));
        });
        on("DELETE", v1 + "/logout", r -> {
            String header = r.exchange.getRequestHeaders().getFirst("Authorization");
            tokens.remove(header.substring(7).trim());
            return ok(map("message", "Logged out."));
        });

        // --- profile
        on("GET", v1 + "/profile", r -> ok(profileJson()));
        on("PUT", v1 + "/profile", r -> {
            if (r.json != null) {
                for (Map.Entry<String, Object> e : r.json.entrySet()) {
                    if (!e.getKey().equals("password") && !e.getKey().equals("provider_user_id")) {
                        if (e.getKey().equals("phone") && !String.valueOf(e.getValue()).replaceAll("\\D", "").equals(String.valueOf(account.get("phone")).replaceAll("\\D", ""))) {
                            account.put("phone_verified", false);
                        }
                        account.put(e.getKey(), e.getValue());
                    }
                }
            }
            account.put("updated_at", now());
            Map<String, Object> o = profileJson();
            o.put("message", "Profile updated.");
            return ok(o);
        });
        on("POST", v1 + "/profile-picture", r -> {
            Map<String, Object> a = storeUpload(r, "profile_picture");
            if (a == null) {
                return error(422, "The file is required.");
            }
            account.put("profile_picture_url", a.get("attachment_url"));
            return ok(profileJson());
        });
        on("DELETE", v1 + "/profile-picture", r -> {
            account.remove("profile_picture_url");
            return ok(profileJson());
        });
        on("POST", v1 + "/change-password", r -> {
            if (!Objects.equals(r.str("current_password"), account.get("password"))) {
                return error(422, "The current password is incorrect.");
            }
            String next = r.str("new_password");
            if (next == null || next.length() < 6) {
                return error(422, "The new password must be at least 6 characters.");
            }
            account.put("password", next);
            return ok(map("message", "Password changed."));
        });
        on("POST", v1 + "/verify-phone/request", r -> {
            pendingPhone = r.str("phone") != null ? r.str("phone") : (String) account.get("phone");
            pendingCode = String.format("%06d", random.nextInt(1_000_000));
            // There is no SMS here: the code is printed on the stand-in's console.
            System.out.println("verification code for " + pendingPhone + ": " + pendingCode);
            return ok(map("message", "Verification code sent.", "phone", pendingPhone));
        });
        on("POST", v1 + "/verify-phone/submit", r -> {
            if (pendingCode == null || !pendingCode.equals(r.str("verification_code"))) {
                return error(422, "The verification code is invalid.");
            }
            account.put("phone", pendingPhone);
            account.put("phone_verified", true);
            pendingCode = null;
            // The app reads the verified phone under these names (ApiRequestTask2, type 15).
            Map<String, Object> o = profileJson();
            o.put("phone_is_verified", true);
            o.put("mobile_phone", pendingPhone);
            return ok(o);
        });

        // --- fleet users
        on("GET", v1 + "/fleet-users", r -> {
            List<Object> rows = new ArrayList<>();
            if ("true".equals(r.query.get("is_requested_from_jobs"))) {
                Map<String, Object> self = new LinkedHashMap<>(profileJson());
                self.remove("id");
                rows.add(self);
            }
            for (Map<String, Object> u : fleetUsers) {
                Map<String, Object> row = new LinkedHashMap<>(u);
                int active = 0;
                for (Map<String, Object> job : jobs) {
                    if (Objects.equals(String.valueOf(job.get("provider_user_id")), String.valueOf(u.get("provider_user_id")))
                            && "claimed".equals(tabOf(job))) {
                        active++;
                    }
                }
                row.put("active_jobs_count", active);
                rows.add(row);
            }
            return ok(rows);
        });
        on("PUT", v1 + "/fleet-users/" + id, r -> {
            Map<String, Object> u = providerUser(r.id(1));
            if (u == null || u == account) {
                return error(404, "Fleet user not found.");
            }
            if (r.json != null) {
                for (Map.Entry<String, Object> e : r.json.entrySet()) {
                    if (!e.getKey().equals("provider_user_id")) {
                        u.put(e.getKey(), e.getValue());
                    }
                }
            }
            return ok(u);
        });

        // --- jobs: lists, details, status
        on("GET", v1 + "/jobs", this::jobList);
        on("GET", "/api/v1/jobs", this::jobList);
        on("GET", v1 + "/jobs/" + id, r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            if (r.query.containsKey("latitude")) {
                job.put("last_location", map("latitude", r.query.get("latitude"), "longitude", r.query.get("longitude")));
            }
            return ok(jobReply(job));
        });
        on("GET", "/api/v1/jobs/" + id, r -> {
            Map<String, Object> job = ownJob(r, 1);
            return job == null ? error(404, "Job not found.") : ok(jobReply(job));
        });
        on("PUT", v1 + "/jobs/" + id, this::updateJob);
        on("POST", v1 + "/jobs/" + id + "/toggle-timer", this::toggleTimer);
        on("POST", v1 + "/jobs/" + id + "/claim/" + id + "(/reassign)?", r -> {
            Map<String, Object> job = job(r.id(1));
            long userId = r.id(2);
            if (job == null) {
                return error(404, "Job not found.");
            }
            if (!isOwnTeam(userId)) {
                return error(422, "That user is not on your team.");
            }
            boolean reassign = r.m.group(3) != null;
            if (reassign) {
                if (!isOwnTeam(job.get("provider_user_id")) || !"claimed".equals(tabOf(job))) {
                    return error(422, "Only an active job of your team can be reassigned.");
                }
            } else {
                if (!"open".equals(tabOf(job))) {
                    return error(422, "This job has already been claimed.");
                }
                job.put("status", "claimed");
                job.put("claimed_at", now());
                // The visit's time: the start of the slot the app sends as claimed_start_time
                // ("yyyy-MM-dd HH:mm:ss" in the job's time zone).
                Object when = r.field("claimed_start_time");
                if (when != null) {
                    job.put("scheduled_at", java.time.LocalDateTime.parse(String.valueOf(when),
                            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                            .atZone(java.time.ZoneId.of(String.valueOf(job.getOrDefault("timezone", "UTC")))).toEpochSecond());
                    // The visit's window, which the job's reply carries ("hh:mm a, MM/dd/yyyy" on the job's clock).
                    DateTimeFormatter sent = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    DateTimeFormatter shown = DateTimeFormatter.ofPattern("hh:mm a, MM/dd/yyyy", java.util.Locale.US);
                    job.put("start_time", shown.format(java.time.LocalDateTime.parse(String.valueOf(when), sent)));
                    job.put("end_time", shown.format(java.time.LocalDateTime.parse(String.valueOf(r.field("claimed_end_time")), sent)));
                }
                // The slot picked from the resident's offered dates, when one was picked.
                job.put("claimed_start_time", r.field("claimed_start_time"));
                job.put("claimed_end_time", r.field("claimed_end_time"));
                job.put("job_schedule_id", r.field("job_schedule_id"));
                ((List<Object>) job.get("passed_by")).clear();
            }
            job.put("provider_user_id", userId);
            touch(job);
            notify(job, "job", reassign ? "Job reassigned" : "Job claimed",
                    job.get("title") + " is now assigned to " + providerUser(userId).get("first_name"));
            return ok(jobReply(job));
        });
        on("POST", v1 + "/jobs/" + id + "/pass", r -> {
            Map<String, Object> job = job(r.id(1));
            if (job == null || !"open".equals(tabOf(job))) {
                return error(422, "Only an open request can be passed.");
            }
            List<Object> passed = (List<Object>) job.get("passed_by");
            if (!passed.contains(accountId())) {
                passed.add(accountId());
            }
            job.put("pass_reason_id", r.field("job_pass_reason_id"));
            touch(job);
            return ok(map("message", "Job passed.", "job_id", job.get("id")));
        });
        on("DELETE", v1 + "/jobs/" + id + "/cancel", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null || !"claimed".equals(tabOf(job)) || !isOwnTeam(job.get("provider_user_id"))) {
                return error(422, "Only an active job can be cancelled.");
            }
            stopTimer(job, "cancelled");
            job.put("status", "cancelled-by-provider");
            job.put("cancellation_reason", r.str("cancellation_reason_description"));
            touch(job);
            Map<String, Object> o = jobReply(job);
            o.put("message", "The job has been cancelled.");
            return ok(o);
        });
        on("PUT", v1 + "/jobs/" + id + "/eta", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            job.put("eta", r.json);
            touch(job);
            return ok(jobReply(job));
        });
        on("POST", v1 + "/jobs/" + id + "/note", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("id", newId());
            note.put("note", r.str("note") != null ? r.str("note") : r.str("notes"));
            note.put("attachments", r.field("attachments"));
            note.put("created_at", now());
            ((List<Object>) job.get("notes")).add(note);
            // The closing note (Close Job's "the work is complete") closes out the provider's work.
            job.put("is_completed_by_provider", true);
            touch(job);
            return ok(jobReply(job));
        });
        on("GET", v1 + "/jobs/" + id + "/contact", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null || !isOwnTeam(job.get("provider_user_id"))) {
                return error(403, "The contact is shown once the job is yours.");
            }
            return ok(map("data", map("phone_number", job.get("customer_phone"), "name", job.get("customer_name"),
                    "email", job.get("customer_email"))));
        });
        on("POST", v1 + "/jobs/" + id + "/support-ticket/create", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            long ticket = newId();
            job.put("support_ticket_id", ticket);
            return ok(map("support_ticket_id", ticket, "job_id", job.get("id"), "message", "Ticket created."));
        });
        on("POST", v1 + "/jobs/" + id + "/submit-additional-work", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            Map<String, Object> work = new LinkedHashMap<>();
            work.put("id", newId());
            work.put("note", r.str("note"));
            work.put("details", r.json);
            work.put("created_at", now());
            ((List<Object>) job.get("additional_work")).add(work);
            touch(job);
            return ok(jobReply(job));
        });
        on("POST", v1 + "/jobs/" + id + "/update-hourly-price", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            Object price = r.field("hourly_price") != null ? r.field("hourly_price") : r.field("price");
            job.put("hourly_price", price);
            touch(job);
            return ok(jobReply(job));
        });

        // --- schedule, timings, availability
        on("POST", v1 + "/jobs/" + id + "/schedule", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null || !isOwnTeam(job.get("provider_user_id"))) {
                return error(404, "Job not found.");
            }
            if (r.field("scheduled_at") != null) {
                job.put("scheduled_at", num(r.field("scheduled_at")));
            }
            // The app sends the picked window as "yyyy-MM-dd HH:mm[:ss]" on the job's clock.
            if (r.field("schedule_start_time") != null && r.field("schedule_end_time") != null) {
                java.time.ZoneId zone = java.time.ZoneId.of(String.valueOf(job.getOrDefault("timezone", "UTC")));
                DateTimeFormatter shown = DateTimeFormatter.ofPattern("hh:mm a, MM/dd/yyyy", java.util.Locale.US);
                java.time.ZonedDateTime start = java.time.LocalDateTime.parse(String.valueOf(r.field("schedule_start_time")),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]")).atZone(zone);
                java.time.ZonedDateTime end = java.time.LocalDateTime.parse(String.valueOf(r.field("schedule_end_time")),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]")).atZone(zone);
                job.put("scheduled_at", start.toEpochSecond());
                job.put("start_time", shown.format(start));
                job.put("end_time", shown.format(end));
            }
            job.put("schedule", r.json);
            job.put("job_timings", r.field("job_timings") != null ? r.field("job_timings") : job.get("job_timings"));
            touch(job);
            return ok(jobReply(job));
        });
        Handler timings = r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            return ok(map("job_timings", timingSlots(), "available_timing_slots", availableSlots(job),
                    "availability_requests", job.get("availability_requests"), "job_schedules", jobSchedules(job)));
        };
        on("GET", v1 + "/jobs/" + id + "/schedule-timing", timings);
        on("GET", v1 + "/job-timings/" + id, timings);
        on("POST", v1 + "/jobs/" + id + "/provider-availability", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            List<Object> requests = (List<Object>) job.get("availability_requests");
            Object schedules = r.field("job_schedules");
            if (schedules instanceof List<?> list) {
                for (Object s : list) {
                    Map<String, Object> req = new LinkedHashMap<>();
                    req.put("provider_job_availability_request_id", newId());
                    if (s instanceof Map<?, ?> sm) {
                        req.put("availability_date", sm.get("availability_date") != null ? sm.get("availability_date") : sm.get("date"));
                        req.put("job_timing_id", sm.get("job_timing_id"));
                        req.put("start_time", sm.get("start_time"));
                        req.put("end_time", sm.get("end_time"));
                    }
                    req.put("status", "pending");
                    requests.add(req);
                }
            }
            touch(job);
            // The app reads the reply as the job's list of availability requests.
            return ok(requests);
        });
        on("DELETE", v1 + "/jobs/" + id + "/delete-provider-availability/" + id, r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            long availabilityId = r.id(2);
            boolean removed = ((List<Map<String, Object>>) (List<?>) job.get("availability_requests"))
                    .removeIf(a -> num(a.get("provider_job_availability_request_id")) == availabilityId);
            if (!removed) {
                return error(404, "Availability not found.");
            }
            touch(job);
            return ok(map("availability_requests", job.get("availability_requests")));
        });

        // --- quotes, tasks, invoices, NTE increase, onsite quote
        on("POST", v1 + "/jobs/" + id + "/build-quote", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            Map<String, Object> quote = quoteFrom(r, "draft");
            ((List<Object>) job.get("quotes")).add(quote);
            // The quote's tasks become the job's quote items (new ones created, known ids updated).
            if (r.field("quote_items") instanceof List<?> tasks) {
                for (Object t : tasks) {
                    if (t instanceof Map<?, ?> m) {
                        ((Map<String, Object>) m).put("job_invoice_item_type", map("slug", "quote-item", "label", "Quote item"));
                    }
                }
                addInvoiceItems(job, tasks);
            }
            // An on-site quote carries the NTE increase that the pro asked for.
            if (r.field("increased_nte_amount") != null) {
                job.put("nte_increase", map("amount", r.field("increased_nte_amount"), "reason", r.field("nte_increase_reason"),
                        "status", "requested", "requested_at", now()));
            }
            touch(job);
            return ok(map("quote", quote, "job", jobJson(job), "job_invoice_items", job.get("job_invoice_items")));
        });
        on("POST", v1 + "/quotes/" + id + "/submit", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null || !isOwnTeam(job.get("provider_user_id"))) {
                return error(404, "Job not found.");
            }
            boolean onsite = Boolean.TRUE.equals(r.field("is_onsite_quote"));
            Map<String, Object> quote = quoteFrom(r, onsite ? "awaiting-customer-approval" : "submitted");
            ((List<Object>) job.get("quotes")).add(quote);
            setInvoiceItems(job, r.field("quote_items"));
            if (r.field("increased_nte_amount") != null) {
                job.put("nte_increase", map("amount", r.field("increased_nte_amount"), "reason", r.field("nte_increase_reason"),
                        "status", "requested", "requested_at", now()));
            }
            if ("completed".equals(r.str("status"))) {
                stopTimer(job, "timer-stopped");
                job.put("status", "completed");
                job.put("completed_at", now());
            } else {
                job.put("status", onsite ? "submitted-for-customer-approval" : "quote-submitted");
            }
            touch(job);
            notify(job, "job", "Quote submitted",
                    "Your quote for " + job.get("title") + " was sent to the customer");
            return ok(jobReply(job));
        });
        on("PUT", v1 + "/job-invoices/" + id, r -> {
            long invoiceId = r.id(1);
            for (Map<String, Object> job : jobs) {
                if (num(job.get("job_invoice_id")) == invoiceId && isOwnTeam(job.get("provider_user_id"))) {
                    List<Map<String, Object>> items = (List<Map<String, Object>>) (List<?>) job.get("job_invoice_items");
                    Object deleted = r.field("deleted_invoice_items");
                    if (deleted instanceof List<?> ids) {
                        items.removeIf(i -> ids.stream().anyMatch(x -> num(x) == num(i.get("job_invoice_item_id"))));
                    }
                    // The quote screen sends its tasks, the update price screen its rows by kind.
                    for (String[] kind : new String[][]{{"quote_items", "quote-item"}, {"invoice_parts", "additional-parts"},
                            {"invoice_labor", "additional-labor"}, {"invoice_items", "additional-item"}}) {
                        if (r.field(kind[0]) instanceof List<?> rows) {
                            for (Object row : rows) {
                                if (row instanceof Map<?, ?> m) {
                                    ((Map<String, Object>) m).put("job_invoice_item_type", map("slug", kind[1]));
                                }
                            }
                            addInvoiceItems(job, rows);
                        }
                    }
                    touch(job);
                    // The job, with the updated invoice's own fields (its items) at the top as well.
                    Map<String, Object> reply = jobReply(job);
                    reply.putAll((Map<String, Object>) reply.get("job_invoice"));
                    return ok(reply);
                }
            }
            return error(404, "Invoice not found.");
        });
        on("GET", v1 + "/jobs/" + id + "/summary", r -> {
            // What the job comes to so far: its service price, and the parts and labor invoiced (none: no parts_labor).
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            List<Object> lines = new ArrayList<>();
            double parts = 0;
            for (Object item : (List<Object>) job.get("job_invoice_items")) {
                Map<String, Object> m = (Map<String, Object>) item;
                double amount = dbl(m.get("quantity"), 1) * dbl(m.get("price"), 0);
                parts += amount;
                lines.add(map("label", m.get("label"), "amount", amount));
            }
            double service = dbl(job.get("total_amount"), 0);
            return ok(map("pricing", map("label", "Total", "total_price", service + parts,
                    "parts_labor", lines.isEmpty() ? null : map("title", "Parts and labor", "amount", parts, "items", lines),
                    "service_pricings", map("title", "Service", "amount", service, "items", List.of())),
                    "contents", map("description", job.get("description"))));
        });
        on("POST", v1 + "/jobs/" + id + "/predict/(job|quote)", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            double total = dbl(job.get("total_amount"), 0);
            // Tasks are priced from jobs like this one: a task over ten times the job's price can't be.
            if (dbl(r.field("item_price"), 0) > 10 * total) {
                return error(422, "No price prediction for this task.");
            }
            double hours = elapsedSeconds(job) / 3600.0;
            int score = (int) Math.max(0, Math.min(100, 100 - Math.abs(hours - 1.5) * 20));
            return ok(map("predict_score_response", map("score", score, "min_price", Math.round(total * 0.8),
                    "max_price", Math.round(total * 1.2), "hours", Math.round(hours * 100) / 100.0), "job", jobJson(job)));
        });
        on("GET", v1 + "/jobs/" + id + "/location-appliances", r -> {
            Map<String, Object> job = ownJob(r, 1);
            return job == null ? error(404, "Job not found.") : ok(map("data", uploadedPhotos(job.get("location_appliances"))));
        });
        on("POST", v1 + "/jobs/" + id + "/location-appliances", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            Map<String, Object> appliance = new LinkedHashMap<>();
            if (r.json != null) {
                attributePhotos(r.json, appliance);
                appliance.putAll(r.json);
            }
            appliance.put("id", newId());
            appliance.put("location_appliance_id", appliance.get("id"));
            ((List<Object>) job.get("location_appliances")).add(appliance);
            touch(job);
            return ok(appliance);
        });
        on("GET", v1 + "/jobs/" + id + "/location-appliances/" + id, r -> {
            Map<String, Object> a = appliance(r);
            return a == null ? error(404, "Appliance not found.") : ok(((List<Object>) uploadedPhotos(List.of(a))).get(0));
        });
        on("PUT", v1 + "/jobs/" + id + "/location-appliances/" + id, r -> {
            Map<String, Object> a = appliance(r);
            if (a == null) {
                return error(404, "Appliance not found.");
            }
            if (r.json != null) {
                attributePhotos(r.json, a);
                for (Map.Entry<String, Object> e : r.json.entrySet()) {
                    if (!e.getKey().equals("id")) {
                        a.put(e.getKey(), e.getValue());
                    }
                }
            }
            return ok(a);
        });
        on("DELETE", v1 + "/jobs/" + id + "/location-appliances/" + id, r -> {
            Map<String, Object> job = ownJob(r, 1);
            Map<String, Object> a = appliance(r);
            if (job == null || a == null) {
                return error(404, "Appliance not found.");
            }
            ((List<Object>) job.get("location_appliances")).remove(a);
            return ok(map("message", "Appliance deleted."));
        });

        // --- media
        on("POST", v1 + "/jobs/image/upload", r -> {
            Map<String, Object> a = storeUpload(r, null);
            if (a == null) {
                return error(422, "The file is required.");
            }
            Map<String, Object> job = r.form.get("job_id") == null ? null : job(parseLong(r.form.get("job_id"), -1));
            if (job != null) {
                a.put("job_id", job.get("id"));
                ((List<Object>) job.get("attachments")).add(a);
                touch(job);
            }
            return ok(a);
        });
        on("DELETE", v1 + "/jobs/image/delete", r -> {
            String uuid = r.str("attachment_uuid");
            Map<String, Object> a = uuid == null ? null : uploads.remove(uuid);
            if (a == null) {
                return error(404, "Media not found.");
            }
            uploadBytes.remove(uuid);
            for (Map<String, Object> job : jobs) {
                if (((List<Object>) job.get("attachments")).remove(a)) {
                    touch(job);
                }
            }
            return ok(map("message", "Media deleted.", "attachment_uuid", uuid));
        });
        on("POST", v1 + "/attachments", r -> {
            Map<String, Object> a = storeUpload(r, null);
            return a == null ? error(422, "The file is required.") : ok(a);
        });
        on("POST", "/api/v1/media/upload/([a-z_-]+)", r -> {
            Map<String, Object> a;
            if (r.file != null) {
                a = storeUpload(r, r.m.group(1));
            } else {
                // A JSON request registers the media first; the file follows later.
                String uuid = UUID.randomUUID().toString();
                a = new LinkedHashMap<>();
                a.put("media_id", newId());
                a.put("attachment_uuid", uuid);
                a.put("job_media_uuid", r.str("job_media_uuid") != null ? r.str("job_media_uuid") : uuid);
                a.put("entity_type", r.str("entity_type") != null ? r.str("entity_type") : r.m.group(1));
                a.put("media_type", r.str("media_type") != null ? r.str("media_type") : r.m.group(1));
                a.put("media_source", r.str("media_source") != null ? r.str("media_source") : a.get("entity_type"));
                a.put("is_uploaded", false);
                uploads.put(uuid, a);
            }
            Object jobId = r.field("job_id");
            Map<String, Object> job = jobId == null ? null : job(num(jobId));
            if (job != null) {
                ((List<Object>) job.get("attachments")).add(a);
                touch(job);
            }
            return ok(a);
        });
        open("GET", "/uploads/([0-9a-f-]+)/.*", r -> {
            byte[] bytes = uploadBytes.get(r.m.group(1));
            return bytes == null ? error(404, "Not found.") : new Reply(200, bytes, "application/octet-stream");
        });

        // --- messages
        on("GET", v1 + "/jobs/" + id + "/messages", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            List<Object> all = (List<Object>) job.get("messages");
            int perPage = (int) parseLong(r.query.get("per_page"), 20);
            int from = (int) parseLong(r.query.get("cursor"), 0);
            int to = Math.min(from + perPage, all.size());
            List<Object> page = from < all.size() ? all.subList(from, to) : List.of();
            // extras: the job and whether its chat is open (as the job's is_active)
            return ok(map("data", page, "meta", map("per_page", perPage, "prev_cursor", from == 0 ? null : String.valueOf(Math.max(0, from - perPage)),
                    "next_cursor", to < all.size() ? String.valueOf(to) : null,
                    "extras", map("job_details", jobJson(job), "is_active", "claimed".equals(tabOf(job))))));
        });
        on("POST", v1 + "/jobs/" + id + "/message", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            Map<String, Object> msg = new LinkedHashMap<>();
            // Shaped as the app's Message reads it: message_id, inbound/outbound, created_on in microseconds.
            msg.put("message_id", String.valueOf(newId()));
            msg.put("message", r.str("message"));
            msg.put("message_reference_id", r.str("message_reference_id"));
            msg.put("type", r.str("type") != null ? r.str("type") : "text");
            msg.put("direction", "outbound");
            msg.put("is_read", true);
            msg.put("created_on", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").format(Instant.now().atZone(ZoneOffset.UTC)));
            msg.put("sender", map("name", account.get("first_name") + " " + account.get("last_name"), "provider_type", "provider"));
            msg.put("attachments", r.field("attachments"));
            ((List<Object>) job.get("messages")).add(msg);
            return ok(map("data", msg));
        });
        on("POST", v1 + "/jobs/" + id + "/message/([^/]+)/upload", r -> {
            Map<String, Object> job = ownJob(r, 1);
            Map<String, Object> a = storeUpload(r, "message");
            if (job == null || a == null) {
                return error(422, "The job and file are required.");
            }
            String ref = r.m.group(2);
            for (Object o : (List<Object>) job.get("messages")) {
                Map<String, Object> msg = (Map<String, Object>) o;
                if (ref.equals(msg.get("message_id")) || ref.equals(msg.get("message_reference_id"))) {
                    // The file goes to the first of the message's attachments still without one.
                    Map<String, Object> entry = new LinkedHashMap<>();
                    for (Object e : msg.get("attachments") instanceof List<?> l ? (List<Object>) l : List.of()) {
                        if (((Map<String, Object>) e).get("attachment_url") == null) {
                            entry = (Map<String, Object>) e;
                            break;
                        }
                    }
                    entry.put("attachment_id", a.get("attachment_id"));
                    entry.put("attachment_url", a.get("attachment_url"));
                    entry.put("attachment_optimized_url", a.get("attachment_optimized_url"));
                    entry.put("thumbnail_url", a.get("thumbnail_url"));
                }
            }
            return ok(map("data", a));
        });
        on("PATCH", v1 + "/jobs/" + id + "/messages/mark-all-as-read", r -> {
            Map<String, Object> job = ownJob(r, 1);
            if (job == null) {
                return error(404, "Job not found.");
            }
            for (Object o : (List<Object>) job.get("messages")) {
                ((Map<String, Object>) o).put("is_read", true);
            }
            return ok(map("message", "Messages marked as read."));
        });

        // --- notifications
        on("GET", v1 + "/provider-notifications", r -> {
            int perPage = (int) parseLong(r.query.get("per_page"), 15);
            int from = (int) parseLong(r.query.get("cursor"), 0);
            int to = Math.min(from + perPage, notifications.size());
            List<Object> page = from < notifications.size() ? new ArrayList<>(notifications.subList(from, to)) : List.of();
            return ok(map("data", page, "meta", map("per_page", perPage,
                    "prev_cursor", from == 0 ? null : String.valueOf(Math.max(0, from - perPage)),
                    "next_cursor", to < notifications.size() ? String.valueOf(to) : null)));
        });
        on("PUT", v1 + "/provider-notifications/read-all", r -> {
            for (Map<String, Object> n : notifications) {
                n.put("is_read", true);
            }
            return ok(map("un_read_notification_count", unreadCount()));
        });
        on("PUT", v1 + "/provider-notifications/" + id + "/read", r -> {
            for (Map<String, Object> n : notifications) {
                if (num(n.get("id")) == r.id(1)) {
                    n.put("is_read", true);
                    n.put("read_at", now());
                    return ok(map("notification", n, "un_read_notification_count", unreadCount()));
                }
            }
            return error(404, "Notification not found.");
        });
        on("POST", v1 + "/notifications/global/read", r -> {
            for (Map<String, Object> n : notifications) {
                n.put("is_read", true);
            }
            return ok(map("un_read_notification_count", unreadCount()));
        });
        on("GET", v1 + "/notifications/counts", r -> {
            int open = 0;
            int claimed = 0;
            for (Map<String, Object> job : jobs) {
                String tab = tabOf(job);
                if (tab.equals("open") && !((List<?>) job.get("passed_by")).contains(accountId())) {
                    open++;
                } else if (tab.equals("claimed") && isOwnTeam(job.get("provider_user_id"))) {
                    claimed++;
                }
            }
            return ok(map("un_read_notification_count", unreadCount(), "open_request_count", open, "claimed_request_count", claimed));
        });
        on("POST", v1 + "/user-devices/" + id + "/notification", r -> {
            boolean enabled = !Boolean.FALSE.equals(r.field("is_notification_enabled"));
            deviceNotifications.put(r.id(1), enabled);
            return ok(map("user_device_id", r.id(1), "is_notification_enabled", enabled));
        });

        // --- reviews
        on("POST", v1 + "/reviews", r -> {
            Map<String, Object> review = new LinkedHashMap<>();
            if (r.json != null) {
                review.putAll(r.json);
            }
            review.put("id", newId());
            review.put("created_at", now());
            reviews.add(review);
            Map<String, Object> job = review.get("job_id") == null ? null : job(num(review.get("job_id")));
            if (job != null) {
                job.put("review_id", review.get("id"));
                touch(job);
                Map<String, Object> o = jobReply(job);
                o.put("review", review);
                return ok(o);
            }
            return ok(review);
        });
        on("PUT", v1 + "/reviews/" + id, r -> {
            for (Map<String, Object> review : reviews) {
                if (num(review.get("id")) == r.id(1)) {
                    if (r.json != null) {
                        for (Map.Entry<String, Object> e : r.json.entrySet()) {
                            if (!e.getKey().equals("id")) {
                                review.put(e.getKey(), e.getValue());
                            }
                        }
                    }
                    Map<String, Object> job = review.get("job_id") == null ? null : job(num(review.get("job_id")));
                    Map<String, Object> o = job != null ? jobReply(job) : new LinkedHashMap<>();
                    o.put("review", review);
                    return ok(o);
                }
            }
            return error(404, "Review not found.");
        });
        on("POST", v1 + "/reviews/image/upload", r -> {
            Map<String, Object> a = storeUpload(r, "review");
            return a == null ? error(422, "The file is required.") : ok(a);
        });
        on("DELETE", v1 + "/reviews/image/" + id + "/delete", r -> {
            for (Iterator<Map<String, Object>> it = uploads.values().iterator(); it.hasNext(); ) {
                Map<String, Object> a = it.next();
                if (num(a.get("attachment_id")) == r.id(1)) {
                    it.remove();
                    uploadBytes.remove(String.valueOf(a.get("attachment_uuid")));
                    return ok(map("message", "Image deleted."));
                }
            }
            return error(404, "Image not found.");
        });
        on("POST", v1 + "/app-review-status", r -> {
            account.put("app_review_status", r.json);
            return ok(map("message", "Saved."));
        });

        // --- lookups and static content
        open("GET", v1 + "/states", r -> ok(data.get("states")));
        on("GET", v1 + "/job-pass-reasons", r -> ok(data.get("job_pass_reasons")));
        on("GET", v1 + "/jobs/filter-options", r -> {
            // The filters that the list and search screens offer for a job list ("type"): its
            // service categories and dates (the first entry of each is "all"), the job statuses
            // of that list (all of them where the type names no list) and the team's technicians.
            Map<String, Object> o = new LinkedHashMap<>((Map<String, Object>) data.get("job_filter_options"));
            String tab = r.query.getOrDefault("type", "");
            if (tab.equals("not-claimed") || tab.equals("requested")) {
                tab = "open";
            }
            List<Object> listStatuses = new ArrayList<>();
            for (Map<String, Object> s : statuses) {
                if (s.get("tab").equals(tab)) {
                    listStatuses.add(s);
                }
            }
            o.put("job_statuses", listStatuses.isEmpty() ? statuses : listStatuses);
            List<Object> team = new ArrayList<>();
            List<Map<String, Object>> users = new ArrayList<>(fleetUsers);
            users.add(0, account);
            for (Map<String, Object> user : users) {
                team.add(map("provider_user_id", user.get("provider_user_id"), "label", user.get("first_name") + " " + user.get("last_name")));
            }
            o.put("fleet_users", team);
            return ok(o);
        });
        on("GET", v1 + "/lookup", r -> ok(lookupJson()));
        open("GET", v1 + "/static-content/([a-z0-9-]+)", r -> {
            Object content = ((Map<String, Object>) data.get("static_content")).get(r.m.group(1));
            if (content == null) {
                return error(404, "Static content not found.");
            }
            Map<String, Object> o = new LinkedHashMap<>((Map<String, Object>) content);
            o.put("slug", r.m.group(1));
            return ok(o);
        });
        on("GET", v1 + "/intercom-details", r -> ok(map("provider_user_id", accountId(), "email", account.get("email"),
                "full_name", account.get("first_name") + " " + account.get("last_name"),
                "android_intercom_user_hash", sha256(account.get("email") + ":" + accountId()),
                "market_cities", account.get("market_cities"), "service_verticals", account.get("service_verticals"))));
        open("GET", v1 + "/check-latest-app-version/android", r -> {
            Map<String, Object> versions = (Map<String, Object>) data.get("app_version");
            String mine = r.exchange.getRequestHeaders().getFirst("Device-App-Version");
            boolean known = mine != null && !mine.isEmpty();
            return ok(map("is_latest_app", !known || compareVersions(mine, (String) versions.get("latest")) >= 0,
                    "has_minimum_app_version", !known || compareVersions(mine, (String) versions.get("minimum")) >= 0,
                    "latest_version", versions.get("latest"), "minimum_version", versions.get("minimum")));
        });
        // Google's Distance Matrix, which job details ask for the road distance and drive time
        // (app/api2/ApiHosts sends it here): from the straight-line distance of the two points,
        // with roads a quarter longer and driven at 30 mph.
        open("GET", "/maps/api/distancematrix/json", r -> {
            String[] from = r.query.getOrDefault("origins", "").split(",");
            String[] to = r.query.getOrDefault("destinations", "").split(",");
            if (from.length != 2 || to.length != 2) {
                return ok(map("status", "INVALID_REQUEST", "rows", List.of()));
            }
            double lat1 = Math.toRadians(Double.parseDouble(from[0])), lat2 = Math.toRadians(Double.parseDouble(to[0]));
            double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(to[1]) - Double.parseDouble(from[1]));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            long meters = Math.round(6371000 * 2 * Math.asin(Math.sqrt(h)) * 1.25);
            long seconds = Math.round(meters / 1609.344 / 30 * 3600);
            return ok(map("status", "OK", "rows", List.of(map("elements", List.of(map("status", "OK",
                    "distance", map("text", String.format(java.util.Locale.US, "%.1f mi", meters / 1609.344), "value", meters),
                    "duration", map("text", (seconds / 60) + " mins", "value", seconds)))))));
        });
        on("GET", v1 + "/validate/request/can-claim", r -> {
            int active = 0;
            for (Map<String, Object> job : jobs) {
                if ("claimed".equals(tabOf(job)) && num(job.get("provider_user_id")) == accountId()) {
                    active++;
                }
            }
            long max = num(data.get("max_active_jobs"));
            boolean valid = active < max;
            return ok(map("valid", valid, "type", valid ? "" : "max-active-jobs",
                    "message", valid ? "" : "You have " + active + " active jobs; close one before claiming another."));
        });
        on("POST", v1 + "/ping", r -> {
            Map<String, Object> ping = new LinkedHashMap<>();
            if (r.json != null) {
                ping.putAll(r.json);
            }
            ping.put("device_id", r.exchange.getRequestHeaders().getFirst("luldid"));
            ping.put("received_at", now());
            pings.add(ping);
            // The provider's last ping shows with the profile.
            account.put("last_ping", ping);
            return ok(map("message", "pong", "received_at", ping.get("received_at")));
        });
        open("GET", "/api/dynamic-links/metadata/([^/]+)", r -> {
            String key = r.m.group(1);
            for (Map<String, Object> n : notifications) {
                if (key.equals(String.valueOf(n.get("id"))) || key.equals(String.valueOf(n.get("job_id")))) {
                    Map<String, Object> job = job(num(n.get("job_id")));
                    return ok(map("action", n.get("action"), "job_id", n.get("job_id"),
                            "job_status", job == null ? null : job.get("status"), "notification", n,
                            "data", map("job_id", n.get("job_id")), "metadata", map("title", n.get("title"))));
                }
            }
            return error(404, "Link not found.");
        });
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> appliance(Req r) {
        Map<String, Object> job = ownJob(r, 1);
        if (job == null) {
            return null;
        }
        for (Object o : (List<Object>) job.get("location_appliances")) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (num(a.get("id")) == r.id(2)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The request's appliance and its attributes take their photos, sent by id (attachments) or by
     * uuid (attachment_uuids: an upload's uuid, or the app's own media id, its reference_uuid), as
     * the attachment records that the app reads: those uploaded or those that the stored appliance
     * already has.
     */
    @SuppressWarnings("unchecked")
    private void attributePhotos(Map<String, Object> request, Map<String, Object> stored) {
        List<Object> known = new ArrayList<>(uploads.values());
        known.addAll((List<Object>) stored.getOrDefault("attachments", List.of()));
        for (Object o : (List<Object>) stored.getOrDefault("location_appliance_attributes", List.of())) {
            known.addAll((List<Object>) ((Map<String, Object>) o).getOrDefault("attachments", List.of()));
        }
        List<Object> withPhotos = new ArrayList<>(request.get("location_appliance_attributes") instanceof List<?> l ? l : List.of());
        withPhotos.add(request); // the appliance's own photos (its attachment_uuids)
        for (Object o : withPhotos) {
            Map<String, Object> attribute = (Map<String, Object>) o;
            Object ids = attribute.containsKey("attachment_uuids") ? attribute.get("attachment_uuids") : attribute.get("attachments");
            List<Object> photos = new ArrayList<>();
            for (Object id : ids instanceof List<?> list ? list : List.of()) {
                known.stream().map(k -> (Map<String, Object>) k).filter(k -> id instanceof Number
                        ? num(id) == num(k.get("attachment_id")) : id.equals(k.get("attachment_uuid")) || id.equals(k.get("reference_uuid"))).findFirst().ifPresent(photos::add);
            }
            attribute.put("attachments", photos);
        }
    }

    /**
     * The appliances as read: their own and their attributes' photos by the ids last sent
     * (attachment_uuids), so that a photo sent by the app's media id while it was still uploading
     * shows once its upload has come.
     */
    @SuppressWarnings("unchecked")
    private Object uploadedPhotos(Object appliances) {
        for (Object o : (List<Object>) appliances) {
            Map<String, Object> a = (Map<String, Object>) o;
            List<Object> withIds = new ArrayList<>((List<Object>) a.getOrDefault("location_appliance_attributes", List.of()));
            withIds.add(a); // its attributes' photos, then its own
            for (Object w : withIds) {
                Map<String, Object> m = (Map<String, Object>) w;
                if (m.get("attachment_uuids") instanceof List<?> ids) {
                    Map<String, Object> own = map("attachment_uuids", ids);
                    attributePhotos(own, a);
                    m.put("attachments", own.get("attachments"));
                }
            }
        }
        return appliances;
    }

    private Map<String, Object> quoteFrom(Req r, String state) {
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("id", newId());
        quote.put("status", state);
        quote.put("quote_items", r.field("quote_items"));
        quote.put("notes", r.field("notes"));
        quote.put("is_onsite_quote", Boolean.TRUE.equals(r.field("is_onsite_quote")));
        quote.put("created_at", now());
        return quote;
    }

    @SuppressWarnings("unchecked")
    private void setInvoiceItems(Map<String, Object> job, Object quoteItems) {
        if (quoteItems instanceof List<?>) {
            ((List<Object>) job.get("job_invoice_items")).clear();
            addInvoiceItems(job, quoteItems);
        }
    }

    @SuppressWarnings("unchecked")
    private void addInvoiceItems(Map<String, Object> job, Object quoteItems) {
        if (!(quoteItems instanceof List<?> list)) {
            return;
        }
        List<Map<String, Object>> items = (List<Map<String, Object>>) (List<?>) job.get("job_invoice_items");
        for (Object o : list) {
            if (!(o instanceof Map<?, ?>)) {
                continue;
            }
            Map<String, Object> in = (Map<String, Object>) o;
            Object itemId = in.get("job_invoice_item_id");
            Map<String, Object> item = null;
            if (itemId != null) {
                for (Map<String, Object> existing : items) {
                    if (num(existing.get("job_invoice_item_id")) == num(itemId)) {
                        item = existing;
                    }
                }
            }
            if (item == null) {
                item = new LinkedHashMap<>();
                item.put("job_invoice_item_id", newId());
                items.add(item);
            }
            for (Map.Entry<String, Object> e : in.entrySet()) {
                if (!e.getKey().equals("job_invoice_item_id")) {
                    item.put(e.getKey(), e.getValue());
                }
            }
            // An item keeps its amount in both fields that its readers add (the summary and earnings its price, the
            // lists its labor and materials): a quote task comes with its labor and materials, no price; an update
            // price row with its price (x quantity), no labor_cost.
            if (in.get("price") == null && in.get("labor_cost") != null) {
                item.put("price", dbl(in.get("labor_cost"), 0) + dbl(in.get("material_cost"), 0));
            } else if (in.get("labor_cost") == null && in.get("price") != null) {
                item.put("labor_cost", dbl(in.get("quantity"), 1) * dbl(in.get("price"), 0));
            }
            item.putIfAbsent("status", "not-started");
            // A task's materials, each with its id, under the key that the invoice items are read with.
            if (in.get("materials") instanceof List<?> materials) {
                for (Object material : materials) {
                    ((Map<String, Object>) material).putIfAbsent("job_invoice_item_material_id", newId());
                }
                item.put("job_invoice_item_materials", materials);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private List<Object> timingSlots() {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<Object>) data.get("timing_slots")) {
            Map<String, Object> s = (Map<String, Object>) o;
            out.add(map("job_timing_id", s.get("job_timing_id"), "slug", s.get("slug"), "label", s.get("label"),
                    "intervals", List.of(map("start_time", s.get("start"), "end_time", s.get("end")))));
        }
        return out;
    }

    /** The dates the resident offered for a job: the next three days from tomorrow, every timing slot. */
    @SuppressWarnings("unchecked")
    private List<Object> jobSchedules(Map<String, Object> job) {
        List<Object> out = new ArrayList<>();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (int d = 1; d <= 3; d++) {
            LocalDate day = today.plusDays(d);
            List<Object> timings = new ArrayList<>();
            for (Object o : (List<Object>) data.get("timing_slots")) {
                Map<String, Object> s = (Map<String, Object>) o;
                // The slot is a wall-clock time where the job is: shown from UTC times (as the app
                // reads them), sent back as the claim's value in the job's time zone.
                String start = day + " " + s.get("start") + ":00";
                String end = day + " " + s.get("end") + ":00";
                timings.add(map("job_timing_id", s.get("job_timing_id"), "slug", s.get("slug"), "label", s.get("label"),
                        "intervals", List.of(map("start_time", utc(day, s.get("start"), job), "end_time", utc(day, s.get("end"), job),
                                "value", map("start_time", start, "end_time", end)))));
            }
            out.add(map("job_schedule_id", num(job.get("id")) * 10 + d, "availability_date", day.toString(),
                    "consumer_time_constraints", "", "is_selected", false, "is_day_passed", false, "timings", timings));
        }
        return out;
    }

    /** A day's wall-clock time in the job's time zone, as the UTC "yyyy-MM-dd HH:mm:ss" that the app reads. */
    private static String utc(LocalDate day, Object time, Map<String, Object> job) {
        return java.time.LocalDateTime.parse(day + "T" + time).atZone(java.time.ZoneId.of(String.valueOf(job.getOrDefault("timezone", "UTC"))))
                .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Today's slots that are still ahead on the job's clock: times of day, as job_timings'
     * intervals (the app puts the day's date before them), with the day under "value".
     */
    @SuppressWarnings("unchecked")
    private List<Object> availableSlots(Map<String, Object> job) {
        List<Object> out = new ArrayList<>();
        java.time.LocalDateTime now = java.time.LocalDateTime.now(java.time.ZoneId.of(String.valueOf(job.getOrDefault("timezone", "UTC"))));
        for (Object o : (List<Object>) data.get("timing_slots")) {
            Map<String, Object> s = (Map<String, Object>) o;
            if (java.time.LocalTime.parse((String) s.get("start")).isAfter(now.toLocalTime())) {
                out.add(map("start_time", s.get("start"), "end_time", s.get("end"),
                        "value", map("date", now.toLocalDate().toString(), "job_timing_id", s.get("job_timing_id"), "slug", s.get("slug"))));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lookupJson() {
        Map<String, Object> o = new LinkedHashMap<>((Map<String, Object>) data.get("lookup"));
        Map<String, Object> groups = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : statuses) {
            list.add(map("job_status_id", s.get("job_status_id"), "slug", s.get("slug"), "label_for_provider", s.get("label_for_provider")));
            for (Object g : (List<Object>) s.get("groups")) {
                ((List<Object>) groups.computeIfAbsent((String) g, k -> new ArrayList<>())).add(s.get("job_status_id"));
            }
        }
        o.put("job_statuses", list);
        o.put("status_group", groups);
        // The job statuses by the work they stand for (not started, working, completed).
        Map<String, Object> actionGroups = new LinkedHashMap<>();
        for (Map<String, Object> s : statuses) {
            if (s.get("action") != null) {
                ((List<Object>) actionGroups.computeIfAbsent((String) s.get("action"), k -> new ArrayList<>())).add(s.get("job_status_id"));
            }
        }
        o.put("job_status_action_groups", actionGroups);
        return o;
    }

    // ---------------------------------------------------------------- small helpers

    static long num(Object o) {
        if (o instanceof Number n) {
            return n.longValue();
        }
        if (o instanceof String s) {
            return parseLong(s, 0);
        }
        return 0;
    }

    static double dbl(Object o, double fallback) {
        if (o instanceof Number n) {
            return n.doubleValue();
        }
        if (o instanceof String s) {
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    static long parseLong(String s, long fallback) {
        if (s == null) {
            return fallback;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i], 0) : 0;
            long q = i < y.length ? parseLong(y[i], 0) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- JSON

    /** Minimal JSON reader/writer: objects become LinkedHashMap, arrays ArrayList, integers Long. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw new IllegalArgumentException("trailing text at " + p.i);
            }
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw new IllegalArgumentException("unexpected character at " + i);
            }
            if (n.contains(".") || n.contains("e") || n.contains("E")) {
                return Double.parseDouble(n);
            }
            return Long.parseLong(n);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("expected " + c + " at " + i);
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return b.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n' -> b.append('\n');
                        case 't' -> b.append('\t');
                        case 'r' -> b.append('\r');
                        case 'b' -> b.append('\b');
                        case 'f' -> b.append('\f');
                        case 'u' -> {
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                        }
                        default -> b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v == null) {
                b.append("null");
            } else if (v instanceof String str) {
                b.append('"');
                for (char c : str.toCharArray()) {
                    switch (c) {
                        case '"' -> b.append("\\\"");
                        case '\\' -> b.append("\\\\");
                        case '\n' -> b.append("\\n");
                        case '\r' -> b.append("\\r");
                        case '\t' -> b.append("\\t");
                        default -> {
                            if (c < 0x20) {
                                b.append(String.format("\\u%04x", (int) c));
                            } else {
                                b.append(c);
                            }
                        }
                    }
                }
                b.append('"');
            } else if (v instanceof Map<?, ?> m) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (v instanceof List<?> l) {
                b.append('[');
                for (int k = 0; k < l.size(); k++) {
                    if (k > 0) {
                        b.append(',');
                    }
                    write(l.get(k), b);
                }
                b.append(']');
            } else if (v instanceof Double d && (d.isNaN() || d.isInfinite())) {
                b.append("null");
            } else {
                b.append(v);
            }
        }
    }

    // ---------------------------------------------------------------- main

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataFile;
        if (args.length > 1) {
            dataFile = Path.of(args[1]);
        } else {
            Path here = Path.of("stubs", "api", "provider-data.json");
            dataFile = Files.exists(here) ? here : Path.of("provider-data.json");
        }
        Map<String, Object> data = (Map<String, Object>) Json.parse(Files.readString(dataFile, StandardCharsets.UTF_8));
        ProviderApiStub stub = new ProviderApiStub(data);
        stub.routes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("provider API stand-in on http://127.0.0.1:" + port + "/ (data: " + dataFile + ")");
    }
}
