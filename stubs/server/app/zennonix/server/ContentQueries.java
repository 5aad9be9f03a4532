// Stand-in API server (see ApiServer): home, articles and their comments, dictionaries, questions and answers, live videos.
package app.zennonix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static app.zennonix.server.ApiServer.*;
import static app.zennonix.server.Store.o;

class ContentQueries {
    static void register(Map<String, Query> m) {
        m.put("bootpic", r -> r.db.bootpics);
        m.put("adpic", r -> r.db.banners);
        m.put("app_index", r -> {
            JSONArray arts = new JSONArray(), live = new JSONArray();
            for (JSONObject a : r.db.articles.values()) if ("1".equals(a.getString("recommended"))) arts.add(invited(r, a));
            for (JSONObject l : r.db.lives.values()) if (!"1".equals(l.getString("status"))) live.add(r.db.liveView(l, r.s("uid")));
            return o("adpic", r.db.banners, "articlelist", arts, "livelist", live);
        });

        m.put("articlelist", r -> {
            Set<String> co = ids(r.s("country")), ci = ids(r.s("city")), te = ids(r.s("term"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : r.db.articles.values())
                if (in(co, a.getString("country")) && in(ci, a.getString("city")) && in(te, a.getString("term_id"))
                        && (!"1".equals(r.s("is_top")) || "1".equals(a.getString("istop")))
                        && has(r.s("keywords"), a.getString("post_title"), a.getString("post_excerpt"), a.getString("post_keywords")))
                    rows.add(r.db.articleView(a, r.s("uid")));
            return orNone(page(rows, r.i("p", 1), r.i("num", 20)));
        });
        m.put("article", r -> {
            JSONObject a = article(r, "id"), v = invited(r, a);
            a.put("post_hits", String.valueOf(a.getIntValue("post_hits") + 1));
            v.put("comments", comments(r, a.getString("id"), 1, 20));
            if (!r.s("invite_uid").isEmpty()) v.put("invite_uid", r.s("invite_uid"));
            return v;
        });
        m.put("articlecomment", r -> comments(r, article(r, "id").getString("id"), r.i("p", 1), r.i("num", 20)));
        m.put("addcomment", r -> {
            String uid = r.me("uid"), id = article(r, "post_id").getString("id");
            if (r.s("content").isEmpty()) throw new No("1000", "评论内容不能为空");
            long t = r.s("createtime").isEmpty() ? now() : (long) (num(r.s("createtime")) / 1000);
            JSONObject c = o("id", r.db.newId(), "post_id", id, "uid", uid, "content", r.s("content"), "createtime", Store.date(t, "yyyy-MM-dd HH:mm"));
            r.db.articleComments.add(c);
            return r.db.articleCommentView(c);
        });
        m.put("delcomment", r -> {
            if (!r.db.articleComments.removeIf(c -> c.getString("id").equals(r.s("id")))) throw new No("404", "评论不存在");
            return o("id", r.s("id"));
        });
        m.put("articleterm", r -> r.db.terms);

        m.put("getOpenedCountry", r -> {
            JSONArray a = new JSONArray();
            for (Object x : r.db.countries) {
                JSONObject c = (JSONObject) x;
                if (c.getString("show").contains(r.s("type")))
                    a.add(o("name", c.getString("name"), "country_code", c.getString("code"), "city_id", c.getString("id"), "header", c.getString("header")));
            }
            return a;
        });
        m.put("getOpenedCity", r -> {
            JSONArray a = new JSONArray();
            for (Object x : r.db.countries) {
                JSONObject c = (JSONObject) x;
                if (!c.getString("show").contains(r.s("type"))) continue;
                JSONArray cs = new JSONArray();
                for (Object y : r.db.cities) if (((JSONObject) y).getString("country_id").equals(c.getString("id"))) cs.add(r.db.cityObj((JSONObject) y));
                a.add(o("country_id", c.getString("id"), "city_id", c.getString("id"), "name", c.getString("name"), "cities", cs));
            }
            return a;
        });
        m.put("getServiceLanguage", r -> r.db.languages);

        m.put("getQuestionList", r -> {
            String uid = r.s("uid"), type = r.s("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject q : r.db.questions.values()) {
                String id = q.getString("question_id");
                boolean ok;
                switch (type) {
                    case "1": ok = q.getString("create_uid").equals(uid); break;
                    case "2": ok = r.db.replyBy(id, uid) != null; break;
                    case "6": ok = !r.db.repliesOf(id).isEmpty(); break;
                    case "3": ok = q.getJSONArray("invite_uids").contains(uid); break;
                    case "4": ok = r.db.repliesOf(id).isEmpty(); break;
                    case "5": ok = r.db.isFav(uid, "4", id); break;
                    default: ok = true;
                }
                if (ok) rows.add(r.db.qaView(q, uid, "2".equals(type)));
            }
            sort(rows, "7".equals(type) && !r.s("order").isEmpty() ? r.s("order") : "ctime desc");
            return page(rows, r.i("page", 1), r.i("pagenum", 10));
        });
        m.put("searchQuestions", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject q : r.db.questions.values())
                if (has(r.s("keyword"), q.getString("title"), q.getString("description"))) rows.add(r.db.qaView(q, r.s("uid"), false));
            return page(rows, r.i("page", 1), r.i("pagenum", 10));
        });
        m.put("getReplyList", r -> {
            JSONObject q = question(r);
            if (r.i("page", 1) == 1) q.put("view_count", String.valueOf(q.getIntValue("view_count") + 1));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject x : r.db.repliesOf(q.getString("question_id"))) rows.add(r.db.replyView(x, r.s("uid")));
            return o("list", page(rows, r.i("page", 1), r.i("pagenum", 10)), "share_url", "http://www.share-host.example/question/" + q.getString("question_id"));
        });
        m.put("getReplyInfo", r -> {
            JSONObject x = r.db.replyBy(question(r).getString("question_id"), r.s("answer_uid"));
            if (x == null) throw new No("404", "回答不存在");
            return r.db.replyView(x, r.s("answer_uid"));
        });
        m.put("replyQuestion", r -> {
            String uid = r.me("answer_uid"), qid = question(r).getString("question_id");
            if (r.s("content").isEmpty()) throw new No("1000", "回答内容不能为空");
            if (r.db.replyBy(qid, uid) != null) throw new No("1006", "请勿重复提交");
            String rid = r.db.newId(), t = String.valueOf(now());
            r.db.replies.put(rid, o("reply_id", rid, "question_id", qid, "answer_uid", uid, "content", r.s("content"), "ctime", t, "uptime", t,
                    "agree_base", 0, "against_base", 0, "comment_num", "0", "view_num", "0", "status", "1"));
            return o("reply_id", rid);
        });
        m.put("setQuestionReply", r -> {
            JSONObject x = reply(r);
            if (r.s("content").isEmpty()) throw new No("1000", "回答内容不能为空");
            x.put("content", r.s("content"));
            x.put("uptime", String.valueOf(now()));
            return o("reply_id", x.getString("reply_id"));
        });
        m.put("addReplyAttitude", r -> {
            String uid = r.me("uid"), rid = reply(r).getString("reply_id");
            int t = r.i("type", 0);
            if (t < 1 || t > 4) throw new No("1000", "参数错误");
            r.db.attitudes.put(rid + "|" + uid, t);
            JSONObject v = r.db.replyView(r.db.replies.get(rid), uid);
            return o("reply_id", rid, "agree_num", v.getString("agree_num"), "against_num", v.getString("against_num"), "attitude", v.getString("attitude"));
        });

        m.put("videoGetLiveList", r -> {
            String viewer = r.s("v_uid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : r.db.lives.values()) {
                JSONObject host = r.db.user(l.getString("uid"));
                if ((r.s("status").isEmpty() || r.s("status").equals(l.getString("status")))
                        && (r.s("type").isEmpty() || r.s("type").equals("0") || r.s("type").equals(l.getString("type")))
                        && (r.s("target_id").isEmpty() || r.s("target_id").equals(l.getString("target_id")))
                        && (r.s("country_id").isEmpty() || r.s("country_id").equals(l.getString("country_id")))
                        && (r.s("hot_id").isEmpty() || r.s("hot_id").equals(l.getString("hot_id")))
                        && has(r.s("keyword"), l.getString("name"), host.getString("nickname")))
                    rows.add(r.db.liveView(l, viewer));
            }
            sort(rows, "2".equals(r.s("status")) ? "start_time asc" : "start_time desc");
            return orNone(page(rows, r.i("page", 1), r.i("pagenum", 10)));
        });
        m.put("videoGetLiveDetail", r -> {
            JSONObject l = r.db.lives.get(r.s("video_id"));
            if (l == null) return null;
            String uid = r.s("uid");
            JSONObject v = r.db.liveView(l, uid);
            v.put("chat_room_affiliations_count", l.getString("members"));
            if ("2".equals(l.getString("type"))) {
                JSONObject c = r.db.caseView(r.db.cases.get(l.getString("target_id")), uid);
                c.put("livelist", livesOf(r.db, "2", c.getString("caseid"), uid));
                v.put("casedetail", c);
            } else if ("3".equals(l.getString("type"))) {
                JSONObject s = r.db.listingView(r.db.listings.get(l.getString("target_id")), uid);
                v.put("mlsdetail", s);
                // the replay pages' house card reads a listing's live in the case form too
                v.put("casedetail", o("address", s.getString("street"), "bed_room", s.getString("bedrooms"), "washing_room", s.getString("bathrooms"),
                        "city_name", s.getString("city_name"), "country_name", s.getString("country_name"),
                        "covered_area", s.getString("covered_area"), "covered_area_unit", "1", "imgs", s.get("imgs")));
            }
            return v;
        });
    }

    static JSONObject article(Req r, String key) {
        JSONObject a = r.db.articles.get(r.s(key));
        if (a == null) throw new No("404", "文章不存在");
        return a;
    }

    static JSONObject comments(Req r, String id, int p, int num) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : r.db.articleCommentsOf(id)) rows.add(r.db.articleCommentView(c));
        return o("comment_count", String.valueOf(rows.size()), "comment_list", page(rows, p, num));
    }

    static JSONObject question(Req r) {
        JSONObject q = r.db.questions.get(r.s("question_id"));
        if (q == null) throw new No("404", "问题不存在");
        return q;
    }

    static JSONObject reply(Req r) {
        JSONObject x = r.db.replies.get(r.s("reply_id"));
        if (x == null) throw new No("404", "回答不存在");
        return x;
    }

    static JSONArray livesOf(Store db, String type, String target, String viewer) {
        JSONArray a = new JSONArray();
        for (JSONObject l : db.lives.values())
            if (l.getString("type").equals(type) && l.getString("target_id").equals(target)) a.add(db.liveView(l, viewer));
        return a;
    }

    /** the article as the viewer sees it, with its invited agents under invite_users */
    static JSONObject invited(ApiServer.Req r, JSONObject a) {
        JSONObject v = r.db.articleView(a, r.s("uid"));
        JSONArray inv = new JSONArray();
        for (Object uid : a.getJSONArray("invite_agents")) inv.add(r.db.agentView(r.db.user((String) uid), r.s("uid")));
        v.remove("invite_agents");
        v.put("invite_users", inv);
        return v;
    }
}
