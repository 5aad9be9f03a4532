// Stand-in API server (see ApiServer): agents and their comments and licences, trade cases, MLS listings, entrusts, projects and activities.
package app.zennonix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static app.zennonix.server.ApiServer.*;
import static app.zennonix.server.Store.o;

class HouseQueries {
    static void register(Map<String, Query> m) {
        m.put("getAgentList", r -> {
            Set<String> co = ids(r.s("country")), ci = ids(r.s("city")), la = ids(r.s("language"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : r.db.agents())
                if (any(co, join(a.getJSONArray("service_area"), "country_id")) && any(ci, join(a.getJSONArray("service_area"), "city_id"))
                        && any(la, join(a.getJSONArray("service_language"), "service_lang_id")))
                    rows.add(r.db.agentView(a, r.s("uid")));
            sort(rows, r.s("order").isEmpty() ? "weight desc" : r.s("order"));
            return orNone(page(rows, r.i("page", 1), 10));
        });
        m.put("searchAgents", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject x : r.db.agents())
                if (has(r.s("keyword"), x.getString("nickname"), x.getString("nickname_en"), x.getString("company"), x.getString("city")))
                    a.add(r.db.agentView(x, r.s("uid")));
            return orNone(a);
        });
        m.put("getAgentCC", r -> {
            JSONObject a = agent(r, "uid");
            String uid = a.getString("uid"), viewer = r.s("user_uid");
            JSONObject info = r.db.agentView(a, viewer);
            JSONArray lives = new JSONArray(), cases = new JSONArray();
            for (JSONObject l : r.db.lives.values()) if (l.getString("uid").equals(uid)) lives.add(r.db.liveView(l, viewer));
            info.put("livelist", lives);
            for (JSONObject c : r.db.casesOf(uid)) cases.add(r.db.caseView(c, viewer));
            return o("agent_info", info, "comment", comments(r.db, uid, 1), "cases", cases, "case_count", String.valueOf(cases.size()));
        });
        m.put("getAgentComments", r -> orNone(comments(r.db, agent(r, "uid").getString("uid"), r.i("page", 1))));
        m.put("addAgentComment", r -> {
            String from = r.me("from_uid"), to = agent(r, "to_uid").getString("uid");
            if (from.equals(to)) throw new No("1007", "不能评价自己");
            if (r.s("content").isEmpty()) throw new No("1000", "评论内容不能为空");
            double score = num(r.s("score"));
            if (score <= 0 || score > 5) throw new No("1000", "请打分");
            String id = r.db.newId();
            r.db.agentComments.add(o("agent_comment_id", id, "from_uid", from, "to_uid", to, "content", r.s("content"),
                    "score", String.valueOf(score), "comment_time", String.valueOf(now()), "status", "1", "report", "0"));
            return o("agent_comment_id", id);
        });
        m.put("delAgentComment", r -> {
            if (!r.db.agentComments.removeIf(c -> c.getString("agent_comment_id").equals(r.s("agent_comment_id")))) throw new No("404", "评论不存在");
            return o("agent_comment_id", r.s("agent_comment_id"));
        });
        m.put("getLicenseList", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : r.db.licences) if (l.getString("uid").equals(r.s("uid"))) a.add(l);
            return a;
        });
        m.put("getLicenseInfo", r -> {
            for (JSONObject l : r.db.licences) if (l.getString("license_id").equals(r.s("license_id"))) return l;
            throw new No("404", "执照不存在");
        });
        m.put("getAgentCaselist", r -> {
            JSONObject a = agent(r, "agent_uid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : r.db.casesOf(a.getString("uid"))) rows.add(r.db.caseView(c, r.s("uid")));
            sort(rows, "deal_time desc");
            return o("caselist", page(rows, r.i("page", 1), 10), "agent", r.db.agentView(a, r.s("uid")));
        });
        m.put("getGidAgentList", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject x : r.db.agents())
                if (any(ids(r.s("hot_id")), join(x.getJSONArray("service_area"), "city_id"))) a.add(r.db.agentView(x, r.s("uid")));
            return orNone(a);
        });

        m.put("getCaselist", r -> {
            String type = r.s("type");
            boolean mls = type.equals("2") || type.equals("3");
            Set<String> pr = ids(r.s("properties")), co = ids(r.s("countries")), ci = ids(r.s("cities")), bd = ids(r.s("bedroom"));
            double min = r.s("min_price").isEmpty() ? 0 : num(r.s("min_price")), max = r.s("max_price").isEmpty() ? Double.MAX_VALUE : num(r.s("max_price"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : (mls ? r.db.listings : r.db.cases).values()) {
                double price = num(x.getString(mls ? "list_price_user" : "deal_money")) * 10000; // 万元
                int beds = x.getIntValue(mls ? "bedrooms" : "bed_room");
                if (mls && !x.getString("category").equals(type.equals("3") ? "出租" : "出售")) continue;
                if (any(pr, x.getString("property_type")) && in(co, x.getString("country_id")) && in(ci, x.getString("city_id"))
                        && price >= min && price <= max && (bd == null || bd.contains(String.valueOf(beds)) || bd.contains("6") && beds >= 5))
                    rows.add(mls ? r.db.listingView(x, r.s("uid")) : r.db.caseView(x, r.s("uid")));
            }
            String order = r.s("order").isEmpty() ? (mls ? "listing_date desc" : "deal_time desc") : r.s("order");
            if (mls) order = order.replace("deal_money", "list_price_user").replace("deal_time", "listing_date").replace("weight", "listing_date");
            sort(rows, order);
            return orNone(page(rows, r.i("page", 1), r.i("pagenum", 10)));
        });
        m.put("getCaseinfo", r -> {
            JSONObject c = r.db.cases.get(r.s("caseid"));
            if (c == null) throw new No("404", "案例不存在");
            c.put("view_count", String.valueOf(c.getIntValue("view_count") + 1));
            return r.db.caseView(c, r.s("uid"));
        });
        m.put("searchCases", r -> {
            String type = r.s("type"), kw = r.s("keyword");
            List<JSONObject> rows = new ArrayList<>();
            if (type.equals("1")) {
                for (JSONObject c : r.db.cases.values())
                    if (has(kw, c.getString("title"), c.getString("address"), c.getString("city_name"), c.getString("country_name")))
                        rows.add(r.db.caseView(c, r.s("uid")));
                return new JSONArray(new ArrayList<>(rows));
            }
            for (JSONObject l : r.db.listings.values())
                if ((type.equals("2") ? "出售" : type.equals("3") ? "出租" : l.getString("category")).equals(l.getString("category"))
                        && has(kw, l.getString("street"), l.getString("city_name"), l.getString("country_name"), l.getString("mls_id")))
                    rows.add(r.db.listingView(l, r.s("uid")));
            return orNone(page(rows, r.i("page", 1), r.i("pagenum", 10)));
        });
        m.put("getMlsDetail", r -> {
            JSONObject l = r.db.listings.get(r.s("mls_id"));
            if (l == null) return null;
            String uid = r.s("uid");
            JSONObject v = r.db.listingView(l, uid);
            JSONArray bid = new JSONArray();
            for (JSONObject a : r.db.agents())
                if (any(ids(l.getString("hot_id")), join(a.getJSONArray("service_area"), "city_id"))) bid.add(r.db.agentView(a, uid));
            v.put("agent", List.of(r.db.agentView(r.db.user(l.getString("agent_uid")), uid)));
            v.put("bidagent", bid);
            v.put("livelist", ContentQueries.livesOf(r.db, "3", l.getString("mls_id"), uid));
            return v;
        });

        m.put("addEntrust", r -> {
            String uid = r.me("uid"), type = r.s("type");
            if (type.equals("1")) agent(r, "agent_uid");
            else if (type.equals("2") && !r.db.cases.containsKey(r.s("case_id"))) throw new No("404", "案例不存在");
            else if (type.equals("4") && !r.db.projects.containsKey(r.s("case_id"))) throw new No("404", "项目不存在");
            if (r.s("name").isEmpty() || r.s("phone").isEmpty()) throw new No("1000", "姓名和电话不能为空");
            JSONObject e = o("order_id", r.db.newId(), "uid", uid, "ctime", String.valueOf(now()));
            for (String k : new String[]{"type", "agent_uid", "case_id", "name", "phone", "email", "budget", "location", "buy_time", "property",
                    "need", "delivered_time", "min_return", "max_return"})
                e.put(k, r.s(k));
            r.db.entrusts.add(e);
            JSONArray match = new JSONArray();
            for (JSONObject p : matches(r.db, e)) {
                JSONObject v = r.db.projectView(p, uid, false);
                v.put("city", p.getString("city_name"));
                match.add(v);
            }
            return match;
        });
        m.put("getEntrustList", r -> {
            String uid = r.s("uid"), type = r.s("type").equals("3") ? "4" : r.s("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : r.db.entrusts)
                if (e.getString("uid").equals(uid) && e.getString("type").equals(type)) rows.add(0, entrustView(r.db, e));
            return orNone(page(rows, r.i("page", 1), 10));
        });
        m.put("removeEntrust", r -> {
            if (!r.db.entrusts.removeIf(e -> e.getString("order_id").equals(r.s("entrust_id")))) throw new No("404", "委托不存在");
            return o("entrust_id", r.s("entrust_id"));
        });

        m.put("getProjectList", r -> {
            Set<String> co = ids(r.s("countries")), ci = ids(r.s("cities")), pr = ids(r.s("properties"));
            double min = r.s("min_return").isEmpty() ? 0 : num(r.s("min_return")), max = r.s("max_return").isEmpty() ? Double.MAX_VALUE : num(r.s("max_return"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : r.db.projects.values()) {
                double ret = num(p.getString("gross_return"));
                if (in(co, p.getString("country_id")) && in(ci, p.getString("city_id")) && any(pr, p.getString("property_type"))
                        && ret >= min && ret <= max && (r.s("type").isEmpty() || r.s("type").equals(p.getString("type"))))
                    rows.add(r.db.projectView(p, r.s("uid"), false));
            }
            sort(rows, r.s("order").isEmpty() ? "weight desc" : r.s("order"));
            int n = r.i("page", 1);
            JSONArray a = orNone(page(rows, n, 10));
            if (n > 1 || a == null) return a;
            JSONArray acts = new JSONArray();
            for (JSONObject x : r.db.activities.values()) acts.add(r.db.activityView(x, r.s("uid")));
            return o("projects", a, "activities", acts);
        });
        m.put("searchProjects", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject p : r.db.projects.values())
                if (has(r.s("keyword"), p.getString("title"), p.getString("address"), p.getString("city_name"), p.getString("country_name"), p.getString("developer")))
                    a.add(r.db.projectView(p, r.s("uid"), false));
            return a;
        });
        m.put("getProject", r -> {
            JSONObject p = project(r);
            p.put("view_count", String.valueOf(p.getIntValue("view_count") + 1));
            return r.db.projectView(p, r.s("uid"), true);
        });
        m.put("getProjectActivities", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject x : r.db.activitiesOf(project(r).getString("projectid"))) a.add(r.db.activityView(x, r.s("uid")));
            return a;
        });
        m.put("getProjectEvaluates", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject e : r.db.evaluatesOf(project(r).getString("projectid"))) {
                JSONObject v = Store.copy(e), u = r.db.user(e.getString("expert_uid"));
                v.put("user", o("avatar", u.getString("avatar"), "nickname", u.getString("nickname")));
                a.add(v);
            }
            return a;
        });
        m.put("getActivity", r -> {
            JSONObject x = activity(r), v = r.db.activityView(x, r.s("uid")), p = r.db.projects.get(x.getString("projectid"));
            JSONArray ht = new JSONArray();
            for (Object h : p.getJSONArray("house")) ht.add(o("house_type", ((JSONObject) h).getString("house_type")));
            v.put("projects", List.of(o("projectid", p.getString("projectid"), "url", p.getJSONArray("imgs").getJSONObject(0).getString("url"),
                    "city", p.getString("city"), "city_name", p.getString("city_name"), "country", p.getString("country"),
                    "country_name", p.getString("country_name"), "delivered_time", p.getString("delivered_time"), "price_min", p.getString("price_min"),
                    "price_max", p.getString("price_max"), "property_type", p.getString("property_type"), "house_type", ht)));
            return v;
        });
        m.put("joinActivity", r -> {
            String uid = r.me("uid"), id = activity(r).getString("activityid");
            if (!r.db.joins.add(uid + "|" + id)) throw new No("1006", "您已报名");
            return o("activityid", id);
        });
        m.put("getActivityList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (String j : r.db.joins) {
                String[] k = j.split("\\|");
                if (k[0].equals(r.s("uid"))) rows.add(0, r.db.activityView(r.db.activities.get(k[1]), k[0]));
            }
            return orNone(page(rows, r.i("page", 1), r.i("pageNum", 10)));
        });
    }

    static JSONObject agent(Req r, String key) {
        JSONObject a = r.db.user(r.s(key));
        if (a == null || !"1".equals(a.getString("is_agent"))) throw new No("404", "经纪人不存在");
        return a;
    }

    static JSONObject project(Req r) {
        JSONObject p = r.db.projects.get(r.s("projectid"));
        if (p == null) throw new No("404", "项目不存在");
        return p;
    }

    static JSONObject activity(Req r) {
        JSONObject a = r.db.activities.get(r.s("activityid"));
        if (a == null) throw new No("404", "活动不存在");
        return a;
    }

    static JSONArray comments(Store db, String agentUid, int page) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : db.commentsOf(agentUid)) rows.add(db.commentView(c));
        return page(rows, page, 10);
    }

    static String join(JSONArray a, String key) {
        StringBuilder s = new StringBuilder();
        for (Object x : a) s.append(((JSONObject) x).getString(key)).append(',');
        return s.toString();
    }

    /** label(s) for dictionary ids ("1,3" -> "公寓,联排别墅") */
    static String label(Store db, String dict, String csv) {
        JSONArray l = db.labels.getJSONArray(dict);
        StringBuilder s = new StringBuilder();
        for (String id : csv.split(",")) {
            int i = (int) num(id.trim()) - 1;
            if (i >= 0 && i < l.size()) s.append(s.length() > 0 ? "," : "").append(l.getString(i));
        }
        return s.toString();
    }

    /** the projects in an entrust's cities, of its property types, with a gross return in its range */
    static List<JSONObject> matches(Store db, JSONObject e) {
        Set<String> loc = ids(e.getString("location")), pr = ids(e.getString("property"));
        double min = e.getString("min_return").isEmpty() ? 0 : num(e.getString("min_return")),
                max = e.getString("max_return").isEmpty() ? Double.MAX_VALUE : num(e.getString("max_return"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : db.projects.values())
            if (in(loc, p.getString("city_id")) && any(pr, p.getString("property_type"))
                    && num(p.getString("gross_return")) >= min && num(p.getString("gross_return")) <= max)
                l.add(p);
        return l;
    }

    /** an entrust as the lists show it: labels for budget/buy_time/property, location as cities, the case or project matches */
    static JSONObject entrustView(Store db, JSONObject e) {
        JSONObject v = Store.copy(e), ag = db.user(e.getString("agent_uid"));
        v.put("budget", label(db, "budget", e.getString("budget")));
        v.put("buy_time", label(db, "buy_time", e.getString("buy_time")));
        v.put("property", label(db, "property", e.getString("property")));
        JSONArray loc = new JSONArray();
        for (String id : e.getString("location").split(",")) if (db.city(id.trim()) != null) loc.add(db.cityObj(db.city(id.trim())));
        v.put("location", loc);
        v.put("agent_name", ag == null ? "" : ag.getString("nickname"));
        v.put("service_area", ag == null ? "" : join(ag.getJSONArray("service_area"), "name").replaceAll(",$", ""));
        JSONObject c = db.cases.get(e.getString("case_id")), p = db.projects.get(e.getString("case_id"));
        if ("2".equals(e.getString("type")) && c != null) v.put("case", db.caseView(c, e.getString("uid")));
        if ("4".equals(e.getString("type")) && p != null) {
            v.put("type", "3");
            v.put("net_return", e.getString("min_return").equals("0") ? "" : e.getString("min_return"));
            v.put("gross_return", e.getString("max_return").equals("2147483647") ? "" : e.getString("max_return"));
            JSONArray ms = new JSONArray();
            for (JSONObject m : matches(db, e))
                ms.add(o("projectid", m.getString("projectid"), "city", m.getString("city_name"), "delivered_time", m.getString("delivered_time"), "price_min", m.getString("price_min"),
                        "price_max", m.getString("price_max"), "property_type", m.getString("property_type").split(",")[0], "imgs", m.getJSONArray("imgs")));
            v.put("project", ms);
        }
        return v;
    }
}
