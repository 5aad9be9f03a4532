// Stand-in API server: the in-memory data of ApiServer, seeded from seed.json (rows multiplied here), and the
// views that add what a viewer sees (favourite flags, counters, nested objects) to a stored row.
package app.zennonix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class Store {
    static final long DAY = 86400;
    public final long t0 = System.currentTimeMillis() / 1000;
    public final JSONObject seed;
    public final JSONArray countries, cities, languages, terms, bootpics, banners;
    public final JSONObject labels, update;
    public final Map<String, JSONObject> users = new LinkedHashMap<>(), cases = new LinkedHashMap<>(),
            listings = new LinkedHashMap<>(), projects = new LinkedHashMap<>(), activities = new LinkedHashMap<>(),
            articles = new LinkedHashMap<>(), questions = new LinkedHashMap<>(), replies = new LinkedHashMap<>(),
            lives = new LinkedHashMap<>();
    public final List<JSONObject> agentComments = new ArrayList<>(), licences = new ArrayList<>(), evaluates = new ArrayList<>(),
            articleComments = new ArrayList<>(), messages = new ArrayList<>(), entrusts = new ArrayList<>(),
            reports = new ArrayList<>(), feedbacks = new ArrayList<>();
    /** "uid|type|target_id", oldest first */
    public final Set<String> favourites = new LinkedHashSet<>();
    /** "uid|activityid" */
    public final Set<String> joins = new LinkedHashSet<>();
    /** "uid|friend_id" */
    public final Set<String> friends = new LinkedHashSet<>();
    /** "reply_id|uid" -> attitude type 1..4 */
    public final Map<String, Integer> attitudes = new HashMap<>();
    /** uid -> unix s up to which system messages are read */
    public final Map<String, Long> readUpTo = new HashMap<>();
    /** mobile -> last SMS code sent */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public String lastCode;
    private int seq = 90000;

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        countries = seed.getJSONArray("countries");
        cities = seed.getJSONArray("cities");
        languages = seed.getJSONArray("languages");
        terms = seed.getJSONArray("terms");
        bootpics = seed.getJSONArray("bootpics");
        banners = seed.getJSONArray("banners");
        labels = seed.getJSONObject("labels");
        update = seed.getJSONObject("update");
        for (Object u : seed.getJSONArray("users")) users.put(((JSONObject) u).getString("uid"), (JSONObject) u);
        seedAgents();
        seedCases();
        seedProjects();
        seedArticles();
        seedQuestions();
        seedLives();
    }

    // ---------- helpers ----------
    public String newId() { return String.valueOf(++seq); }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static String pick(JSONArray a, int i) { return a.getString(Math.floorMod(i, a.size())); }

    static String date(long unix, String fmt) { return new SimpleDateFormat(fmt).format(new Date(unix * 1000)); }

    JSONObject tpl(String k) { return seed.getJSONObject(k); }

    /** i-th foreign city (cities outside the first country) */
    JSONObject fcity(int i) { return cities.getJSONObject(2 + Math.floorMod(i, cities.size() - 2)); }

    public JSONObject city(String id) {
        for (Object c : cities) if (((JSONObject) c).getString("city_id").equals(id)) return (JSONObject) c;
        return null;
    }

    public JSONObject country(String id) {
        for (Object c : countries) if (((JSONObject) c).getString("id").equals(id)) return (JSONObject) c;
        return null;
    }

    /** a city as the beans read it (Cities / service_area: all four keys) */
    JSONObject cityObj(JSONObject c) {
        return o("city_id", c.getString("city_id"), "country_id", c.getString("country_id"), "name", c.getString("name"), "status", "1");
    }

    void place(JSONObject row, JSONObject c) {
        JSONObject co = country(c.getString("country_id"));
        row.put("country", co.getString("id"));
        row.put("country_id", co.getString("id"));
        row.put("country_name", co.getString("name"));
        row.put("city", c.getString("city_id"));
        row.put("city_id", c.getString("city_id"));
        row.put("city_name", c.getString("name"));
    }

    JSONArray imgs(String kind, String id, int n) {
        JSONArray a = new JSONArray();
        for (int k = 1; k <= n; k++) {
            String url = "/data/upload/" + kind + "/" + id + "_" + k + ".jpg";
            a.add(o("picid", id + k, "url", url, "url2", url, "picname", "图" + k, "target_id", id, "type", "1"));
        }
        return a;
    }

    public List<JSONObject> agents() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : users.values()) if ("1".equals(u.getString("is_agent"))) l.add(u);
        return l;
    }

    public JSONObject user(String uid) { return uid == null ? null : users.get(uid); }

    public JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) if (u.getString("mobile").equals(mobile)) return u;
        return null;
    }

    // ---------- seeding ----------
    void seedAgents() {
        JSONObject t = tpl("agents");
        JSONArray names = t.getJSONArray("names"), comps = t.getJSONArray("companies"), edu = t.getJSONArray("edu");
        for (int i = 1; i <= t.getIntValue("count"); i++) {
            String uid = String.valueOf(1000 + i);
            JSONObject c1 = fcity(i - 1), c2 = fcity(i);
            JSONObject co = country(c1.getString("country_id"));
            JSONArray langs = new JSONArray();
            for (String l : new String[]{"1", String.valueOf(2 + i % 3)}) {
                for (Object x : languages) if (((JSONObject) x).getString("language_id").equals(l))
                    langs.add(o("service_lang_id", l, "language", ((JSONObject) x).getString("language"), "agent_uid", uid));
            }
            JSONObject a = o("uid", uid, "agent_id", String.valueOf(500 + i), "nickname", pick(names, i - 1), "nickname_en", "Agent " + i,
                    "avatar", "/data/upload/agent/" + i + ".png", "sex", String.valueOf(i % 2), "age", String.valueOf(28 + i),
                    "mobile", "+1 55500" + (100 + i), "password", t.getString("password"), "email", "agent" + i + "@homes.example",
                    "company", pick(comps, i), "degree", pick(edu, i), "edu", pick(edu, i),
                    "brief", String.format(t.getString("brief"), c1.getString("name"), 3 + i % 9),
                    "domestic_tel", "+86 1360000" + (1000 + i), "overseas_tel", "+" + co.getString("code") + " 555" + (1000 + i),
                    "province", co.getString("name"), "city", c1.getString("name"), "reside_year", String.valueOf(1998 + i),
                    "service_year", String.valueOf(2004 + i % 10), "is_recommend", i <= 3 ? "1" : "0", "recommend", i <= 3 ? "金牌经纪人" : "",
                    "is_agent", "1", "role", "2", "status", "1", "agent_status", "1", "weight", String.valueOf(100 - i),
                    "level", String.valueOf(1 + i % 3), "show_level", String.valueOf((1 + i % 3) % 3), "os", "1",
                    "share_url", "http://www.share-host.example/agent/" + uid, "service_area", new JSONArray(List.of(cityObj(c1), cityObj(c2))),
                    "service_language", langs, "deal_base", 10 + 3 * i, "fav_base", 5 + i);
            users.put(uid, a);
            for (int j = 0; j < 2; j++)
                licences.add(o("license_id", uid + "0" + j, "uid", uid, "card_id", "LIC-" + uid + "-" + j, "type", pick(tpl("licences").getJSONArray("types"), j),
                        "license_type", String.valueOf(j + 1), "issue_time", (2012 + j) + "-06-01", "valid_time", (2028 + j) + "-06-01",
                        "license_pic", imgs("license", uid + j, 1), "service_area", new JSONArray(List.of(o("name", (j == 0 ? c1 : c2).getString("name"), "country", co.getString("name")))),
                        "explain", tpl("licences").getString("explain"), "status", "1"));
        }
        JSONObject ct = tpl("agentComments");
        List<JSONObject> ags = agents();
        int n = 0;
        for (int i = 0; i < ags.size(); i++) {
            int cnt = i == 0 ? ct.getIntValue("first") : ct.getIntValue("each");
            for (int k = 0; k < cnt; k++, n++)
                agentComments.add(o("agent_comment_id", String.valueOf(100 + n), "from_uid", n % 3 == 0 ? "1" : "2",
                        "to_uid", ags.get(i).getString("uid"), "content", pick(ct.getJSONArray("texts"), n), "score", String.valueOf(3 + n % 3),
                        "comment_time", String.valueOf(t0 - (n + 1) * DAY), "status", "1", "report", "0"));
        }
    }

    void seedCases() {
        JSONObject t = tpl("cases");
        List<JSONObject> ags = agents();
        for (int i = 1; i <= t.getIntValue("count"); i++) {
            String id = String.valueOf(2000 + i);
            JSONObject c = fcity(i), ag = ags.get(i % 2 == 1 ? 0 : i / 2);
            JSONObject row = o("caseid", id, "uid", ag.getString("uid"), "title", String.format(pick(t.getJSONArray("titles"), i), c.getString("name")),
                    "brief", t.getString("advantages"), "address", (10 + i) + " " + pick(t.getJSONArray("streets"), i),
                    "currency", "CNY", "deal_currency", "CNY", "deal_money", String.valueOf(120 + 45 * i),
                    "price_now", String.valueOf(130 + 48 * i), "deal_time", String.valueOf(t0 - i * 30 * DAY),
                    "deal_process", "已成交", "covered_area", String.valueOf(60 + 15 * i), "covered_area_unit", "1",
                    "building_area", String.valueOf(80 + 20 * i), "building_area_unit", "1", "bed_room", String.valueOf(1 + i % 5),
                    "bedroom", String.valueOf(1 + i % 5), "washing_room", String.valueOf(1 + i % 3), "living_room", "1",
                    "property_type", String.valueOf(1 + i % 7), "completed_time", String.valueOf(2000 + i),
                    "developer", pick(t.getJSONArray("developers"), i), "advantages", t.getString("advantages"), "around", t.getString("around"),
                    "house_desc", t.getString("advantages"), "case_pic", "/data/upload/case/" + id + "_1.jpg", "imgs", imgs("case", id, 3),
                    "ctime", String.valueOf(t0 - i * 31 * DAY), "status", "1", "view_count", String.valueOf(50 + i), "fav_base", i,
                    "share_url", "http://www.share-host.example/case/" + id);
            JSONArray sc = new JSONArray();
            for (int k = 0; k < 2; k++)
                sc.add(o("csid", id + k, "caseid", id, "school_type", k == 0 ? "小学" : "高中", "school_name", pick(t.getJSONArray("schools"), i + k), "score", String.valueOf(7 + k)));
            row.put("schools", sc);
            place(row, c);
            row.put("area", sqm(60 + 15 * i));
            cases.put(id, row);
        }
        JSONObject l = tpl("listings");
        int sale = l.getIntValue("sale");
        for (int i = 1; i <= sale + l.getIntValue("lease"); i++) {
            String id = String.valueOf(3000 + i);
            boolean lease = i > sale;
            JSONObject c = fcity(i + 3), ag = ags.get(i % 4);
            long usd = lease ? 2000 + 150 * i : 450000 + 60000 * i;
            JSONObject row = o("mls_id", id, "house_id", "H" + id, "category", lease ? "出租" : "出售", "street", (100 + i) + " " + pick(l.getJSONArray("streets"), i),
                    "hot_id", c.getString("city_id"), "list_price_old", String.valueOf(usd), "list_price_user", String.valueOf(usd * 7 / 10000),
                    "list_price_user_old", String.valueOf(usd * 7), "low_price", String.valueOf(usd * 95 / 100), "low_price_user", String.valueOf(usd * 665 / 1000000),
                    "per_square_meter", String.valueOf(usd / (70 + 10 * i)), "per_square_meter_en", String.valueOf(usd / (70 + 10 * i)),
                    "listing_date", date(t0 - i * 5 * DAY, "yyyy-MM-dd"), "bedrooms", String.valueOf(1 + i % 4), "bathrooms", String.valueOf(1 + i % 2),
                    "property_type", String.valueOf(11 + i % 10), "year_built", String.valueOf(1990 + i), "description", l.getString("desc"),
                    "area", sqm(70 + 10 * i), "covered_area", String.valueOf(70 + 10 * i), "lot_size_area", sqm(200 + 20 * i),
                    "imgs", imgs("mls", id, 3), "agent_uid", ag.getString("uid"), "fav_base", i % 5,
                    "school", new JSONArray(List.of(o("name", pick(tpl("cases").getJSONArray("schools"), i), "type", "public", "gradeRange", "K-8",
                            "address", (i + 1) + " School Rd", "phone", "555-0100", "gsRating", String.valueOf(6 + i % 4)))),
                    "sell_agent", new JSONArray(List.of(o("first_name", pick(l.getJSONArray("sellers"), i).split(" ")[0], "last_name", pick(l.getJSONArray("sellers"), i).split(" ")[1],
                            "phone", "555-01" + (10 + i), "e_mail", "seller" + i + "@mls.example", "company", "MLS Realty", "uid", ag.getString("uid"), "mls_id", id, "ex_mail", ""))),
                    "share_url", "http://www.share-host.example/mls/" + id);
            place(row, c);
            listings.put(id, row);
        }
    }

    void seedProjects() {
        JSONObject t = tpl("projects");
        List<JSONObject> ags = agents();
        int a = 0, e = 0;
        for (int i = 1; i <= t.getIntValue("count"); i++) {
            String id = String.valueOf(4000 + i);
            JSONObject c = fcity(i + 1);
            JSONArray house = new JSONArray();
            for (int k = 0; k < 2; k++)
                house.add(o("house_type_id", id + k, "house_type", pick(t.getJSONArray("houses"), i + k), "projectid", id, "covered_area", String.valueOf(55 + 30 * k + i),
                        "covered_area_unit", "㎡", "covered_area_house_s", String.valueOf(50 + 30 * k), "covered_area_house_e", String.valueOf(70 + 30 * k),
                        "covered_area_unit_house", "㎡", "covered_price_unit_house", "万", "house_price_min", String.valueOf(200 + 100 * k + 20 * i),
                        "house_price_max", String.valueOf(260 + 100 * k + 20 * i), "price_min", String.valueOf(200 + 20 * i), "price_max", String.valueOf(500 + 30 * i), "ctime", String.valueOf(t0)));
            JSONObject ag = ags.get(i % ags.size());
            JSONObject row = o("projectid", id, "uid", ag.getString("uid"), "title", String.format(pick(t.getJSONArray("titles"), i), c.getString("name")),
                    "brief", pick(t.getJSONArray("evaluates"), i), "address", (20 + i) + " Harbour Rd", "currency", "CNY",
                    "price_min", String.valueOf(150 + 20 * i), "price_max", String.valueOf(300 + 30 * i),
                    "price_min_user", String.valueOf(150 + 20 * i), "price_max_user", String.valueOf(300 + 30 * i),
                    "delivered_time", String.valueOf(t0 + (i * 60 - 200) * DAY), "property_type", i % 2 == 0 ? "1,3" : String.valueOf(1 + i % 7),
                    "gross_return", String.valueOf(4 + i % 5), "net_return", String.valueOf(2 + i % 4), "type", String.valueOf(1 + i % 2),
                    "developer", pick(t.getJSONArray("developers"), i), "completed_apartment", String.valueOf(i % 2),
                    "covered_area_1", "50", "covered_area_2", "160", "covered_area_unit", "㎡", "expert_count", String.valueOf(1 + i % 3),
                    "overall", String.valueOf(3.5 + (i % 3) * 0.5), "level_continue", "4", "level_location", "5", "level_macro", "4",
                    "level_premium", "3", "level_quality", "4", "level_security", "5", "recommended", i <= 3 ? "1" : "0",
                    "weight", String.valueOf(100 - i), "view_count", String.valueOf(80 + i), "location_intro", "位于" + c.getString("name") + "核心区。",
                    "location_school", "步行可达公立学校。", "imgs", imgs("project", id, 3), "house", house,
                    "agent", new JSONArray(List.of(o("name", ag.getString("nickname"), "tel", ag.getString("overseas_tel"), "cityname", c.getString("name")))),
                    "video", new JSONArray(List.of(o("title", "项目视频", "pic", "/data/upload/project/" + id + "_v.jpg", "url", "http://vod.example/project/" + id + ".mp4"))),
                    "invest_analysis", o("年均涨幅", (3 + i % 4) + "%", "租金回报", (4 + i % 3) + "%"),
                    "tax_purchase", o("印花税", "4%", "律师费", "0.5%"), "tax_holding", o("房产税", "1%"), "tax_sale", o("资本利得税", "15%"),
                    "ctime", String.valueOf(t0 - i * DAY), "status", "1", "share_url", "http://www.share-host.example/project/" + id);
            place(row, c);
            projects.put(id, row);
            for (int k = 0; k < (i <= 2 ? 2 : 1); k++, a++) {
                String aid = String.valueOf(5000 + a);
                String title = String.format(pick(t.getJSONArray("activity"), k), row.getString("title"));
                activities.put(aid, o("activityid", aid, "projectid", id, "uid", ag.getString("uid"), "title", title,
                        "pic", "/data/upload/activity/" + aid + ".jpg", "info", String.format(t.getString("info"), title), "address", row.getString("address"),
                        "province", row.getString("country_name"), "city", c.getString("name"), "start_time", String.valueOf(t0 + (a + 3) * DAY),
                        "end_time", String.valueOf(t0 + (a + 3) * DAY + 10800), "status", "1"));
            }
            for (int k = 0; k < (i == 1 ? 3 : 2); k++, e++)
                evaluates.add(o("evaluate_id", String.valueOf(600 + e), "projectid", id, "expert_uid", ags.get((i + k) % ags.size()).getString("uid"),
                        "content", pick(t.getJSONArray("evaluates"), e), "ctime", String.valueOf(t0 - e * DAY), "level_continue", "4",
                        "level_location", String.valueOf(3 + e % 3), "level_macro", "4", "level_premium", "4", "level_quality", "5",
                        "level_security", "4", "overall", String.valueOf(4 + (e % 2) * 0.5)));
        }
    }

    void seedArticles() {
        JSONObject t = tpl("articles");
        List<JSONObject> ags = agents();
        int n = 0;
        for (int i = 1; i <= t.getIntValue("count"); i++) {
            String id = String.valueOf(i);
            JSONObject c = i % 5 == 0 ? cities.getJSONObject(i % 2) : fcity(i);
            String co = country(c.getString("country_id")).getString("name");
            JSONObject row = o("id", id, "post_author", "1", "post_title", String.format(pick(t.getJSONArray("titles"), i), co),
                    "post_excerpt", String.format(t.getString("excerpt"), c.getString("name")), "post_keywords", co,
                    "post_date", date(t0 - i * DAY, "yyyy-MM-dd HH:mm:ss"), "post_content", "/h5/article/" + id + ".html",
                    "post_hits", String.valueOf(100 + 7 * i), "post_like", String.valueOf(i), "post_status", "1", "comment_status", "1",
                    "istop", i <= 2 ? "1" : "0", "recommended", i <= 6 ? "1" : "0", "app_show", "1", "weight", String.valueOf(100 - i),
                    "country", c.getString("country_id"), "city", c.getString("city_id"), "term_id", String.valueOf(1 + i % 4),
                    "smeta", o("thumb", "/data/upload/article/" + id + ".jpg"), "invite_uid", ags.get(i % ags.size()).getString("uid"),
                    "invite_agents", new JSONArray(List.of(ags.get(i % ags.size()).getString("uid"), ags.get((i + 1) % ags.size()).getString("uid"))));
            articles.put(id, row);
            for (int k = 0; k < (i == 1 ? t.getIntValue("first") : 1); k++, n++)
                articleComments.add(o("id", String.valueOf(300 + n), "post_id", id, "uid", n % 2 == 0 ? "2" : "1",
                        "content", pick(t.getJSONArray("comments"), n), "createtime", date(t0 - (n + 1) * 3600, "yyyy-MM-dd HH:mm")));
        }
    }

    void seedQuestions() {
        JSONObject t = tpl("questions");
        List<JSONObject> ags = agents();
        int n = 0;
        for (int i = 1; i <= t.getIntValue("count"); i++) {
            String id = String.valueOf(6000 + i);
            JSONObject c = fcity(i);
            questions.put(id, o("question_id", id, "create_uid", i % 3 == 0 ? "1" : "2", "title", String.format(pick(t.getJSONArray("titles"), i), c.getString("name")),
                    "description", String.format(t.getString("desc"), c.getString("name")), "attachment", "", "ctime", String.valueOf(t0 - i * DAY),
                    "status", "1", "view_count", String.valueOf(20 + 3 * i), "fav_base", i % 4, "invite_uids", new JSONArray(List.of(i % 2 == 0 ? "1" : "2"))));
            for (int k = 0; k < (i == 1 ? t.getIntValue("first") : i % 4 == 0 ? 0 : 2); k++, n++) {
                String rid = String.valueOf(7000 + n);
                replies.put(rid, o("reply_id", rid, "question_id", id, "answer_uid", ags.get(n % ags.size()).getString("uid"),
                        "content", pick(t.getJSONArray("answers"), n), "ctime", String.valueOf(t0 - i * DAY + (k + 1) * 3600),
                        "uptime", String.valueOf(t0 - i * DAY + (k + 1) * 3600), "agree_base", n % 5, "against_base", n % 2,
                        "comment_num", "0", "view_num", String.valueOf(10 + n), "status", "1"));
            }
        }
        JSONObject m = tpl("messages");
        for (int k = 0; k < m.getIntValue("count") + 3; k++)
            messages.add(o("msgid", String.valueOf(900 + k), "to_uid", k < m.getIntValue("count") ? "1" : "2", "msg_type", "1",
                    "msg_info", pick(m.getJSONArray("texts"), k), "ctime", String.valueOf(t0 - (k + 1) * 6 * 3600)));
    }

    void seedLives() {
        JSONObject t = tpl("lives");
        List<JSONObject> ags = agents();
        List<String> caseIds = new ArrayList<>(cases.keySet()), mlsIds = new ArrayList<>(listings.keySet());
        int pb = t.getIntValue("playback"), up = t.getIntValue("upcoming"), total = pb + up + t.getIntValue("live");
        for (int k = 0; k < total; k++) {
            String id = String.valueOf(8000 + k), status = k < pb ? "1" : k < pb + up ? "2" : "3";
            int type = 1 + k % 3;
            JSONObject host = ags.get(k % 2 == 0 ? 0 : k % 5), c;
            String target;
            if (type == 1) {
                target = host.getString("agent_id");
                c = city(host.getJSONArray("service_area").getJSONObject(0).getString("city_id"));
            } else if (type == 2) {
                target = caseIds.get(k % caseIds.size());
                c = city(cases.get(target).getString("city_id"));
            } else {
                target = mlsIds.get(k % mlsIds.size());
                c = city(listings.get(target).getString("city_id"));
            }
            long start = "1".equals(status) ? t0 - (k + 1) * DAY : "2".equals(status) ? t0 + (k + 1) * DAY : t0 - 1800;
            lives.put(id, o("video_id", id, "uid", host.getString("uid"), "type", String.valueOf(type), "target_id", target, "status", status,
                    "name", String.format(pick(t.getJSONArray("names"), k), c.getString("name")), "default_pic", "/data/upload/live/" + id + ".jpg",
                    "start_time", String.valueOf(start), "end_time", String.valueOf(start + 3600), "country_id", c.getString("country_id"),
                    "hot_id", c.getString("city_id"), "chat_room_id", "room" + id, "live_rtmp", "rtmp://live.example/app/" + id,
                    "live_flv", "http://live.example/app/" + id + ".flv", "live_hls", "http://live.example/app/" + id + ".m3u8",
                    "video_url", "http://vod.example/live/" + id + ".mp4", "is_show", "1", "share_url", "http://www.share-host.example/live/" + id,
                    "members", String.valueOf(10 + k)));
        }
    }

    // ---------- views ----------
    public boolean isFav(String uid, String type, String target) { return favourites.contains(uid + "|" + type + "|" + target); }

    String fav(String uid, String type, String target) { return isFav(uid, type, target) ? "1" : "0"; }

    int favCount(String type, String target) {
        int n = 0;
        String end = "|" + type + "|" + target;
        for (String f : favourites) if (f.endsWith(end)) n++;
        return n;
    }

    static JSONObject copy(JSONObject j) {
        JSONObject c = new JSONObject(true);
        c.putAll(j);
        return c;
    }

    public List<JSONObject> commentsOf(String agentUid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : agentComments) if (c.getString("to_uid").equals(agentUid)) l.add(0, c);
        return l;
    }

    JSONObject commentView(JSONObject c) {
        JSONObject v = copy(c), u = user(c.getString("from_uid"));
        v.put("nickname", u == null ? "" : u.getString("nickname"));
        v.put("face_url", u == null ? "" : u.getString("avatar"));
        return v;
    }

    List<JSONObject> casesOf(String agentUid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : cases.values()) if (c.getString("uid").equals(agentUid)) l.add(c);
        return l;
    }

    /** a user or agent as HouseAgent / CCUser; the password only for the owner's own login */
    public JSONObject agentView(JSONObject a, String viewer) {
        JSONObject v = copy(a);
        v.remove("password");
        v.remove("deal_base");
        v.remove("fav_base");
        if (!"1".equals(a.getString("is_agent"))) {
            v.put("is_agent", "0");
            return v;
        }
        String uid = a.getString("uid");
        List<JSONObject> cs = commentsOf(uid);
        double sum = 0;
        for (JSONObject c : cs) sum += Double.parseDouble(c.getString("score"));
        v.put("agent_score", String.format(Locale.US, "%.1f", cs.isEmpty() ? 5.0 : sum / cs.size()));
        v.put("score", v.getString("agent_score"));
        v.put("comments_num", String.valueOf(cs.size()));
        v.put("favourites", String.valueOf(a.getIntValue("fav_base") + favCount("2", uid)));
        v.put("is_favourite", fav(viewer, "2", uid));
        v.put("deal_num", String.valueOf(a.getIntValue("deal_base") + casesOf(uid).size()));
        v.put("case_num", String.valueOf(casesOf(uid).size()));
        int mls = 0;
        for (JSONObject l : listings.values()) if (l.getString("agent_uid").equals(uid)) mls++;
        v.put("mls_num", String.valueOf(mls));
        return v;
    }

    public JSONObject caseView(JSONObject c, String viewer) {
        JSONObject v = copy(c);
        v.remove("fav_base");
        v.put("favour_num", String.valueOf(c.getIntValue("fav_base") + favCount("1", c.getString("caseid"))));
        v.put("isFavoured", fav(viewer, "1", c.getString("caseid")));
        v.put("agent", agentView(user(c.getString("uid")), viewer));
        return v;
    }

    public JSONObject listingView(JSONObject l, String viewer) {
        JSONObject v = copy(l);
        v.remove("fav_base");
        v.put("favour_num", String.valueOf(l.getIntValue("fav_base") + favCount("8", l.getString("mls_id"))));
        v.put("isFavoured", fav(viewer, "8", l.getString("mls_id")));
        return v;
    }

    List<JSONObject> activitiesOf(String projectid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : activities.values()) if (a.getString("projectid").equals(projectid)) l.add(a);
        return l;
    }

    public List<JSONObject> evaluatesOf(String projectid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : evaluates) if (e.getString("projectid").equals(projectid)) l.add(e);
        return l;
    }

    public JSONObject projectView(JSONObject p, String viewer, boolean full) {
        JSONObject v = copy(p);
        String id = p.getString("projectid");
        v.put("is_favourite", fav(viewer, "3", id));
        v.put("comment_count", String.valueOf(evaluatesOf(id).size()));
        if (full) {
            v.put("activities", activitiesOf(id));
            v.put("evaluates", evaluatesOf(id));
            JSONArray in = new JSONArray();
            for (JSONObject o2 : projects.values())
                if (!o2.getString("projectid").equals(id) && o2.getString("country").equals(p.getString("country")))
                    in.add(o("projectid", o2.getString("projectid"), "url", o2.getJSONArray("imgs").getJSONObject(0).getString("url"),
                            "city", o2.getString("city"), "city_name", o2.getString("city_name"), "country", o2.getString("country"),
                            "country_name", o2.getString("country_name"), "delivered_time", o2.getString("delivered_time"),
                            "price_min", o2.getString("price_min"), "price_max", o2.getString("price_max")));
            v.put("interests", in);
        }
        return v;
    }

    public JSONObject activityView(JSONObject a, String viewer) {
        JSONObject v = copy(a);
        v.put("joined", joins.contains(viewer + "|" + a.getString("activityid")) ? "1" : "0");
        return v;
    }

    public List<JSONObject> articleCommentsOf(String id) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : articleComments) if (c.getString("post_id").equals(id)) l.add(0, c);
        return l;
    }

    JSONObject articleCommentView(JSONObject c) {
        JSONObject v = copy(c), u = user(c.getString("uid"));
        v.put("nickname", u == null ? "" : u.getString("nickname"));
        v.put("avatar", u == null ? "" : u.getString("avatar"));
        return v;
    }

    public JSONObject articleView(JSONObject a, String viewer) {
        JSONObject v = copy(a);
        v.remove("invite_agents");
        v.put("user_favourite", fav(viewer, "6", a.getString("id")));
        v.put("comment_count", String.valueOf(articleCommentsOf(a.getString("id")).size()));
        return v;
    }

    public List<JSONObject> repliesOf(String qid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : replies.values()) if (r.getString("question_id").equals(qid)) l.add(0, r);
        return l;
    }

    int attitudeCount(String rid, int type) {
        int n = 0;
        for (Map.Entry<String, Integer> e : attitudes.entrySet()) if (e.getKey().startsWith(rid + "|") && e.getValue() == type) n++;
        return n;
    }

    public JSONObject replyView(JSONObject r, String viewer) {
        JSONObject v = copy(r);
        String rid = r.getString("reply_id");
        v.remove("agree_base");
        v.remove("against_base");
        v.put("agree_num", String.valueOf(r.getIntValue("agree_base") + attitudeCount(rid, 1)));
        v.put("against_num", String.valueOf(r.getIntValue("against_base") + attitudeCount(rid, 2)));
        Integer at = attitudes.get(rid + "|" + viewer);
        v.put("attitude", String.valueOf(at == null ? -1 : at));
        v.put("comment", new JSONArray());
        v.put("answer_user", agentView(user(r.getString("answer_uid")), viewer));
        return v;
    }

    public JSONObject replyBy(String qid, String uid) {
        for (JSONObject r : repliesOf(qid)) if (r.getString("answer_uid").equals(uid)) return r;
        return null;
    }

    public JSONObject qaView(JSONObject q, String viewer, boolean mine) {
        JSONObject v = copy(q);
        String id = q.getString("question_id");
        List<JSONObject> rs = repliesOf(id);
        JSONObject own = replyBy(id, viewer), u = user(q.getString("create_uid"));
        v.remove("fav_base");
        v.remove("invite_uids");
        v.put("reply_num", String.valueOf(rs.size()));
        v.put("favour_num", String.valueOf(q.getIntValue("fav_base") + favCount("4", id)));
        v.put("is_favourite", fav(viewer, "4", id));
        v.put("is_reply", own != null ? "1" : "0");
        v.put("create_user_nickname", u.getString("nickname"));
        v.put("create_user_avatar", u.getString("avatar"));
        JSONObject shown = mine && own != null ? own : rs.isEmpty() ? null : rs.get(0);
        if (shown != null) v.put("reply", replyView(shown, viewer));
        return v;
    }

    public JSONObject liveView(JSONObject l, String viewer) {
        JSONObject v = copy(l), a = agentView(user(l.getString("uid")), viewer);
        v.remove("members");
        v.put("is_favourite", fav(viewer, "7", l.getString("video_id")));
        v.put("userdetail", o("uid", a.getString("uid"), "nickname", a.getString("nickname"), "avatar", a.getString("avatar"),
                "case_num", a.getString("case_num"), "mls_num", a.getString("mls_num"), "os", a.getString("os"),
                "service_area", a.getJSONArray("service_area")));
        return v;
    }

    /** an area as the app reads it: [m², ft²] */
    static JSONArray sqm(int m2) {
        return new JSONArray(List.of(String.valueOf(m2), String.valueOf(Math.round(m2 * 10.764))));
    }
}
