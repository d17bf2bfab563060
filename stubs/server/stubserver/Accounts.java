// Part of the errand service's backend stand-in: SMS codes, logins, profile, addresses, files, location, push id, feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.regex.Pattern;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

final class Accounts {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private final StubServer s;

    Accounts(StubServer s) {
        this.s = s;
        s.route("POST", "/sms_captcha", this::smsCaptcha);
        s.route("GET", "/account_check", this::accountCheck);
        s.route("POST", "/login", this::login);
        s.route("GET", "/login_by_weixin", this::loginByWeixin);
        s.route("POST", "/sms_captcha/check", s.auth(this::checkCode));
        s.route("POST", "/user/password", s.auth(this::setPassword));
        s.route("GET", "/logout", r -> {
            s.endSession(r);
            return ok("");
        });
        s.route("GET", "/user/customer_info", s.auth(this::profile));
        s.route("POST", "/user/customer_info", s.auth(this::saveProfile));
        s.route("POST", "/feedback", this::feedback);
        s.route("GET", "/user/addresses", s.auth(this::addresses));
        s.route("POST", "/user/address", s.auth(this::saveAddress));
        s.idRoute("DELETE", "/user/address/", s.auth(this::deleteAddress));
        s.route("POST", "/file/batch/upload", this::upload);
        s.route("GET", "/file/download", this::download);
        s.route("POST", "/location", this::location);
        s.route("POST", "/push/client_id", this::clientId);
        s.route("GET", "/im/account", s.auth(r -> ok("im" + r.s("userId"))));
        s.route("GET", "/im/token", s.auth(this::imToken));
        s.route("GET", "/share/invitation", r -> StubServer.raw(200, "image/png",
                Png.solid(540, 960, 0xFFC107 ^ (r.user == null ? 0 : (int) (r.user.get("id").getAsLong() * 2654435761L) & 0x3F3F3F))));
    }

    private StubServer.Reply smsCaptcha(StubServer.Req r) {
        String phone = r.s("mobile");
        if (!PHONE.matcher(phone).matches()) return fail(-300, "手机号格式不正确");
        String code = String.format("%06d", s.random.nextInt(1000000));
        JsonObject c = new JsonObject();
        c.addProperty("code", code);
        c.addProperty("time", System.currentTimeMillis());
        s.smsCodes.put(phone, c);
        // The code is only printed to standard output in this stub; no text message is sent to the
        // phone.
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return ok("");
    }

    /** True when the code matches the last one sent to the phone and is still valid; consume drops it. */
    private boolean codeMatches(String phone, String code, boolean consume) {
        JsonObject c = s.smsCodes.get(phone);
        long valid = s.seed.get("smsValidMinutes").getAsLong() * 60000L;
        if (c == null || code.isEmpty() || !code.equals(str(c, "code"))
                || System.currentTimeMillis() - c.get("time").getAsLong() > valid) return false;
        if (consume) s.smsCodes.remove(phone);
        return true;
    }

    private static boolean frozen(JsonObject u) {
        return u != null && u.has("frozen") && u.get("frozen").getAsBoolean();
    }

    private StubServer.Reply accountCheck(StubServer.Req r) {
        if (!PHONE.matcher(r.s("mobile")).matches()) return fail(-300, "手机号格式不正确");
        if (!"1".equals(r.s("userType"))) return fail(-300, "账号类型不正确");
        if (frozen(s.userByPhone(r.s("mobile")))) return fail(-300, "该账号已被冻结");
        return ok("");
    }

    /** SMS-code login (creates the user on first login, binds a pending WeChat session) or password login. */
    private StubServer.Reply login(StubServer.Req r) {
        String phone = r.s("mobile");
        JsonObject u = s.userByPhone(phone);
        if (r.params.containsKey("password")) {
            if (u == null || str(u, "password").isEmpty() || !r.s("password").equals(str(u, "password"))) {
                return fail(102, "账号或密码错误");
            }
        } else {
            if (!codeMatches(phone, r.s("smsCaptcha"), true)) return fail(-300, "验证码错误或已失效");
            if (u == null) u = newUser(phone);
        }
        if (frozen(u)) return fail(-300, "该账号已被冻结");
        if (r.session != null && r.session.has("openid") && !r.session.has("userId")) {
            for (JsonObject other : s.users.values()) {
                if (str(other, "openid").equals(str(r.session, "openid"))) other.addProperty("openid", "");
            }
            u.addProperty("openid", str(r.session, "openid"));
        }
        if (r.has("clientId")) u.addProperty("clientId", r.s("clientId"));
        u.addProperty("lastLoginTime", System.currentTimeMillis());
        s.openSession(r, u, null);
        return ok(view(u));
    }

    private JsonObject newUser(String phone) {
        long now = System.currentTimeMillis();
        JsonObject u = new JsonObject();
        u.addProperty("id", (long) s.next("user", 10001));
        u.addProperty("account", phone);
        u.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("avatar", "");
        u.addProperty("customerType", 0);
        u.add("gender", JsonNull.INSTANCE);
        u.add("birthday", JsonNull.INSTANCE);
        u.addProperty("balance", 0.0);
        u.addProperty("balanceTime", now);
        u.addProperty("password", "");
        u.addProperty("openid", "");
        u.addProperty("createTime", now);
        s.users.put(u.get("id").getAsLong(), u);
        for (JsonElement e : s.seed.getAsJsonArray("coupons")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("id", s.next("coupon", 1));
            c.addProperty("userId", u.get("id").getAsInt());
            for (String k : new String[]{"couponId", "couponTitle", "couponType", "useFor", "upTo", "off", "count",
                    "simpleCouponTitle", "reductionText", "cityCode"}) c.add(k, t.get(k));
            c.addProperty("startDate", s.days(t, "startDays"));
            c.addProperty("expireDate", s.days(t, "expireDays"));
            c.addProperty("status", 0);
            c.addProperty("createTime", now);
            s.coupons.add(c);
        }
        return u;
    }

    /** The UserBean shape the app stores. */
    static JsonObject view(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "account", "nickName", "avatar", "customerType"}) v.add(k, u.get(k));
        return v;
    }

    /** The WeChat code stands for the WeChat account; a bound account logs in, else a user with id 0 (code 602). */
    private StubServer.Reply loginByWeixin(StubServer.Req r) {
        if (!r.has("code")) return fail(-300, "微信授权失败");
        // In this stub the openid is built from the code itself rather than got by exchanging the
        // code with WeChat, so only the same code sent again finds the same bound account.
        String openid = "wx-" + r.s("code");
        for (JsonObject u : s.users.values()) {
            if (openid.equals(str(u, "openid"))) {
                if (frozen(u)) return fail(-300, "该账号已被冻结");
                s.openSession(r, u, null);
                return ok(view(u));
            }
        }
        s.openSession(r, null, openid);
        JsonObject v = new JsonObject();
        v.addProperty("id", 0L);
        v.addProperty("account", "");
        v.addProperty("nickName", "微信用户");
        v.addProperty("avatar", "");
        v.addProperty("customerType", 0);
        StubServer.Reply rep = ok(v);
        rep.code = 602;
        rep.message = "请绑定手机号";
        return rep;
    }

    private StubServer.Reply checkCode(StubServer.Req r) {
        return codeMatches(str(r.user, "account"), r.s("smsCaptcha"), false) ? ok("") : fail(-300, "验证码错误或已失效");
    }

    /** Keeps the ciphertext the app sends as it is. */
    private StubServer.Reply setPassword(StubServer.Req r) {
        if (!r.has("password")) return fail(-300, "请输入密码");
        if (!codeMatches(str(r.user, "account"), r.s("smsCaptcha"), true)) return fail(-300, "验证码错误或已失效");
        r.user.addProperty("password", r.s("password"));
        return ok("");
    }

    private StubServer.Reply profile(StubServer.Req r) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"avatar", "nickName", "gender", "birthday", "customerType"}) p.add(k, r.user.get(k));
        return ok(p);
    }

    private StubServer.Reply saveProfile(StubServer.Req r) throws ParseException {
        if (r.params.containsKey("avatar")) r.user.addProperty("avatar", r.s("avatar"));
        if (r.has("nickName")) r.user.addProperty("nickName", r.s("nickName"));
        if (r.has("gender")) r.user.addProperty("gender", r.i("gender", 1));
        if (r.params.containsKey("birthday")) {
            if (r.has("birthday")) r.user.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(r.s("birthday")).getTime());
            else r.user.add("birthday", JsonNull.INSTANCE);
        }
        return ok("");
    }

    private StubServer.Reply feedback(StubServer.Req r) {
        String content = r.s("content");
        if (content.trim().isEmpty() || content.length() > 100) return fail(-300, "请输入1-100字的反馈内容");
        JsonObject f = new JsonObject();
        for (String k : r.params.keySet()) f.addProperty(k, r.s(k));
        f.addProperty("userId", r.user == null ? 0L : r.user.get("id").getAsLong());
        f.addProperty("createTime", System.currentTimeMillis());
        s.feedback.add(f);
        return ok("");
    }

    private StubServer.Reply addresses(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : s.addresses.values()) if (a.get("userId").getAsLong() == r.user.get("id").getAsLong()) list.add(a);
        return ok(list);
    }

    /** Inserts, or updates when an id is sent; data is the address id. */
    private StubServer.Reply saveAddress(StubServer.Req r) {
        JsonObject a;
        if (r.has("id")) {
            a = s.addresses.get((long) r.d("id", -1));
            if (a == null || a.get("userId").getAsLong() != r.user.get("id").getAsLong()) return fail(-300, "地址不存在");
        } else {
            if (!r.has("address") && !r.has("building")) return fail(-300, "请选择地址");
            a = new JsonObject();
            a.addProperty("id", (long) s.next("address", 1));
            a.addProperty("userId", r.user.get("id").getAsLong());
            a.addProperty("type", "COMMON");
            for (String k : new String[]{"city", "address", "building", "street", "unitId", "contactName", "contactPhone"}) a.addProperty(k, "");
            a.addProperty("longitude", 0.0);
            a.addProperty("latitude", 0.0);
            s.addresses.put(a.get("id").getAsLong(), a);
        }
        for (String k : new String[]{"type", "city", "address", "building", "street", "unitId", "contactName", "contactPhone"}) {
            if (r.params.containsKey(k)) a.addProperty(k, r.s(k));
        }
        if (r.params.containsKey("longitude")) a.addProperty("longitude", r.d("longitude", 0));
        if (r.params.containsKey("latitude")) a.addProperty("latitude", r.d("latitude", 0));
        return ok(a.get("id").getAsLong());
    }

    private StubServer.Reply deleteAddress(StubServer.Req r) {
        JsonObject a;
        try {
            a = s.addresses.get(Long.parseLong(r.tail));
        } catch (NumberFormatException e) {
            a = null;
        }
        if (a == null || a.get("userId").getAsLong() != r.user.get("id").getAsLong()) return fail(-300, "地址不存在");
        s.addresses.remove(a.get("id").getAsLong());
        return ok("");
    }

    /** Stores each part named file and the Authorization header it came with; answers [{fileName, thumb}] in order. No session is asked for on this host. */
    private StubServer.Reply upload(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (Object[] f : r.files) {
            String name = "upload/" + s.next("file", 1) + "-" + ((String) f[1]).replaceAll("[^A-Za-z0-9._-]", "_");
            s.files.put(name, (byte[]) f[2]);
            JsonObject up = new JsonObject();
            up.addProperty("fileName", name);
            up.addProperty("authorization", r.headers.containsKey("Authorization") ? r.headers.getFirst("Authorization") : "");
            s.uploads.add(up);
            JsonObject o = new JsonObject();
            o.addProperty("fileName", name);
            o.addProperty("thumb", name);
            out.add(o);
        }
        return out.size() == 0 ? fail(-300, "没有上传文件") : ok(out);
    }

    private StubServer.Reply download(StubServer.Req r) {
        String name = r.s("fileName");
        byte[] b = s.files.get(name);
        if (b == null) return StubServer.raw(404, "text/plain", new byte[0]);
        String type = name.endsWith(".png") || !name.contains(".") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return StubServer.raw(200, type, b);
    }

    /** Location upload on the geo host: stored, never a session answer. */
    private StubServer.Reply location(StubServer.Req r) {
        JsonObject l = new JsonObject();
        for (String k : new String[]{"account", "userType", "cityCode", "adCode"}) l.addProperty(k, r.s(k));
        l.addProperty("userId", (long) r.d("userId", 0));
        l.addProperty("latitude", r.d("latitude", 0));
        l.addProperty("longitude", r.d("longitude", 0));
        l.addProperty("time", System.currentTimeMillis());
        s.locations.add(l);
        return ok("");
    }

    private StubServer.Reply clientId(StubServer.Req r) {
        if (r.session == null) return fail(r.endedSession ? 105 : 101, "请先登录");
        (r.user != null ? r.user : r.session).addProperty("clientId", r.s("clientId"));
        return ok("");
    }

    private StubServer.Reply imToken(StubServer.Req r) {
        if (!r.user.has("imToken")) r.user.addProperty("imToken", UUID.randomUUID().toString());
        JsonObject o = new JsonObject();
        o.addProperty("id", r.user.get("id").getAsLong());
        o.addProperty("imAccount", "im" + r.user.get("id").getAsLong());
        o.addProperty("accountType", 1);
        o.addProperty("imToken", str(r.user, "imToken"));
        o.addProperty("createTime", r.user.get("createTime").getAsLong());
        return ok(o);
    }
}
