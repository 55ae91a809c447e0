/*
 * Answers the app's JSON requests from in-memory data held in LawUnionStore. The synchronized
 * handle() sends each request to one small method, chosen by its requestCode and, for several
 * codes, by which body fields are present, and turns any Fail thrown inside into a {code, msg}
 * reply. Operations that need a login look the token up in db.tokens and fail with 1001 when it is
 * unknown, while list operations cut pages with slice(), where a missing or below-1 page or
 * pageSize falls back to 1 and 10. Registration and password changes need a six-digit code stored
 * per mobile in db.smsCodes; the code is not put in the reply and is removed once the change
 * succeeds. Requests without a requestCode, and the service-page codes, go to LawUnionServices,
 * which is built with a reference back to this object. h5() builds small HTML pages for news items
 * and introduction sub-columns, hands meeting pages to LawUnionServices and gives null for any
 * other page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.LawUnionStore.byId;
import static stubserver.LawUnionStore.empty;
import static stubserver.LawUnionStore.flag;
import static stubserver.LawUnionStore.has;
import static stubserver.LawUnionStore.integer;
import static stubserver.LawUnionStore.nextId;
import static stubserver.LawUnionStore.num;
import static stubserver.LawUnionStore.str;

/**
 * 服务端替身的业务操作（stand-in for the app's server）：按 requestCode（和请求体字段）分派，
 * 每个操作一个小方法，答复都由请求和内存数据算出。这里是账号、栏目、资讯、专题和消息；
 * 服务页的操作（会议、指引、组织、报表、云文件、人才库）在 LawUnionServices。
 * 答复信封：{"code":0,"msg":…,"data":…} 或 {"code":0,"rows":[…],"total":n}；1001 = 登录已失效。
 */
class LawUnionOps {

    static final int PAGE_SIZE = 10;
    static final int NOTICE_COLUMN = 310; // 通知公告栏目，首页/要闻的公告条取自这里

    private final LawUnionStore db;
    private final LawUnionServices services;
    private final SecureRandom random = new SecureRandom();

    LawUnionOps(LawUnionStore db) {
        this.db = db;
        this.services = new LawUnionServices(db, this);
    }

    /** 业务错误：非 0 的 code 加提示 */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    // ---------- 分派 ----------

    synchronized JsonObject handle(JsonObject req) {
        try {
            return dispatch(req);
        } catch (Fail f) {
            JsonObject o = new JsonObject();
            o.addProperty("code", f.code);
            o.addProperty("msg", f.getMessage());
            return o;
        }
    }

    private JsonObject dispatch(JsonObject req) {
        Integer code = integer(req, "requestCode");
        if (code == null) return services.talentPool(req);
        switch (code) {
            case 0: return login(req);
            case 1: return "true".equals(str(req, "verifyCode")) ? registerCode(req) : register(req);
            case 2: return "true".equals(str(req, "verifyCode")) ? passwordCode(req) : changePassword(req);
            case 3: return has(req, "ope") ? subscribeEdit(req) : subscribeQuery(req);
            case 4: return has(req, "id") && !has(req, "page") ? newsDetails(req) : newsList(req);
            case 5: return childColumns(req);
            case 6: return collect(req);
            case 7: return themeBigImg(req);
            case 8: return themeSubMenu(req);
            case 9: return themeSubMenuNews(req);
            case 10: return has(req, "page") ? specialNewsList(req) : has(req, "id") ? specialNewsDetails(req) : specialMenu();
            case 11: return search(req);
            case 12: return integer(req, "id") != null && integer(req, "id") != 0 ? favoriteDetails(req) : favoriteList(req);
            case 14: return myMessages(req);
            case 15: return services.meetingGuide(req);
            case 16: return services.onePerson(req);
            case 17: return services.multiplayPerson(req);
            case 18: return has(req, "name") ? services.staffAdd(req) : has(req, "id") ? services.staffDelete(req) : services.staffList(req);
            case 21: return services.workGuide(req);
            case 23: return services.organize(req);
            case 24: return services.organizeBuild(req);
            case 25: return services.cloudFiles(req);
            case 29: return services.societies(req);
            case 30: return ok(new JsonPrimitive(db.aboutUs));
            case 31: return cancel(req);
            default: throw new Fail(404, "未知的操作：" + code);
        }
    }

    // ---------- 答复与登录 ----------

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    static JsonObject ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    static JsonObject okId(int id) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        return ok(d);
    }

    static JsonObject rows(List<JsonObject> rows, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "成功");
        o.add("rows", LawUnionStore.array(rows));
        o.addProperty("total", total);
        return o;
    }

    /** 按 page / pageSize 取一页，total = 总条数 */
    static JsonObject page(List<JsonObject> all, JsonObject req) {
        return rows(slice(all, req), all.size());
    }

    static <T> List<T> slice(List<T> all, JsonObject req) {
        Integer page = integer(req, "page"), size = integer(req, "pageSize");
        int p = page == null || page < 1 ? 1 : page, s = size == null || size < 1 ? PAGE_SIZE : size;
        int from = Math.min(all.size(), (p - 1) * s);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + s)));
    }

    /** token 对应的用户，没有就是 null（匿名） */
    private Integer userOrNull(JsonObject req) {
        String token = str(req, "token");
        return token == null ? null : db.tokens.get(token);
    }

    /** 需要登录的操作：token 不认识就答 1001 */
    int user(JsonObject req) {
        Integer id = userOrNull(req);
        if (id == null) throw new Fail(1001, "登录已失效");
        return id;
    }

    private void newCode(String key) {
        db.smsCodes.put(key, String.format("%06d", random.nextInt(1000000)));
    }

    private void checkCode(String key, String typed) {
        String sent = db.smsCodes.get(key);
        if (sent == null) throw fail("请先获取验证码");
        if (!sent.equals(typed)) throw fail("验证码错误");
    }

    private static String mobileOf(JsonObject req, String... keys) {
        for (String k : keys) if (has(req, k)) return req.get(k).getAsString().trim();
        return null;
    }

    private static void checkMobile(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
    }

    /** 记录属于这个用户（userId 字段） */
    static boolean owned(JsonObject o, int me) {
        return Integer.valueOf(me).equals(integer(o, "userId"));
    }

    void message(Integer userId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(db.messages));
        if (userId != null) m.addProperty("userId", userId);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("createTime", System.currentTimeMillis());
        db.messages.add(m);
    }

    // ---------- 账号（0, 1, 2, 31） ----------

    private JsonObject login(JsonObject req) {
        JsonObject u = db.userByMobile(String.valueOf(mobileOf(req, "mobile")));
        if (u == null || !u.get("password").getAsString().equals(str(req, "password"))) throw fail("手机号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, integer(u, "id"));
        JsonObject d = new JsonObject();
        d.addProperty("id", integer(u, "id"));
        d.addProperty("name", str(u, "name"));
        d.addProperty("token", token);
        return ok(d);
    }

    private JsonObject registerCode(JsonObject req) {
        String mobile = mobileOf(req, "mobile", "phone");
        checkMobile(mobile);
        if (db.userByMobile(mobile) != null) throw fail("该手机号已注册");
        newCode("1:" + mobile); // 验证码只发到手机 (smsCodes), 不回给 App
        return ok(new JsonObject());
    }

    private JsonObject register(JsonObject req) {
        String mobile = mobileOf(req, "phone", "mobile");
        String name = str(req, "name"), password = str(req, "password");
        checkMobile(mobile);
        if (empty(name) || empty(password)) throw fail("请填写姓名和密码");
        checkCode("1:" + mobile, str(req, "verifyCode"));
        if (db.userByMobile(mobile) != null) throw fail("该手机号已注册");
        JsonObject u = new JsonObject();
        int id = nextId(db.users);
        u.addProperty("id", id);
        u.addProperty("name", name.trim());
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("email", str(req, "email"));
        db.users.add(u);
        db.subs.put(id, new ArrayList<>(db.defaultSubs));
        db.smsCodes.remove("1:" + mobile);
        message(id, "注册成功", name.trim() + "，欢迎加入浙江省法学会客户端。");
        return okId(id);
    }

    private JsonObject passwordCode(JsonObject req) {
        String mobile = mobileOf(req, "mobile");
        checkMobile(mobile);
        if (db.userByMobile(mobile) == null) throw fail("该手机号未注册");
        newCode("2:" + mobile); // 验证码只发到手机 (smsCodes), 不回给 App
        return ok(new JsonObject());
    }

    private JsonObject changePassword(JsonObject req) {
        String mobile = mobileOf(req, "mobile");
        JsonObject u = mobile == null ? null : db.userByMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        String newPassword = str(req, "newPassword"), old = str(req, "password");
        if (empty(newPassword)) throw fail("请输入新密码");
        checkCode("2:" + mobile, str(req, "verifyCode"));
        if (old != null && !old.equals(u.get("password").getAsString())) throw fail("原密码错误");
        u.addProperty("password", newPassword);
        db.smsCodes.remove("2:" + mobile);
        message(integer(u, "id"), "密码已修改", "您的登录密码已修改，如非本人操作请及时联系我们。");
        return ok("ok");
    }

    private JsonObject cancel(JsonObject req) {
        int me = user(req);
        Integer id = integer(req, "id");
        if (id != null && id != me) throw fail("只能注销本人账号");
        db.users.remove(byId(db.users, me));
        db.tokens.values().removeIf(v -> v == me);
        db.subs.remove(me);
        db.favorites.remove(me);
        db.staff.removeIf(s -> owned(s, me));
        db.talents.removeIf(t -> owned(t, me));
        db.messages.removeIf(m -> owned(m, me));
        return ok("ok");
    }

    // ---------- 栏目与订阅（3, 5） ----------

    private JsonObject columnOut(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", integer(c, "id"));
        o.addProperty("name", str(c, "name"));
        o.addProperty("listPic", has(c, "listPic") ? str(c, "listPic") : db.base + "files/column.png");
        return o;
    }

    private JsonObject subscribeQuery(JsonObject req) {
        Integer me = userOrNull(req);
        List<Integer> mine = me == null ? db.defaultSubs : db.subs.get(me);
        JsonArray mySub = new JsonArray(), notMySub = new JsonArray();
        for (JsonObject c : db.columns) {
            if (integer(c, "pid") != 0) continue;
            JsonObject out = columnOut(c);
            (mine.contains(integer(c, "id")) ? mySub : notMySub).add(out);
        }
        JsonObject d = new JsonObject();
        d.add("mySub", mySub);
        d.add("notMySub", notMySub);
        d.add("allSub", mySub.deepCopy()); // 首页标签 = 已订阅的栏目
        return ok(d);
    }

    private JsonObject subscribeEdit(JsonObject req) {
        int me = user(req);
        Integer ope = integer(req, "ope"), id = integer(req, "id");
        JsonObject c = db.column(id);
        if (c == null || integer(c, "pid") != 0) throw fail("栏目不存在");
        List<Integer> mine = db.subs.get(me);
        if (ope != null && ope == 1) {
            if (!mine.contains(id)) mine.add(id);
        } else if (ope != null && ope == -1) {
            mine.remove(id);
        } else {
            throw fail("未知的订阅操作");
        }
        return ok("ok");
    }

    private JsonObject childColumns(JsonObject req) {
        Integer id = integer(req, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.columns) {
            if (id != null && id.equals(integer(c, "pid"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", integer(c, "id"));
                o.addProperty("name", str(c, "name"));
                out.add(o);
            }
        }
        return rows(out, out.size());
    }

    // ---------- 资讯（4, 6, 11, 12） ----------

    private boolean collected(Integer me, Integer id) {
        return me != null && db.favorites.containsKey(me) && db.favorites.get(me).containsKey(id);
    }

    /** 答复用的资讯：点击数、收藏标记，专题资讯的 pid = 专题 id */
    private JsonObject newsOut(JsonObject n, Integer me) {
        JsonObject o = n.deepCopy();
        o.addProperty("hitStr", String.valueOf(num(n, "hits")));
        o.addProperty("collect", collected(me, integer(n, "id")));
        if (has(n, "themeId")) o.addProperty("pid", integer(n, "themeId"));
        return o;
    }

    private List<JsonObject> newsOut(List<JsonObject> list, Integer me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : list) out.add(newsOut(n, me));
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject n) -> num(n, "createTime")).reversed());
        return out;
    }

    /** 栏目及其子栏目的资讯（不含专题资讯） */
    private List<JsonObject> columnNews(int columnId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : db.news) {
            if (has(n, "themeId")) continue;
            Integer type = integer(n, "newsTypeId");
            JsonObject c = db.column(type);
            if (Integer.valueOf(columnId).equals(type) || (c != null && Integer.valueOf(columnId).equals(integer(c, "pid")))) out.add(n);
        }
        return newest(out);
    }

    private JsonObject newsList(JsonObject req) {
        Integer me = userOrNull(req), ope = integer(req, "ope"), type = integer(req, "newsTypeId");
        List<JsonObject> all = new ArrayList<>();
        if (ope != null && ope == 1 || type != null && type == -1) {
            for (JsonObject n : db.news) if (flag(n, "recommend")) all.add(n);
            all = newest(all);
        } else if (type != null) {
            all = columnNews(type);
        } else {
            throw fail("缺少栏目");
        }
        List<JsonObject> carousel = new ArrayList<>();
        for (JsonObject n : all) if (flag(n, "carousel")) carousel.add(n);
        if (ope != null && ope == 1) {
            carousel.clear();
            for (JsonObject n : newest(db.news)) if (flag(n, "carousel")) carousel.add(n);
        }
        JsonObject home = new JsonObject();
        home.add("newsList", LawUnionStore.array(newsOut(slice(all, req), me)));
        home.add("carouselList", LawUnionStore.array(newsOut(carousel, me)));
        home.add("noticeList", LawUnionStore.array(newsOut(columnNews(NOTICE_COLUMN), me)));
        return rows(Collections.singletonList(home), all.size());
    }

    private JsonObject newsDetails(JsonObject req) {
        JsonObject n = byId(db.news, integer(req, "id"));
        if (n == null) throw fail("资讯不存在");
        n.addProperty("hits", num(n, "hits") + 1);
        JsonObject home = new JsonObject();
        JsonArray one = new JsonArray();
        one.add(newsOut(n, userOrNull(req)));
        home.add("newsList", one);
        home.add("carouselList", new JsonArray());
        home.add("noticeList", new JsonArray());
        return rows(Collections.singletonList(home), 1);
    }

    /** 收藏 / 取消收藏（切换） */
    private JsonObject collect(JsonObject req) {
        int me = user(req);
        Integer id = integer(req, "id"), type = integer(req, "type");
        if (byId(db.news, id) == null) throw fail("收藏对象不存在");
        Map<Integer, Integer> mine = db.favorites.computeIfAbsent(me, k -> new LinkedHashMap<>());
        boolean now = mine.remove(id) == null;
        if (now) mine.put(id, type == null ? 1 : type);
        JsonObject d = new JsonObject();
        d.addProperty("collect", now);
        return ok(d);
    }

    private JsonObject favoriteList(JsonObject req) {
        int me = user(req);
        List<JsonObject> out = new ArrayList<>();
        Map<Integer, Integer> mine = db.favorites.containsKey(me) ? db.favorites.get(me) : new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> e : mine.entrySet()) {
            JsonObject n = byId(db.news, e.getKey());
            if (n == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("title", str(n, "title"));
            o.addProperty("type", e.getValue());
            o.addProperty("picUrl", str(n, "picUrl"));
            o.addProperty("secondTitle", str(n, "secondTitle"));
            out.add(0, o); // 新收藏在前
        }
        return page(out, req);
    }

    /**
     * 收藏详情：收藏对象本身。详情页按收藏类型从 newsTypeId / videoId / themeId 取要切换的 id，
     * 所以这三个键都给收藏对象的 id（themeId 为空时 App 用 newsTypeId）。
     */
    private JsonObject favoriteDetails(JsonObject req) {
        Integer me = user(req), id = integer(req, "id");
        JsonObject n = byId(db.news, id);
        if (n == null) throw fail("收藏对象不存在");
        JsonObject o = newsOut(n, me);
        o.addProperty("newsTypeId", id);
        o.addProperty("videoId", id);
        o.remove("themeId");
        return rows(Collections.singletonList(o), 1);
    }

    private JsonObject search(JsonObject req) {
        String title = str(req, "title");
        if (empty(title)) throw fail("请输入搜索内容");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject n : db.news) if (str(n, "title").contains(title.trim())) hit.add(n);
        hit = newest(hit);
        return rows(newsOut(slice(hit, req), userOrNull(req)), hit.size());
    }

    // ---------- 专题（7, 8, 9, 10） ----------

    private JsonObject themeBigImg(JsonObject req) {
        Integer themeId = integer(req, "themeId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.themes) if (themeId == null || themeId.equals(integer(t, "themeId"))) out.add(t.deepCopy());
        return rows(out, out.size());
    }

    private JsonObject themeSubMenu(JsonObject req) {
        Integer themeId = integer(req, "themeId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.subMenus) {
            if (themeId != null && themeId.equals(integer(m, "parentThemeId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("themeId", integer(m, "themeId"));
                o.addProperty("name", str(m, "name"));
                o.addProperty("showType", integer(m, "showType"));
                out.add(o);
            }
        }
        return rows(out, out.size());
    }

    private JsonObject themeSubMenuNews(JsonObject req) {
        Integer menu = integer(req, "themeId");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject n : db.news) if (menu != null && menu.equals(integer(n, "subMenuId"))) hit.add(n);
        hit = newest(hit);
        return rows(newsOut(slice(hit, req), userOrNull(req)), hit.size());
    }

    private JsonObject specialMenu() {
        JsonArray a = new JsonArray();
        for (JsonObject m : db.specialMenus) a.add(m.deepCopy());
        return ok(a);
    }

    private JsonObject specialNewsList(JsonObject req) {
        Integer themeId = integer(req, "themeId"), type = integer(req, "newsTypeId");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject n : db.news) {
            if (!has(n, "themeId")) continue;
            if (themeId != null && !themeId.equals(integer(n, "themeId"))) continue;
            if (type != null && !type.equals(integer(n, "newsTypeId"))) continue;
            hit.add(n);
        }
        hit = newest(hit);
        return rows(newsOut(slice(hit, req), userOrNull(req)), hit.size());
    }

    private JsonObject specialNewsDetails(JsonObject req) {
        JsonObject n = byId(db.news, integer(req, "id"));
        if (n == null) throw fail("资讯不存在");
        n.addProperty("hits", num(n, "hits") + 1);
        return rows(Collections.singletonList(newsOut(n, userOrNull(req))), 1);
    }

    // ---------- H5 详情页（GET /h5/…） ----------

    /** 资讯详情页：标题、来源、时间、点击数、摘要和当前用户的收藏状态；不是资讯页或没有这条资讯给 null */
    synchronized String h5(String page, Map<String, String> query) {
        if ("hyzn.html".equals(page)) return services.meetingH5(query.get("id"), query.get("name"));
        if ("xhjj.html".equals(page)) return introductionH5(query.get("id"));
        if (!page.matches("(tjxq|ztxq|spxq|collect)\\.html")) return null;
        JsonObject n;
        try {
            n = byId(db.news, Integer.valueOf(String.valueOf(query.get("id"))));
        } catch (NumberFormatException e) {
            return null;
        }
        if (n == null) return null;
        Integer me = query.get("token") == null ? null : db.tokens.get(query.get("token"));
        return html(str(n, "title"), "<h2>" + esc(str(n, "title")) + "</h2>"
                + "<p>" + esc(str(n, "source")) + "　" + LawUnionStore.formatDay(num(n, "createTime")) + "　阅读 " + num(n, "hits")
                + (collected(me, integer(n, "id")) ? "　已收藏" : "") + "</p>"
                + "<p>" + esc(str(n, "secondTitle")) + "</p>");
    }

    /** 学会简介页（xhjj.html?id=子栏目id）：子栏目名加它下面资讯的标题和摘要；不是子栏目给 null */
    private String introductionH5(String id) {
        JsonObject c;
        try {
            c = byId(db.columns, Integer.valueOf(String.valueOf(id)));
        } catch (NumberFormatException e) {
            return null;
        }
        if (c == null || integer(c, "pid") == 0) return null;
        StringBuilder body = new StringBuilder();
        for (JsonObject n : db.news) {
            if (!integer(c, "id").equals(integer(n, "newsTypeId"))) continue;
            body.append("<h3>").append(esc(str(n, "title"))).append("</h3><p>").append(esc(str(n, "secondTitle"))).append("</p>");
        }
        return html(str(c, "name"), "<h2>" + esc(str(c, "name")) + "</h2>" + body);
    }

    /** H5 页的外壳：标题和正文 */
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------- 我的消息（14） ----------

    private JsonObject myMessages(JsonObject req) {
        int me = user(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : newest(db.messages)) {
            Integer to = integer(m, "userId");
            if (to != null && to != me) continue;
            JsonObject o = new JsonObject();
            o.addProperty("title", str(m, "title"));
            o.addProperty("content", str(m, "content"));
            o.addProperty("createTime", num(m, "createTime"));
            out.add(o);
        }
        return page(out, req);
    }
}
