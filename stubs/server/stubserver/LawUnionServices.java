package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.LawUnionOps.esc;
import static stubserver.LawUnionOps.fail;
import static stubserver.LawUnionOps.html;
import static stubserver.LawUnionOps.ok;
import static stubserver.LawUnionOps.okId;
import static stubserver.LawUnionOps.owned;
import static stubserver.LawUnionOps.page;
import static stubserver.LawUnionOps.rows;
import static stubserver.LawUnionStore.byId;
import static stubserver.LawUnionStore.byKey;
import static stubserver.LawUnionStore.empty;
import static stubserver.LawUnionStore.has;
import static stubserver.LawUnionStore.integer;
import static stubserver.LawUnionStore.nextId;
import static stubserver.LawUnionStore.num;
import static stubserver.LawUnionStore.str;

/**
 * 服务端替身（stand-in for the app's server）里服务页的操作：会议指南与报名（15–18）、工作指引（21）、
 * 组织体系（23）、组织建设报表（24）、云服务文件（25）、学会组织体系（29）和法治人才库（无 requestCode）。
 * 由 LawUnionOps 分派过来，需要登录的操作用它的 user(req)（token 不认识答 1001）。
 */
class LawUnionServices {

    private final LawUnionStore db;
    private final LawUnionOps ops;

    LawUnionServices(LawUnionStore db, LawUnionOps ops) {
        this.db = db;
        this.ops = ops;
    }

    // ---------- 会议指南与报名（15, 16, 17, 18） ----------

    JsonObject meetingGuide(JsonObject req) {
        Integer type = integer(req, "type");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject m : db.meetings) if (type == null || type.equals(integer(m, "type"))) hit.add(m.deepCopy());
        hit.sort(Comparator.comparingLong((JsonObject m) -> num(m, "ctime")).reversed());
        return page(hit, req);
    }

    private JsonObject openMeeting(JsonObject req) {
        JsonObject m = byId(db.meetings, integer(req, "conferenceGuideId"));
        if (m == null) throw fail("会议不存在");
        if (System.currentTimeMillis() > num(m, "backTime")) throw fail("报名已截止");
        return m;
    }

    private boolean registered(int meetingId, String phone) {
        for (JsonObject r : db.registrations) {
            if (integer(r, "conferenceGuideId") == meetingId && phone.equals(str(r, "phone"))) return true;
        }
        return false;
    }

    /** 单人报名：OnePersonReq 的全部字段都记下 */
    JsonObject onePerson(JsonObject req) {
        int me = ops.user(req);
        JsonObject m = openMeeting(req);
        String name = str(req, "name"), phone = str(req, "phone");
        if (empty(name) || empty(phone)) throw fail("请填写姓名和电话");
        if (registered(integer(m, "id"), phone.trim())) throw fail("该人员已报名");
        JsonObject r = req.deepCopy();
        r.remove("token");
        r.remove("requestCode");
        r.addProperty("id", nextId(db.registrations));
        r.addProperty("userId", me);
        r.addProperty("phone", phone.trim());
        r.addProperty("createTime", System.currentTimeMillis());
        db.registrations.add(r);
        ops.message(me, "会议报名成功", name + " 已报名「" + str(m, "title") + "」。");
        return okId(integer(r, "id"));
    }

    /** 多人报名：ids 是本人常用名单里的联系人，isLives / liveTimes 与之一一对应 */
    JsonObject multiplayPerson(JsonObject req) {
        int me = ops.user(req);
        JsonObject m = openMeeting(req);
        List<String> ids = split(str(req, "ids")), lives = split(str(req, "isLives")), times = split(str(req, "liveTimes"));
        if (ids.isEmpty()) throw fail("请选择参会人员");
        List<JsonObject> people = new ArrayList<>();
        for (String id : ids) {
            JsonObject s = byId(db.staff, toInt(id));
            if (s == null || !owned(s, me)) throw fail("参会人员不存在：" + id);
            people.add(s);
        }
        int added = 0;
        for (int i = 0; i < people.size(); i++) {
            JsonObject s = people.get(i);
            if (registered(integer(m, "id"), str(s, "phone"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("id", nextId(db.registrations));
            r.addProperty("userId", me);
            r.addProperty("conferenceGuideId", integer(m, "id"));
            r.addProperty("staffId", integer(s, "id"));
            for (String k : new String[]{"name", "sex", "company", "phone", "email"}) r.addProperty(k, str(s, k));
            r.addProperty("isLive", i < lives.size() ? lives.get(i) : "2");
            r.addProperty("liveTime", i < times.size() ? times.get(i) : "");
            r.addProperty("createTime", System.currentTimeMillis());
            db.registrations.add(r);
            added++;
        }
        if (added == 0) throw fail("所选人员均已报名");
        ops.message(me, "会议报名成功", added + " 人已报名「" + str(m, "title") + "」。");
        JsonObject d = new JsonObject();
        d.addProperty("count", added);
        return ok(d);
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JsonObject staffList(JsonObject req) {
        int me = ops.user(req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db.staff) {
            if (!owned(s, me)) continue;
            JsonObject o = s.deepCopy();
            o.remove("userId");
            out.add(o);
        }
        return rows(out, out.size());
    }

    JsonObject staffAdd(JsonObject req) {
        int me = ops.user(req);
        String name = str(req, "name"), phone = str(req, "phone"), sex = str(req, "sex");
        if (empty(name) || empty(phone)) throw fail("请填写姓名和手机");
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId(db.staff));
        s.addProperty("userId", me);
        s.addProperty("name", name.trim());
        s.addProperty("sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex);
        s.addProperty("company", str(req, "company"));
        s.addProperty("phone", phone.trim());
        s.addProperty("email", str(req, "email"));
        db.staff.add(s);
        return okId(integer(s, "id"));
    }

    JsonObject staffDelete(JsonObject req) {
        int me = ops.user(req);
        JsonObject s = byId(db.staff, integer(req, "id"));
        if (s == null || !owned(s, me)) throw fail("联系人不存在");
        db.staff.remove(s);
        return ok("ok");
    }

    /** 会议指南 H5（h5/hyzn.html?id=会议id&name=功能名称）：会议的信息加所点的功能名称；没有这个会议给 null */
    String meetingH5(String id, String name) {
        JsonObject m;
        try {
            m = byId(db.meetings, Integer.valueOf(String.valueOf(id)));
        } catch (NumberFormatException e) {
            return null;
        }
        if (m == null) return null;
        return html(name, "<h2>" + str(m, "title") + "</h2><h3>" + esc(name) + "</h3>"
                + "<p>会议时间：" + LawUnionStore.formatDay(num(m, "ctime")) + " 至 " + LawUnionStore.formatDay(num(m, "etime"))
                + "</p><p>会议地点：" + str(m, "address") + "</p><p>会议对象：" + str(m, "object") + "</p>");
    }

    // ---------- 工作指引（21） ----------

    JsonObject workGuide(JsonObject req) {
        Integer ope = integer(req, "ope"), type = integer(req, "type");
        List<JsonObject> out = new ArrayList<>();
        String key = ope == null ? "" : ope == 1 ? "profession" : ope == 2 ? "meeting" : ope == 3 ? "building" : "";
        if (key.isEmpty()) throw fail("未知的指引类型");
        for (JsonElement e : db.guidelines.getAsJsonArray(key)) {
            JsonObject g = e.getAsJsonObject();
            if (ope == 3 && !Integer.valueOf(type == null ? 1 : type).equals(integer(g, "type"))) continue;
            out.add(g.deepCopy());
        }
        return page(out, req);
    }

    // ---------- 组织体系（23） ----------

    private JsonObject orgOut(JsonObject org) {
        JsonObject o = org.deepCopy();
        JsonObject parent = byId(db.organizations, integer(org, "parentId"));
        o.addProperty("superOrganize", parent == null ? "无" : str(parent, "title"));
        return o;
    }

    JsonObject organize(JsonObject req) {
        Integer ope = integer(req, "ope");
        if (ope != null && ope == -1) return organizeDelete(req);
        if (ope != null && ope == 1) return organizeSave(req, null);
        if (ope != null && ope == 2) return organizeSave(req, byId(db.organizations, integer(req, "id")));
        if (has(req, "page")) return organizeList(req);
        return organizeParents(req);
    }

    /** 列表；带 name / level / type 时按它们筛选 */
    private JsonObject organizeList(JsonObject req) {
        String name = searchName(req);
        Integer level = searchLevel(req), type = integer(req, "type");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject o : db.organizations) {
            if (!empty(name) && !str(o, "title").contains(name.trim())) continue;
            if (level != null && !level.equals(integer(o, "level"))) continue;
            if (type != null && !type.equals(integer(o, "type"))) continue;
            hit.add(orgOut(o));
        }
        return page(hit, req);
    }

    /** 查询条件：组织名称（name，也认 title）和行政等级（level，也认 adminLevel） */
    private static String searchName(JsonObject req) {
        return has(req, "name") ? str(req, "name") : str(req, "title");
    }

    private static Integer searchLevel(JsonObject req) {
        return has(req, "level") ? integer(req, "level") : integer(req, "adminLevel");
    }

    /** 可选的上级组织：比所选行政等级高一级的组织（省级就是省级本身） */
    private JsonObject organizeParents(JsonObject req) {
        Integer adminLevel = integer(req, "adminLevel");
        if (adminLevel == null) adminLevel = integer(req, "level");
        int want = adminLevel == null || adminLevel <= 1 ? 1 : adminLevel - 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.organizations) {
            if (integer(o, "level") != want) continue;
            JsonObject p = new JsonObject();
            p.addProperty("parentId", integer(o, "id"));
            p.addProperty("title", str(o, "title"));
            out.add(p);
        }
        return rows(out, out.size());
    }

    /** 新增（old == null）或修改 */
    private JsonObject organizeSave(JsonObject req, JsonObject old) {
        ops.user(req);
        if (integer(req, "ope") == 2 && old == null) throw fail("组织不存在");
        String title = str(req, "title");
        Integer level = integer(req, "level"), type = integer(req, "type"), parentId = integer(req, "parentId");
        if (old == null && empty(title)) throw fail("请输入组织名称");
        if (level != null && (level < 1 || level > 3)) throw fail("行政等级不正确");
        if (type != null && (type < 0 || type > 2)) throw fail("组织类型不正确");
        if (parentId != null && parentId != 0 && byId(db.organizations, parentId) == null) throw fail("上级组织不存在");
        JsonObject o = old;
        if (o == null) {
            o = new JsonObject();
            o.addProperty("id", nextId(db.organizations));
            o.addProperty("level", level == null ? 1 : level);
            o.addProperty("type", type == null ? 0 : type);
            o.addProperty("parentId", parentId == null ? 0 : parentId);
            o.addProperty("createTime", System.currentTimeMillis());
            db.organizations.add(o);
        }
        if (old != null && parentId != null && parentId.equals(integer(old, "id"))) throw fail("上级组织不能是自己");
        if (!empty(title)) o.addProperty("title", title.trim());
        if (level != null) o.addProperty("level", level);
        if (type != null) o.addProperty("type", type);
        if (parentId != null) o.addProperty("parentId", parentId);
        if (has(req, "cityName")) o.addProperty("cityName", str(req, "cityName"));
        return okId(integer(o, "id"));
    }

    private JsonObject organizeDelete(JsonObject req) {
        ops.user(req);
        JsonObject o = byId(db.organizations, integer(req, "id"));
        if (o == null) throw fail("组织不存在");
        if (byKey(db.organizations, "parentId", integer(o, "id")) != null) throw fail("请先删除下级组织");
        db.organizations.remove(o);
        db.reports.removeIf(r -> integer(o, "id").equals(integer(r, "parentId")));
        return ok("ok");
    }

    // ---------- 组织建设报表（24） ----------

    JsonObject organizeBuild(JsonObject req) {
        Integer ope = integer(req, "ope");
        if (ope != null && ope == 1) return reportAdd(req);
        if (has(req, "page")) return reportList(req);
        if (has(req, "id")) return reportDetails(req);
        throw fail("未知的报表操作");
    }

    private JsonObject reportList(JsonObject req) {
        String name = searchName(req);
        Integer level = searchLevel(req), type = integer(req, "type");
        List<JsonObject> hit = new ArrayList<>();
        List<JsonObject> sorted = new ArrayList<>(db.reports);
        sorted.sort(Comparator.comparingLong((JsonObject r) -> num(r, "updateTime")).reversed());
        for (JsonObject r : sorted) {
            JsonObject org = byId(db.organizations, integer(r, "parentId"));
            if (org == null) continue;
            if (!empty(name) && !str(org, "title").contains(name.trim())) continue;
            if (level != null && !level.equals(integer(org, "level"))) continue;
            if (type != null && !type.equals(integer(org, "type"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", integer(r, "id"));
            o.addProperty("title", str(org, "title"));
            for (int i = 1; i <= 6; i++) o.add(d(i), r.get(d(i)));
            o.addProperty("updateTime", num(r, "updateTime"));
            hit.add(o);
        }
        return page(hit, req);
    }

    private JsonObject reportDetails(JsonObject req) {
        JsonObject r = byId(db.reports, integer(req, "id"));
        if (r == null) throw fail("报表不存在");
        JsonObject o = r.deepCopy();
        JsonObject org = byId(db.organizations, integer(r, "parentId"));
        o.addProperty("title", org == null ? "" : str(org, "title"));
        return rows(Collections.singletonList(o), 1);
    }

    private static String d(int i) {
        return String.format("d%03d", i);
    }

    private static final Set<Integer> INT_D = new LinkedHashSet<>(Arrays.asList(18, 30, 31, 32));

    /** OrgnizeReportReq：d001…d034、成员七列 d035…d041、parentId、writeTime；每个组织一份，再报即更新 */
    private JsonObject reportAdd(JsonObject req) {
        ops.user(req);
        Integer parentId = integer(req, "parentId");
        if (byId(db.organizations, parentId) == null) throw fail("请选择所属组织");
        JsonObject r = byKey(db.reports, "parentId", parentId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", nextId(db.reports));
            r.addProperty("parentId", parentId);
            db.reports.add(r);
        }
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 34; i++) {
            String k = d(i);
            if (INT_D.contains(i)) {
                Integer v = integer(req, k);
                r.addProperty(k, v == null ? 0 : v);
            } else if (i == 10) {
                String v = has(req, k) ? str(req, k) : str(req, "setUpTime");
                r.addProperty(k, LawUnionStore.parseTime(v, 0L));
            } else if (i == 11) {
                r.addProperty(k, has(req, k) ? str(req, k) : str(req, "tenure"));
            } else {
                r.addProperty(k, has(req, k) ? str(req, k) : "");
            }
        }
        JsonArray members = new JsonArray();
        String[] cols = {"jobSort", "job", "name", "phone", "mobile", "level", "otherJob"};
        JsonArray first = has(req, "d035") ? req.getAsJsonArray("d035") : new JsonArray();
        for (int row = 0; row < first.size(); row++) {
            JsonObject m = new JsonObject();
            for (int c = 0; c < cols.length; c++) {
                JsonArray col = has(req, d(35 + c)) ? req.getAsJsonArray(d(35 + c)) : new JsonArray();
                JsonElement v = row < col.size() ? col.get(row) : JsonNull.INSTANCE;
                if (c == 0) m.addProperty(cols[c], v.isJsonNull() ? row + 1 : (int) v.getAsDouble());
                else m.addProperty(cols[c], v.isJsonNull() ? "" : v.getAsString());
            }
            members.add(m);
        }
        r.add("orgMembers", members);
        r.addProperty("createTime", LawUnionStore.parseTime(str(req, "writeTime"), now));
        r.addProperty("updateTime", now);
        return okId(integer(r, "id"));
    }

    // ---------- 云服务文件（25） ----------

    JsonObject cloudFiles(JsonObject req) {
        Integer ope = integer(req, "ope");
        if (ope != null && ope == 2) return fileRename(req);
        if (ope != null && ope == -1) return fileDelete(req);
        return fileSearch(req);
    }

    /** 按文件名查，type 是排序：1 创建时间降序、2 升序、3 修改时间降序、4 升序 */
    private JsonObject fileSearch(JsonObject req) {
        String name = str(req, "filename");
        Integer sort = integer(req, "type");
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject f : db.files) if (empty(name) || str(f, "filename").contains(name.trim())) hit.add(f.deepCopy());
        int s = sort == null ? 1 : sort;
        String key = s <= 2 ? "createTime" : "updateTime";
        Comparator<JsonObject> by = Comparator.comparingLong(f -> num(f, key));
        hit.sort(s == 1 || s == 3 ? by.reversed() : by);
        return rows(hit, hit.size());
    }

    private JsonObject fileRename(JsonObject req) {
        ops.user(req);
        JsonObject f = byId(db.files, integer(req, "id"));
        if (f == null) throw fail("文件不存在");
        String name = str(req, "filename");
        if (empty(name)) throw fail("请输入文件名");
        f.addProperty("filename", name.trim());
        Integer type = integer(req, "filetype"), branch = integer(req, "branchid");
        if (type != null) f.addProperty("filetype", type == 0 ? "文件" : "文件夹");
        if (branch != null) f.addProperty("branchid", branch);
        f.addProperty("updateTime", System.currentTimeMillis());
        return ok("ok");
    }

    private JsonObject fileDelete(JsonObject req) {
        ops.user(req);
        JsonObject f = byId(db.files, integer(req, "id"));
        if (f == null) throw fail("文件不存在");
        db.files.remove(f);
        return ok("ok");
    }

    // ---------- 学会组织体系（29） ----------

    JsonObject societies(JsonObject req) {
        Integer type = integer(req, "type");
        String city = str(req, "cityName");
        if (type == null && "true".equals(city)) {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject s : db.societies) {
                Integer t = integer(s, "type");
                if (t == 1 || t == 2) names.add(str(s, "cityName"));
            }
            JsonArray a = new JsonArray();
            for (String n : names) a.add(n);
            JsonObject d = new JsonObject();
            d.add("cityNameList", a);
            return ok(d);
        }
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject s : db.societies) {
            if (type != null && !type.equals(integer(s, "type"))) continue;
            if (type != null && type == 2 && !empty(city) && !city.equals(str(s, "cityName"))) continue;
            hit.add(s.deepCopy());
        }
        return page(hit, req);
    }

    // ---------- 法治人才库（无 requestCode） ----------

    JsonObject talentPool(JsonObject req) {
        if (has(req, "userId")) return talentSave(req);
        if (has(req, "pid")) return disciplines(req);
        if (has(req, "id")) return talentStatus(req);
        throw new LawUnionOps.Fail(404, "未知的操作");
    }

    private JsonObject talentStatus(JsonObject req) {
        JsonObject t = byKey(db.talents, "userId", integer(req, "id"));
        if (t == null) throw fail("暂无人才信息"); // 没申请过：App 的对象读取收不了无 data 的成功答复
        return ok(t.deepCopy());
    }

    /** pid 0 = 第一学科，第二学科按 pid 取；每个学科的 pid 给它自己的 id（App 用它取第二学科、提交学科） */
    private JsonObject disciplines(JsonObject req) {
        Integer pid = integer(req, "pid");
        JsonArray a = new JsonArray();
        for (JsonObject d : db.disciplines) {
            if (pid == null || !pid.equals(integer(d, "pid"))) continue;
            JsonObject o = d.deepCopy();
            o.addProperty("parentId", pid);
            o.addProperty("pid", integer(d, "id"));
            a.add(o);
        }
        return ok(a);
    }

    private static final String[] TALENT_TEXT = {"headPic", "name", "political", "education", "science", "position",
            "jobTitle", "employer", "mobile", "email", "direction", "results", "remarks"};
    private static final String[] TALENT_INT = {"level", "type", "sex", "firstDiscipline", "twoDiscipline"};

    /** 申请（没有记录时）或修改；提交后都处于待审核 */
    private JsonObject talentSave(JsonObject req) {
        int me = ops.user(req);
        Integer userId = integer(req, "userId");
        if (userId == null || userId != me) throw fail("只能提交本人的人才信息");
        if (empty(str(req, "name"))) throw fail("姓名不能为空");
        JsonObject t = byKey(db.talents, "userId", me);
        boolean isNew = t == null;
        if (isNew) {
            t = new JsonObject();
            t.addProperty("id", nextId(db.talents));
            t.addProperty("userId", me);
            db.talents.add(t);
        }
        for (String k : TALENT_TEXT) t.addProperty(k, has(req, k) ? str(req, k) : "");
        for (String k : TALENT_INT) t.addProperty(k, integer(req, k) == null ? 0 : integer(req, k));
        t.addProperty("brithday", has(req, "birth") ? str(req, "birth") : "");
        long got = LawUnionStore.parseTime(str(req, "jobTitleGettime"), 0L);
        t.addProperty("jobTitleGettime", got == 0L ? "" : LawUnionStore.formatDay(got));
        t.addProperty("reviewStatus", 2); // 已有记录：再提交即修改
        t.addProperty("reviewStatusName", isNew ? "待审核" : "已修改，待审核");
        t.addProperty("updateTime", System.currentTimeMillis());
        return okId(me);
    }
}
