package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * 服务端替身的内存数据（stand-in for the app's server, not the real one）：启动时从 seed.json 载入，
 * 之后所有操作都在这里读写。另有 JSON 取值小工具、日期换算和种子图片（PNG）的生成。
 */
class LawUnionStore {

    static final String SEED = "seed.json";
    /** 种子里按日期字符串写、答复里用毫秒的字段 */
    private static final Set<String> TIME_KEYS = new HashSet<>(Arrays.asList(
            "createTime", "updateTime", "ctime", "etime", "backTime", "d010"));

    final String base;                        // 本服务地址，以 / 结尾
    final File fileDir;                       // 上传文件存放处

    final List<JsonObject> users, columns, news, themes, subMenus, specialMenus, messages, meetings,
            registrations, staff, organizations, reports, files, societies, disciplines, talents;
    final JsonObject guidelines;
    final List<Integer> defaultSubs = new ArrayList<>();
    final String aboutUs;
    final Map<String, String> pictures = new HashMap<>();       // 种子图片名 -> 颜色
    final Map<Integer, List<Integer>> subs = new HashMap<>();   // 用户 -> 订阅的栏目
    final Map<Integer, Map<Integer, Integer>> favorites = new HashMap<>(); // 用户 -> (收藏对象id -> 类型)，按收藏先后
    final Map<String, Integer> tokens = new HashMap<>();        // token -> 用户
    final Map<String, String> smsCodes = new HashMap<>();       // "请求码:手机号" -> 短信验证码

    LawUnionStore(String base, File fileDir) throws IOException {
        this.base = base;
        this.fileDir = fileDir;
        JsonObject seed = readSeed();
        users = list(seed, "users");
        columns = list(seed, "columns");
        news = list(seed, "news");
        themes = list(seed, "themes");
        subMenus = list(seed, "subMenus");
        specialMenus = list(seed, "specialMenus");
        messages = list(seed, "messages");
        meetings = list(seed, "meetings");
        registrations = list(seed, "registrations");
        staff = list(seed, "staff");
        organizations = list(seed, "organizations");
        reports = list(seed, "reports");
        files = list(seed, "files");
        societies = list(seed, "societies");
        disciplines = list(seed, "disciplines");
        talents = list(seed, "talents");
        guidelines = (JsonObject) prepare(seed.getAsJsonObject("guidelines"));
        aboutUs = str(seed, "aboutUs");
        for (JsonElement e : seed.getAsJsonArray("defaultSubs")) defaultSubs.add(e.getAsInt());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pictures").entrySet()) {
            pictures.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonObject u : users) {
            List<Integer> mine = new ArrayList<>();
            if (u.has("subs")) for (JsonElement e : u.remove("subs").getAsJsonArray()) mine.add(e.getAsInt());
            subs.put(integer(u, "id"), mine);
        }
    }

    // ---------- 种子 ----------

    /** 先找类路径（与本类同包），再找系统属性 lawunion.seed，再找工作目录和类所在目录之上的 stubs/server/stubserver/seed.json */
    private static JsonObject readSeed() throws IOException {
        InputStream in = LawUnionStore.class.getResourceAsStream(SEED);
        if (in == null) {
            File f = seedFile();
            if (f == null) throw new IOException("seed.json not found (classpath stubserver/seed.json or stubs/server/stubserver/seed.json)");
            in = Files.newInputStream(f.toPath());
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static File seedFile() {
        List<File> tries = new ArrayList<>();
        String prop = System.getProperty("lawunion.seed");
        if (prop != null) tries.add(new File(prop));
        String rel = "stubs/server/stubserver/" + SEED;
        tries.add(new File(rel));
        try {
            File dir = new File(LawUnionStore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                tries.add(new File(dir, rel));
                tries.add(new File(dir, "stubserver/" + SEED));
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // 找不到类所在目录时只用上面的路径
        }
        for (File f : tries) if (f.isFile()) return f;
        return null;
    }

    private List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add((JsonObject) prepare(e));
        return out;
    }

    /** 替换 {base}，把日期字符串换成毫秒 */
    private JsonElement prepare(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (TIME_KEYS.contains(en.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    en.setValue(new JsonPrimitive(parseTime(v.getAsString(), 0L)));
                } else {
                    en.setValue(prepare(v));
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, prepare(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{base}")) {
            return new JsonPrimitive(e.getAsString().replace("{base}", base));
        }
        return e;
    }

    // ---------- 查找 ----------

    static JsonObject byKey(List<JsonObject> list, String key, Integer value) {
        if (value == null) return null;
        for (JsonObject o : list) if (value.equals(integer(o, key))) return o;
        return null;
    }

    static JsonObject byId(List<JsonObject> list, Integer id) {
        return byKey(list, "id", id);
    }

    static int nextId(List<JsonObject> list) {
        int max = 0;
        for (JsonObject o : list) {
            Integer id = integer(o, "id");
            if (id != null && id > max) max = id;
        }
        return max + 1;
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) if (u.get("mobile").getAsString().equals(mobile)) return u;
        return null;
    }

    JsonObject column(Integer id) {
        return byId(columns, id);
    }

    // ---------- JSON 取值 ----------

    static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    /** 数字或数字字符串 -> Integer；没有、空串或不是数字 -> null */
    static Integer integer(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) return null;
        String s = o.get(key).getAsString().trim();
        try {
            return s.isEmpty() ? null : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static long num(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsLong() : 0L;
    }

    static boolean flag(JsonObject o, String key) {
        return has(o, key) && o.get(key).getAsBoolean();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** "yyyy-MM-dd HH:mm" / "yyyy-M-d"（也接受 "yyyy/M/d"）-> 毫秒，认不出给 fallback */
    static long parseTime(String s, long fallback) {
        if (empty(s)) return fallback;
        String t = s.trim().replace('/', '-');
        for (String p : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d", "yyyy-M"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(t).getTime();
            } catch (ParseException ignored) {
                // 试下一种
            }
        }
        return fallback;
    }

    static String formatDay(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(ms);
    }

    // ---------- 文件与种子图片 ----------

    /** 已存的上传文件或种子图片；都没有给 null */
    byte[] fileBytes(String name) throws IOException {
        File f = new File(fileDir, name);
        if (!name.contains("/") && !name.contains("\\") && !name.startsWith(".") && f.isFile()) {
            return Files.readAllBytes(f.toPath());
        }
        String color = pictures.get(name);
        return color == null ? null : png(96, 64, Integer.parseInt(color.substring(1), 16));
    }

    /** 一张纯色、带一道浅色横条的小 PNG（不用 AWT） */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0; // 行过滤方式：无
            boolean band = y > h * 2 / 5 && y < h * 3 / 5;
            for (int x = 0; x < w; x++) {
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int c = (rgb >> shift) & 0xFF;
                    raw[p++] = (byte) (band ? (c + 255) / 2 : c);
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
