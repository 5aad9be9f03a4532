// Stand-in API server (see ApiServer): account, SMS code, favourites, reports, system messages and own comments.
package app.zennonix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;

import static app.zennonix.server.ApiServer.*;
import static app.zennonix.server.Store.o;

class AccountQueries {
    static void register(Map<String, Query> m) {
        m.put("login", r -> {
            JSONObject u = r.db.userByMobile(r.s("mobile"));
            if (u == null) throw new No("1001", "该手机号未注册");
            if (!u.getString("password").equalsIgnoreCase(r.s("password"))) throw new No("1002", "密码错误");
            u.put("android_tokey", r.s("android_tokey"));
            return userView(r.db, u, u.getString("uid"));
        });
        m.put("getCode", r -> {
            if (r.s("mobile").isEmpty()) throw new No("1000", "手机号不能为空");
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            r.db.codes.put(r.s("mobile"), code);
            r.db.lastCode = code;
            System.out.println("[SMS] " + r.s("mobile") + " 验证码: " + code);
            return new JSONObject();
        });
        m.put("register", r -> {
            checkCode(r, r.s("mobile"));
            if (r.db.userByMobile(r.s("mobile")) != null) throw new No("1004", "该手机号已注册");
            if (r.s("password").isEmpty()) throw new No("1000", "密码不能为空");
            String uid = r.db.newId();
            JSONObject u = o("uid", uid, "mobile", r.s("mobile"), "password", r.s("password"), "nickname", r.s("nickname"),
                    "role", r.s("role"), "recommend", r.s("recommend"), "email", "", "sex", "1", "province", "", "city", "",
                    "avatar", "", "birthday", "", "reg_time", String.valueOf(now()));
            r.db.users.put(uid, u);
            return userView(r.db, u, uid);
        });
        m.put("resetPWD", r -> {
            JSONObject u = r.db.userByMobile(r.s("mobile"));
            if (u == null) throw new No("1001", "该手机号未注册");
            if (r.s("newPWD").isEmpty()) throw new No("1000", "新密码不能为空");
            if ("1".equals(r.s("type"))) {
                if (!u.getString("password").equalsIgnoreCase(r.s("oldPWD"))) throw new No("1002", "原密码错误");
            } else checkCode(r, r.s("mobile"));
            u.put("password", r.s("newPWD"));
            return userView(r.db, u, u.getString("uid"));
        });
        m.put("getUserinfo", r -> {
            JSONObject u = r.db.user(r.s("uid"));
            if (u == null) throw new No("1001", "用户不存在");
            return userView(r.db, u, u.getString("uid"));
        });
        m.put("setUserinfo", r -> {
            JSONObject u = r.db.user(r.me("uid"));
            for (String k : new String[]{"nickname", "email", "avatar", "sex", "birthday", "province", "city"})
                if (r.d.containsKey(k)) u.put(k, r.s(k));
            return new JSONObject();
        });
        m.put("setUserMobile", r -> {
            JSONObject u = r.db.user(r.me("uid"));
            String old = u.getString("mobile");
            if (!old.equals(r.s("mobile"))) throw new No("1005", "原手机号不正确");
            checkCode(r, old);
            String nm = r.s("newMobile").contains(" ") ? r.s("newMobile") : old.substring(0, old.lastIndexOf(' ') + 1) + r.s("newMobile");
            if (r.s("newMobile").isEmpty() || r.db.userByMobile(nm) != null) throw new No("1004", "该手机号已被使用");
            u.put("mobile", nm);
            return new JSONObject();
        });
        m.put("logout", r -> {
            r.me("uid");
            return new JSONObject();
        });
        m.put("addFriend", r -> {
            String uid = r.me("uid");
            JSONObject f = r.db.user(r.s("friend_id"));
            if (f == null) throw new No("1001", "用户不存在");
            r.db.friends.add(uid + "|" + f.getString("uid"));
            return o("uid", f.getString("uid"), "nickname", f.getString("nickname"), "avatar", f.getString("avatar"));
        });

        m.put("executeFavourite", r -> {
            String uid = r.me("uid"), type = r.s("type"), id = r.s("target_id");
            Map<String, JSONObject> t = targets(r.db, type);
            if (t == null || !t.containsKey(id)) throw new No("404", "收藏对象不存在");
            String key = uid + "|" + type + "|" + id;
            if ("1".equals(r.s("action"))) r.db.favourites.add(key);
            else r.db.favourites.remove(key);
            return o("action", r.s("action"), "target_id", id, "type", type);
        });
        m.put("getFavouriteList", r -> {
            String uid = r.s("uid"), type = r.s("type");
            int size = r.i("pagenum", r.i("pagenumb", 20));
            List<JSONObject> rows = new ArrayList<>();
            List<String> favs = new ArrayList<>(r.db.favourites);
            Collections.reverse(favs);
            for (String f : favs) {
                String[] k = f.split("\\|");
                if (!k[0].equals(uid)) continue;
                if ("1".equals(type) && k[1].equals("1"))
                    rows.add(o("caselist", List.of(r.db.caseView(r.db.cases.get(k[2]), uid)), "mlslist", List.of()));
                else if ("1".equals(type) && k[1].equals("8"))
                    rows.add(o("caselist", List.of(), "mlslist", List.of(r.db.listingView(r.db.listings.get(k[2]), uid))));
                else if (!k[1].equals(type)) continue;
                else if (type.equals("2")) rows.add(r.db.agentView(r.db.user(k[2]), uid));
                else if (type.equals("3")) rows.add(r.db.projectView(r.db.projects.get(k[2]), uid, false));
                else if (type.equals("6")) rows.add(r.db.articleView(r.db.articles.get(k[2]), uid));
            }
            JSONArray a = page(rows, r.i("page", 1), size);
            return orNone(a);
        });
        m.put("report", r -> {
            if (r.s("target_id").isEmpty()) throw new No("1000", "举报对象不能为空");
            for (JSONObject x : r.db.reports)
                if (x.getString("uid").equals(r.s("uid")) && x.getString("type").equals(r.s("type")) && x.getString("target_id").equals(r.s("target_id")))
                    throw new No("201", "您已举报过");
            r.db.reports.add(o("uid", r.s("uid"), "type", r.s("type"), "target_id", r.s("target_id"), "action", r.s("action"),
                    "reason", r.s("reason"), "content", r.s("content"), "ctime", String.valueOf(now())));
            return new JSONObject();
        });

        m.put("getSysMsg", r -> {
            String uid = r.s("uid");
            long until = r.s("timestamp").isEmpty() ? now() : (long) num(r.s("timestamp"));
            List<JSONObject> rows = messages(r.db, uid);
            rows.removeIf(x -> x.getLongValue("ctime") > until);
            int from = r.i("total", 0);
            return new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + 10, rows.size()))));
        });
        m.put("setMsgStatus", r -> {
            String uid = r.me("uid");
            long t = r.s("timestamp").isEmpty() ? now() : (long) num(r.s("timestamp"));
            r.db.readUpTo.merge(uid, t, Math::max);
            return new JSONObject();
        });
        m.put("getUnreadMsgNum", r -> {
            int n = 0;
            for (JSONObject x : messages(r.db, r.s("uid"))) if ("2".equals(x.getString("is_read"))) n++;
            return o("unread_num", n);
        });
        m.put("getOwnCommentList", r -> {
            String uid = r.s("uid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : r.db.agentComments)
                if (c.getString("from_uid").equals(uid))
                    rows.add(0, o("agent_comment_id", c.getString("agent_comment_id"), "comment_time", c.getString("comment_time"),
                            "content", c.getString("content"), "score", c.getString("score"), "to_user", r.db.agentView(r.db.user(c.getString("to_uid")), uid)));
            return orNone(page(rows, r.i("page", 1), r.i("pageNum", 10)));
        });
    }

    /** a user as CCUser / HouseAgent; a customer's own record carries the password (the chat login uses it) */
    static JSONObject userView(Store db, JSONObject u, String viewer) {
        if ("1".equals(u.getString("is_agent"))) return db.agentView(u, viewer);
        JSONObject v = Store.copy(u);
        v.put("is_agent", "0");
        if (!u.getString("uid").equals(viewer)) v.remove("password");
        return v;
    }

    static void checkCode(Req r, String mobile) {
        String c = r.db.codes.get(mobile);
        if (c == null || !c.equals(r.s("code"))) throw new No("1003", "验证码错误");
        r.db.codes.remove(mobile);
    }

    static Map<String, JSONObject> targets(Store db, String type) {
        switch (type) {
            case "1": return db.cases;
            case "2": return db.users;
            case "3": return db.projects;
            case "4": return db.questions;
            case "6": return db.articles;
            case "7": return db.lives;
            case "8": return db.listings;
            default: return null;
        }
    }

    /** the user's system messages, newest first, with is_read "2" for unread */
    static List<JSONObject> messages(Store db, String uid) {
        List<JSONObject> rows = new ArrayList<>();
        long read = db.readUpTo.getOrDefault(uid, 0L);
        for (JSONObject x : db.messages)
            if (x.getString("to_uid").equals(uid)) {
                JSONObject v = Store.copy(x);
                v.put("is_read", x.getLongValue("ctime") <= read ? "1" : "2");
                rows.add(v);
            }
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("ctime")).reversed());
        return rows;
    }
}
