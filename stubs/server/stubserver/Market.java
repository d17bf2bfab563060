// Part of the errand service's backend stand-in: wallet, promotions and coupons, articles, city data, update check, rating labels, price reference.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

final class Market {
    private static final String[] HELP_TYPES = {"HELP_ME_CARRY", "HELP_ME_TAKE", "HELP_ME_BUY", "HELP_ME_ANY"};
    private final StubServer s;

    Market(StubServer s) {
        this.s = s;
        s.route("GET", "/wallet/balance", s.auth(r -> {
            JsonObject b = new JsonObject();
            b.add("id", r.user.get("id"));
            b.add("userId", r.user.get("id"));
            b.add("balance", r.user.get("balance"));
            b.add("updateTime", r.user.get("balanceTime"));
            return ok(b);
        }));
        s.route("GET", "/wallet/trade_records", s.auth(r -> {
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject t : s.trades) if (t.get("userId").getAsLong() == r.user.get("id").getAsLong()) mine.add(0, t);
            return ok(StubServer.page(mine, r));
        }));
        s.route("GET", "/wallet/trade_record", s.auth(this::tradeDetail));
        s.route("GET", "/wallet/recharge_item", r -> ok(s.seed.getAsJsonArray("rechargeItems")));
        s.route("POST", "/wallet/recharge", s.auth(this::recharge));
        s.route("GET", "/market/doing_promotions", this::promotions);
        s.route("GET", "/user/coupons/expire", s.auth(r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.coupons) {
                if (c.get("userId").getAsLong() == r.user.get("id").getAsLong() && c.get("expireDate").getAsLong() < System.currentTimeMillis()
                        && Orders.fits(c, "useFor", 0, r.s("cityCode"))) out.add(c);
            }
            return ok(out);
        }));
        s.idRoute("GET", "/article/", r -> {
            for (JsonElement e : s.seed.getAsJsonArray("articles")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.tail)) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("creatTime", s.startTime);
                    return ok(a);
                }
            }
            return fail(-300, "文章不存在");
        });
        s.route("GET", "/init/default_data", this::defaultData);
        s.idRoute("GET", "/event/", r -> {
            for (JsonElement e : s.seed.getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (ev.get("id").getAsString().equals(r.tail)) {
                    String html = "<html><body><h3>" + str(ev, "name") + "</h3><p>" + str(ev, "content") + "</p></body></html>";
                    return StubServer.raw(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            return StubServer.raw(404, "text/plain", new byte[0]);
        });
        s.route("GET", "/app/check_update", r -> {
            JsonObject v = s.seed.getAsJsonObject("appVersion").deepCopy();
            v.addProperty("apkDownloadUrl", s.url("file/download?fileName=" + str(v, "apkDownloadUrl")));
            v.addProperty("createTime", s.startTime);
            return ok(v);
        });
        s.route("GET", "/config/service_rating", r -> ok(s.seed.getAsJsonArray("ratingLabels")));
        s.route("GET", "/order/price_reference", this::priceReference);
    }

    /** 12.0 → "12", 2.5 → "2.5". */
    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private StubServer.Reply tradeDetail(StubServer.Req r) {
        for (JsonObject t : s.trades) {
            if (t.get("id").getAsInt() == r.i("recordId", -1) && t.get("userId").getAsLong() == r.user.get("id").getAsLong()) {
                JsonObject d = new JsonObject();
                d.add("log", t);
                d.add("order", null);
                for (JsonObject o : s.orders.values()) if (str(o, "orderNo").equals(str(t, "orderNo"))) d.add("order", o);
                return ok(d);
            }
        }
        return fail(-300, "交易记录不存在");
    }

    /** A recharge waits for the provider's notify ({@link StubServer#payNotify}) before the balance rises. */
    private StubServer.Reply recharge(StubServer.Req r) {
        String payWay = r.s("payWay");
        if (!"ALIPAY".equals(payWay) && !"WXPAY".equals(payWay)) return fail(-300, "请选择支付方式");
        for (JsonElement e : s.seed.getAsJsonArray("rechargeItems")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsInt() != r.i("itemId", -1)) continue;
            int id = s.next("recharge", 1);
            String tradeNo = "R" + System.currentTimeMillis() + id;
            JsonObject p = new JsonObject();
            p.addProperty("kind", "recharge");
            p.addProperty("id", id);
            p.add("userId", r.user.get("id"));
            p.addProperty("payWay", payWay);
            p.add("amount", item.get("amount"));
            p.add("rebate", item.get("rebate"));
            p.add("description", item.get("description"));
            p.addProperty("state", "unpaid");
            s.payments.put(tradeNo, p);
            return ok(Orders.payResult(payWay, tradeNo, num(item, "amount"), str(item, "title"), id));
        }
        return fail(-300, "充值项不存在");
    }

    private StubServer.Reply promotions(StubServer.Req r) {
        long now = System.currentTimeMillis();
        int use = r.i("useFor", 0);
        String city = r.s("cityCode");
        JsonArray promos = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (s.days(p, "startDays") <= now && now <= s.days(p, "endDays") && Orders.fits(p, "userFor", use, city)) {
                JsonObject o = p.deepCopy();
                o.addProperty("startDate", s.days(p, "startDays"));
                o.addProperty("endDate", s.days(p, "endDays"));
                promos.add(o);
            }
        }
        JsonArray coupons = new JsonArray();
        if (r.user != null) {
            for (JsonObject c : s.coupons) {
                if (c.get("userId").getAsLong() == r.user.get("id").getAsLong() && c.get("count").getAsInt() > 0
                        && c.get("expireDate").getAsLong() >= now && Orders.fits(c, "useFor", use, city)) coupons.add(c);
            }
        }
        JsonObject d = new JsonObject();
        d.add("promotions", promos);
        d.add("coupons", coupons);
        return ok(d);
    }

    private StubServer.Reply defaultData(StubServer.Req r) {
        long now = System.currentTimeMillis();
        String city = r.s("cityCode");
        JsonObject cfg = s.seed.getAsJsonObject("cities").getAsJsonObject(city);
        JsonArray events = new JsonArray();
        for (JsonElement e : s.seed.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if ((str(ev, "cityCode").isEmpty() || str(ev, "cityCode").equals(city)) && ev.get("isShow").getAsInt() == 1
                    && s.days(ev, "startDays") <= now && now <= s.days(ev, "endDays")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "content", "isShow"}) o.add(k, ev.get(k));
                o.addProperty("startTime", s.days(ev, "startDays"));
                o.addProperty("endTime", s.days(ev, "endDays"));
                o.addProperty("imgUrl", s.url("file/download?fileName=" + str(ev, "imgUrl")));
                o.addProperty("pageUrl", s.url(str(ev, "pageUrl")));
                o.addProperty("createTime", s.startTime);
                events.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("nearestBuyStartKm", cfg != null ? num(cfg, "nearestBuyStartKm") : num(s.seed, "defaultNearestBuyStartKm"));
        d.add("events", events);
        return ok(d);
    }

    /** The city's price table as display rows, one section per help type. */
    private StubServer.Reply priceReference(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (String type : HELP_TYPES) {
            for (JsonElement e : s.seed.getAsJsonArray("prices")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "cityCode").equals(r.s("cityCode")) || !str(p, "helpType").equals(type)) continue;
                JsonArray refs = new JsonArray();
                if ("HELP_ME_ANY".equals(type)) {
                    ref(refs, "起步价（" + money(num(p, "baseMinutes")) + "分钟内）", money(num(p, "startPrice")) + "元");
                    ref(refs, "每增加30分钟", money(num(p, "perHalfHour")) + "元");
                } else {
                    ref(refs, "起步价（" + money(num(p, "startKm")) + "公里内）", money(num(p, "startPrice")) + "元");
                    ref(refs, "超出部分", money(num(p, "perKm")) + "元/公里");
                    ref(refs, "超过" + money(num(p, "startKg")) + "公斤", money(num(p, "perKg")) + "元/公斤");
                    ref(refs, "小车配送", money(num(p, "carFee")) + "元");
                    ref(refs, "最远距离", money(num(p, "maxKm")) + "公里");
                }
                ref(refs, String.format("夜间服务（%02d:00-%02d:00）", (int) num(p, "nightStart"), (int) num(p, "nightEnd")),
                        money(num(p, "nightFee")) + "元");
                JsonObject section = new JsonObject();
                section.addProperty("helpTypeCode", type);
                section.addProperty("helpTypeDesc", str(s.seed.getAsJsonObject("helpTypes"), type));
                section.add("references", refs);
                out.add(section);
            }
        }
        return ok(out);
    }

    private static void ref(JsonArray refs, String desc, String price) {
        JsonObject o = new JsonObject();
        o.addProperty("serviceDesc", desc);
        o.addProperty("servicePrice", price);
        refs.add(o);
    }
}
