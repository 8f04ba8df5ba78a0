// Stands in for the app's real server (the endpoints SfrzHttp calls), for tests and
// manual runs: JDK HttpServer on 127.0.0.1:18089, seeded from sfrz/server/seed.json.
package sfrz.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The app's server stand-in. All state is static; every handler runs under the class lock. */
public final class SfrzServer {
    public static final int PORT = 18089;
    /** Face comparison passes at or above this score. */
    public static final double FACE_THRESHOLD = 0.80;
    /** OCR accepts the most similar registered card only at or above this score. */
    public static final double OCR_THRESHOLD = 0.75;
    static final String OBJECT_KEY = "YOUR_AES_KEY";
    static final String CARDPIC_KEY = "APP_KEY_PLACEHOLDER";

    private static final String OWNER = "sfrz-server-owner";
    private static HttpServer server;
    private static Thread owner;
    private static JSONObject seed;
    private static final Map<String, JSONObject> people = new LinkedHashMap<>();
    private static final Map<String, JSONObject> workers = new LinkedHashMap<>();
    private static final Map<String, Set<String>> codes = new HashMap<>();
    private static final Map<String, String> outbox = new HashMap<>();
    private static final Map<String, String> loggedIn = new HashMap<>();
    private static final Set<String> objectIds = new HashSet<>();
    private static final Map<String, List<JSONObject>> records = new HashMap<>();
    private static final Map<Long, BufferedImage> cards = new HashMap<>();
    private static final Map<Integer, String> bannerCache = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static long counter;

    private SfrzServer() {
    }

    /** Starts the server with the seed data; does nothing when it already runs. */
    public static synchronized void start() {
        if (server != null && owner.isAlive()) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        reset();
        stopOwners();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + PORT, e);
        }
        server.createContext("/", SfrzServer::exchange);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sfrz-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        HttpServer mine = server;
        owner = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                mine.stop(0);
            }
        }, OWNER);
        owner.setDaemon(true);
        owner.start();
    }

    public static synchronized void stop() {
        server = null;
        stopOwners();
    }

    /** Each running server has an owner thread that stops it when interrupted; this reaches servers
     *  started by this class in other class loaders (other Robolectric sandboxes) too. */
    private static void stopOwners() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals(OWNER)) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Reloads the seed and forgets every code, session, object id and record. */
    public static synchronized void reset() {
        try {
            seed = new JSONObject(readSeed());
            people.clear();
            workers.clear();
            for (int i = 0; i < seed.getJSONArray("people").length(); i++) {
                JSONObject p = seed.getJSONArray("people").getJSONObject(i);
                people.put(p.getString("idcard"), p);
            }
            for (int i = 0; i < seed.getJSONArray("workers").length(); i++) {
                JSONObject w = seed.getJSONArray("workers").getJSONObject(i);
                workers.put(w.getString("phone"), w);
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("bad seed sfrz/server/seed.json", e);
        }
        codes.clear();
        outbox.clear();
        loggedIn.clear();
        objectIds.clear();
        records.clear();
    }

    /** The last SMS code sent to this worker phone, or null. */
    public static synchronized String outbox(String phone) {
        return outbox.get(phone);
    }

    /** JPEG bytes of the registered card of that person. */
    public static synchronized byte[] cardImage(String idcard) {
        return SfrzImages.jpeg(card(person(idcard).optLong("seed")));
    }

    /** JPEG bytes of a face photo of that person, which passes the comparison with the card face. */
    public static synchronized byte[] faceImage(String idcard) {
        return SfrzImages.jpeg(SfrzImages.facePhoto(person(idcard).optLong("seed")));
    }

    /** A copy of the person's current record (idcard, name, phone, basepic, tasks with their state). */
    public static synchronized JSONObject person(String idcard) {
        JSONObject p = people.get(idcard);
        if (p == null) {
            throw new IllegalArgumentException("no seeded person " + idcard);
        }
        return copy(p);
    }

    /**
     * Copies of what the server recorded, oldest first. Kinds: submissions, compares, infoChanges,
     * proofs, orders, basePics, feedbacks, logins.
     */
    public static synchronized List<JSONObject> records(String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : records.getOrDefault(kind, new ArrayList<>())) {
            out.add(copy(o));
        }
        return out;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        try {
            Map<String, String> form = parseForm(ex.getRequestBody());
            String method = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            synchronized (SfrzServer.class) {
                reply = handle(method, form);
            }
            if (reply == null) {
                status = 404;
                reply = "{\"resultcode\":\"3\",\"error\":\"no such method\"}";
            }
        } catch (Exception e) {
            reply = "{\"resultcode\":\"3\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> parseForm(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(k, v);
        }
        return form;
    }

    /** The reply text of one call, or null for an unknown method. */
    static String handle(String m, Map<String, String> f) throws Exception {
        switch (m) {
            case "postMsgCode": return msgCode(f);
            case "postType": return type(f);
            case "postCompare": return compare(f);
            case "postSfzocr": return ocr(f);
            default: break;
        }
        List<String> required = REQUIRED.get(m);
        if (required == null) {
            return null;
        }
        String uuid = f.get("uuid"), check = f.get(m.equals("postFailedPic") ? "checkcode" : "msgcode");
        boolean missing = blank(uuid) || blank(check);
        for (String k : required) {
            missing |= blank(f.get(k));
        }
        if (missing) {
            return code("2").toString();
        }
        if (!codeOk(uuid, check)) {
            return code("1").toString();
        }
        switch (m) {
            case "postGetAppAdvert": return adverts(f);
            case "postGetAppWechatUrl": return code("0").put("linkUrl", seed.getString("wechatUrl")).toString();
            case "postVersion": return version();
            case "postGetAuthInfo": return authInfo(f);
            case "postGetTaskList": return taskList(f);
            case "postSubmitWorkerAuth": return submit(f);
            case "postInfoChange": return infoChange(f);
            case "postFailedPic": return failedPic(f);
            case "postWepayOrderInfo": return order(f, true);
            case "postAlipayOrderInfo": return order(f, false);
            case "postBasePic": return basePic(f);
            case "postMsgFeedback": return feedback(f);
            case "postWorkerCode": return workerCode(f);
            case "postWorkerLogin": return workerLogin(f);
            default: return null;
        }
    }

    /** Required fields besides uuid and msgcode (checkcode for postFailedPic), per method. */
    private static final Map<String, List<String>> REQUIRED = new HashMap<>();

    static {
        for (String spec : new String[] {"postGetAppAdvert", "postGetAppWechatUrl", "postVersion", "postGetAuthInfo idnum name",
                "postGetTaskList idcard", "postSubmitWorkerAuth idcard result objectid objectid1", "postInfoChange phone idenid",
                "postFailedPic pic1 pic2 pic3 phone idcard cardpicid idenid", "postWepayOrderInfo checkedList totalPrice",
                "postAlipayOrderInfo checkedList totalPrice", "postBasePic facePic cardPic idcard", "postMsgFeedback content",
                "postWorkerCode phone", "postWorkerLogin phone code"}) {
            List<String> words = List.of(spec.split(" "));
            REQUIRED.put(words.get(0), words.subList(1, words.size()));
        }
    }

    private static String msgCode(Map<String, String> f) {
        if (blank(f.get("uuid"))) {
            return code("2").toString();
        }
        String c = sixDigits();
        codes.computeIfAbsent(f.get("uuid"), k -> new LinkedHashSet<>()).add(c);
        return new JSONObject(Map.of("msgcode", c)).toString();
    }

    private static boolean codeOk(String uuid, String value) {
        for (String c : codes.getOrDefault(uuid, Set.of())) {
            if (value.endsWith(c)) {
                return true;
            }
        }
        return false;
    }

    private static String type(Map<String, String> f) throws JSONException {
        JSONObject w = workers.get(loggedIn.get(f.getOrDefault("uuid", "")));
        return new JSONObject().put("idenType", w == null ? "" : w.getString("idenType")).toString();
    }

    /** Adds: server adverts for "00" or an areaid prefixing the client's, not held; deletes: held ids >= 100 not served. */
    private static String adverts(Map<String, String> f) throws JSONException {
        String area = f.getOrDefault("areaid", "");
        Set<Integer> held = new LinkedHashSet<>();
        for (String s : f.getOrDefault("picids", "").split(",")) {
            try {
                held.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
                // not a picture id
            }
        }
        JSONArray out = new JSONArray();
        Set<Integer> served = new HashSet<>();
        JSONArray all = seed.getJSONArray("adverts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            String aid = a.getString("areaid");
            if (!aid.equals("00") && (area.isEmpty() || !area.startsWith(aid))) {
                continue;
            }
            int id = a.getInt("picID");
            served.add(id);
            if (!held.contains(id)) {
                out.put(new JSONObject().put("areaid", aid).put("state", 0).put("linkUrl", a.getString("linkUrl"))
                        .put("linkTitle", a.getString("linkTitle")).put("tabPic", banner(a)).put("picID", id));
            }
        }
        for (int id : held) {
            if (id >= 100 && !served.contains(id)) {
                out.put(new JSONObject().put("areaid", area).put("state", 1).put("picID", id));
            }
        }
        return code("0").put("resultDate", out.toString()).toString();
    }

    private static String version() throws JSONException {
        JSONObject v = seed.getJSONObject("version");
        return code("0").put("versionNumber", v.getInt("versionNumber")).put("address", v.getString("address"))
                .put("isUpdate", v.getString("isUpdate")).toString();
    }

    private static final Map<String, String> HELP_RESULT = Map.of("0", "1", "1", "2", "2", "0");

    private static String authInfo(Map<String, String> f) throws JSONException {
        JSONArray items = new JSONArray();
        JSONObject p = people.get(f.get("idnum").trim().toUpperCase());
        if (p != null && p.getString("name").equals(f.get("name").trim())) {
            JSONArray tasks = p.getJSONArray("tasks");
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject t = tasks.getJSONObject(i);
                // Stored codes are 0 pass / 1 fail / 2 not done; HelpActivity reads 1 pass / 0 not done / 2 fail.
                JSONObject o = new JSONObject().put("taskname", t.getString("taskname"))
                        .put("identifyresult", HELP_RESULT.get(t.getString("identifyresult")));
                for (String k : new String[] {"identifytime", "taskendtime"}) {
                    if (!t.optString(k).isEmpty()) {
                        o.put(k, t.getString(k));
                    }
                }
                items.put(o);
            }
        }
        return code("0").put("taskitem", items).toString();
    }

    private static String taskList(Map<String, String> f) throws Exception {
        JSONObject p = people.get(f.get("idcard").trim().toUpperCase());
        JSONArray items = new JSONArray();
        if (p == null) {
            return code("0").put("name", "").put("taskitem", items).toString();
        }
        JSONArray tasks = p.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject t = tasks.getJSONObject(i), o = new JSONObject();
            for (String k : new String[] {"idenid", "taskname", "price", "taskprice", "ispay", "failtimes",
                    "totaltimes", "isneedpay", "tabletime"}) {
                o.put(k, t.getString(k));
            }
            items.put(o.put("cardpicid", aesEncrypt(CARDPIC_KEY, t.getString("cardpicid"))));
        }
        return code("0").put("name", p.getString("name")).put("taskitem", items).toString();
    }

    private static String submit(Map<String, String> f) throws JSONException {
        JSONObject p = people.get(f.get("idcard"));
        if (p == null || !objectIds.contains(f.get("objectid")) || !objectIds.contains(f.get("objectid1"))) {
            return code("3").toString();
        }
        boolean pass = "0".equals(f.get("result")) || "1".equals(f.get("forceFlag"));
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray touched = new JSONArray();
        for (JSONObject t : tasksNamed(p, f.get("taskitems"))) {
            if (pass) {
                t.put("identifyresult", "0").put("identifytime", now);
            } else {
                int total = Integer.parseInt(t.getString("totaltimes"));
                t.put("failtimes", String.valueOf(Math.min(total, Integer.parseInt(t.getString("failtimes")) + 1)))
                        .put("identifyresult", "1").put("identifytime", now);
            }
            touched.put(t.getString("idenid"));
        }
        record("submissions", f, "idcard", "name", "phone", "result", "forceFlag", "comparcores", "suspectScore", "objectid",
                "objectid1", "taskitems").put("passed", pass).put("idenids", touched);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        return code("0").put("nexttime", new SimpleDateFormat("yyyy-MM-dd").format(next.getTime())).toString();
    }

    /** The person's tasks whose idenids occur in the text; all of them when none does. */
    private static List<JSONObject> tasksNamed(JSONObject p, String text) throws JSONException {
        Set<String> ids = new HashSet<>();
        Matcher mt = Pattern.compile("idenid\\W*[:=]\\W*([\\w-]+)").matcher(text == null ? "" : text);
        while (mt.find()) {
            ids.add(mt.group(1));
        }
        List<JSONObject> named = new ArrayList<>(), all = new ArrayList<>();
        JSONArray tasks = p.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            all.add(tasks.getJSONObject(i));
            if (ids.contains(tasks.getJSONObject(i).getString("idenid"))) {
                named.add(tasks.getJSONObject(i));
            }
        }
        return named.isEmpty() ? all : named;
    }

    private static String infoChange(Map<String, String> f) throws JSONException {
        List<String> known = new ArrayList<>();
        for (String id : f.get("idenid").split(",")) {
            if (ownerOf(id.trim()) != null) {
                known.add(id.trim());
            }
        }
        if (known.isEmpty()) {
            return code("3").toString();
        }
        record("infoChanges", f, "address", "phone", "tabletime", "idenid").put("idenids", new JSONArray(known));
        return code("0").toString();
    }

    private static String failedPic(Map<String, String> f) throws JSONException {
        JSONObject p = people.get(f.get("idcard"));
        JSONObject t = p == null ? null : taskOf(p, f.get("idenid"));
        if (t == null || !t.getString("cardpicid").equals(f.get("cardpicid"))) {
            return code("3").toString();
        }
        for (String k : new String[] {"pic1", "pic2", "pic3"}) {
            if (SfrzImages.read(b64(f.get(k))) == null) {
                return code("5").toString();
            }
        }
        record("proofs", f, "name", "phone", "idcard", "cardpicid", "tabletime", "idenid");
        return code("0").toString();
    }

    private static String order(Map<String, String> f, boolean wechat) throws Exception {
        JSONArray list;
        BigDecimal total;
        try {
            list = new JSONArray(f.get("checkedList"));
            total = new BigDecimal(f.get("totalPrice").trim());
        } catch (JSONException | NumberFormatException e) {
            return code("2").toString();
        }
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray ids = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            try {
                sum = sum.add(new BigDecimal(item.optString("price", "0").trim()));
            } catch (NumberFormatException e) {
                return code("2").toString();
            }
            ids.put(item.optString("idenid"));
        }
        if (list.length() == 0 || sum.compareTo(total) != 0) {
            return code("2").toString();
        }
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String tradeno = "T" + stamp + String.format("%04d", ++counter);
        String appid = wechat ? "wx0sfrz0stand0in" : "2021000000000000";
        String seller = wechat ? "1600000000" : "2088000000000000";
        JSONObject reply = code("0").put("tradeno", tradeno);
        if (wechat) {
            String nonce = Long.toHexString(random.nextLong());
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + stamp + String.format("%06d", counter);
            String sign = sha256Hex("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + seller
                    + "&prepayid=" + prepay + "&timestamp=" + ts);
            reply.put("mchid", seller).put("appid", appid).put("prepayid", prepay).put("nonceStr", nonce)
                    .put("packageValue", "Sign=WXPay").put("timeStamp", ts).put("sign", sign);
        } else {
            String body = "app_id=" + appid + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + tradeno
                    + "&seller_id=" + seller + "&subject=认证服务费&timestamp=" + stamp + "&total_amount=" + total.toPlainString();
            reply.put("sing", body + "&sign=" + sha256Hex(body)).put("sellerid", seller).put("appid", appid);
        }
        record("orders", f, "uuid", "totalPrice").put("tradeno", tradeno).put("channel", wechat ? "wepay" : "alipay")
                .put("idenids", ids).put("state", "unpaid");
        return reply.toString();
    }

    private static String basePic(Map<String, String> f) throws JSONException {
        JSONObject p = people.get(f.get("idcard"));
        if (!workers.containsKey(f.get("phone"))) {
            return code("2").toString(); // the app: 工作人员不存在或已过期
        }
        if (p == null) {
            return code("3").toString();
        }
        if (p.optBoolean("basepic")) {
            return code("6").toString();
        }
        if (SfrzImages.read(b64(f.get("facePic"))) == null || SfrzImages.read(b64(f.get("cardPic"))) == null) {
            return code("5").toString();
        }
        p.put("basepic", true);
        record("basePics", f, "idcard", "phone");
        return code("0").toString();
    }

    private static String feedback(Map<String, String> f) throws JSONException {
        record("feedbacks", f, "name", "phone", "idcard", "content", "taskitems");
        return code("0").toString();
    }

    private static String workerCode(Map<String, String> f) throws JSONException {
        if (!workers.containsKey(f.get("phone"))) {
            return code("3").toString();
        }
        outbox.put(f.get("phone"), sixDigits());
        return code("0").toString();
    }

    private static String workerLogin(Map<String, String> f) throws JSONException {
        if (!workers.containsKey(f.get("phone"))) {
            return code("3").toString();
        }
        String sent = outbox.get(f.get("phone"));
        if (sent == null || !sent.equals(f.get("code").trim())) {
            return code("4").toString();
        }
        loggedIn.put(f.get("uuid"), f.get("phone"));
        record("logins", f, "uuid", "phone");
        return code("0").toString();
    }

    private static String compare(Map<String, String> f) throws Exception {
        if (blank(f.get("facePic")) || blank(f.get("idcardFacePic"))) {
            return code("2").toString();
        }
        BufferedImage a = SfrzImages.read(b64(f.get("facePic"))), b = SfrzImages.read(b64(f.get("idcardFacePic")));
        if (a == null || b == null) {
            return code("5").toString();
        }
        double score = SfrzImages.similarity(a, b, 16, 16);
        boolean pass = score >= FACE_THRESHOLD;
        String scoreText = String.format(Locale.ROOT, "%.2f", score);
        record("compares", f, "uuid", "idcard").put("score", scoreText).put("results", pass ? "1" : "0");
        return code("0").put("objectid", newObjectId()).put("results", pass ? "1" : "0")
                .put("comparcores", scoreText).toString();
    }

    private static String ocr(Map<String, String> f) throws Exception {
        BufferedImage up = blank(f.get("idcardPic")) ? null : SfrzImages.read(b64(f.get("idcardPic")));
        if (up == null) {
            return code("1").toString();
        }
        JSONObject best = null;
        double bestScore = OCR_THRESHOLD;
        for (JSONObject p : people.values()) {
            double s = SfrzImages.similarity(up, card(p.optLong("seed")), 16, 10);
            if (s >= bestScore) {
                best = p;
                bestScore = s;
            }
        }
        if (best == null) {
            return code("1").toString();
        }
        BufferedImage c = card(best.optLong("seed"));
        String face = Base64.getEncoder().encodeToString(SfrzImages.jpeg(
                c.getSubimage(SfrzImages.FX, SfrzImages.FY, SfrzImages.FW, SfrzImages.FH)));
        JSONObject data = new JSONObject().put("cardnumber", best.getString("idcard")).put("name", best.getString("name"))
                .put("cardpic", face).put("objectid", newObjectId());
        return code("0").put("resultdata", data).toString();
    }

    private static BufferedImage card(long seed) {
        return cards.computeIfAbsent(seed, SfrzImages::card);
    }

    private static String banner(JSONObject a) throws JSONException {
        int id = a.getInt("picID");
        long s = a.optLong("seed", id);
        return bannerCache.computeIfAbsent(id, k -> Base64.getEncoder().encodeToString(SfrzImages.jpeg(SfrzImages.banner(s))));
    }

    private static JSONObject ownerOf(String idenid) throws JSONException {
        for (JSONObject p : people.values()) {
            if (taskOf(p, idenid) != null) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject taskOf(JSONObject p, String idenid) throws JSONException {
        JSONArray tasks = p.getJSONArray("tasks");
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).getString("idenid").equals(idenid)) {
                return tasks.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject record(String kind, Map<String, String> f, String... keys) throws JSONException {
        JSONObject o = new JSONObject().put("time", System.currentTimeMillis());
        for (String k : keys) {
            o.put(k, f.getOrDefault(k, ""));
        }
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(o);
        return o;
    }

    /** A fresh object id, remembered, and returned AES-encrypted as the client expects. */
    private static String newObjectId() throws Exception {
        String id = "OBJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", ++counter);
        objectIds.add(id);
        return aesEncrypt(OBJECT_KEY, id);
    }

    /** The inverse of the app's AesUtil.decrypt: key = SHA-256(key)[0..16), AES/ECB/PKCS5, Base64. */
    static String aesEncrypt(String key, String plain) throws Exception {
        byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static String sha256Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Base64 (line breaks tolerated; '+' that arrived as a space restored); null when undecodable. */
    private static byte[] b64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JSONObject code(String c) {
        try {
            return new JSONObject().put("resultcode", c);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sixDigits() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null");
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readSeed() throws IOException {
        try (InputStream in = SfrzServer.class.getClassLoader().getResourceAsStream("sfrz/server/seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        File f = new File("stubs/server/sfrz/server/seed.json");
        if (!f.isFile()) {
            throw new IOException("seed not found on classpath nor at " + f.getAbsolutePath());
        }
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
