// Part of the errand service's backend stand-in: prices, orders and their track, couriers, notifications, payments, pushes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.num;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.round2;
import static stubserver.StubServer.str;

final class Orders {
    /** helpType → the coupon/promotion use code (1 buy, 2 carry, 3 take, 4 help). */
    static final Map<String, Integer> USE = new HashMap<>();

    static {
        USE.put("HELP_ME_BUY", 1);
        USE.put("HELP_ME_CARRY", 2);
        USE.put("HELP_ME_TAKE", 3);
        USE.put("HELP_ME_ANY", 4);
    }

    private static final String[] TEXT_FIELDS = {"helpType", "itemType", "executeTime", "remark", "goodsAddress",
            "goodsAddressBuilding", "goodsAddressStreet", "goodsContactName", "goodsContactPhone", "targetAddress",
            "targetAddressBuilding", "targetAddressStreet", "targetContactName", "targetContactPhone", "payWay",
            "orderService", "cityCode", "adCode", "appointWorkerPhone"};
    private static final String[] INT_FIELDS = {"timeType", "buyAddressType", "weight", "selectCarDelivery", "expectedTime"};
    private static final String[] DOUBLE_FIELDS = {"goodsAddressLongitude", "goodsAddressLatitude", "targetAddressLongitude",
            "targetAddressLatitude", "orderDistance"};

    private final StubServer s;

    Orders(StubServer s) {
        this.s = s;
        s.route("GET", "/order/price", r -> {
            Object q = quote(r, "distance", "executionTime");
            if (q instanceof String) return fail(313, (String) q);
            ((JsonObject) q).remove("couponRow");
            return ok(q);
        });
        s.route("POST", "/order/confirm", s.auth(this::confirm));
        s.route("GET", "/order/orders", s.auth(this::list));
        s.idRoute("GET", "/order/", s.auth(r -> {
            JsonObject o = own(r, r.tail);
            return o == null ? fail(-300, "订单不存在") : ok(o);
        }));
        s.idRoute("GET", "/order/track/", s.auth(this::track));
        s.route("POST", "/order/user_cancel", s.auth(this::userCancel));
        s.idRoute("DELETE", "/order/delete/", s.auth(this::hide));
        s.route("POST", "/order/rating", s.auth(this::rate));
        s.route("GET", "/order/history_address", this::historyAddress);
        s.route("GET", "/worker/near_workers", this::nearWorkers);
        s.route("GET", "/worker/worker_point", r -> {
            JsonObject c = s.couriers.get(r.i("workerId", -1));
            if (c == null) return ok(null);
            JsonObject p = new JsonObject();
            p.add("latitude", c.get("latitude"));
            p.add("longitude", c.get("longitude"));
            return ok(p);
        });
        s.route("GET", "/order/worker_info", this::workerInfo);
        s.route("GET", "/order/history_workers", s.auth(this::historyWorkers));
        s.route("GET", "/order/worker", s.auth(r -> {
            for (JsonObject c : s.couriers.values()) {
                if (str(c, "workerPhone").equals(r.s("mobile"))) return ok(appointWorker(c, 0));
            }
            return fail(-300, "未找到该跑男");
        }));
        s.route("GET", "/notify/list", s.auth(r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : s.notifications) if (n.get("userId").getAsLong() == uid(r)) mine.add(n);
            Collections.reverse(mine);
            return ok(StubServer.page(mine, r));
        }));
    }

    private static long uid(StubServer.Req r) {
        return r.user.get("id").getAsLong();
    }

    private JsonObject own(StubServer.Req r, String id) {
        JsonObject o;
        try {
            o = s.orders.get((int) Double.parseDouble(id));
        } catch (NumberFormatException e) {
            return null;
        }
        return o != null && o.get("customerId").getAsLong() == uid(r) ? o : null;
    }

    // ---- price -------------------------------------------------------------------------------

    /**
     * The OrderPrice for the request, or the reason no price can be made. A coupon that was applied is
     * named by the extra key couponRow.
     */
    Object quote(StubServer.Req r, String distanceKey, String timeKey) {
        String helpType = r.s("helpType");
        String city = r.s("cityCode");
        JsonObject row = null;
        for (JsonElement e : s.seed.getAsJsonArray("prices")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "cityCode").equals(city) && str(p, "helpType").equals(helpType)) row = p;
        }
        if (row == null) return "当前城市暂未开通该服务";
        JsonArray detail = new JsonArray();
        double start = num(row, "startPrice");
        double distancePrice;
        double extra = 0;
        item(detail, "起步价", start, false);
        if ("HELP_ME_ANY".equals(helpType)) {
            double minutes = Math.max(r.i("expectedTime", 0), num(row, "baseMinutes"));
            distancePrice = Math.ceil((minutes - num(row, "baseMinutes")) / 30) * num(row, "perHalfHour");
            if (distancePrice > 0) item(detail, "帮办时长费", distancePrice, false);
        } else {
            double km = r.d(distanceKey, -1);
            if (km < 0 || Double.isNaN(km)) return "无法计算配送距离，请重新选择地址";
            if (km > num(row, "maxKm")) return "超出服务范围，最远" + Market.money(num(row, "maxKm")) + "公里";
            distancePrice = Math.ceil(Math.max(0, km - num(row, "startKm"))) * num(row, "perKm");
            if (distancePrice > 0) item(detail, "里程费", distancePrice, false);
            double overweight = Math.max(0, r.i("weight", 0) - num(row, "startKg")) * num(row, "perKg");
            if (overweight > 0) item(detail, "超重费", overweight, false);
            double car = "1".equals(r.s("selectCarDelivery")) ? num(row, "carFee") : 0;
            if (car > 0) item(detail, "小车配送", car, false);
            extra = overweight + car;
        }
        Calendar when = Calendar.getInstance();
        try {
            if (r.has(timeKey)) when.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.s(timeKey)));
        } catch (ParseException e) {
            return "时间格式不正确";
        }
        int hour = when.get(Calendar.HOUR_OF_DAY);
        boolean night = hour >= num(row, "nightStart") || hour < num(row, "nightEnd");
        double nightPrice = night ? num(row, "nightFee") : 0;
        if (night) item(detail, "夜间服务费", nightPrice, false);
        double total = round2(start + distancePrice + extra + nightPrice);

        // The discount chosen: 1 promotion (by id), 2 the user's coupon (by couponId); kinds 1 rate, 2 off, 3 off above a threshold.
        int use = USE.get(helpType);
        long now = System.currentTimeMillis();
        int kind = 0;
        double threshold = 0;
        double off = 0;
        int couponRow = 0;
        if (r.i("discountType", 0) == 1) {
            for (JsonElement e : s.seed.getAsJsonArray("promotions")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsInt() == r.i("discountId", -1) && s.days(p, "startDays") <= now && now <= s.days(p, "endDays")
                        && fits(p, "userFor", use, city)) {
                    kind = p.get("marketingType").getAsInt();
                    threshold = num(p, "untilAmount");
                    off = num(p, "off");
                }
            }
        } else if (r.i("discountType", 0) == 2 && r.user != null) {
            for (JsonObject c : s.coupons) {
                if (c.get("userId").getAsLong() == uid(r) && c.get("couponId").getAsInt() == r.i("discountId", -1)
                        && c.get("count").getAsInt() > 0 && c.get("startDate").getAsLong() <= now
                        && now <= c.get("expireDate").getAsLong() && fits(c, "useFor", use, city)) {
                    kind = c.get("couponType").getAsInt();
                    threshold = num(c, "upTo");
                    off = num(c, "off");
                    couponRow = c.get("id").getAsInt();
                }
            }
        }
        double cut = kind == 1 ? total * (1 - off) : kind == 2 || (kind == 3 && total >= threshold) ? off : 0;
        cut = round2(Math.min(cut, total));
        if (cut > 0) item(detail, "优惠", -cut, true);
        JsonObject p = new JsonObject();
        p.addProperty("startPrice", start);
        p.addProperty("distancePrice", round2(distancePrice));
        p.addProperty("nightPrice", nightPrice);
        p.addProperty("discountPrice", round2(total - cut));
        p.addProperty("orderPrice", total);
        p.addProperty("msg", "");
        p.add("priceDetail", detail);
        if (cut > 0 && couponRow > 0) p.addProperty("couponRow", couponRow);
        return p;
    }

    /** A promotion or coupon is for this use (0 = any) and this city ("" = any). */
    static boolean fits(JsonObject o, String useKey, int use, String city) {
        int u = o.get(useKey).getAsInt();
        String c = str(o, "cityCode");
        return (use == 0 || u == 0 || u == use) && (city.isEmpty() || c.isEmpty() || c.equals(city));
    }

    private static void item(JsonArray detail, String key, double price, boolean highlight) {
        JsonObject i = new JsonObject();
        i.addProperty("priceKey", key);
        i.addProperty("price", round2(price));
        i.addProperty("highlight", highlight);
        detail.add(i);
    }

    // ---- orders ------------------------------------------------------------------------------

    private StubServer.Reply confirm(StubServer.Req r) {
        String helpType = r.s("helpType");
        String payWay = r.s("payWay");
        if (!USE.containsKey(helpType)) return fail(-300, "订单类型不正确");
        if (!s.seed.getAsJsonObject("payWays").has(payWay)) return fail(-300, "请选择支付方式");
        if (!r.has("targetAddress") && !r.has("targetAddressBuilding")) return fail(-300, "请选择地址");
        Object q = quote(r, "orderDistance", "executeTime");
        if (q instanceof String) return fail(313, (String) q);
        JsonObject price = (JsonObject) q;
        int couponRow = price.has("couponRow") ? price.remove("couponRow").getAsInt() : 0;
        double pay = price.get("discountPrice").getAsDouble();
        if ("BALANCE_PAY".equals(payWay) && num(r.user, "balance") < pay) return fail(-300, "余额不足");

        long now = System.currentTimeMillis();
        int id = s.next("order", 1001);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id);
        for (String k : TEXT_FIELDS) o.addProperty(k, r.s(k));
        for (String k : INT_FIELDS) o.addProperty(k, r.i(k, 0));
        for (String k : DOUBLE_FIELDS) o.addProperty(k, r.d(k, 0));
        if (!r.has("executeTime")) o.addProperty("executeTime", StubServer.dateTime(now));
        o.addProperty("customerId", uid(r));
        o.addProperty("workerId", 0);
        o.addProperty("workerLongitude", 0.0);
        o.addProperty("workerLatitude", 0.0);
        for (String k : new String[]{"workerName", "workerSerialNo", "workerPhone", "workerAvatar", "cancelReason", "tradeNo"}) {
            o.addProperty(k, "");
        }
        o.addProperty("orderPrice", price.get("orderPrice").getAsDouble());
        o.addProperty("actualPay", pay);
        o.addProperty("payTime", 0L);
        o.addProperty("createTime", now);
        o.addProperty("helpTypeText", str(s.seed.getAsJsonObject("helpTypes"), helpType));
        o.addProperty("itemTypeText", str(s.seed.getAsJsonObject("itemTypes"), r.s("itemType")));
        o.addProperty("timeTypeText", r.i("timeType", 1) == 1 ? "立即" : "预约");
        int buyType = r.i("buyAddressType", 0);
        o.addProperty("buyAddressTypeText", buyType == 2 ? "就近购买" : buyType == 1 ? "指定地址购买" : "");
        o.addProperty("commented", 0);
        o.addProperty("cancelType", 0);
        o.add("serviceDetailPrice", price);
        o.addProperty("couponRow", couponRow);
        o.addProperty("hidden", false);
        s.orders.put(id, o);
        if (couponRow > 0) coupon(couponRow, -1);
        String appointed = r.has("appointWorkerPhone") ? "，指定跑男" + r.s("appointWorkerPhone") : "";
        setStatus(o, 1, str(s.seed.getAsJsonObject("flowTexts"), "1") + appointed);

        JsonObject data = new JsonObject();
        data.add("orderDetail", o);
        if ("BALANCE_PAY".equals(payWay)) {
            r.user.addProperty("balance", round2(num(r.user, "balance") - pay));
            r.user.addProperty("balanceTime", now);
            paid(o, "BALANCE_PAY");
        } else {
            String tradeNo = "P" + o.get("orderNo").getAsString();
            o.addProperty("tradeNo", tradeNo);
            JsonObject p = new JsonObject();
            p.addProperty("kind", "order");
            p.addProperty("id", id);
            p.addProperty("payWay", payWay);
            p.addProperty("amount", pay);
            p.addProperty("state", "unpaid");
            s.payments.put(tradeNo, p);
            data.add("payResult", payResult(payWay, tradeNo, pay, str(o, "helpTypeText"), id));
        }
        return ok(data);
    }

    /** The order strings the WeChat Pay / Alipay SDKs take; no money moves until {@link #payNotify}. */
    static JsonObject payResult(String payWay, String tradeNo, double amount, String subject, int id) {
        JsonObject p = new JsonObject();
        try {
            if ("ALIPAY".equals(payWay)) {
                p.addProperty("orderId", id);
                // In this stub the Alipay order string has a fixed app_id and no sign, unlike the
                // one a real backend signs for Alipay, so Alipay would reject it; the money moves
                // only when payNotify is called with this tradeNo.
                p.addProperty("orderString", "app_id=stub-alipay&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                        + "&total_amount=" + String.format("%.2f", amount) + "&subject=" + URLEncoder.encode(subject, "UTF-8"));
            } else {
                // In this stub appId and partnerId are fixed strings and sign and nonceStr are
                // Java hash codes rather than a WeChat Pay merchant signature, so WeChat Pay would
                // not accept these values; the order is paid only when payNotify is called.
                p.addProperty("appId", "stub-wx-app");
                p.addProperty("partnerId", "stub-partner");
                p.addProperty("nonceStr", Integer.toHexString(tradeNo.hashCode()));
                p.addProperty("sign", Integer.toHexString((tradeNo + amount).hashCode()));
                p.addProperty("tradeType", "APP");
                p.addProperty("prepayId", tradeNo);
                p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                p.addProperty("packageValue", "Sign=WXPay");
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return p;
    }

    boolean payNotify(String tradeNo) {
        JsonObject p = s.payments.get(tradeNo);
        if (p == null || !"unpaid".equals(str(p, "state"))) return false;
        p.addProperty("state", "paid");
        if ("order".equals(str(p, "kind"))) {
            JsonObject o = s.orders.get(p.get("id").getAsInt());
            if (o.get("orderStatus").getAsInt() != 1) return false;
            paid(o, str(p, "payWay"));
        } else {
            JsonObject u = s.users.get(p.get("userId").getAsLong());
            double amount = num(p, "amount") + num(p, "rebate");
            u.addProperty("balance", round2(num(u, "balance") + amount));
            u.addProperty("balanceTime", System.currentTimeMillis());
            trade(u.get("id").getAsLong(), "RECHARGE", str(p, "payWay"), amount, true, tradeNo, str(p, "description"));
        }
        return true;
    }

    private void paid(JsonObject o, String payWay) {
        o.addProperty("payTime", System.currentTimeMillis());
        trade(o.get("customerId").getAsLong(), "PAY", payWay, num(o, "actualPay"), false, str(o, "orderNo"),
                str(o, "helpTypeText") + "订单支付");
        setStatus(o, 2, null);
    }

    private void coupon(int row, int delta) {
        for (JsonObject c : s.coupons) {
            if (c.get("id").getAsInt() == row) {
                c.addProperty("count", c.get("count").getAsInt() + delta);
                c.addProperty("status", c.get("count").getAsInt() > 0 ? 0 : 1);
            }
        }
    }

    JsonObject trade(long userId, String type, String payWay, double amount, boolean positive, String orderNo, String description) {
        int id = s.next("trade", 1);
        long now = System.currentTimeMillis();
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("serialNo", "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id);
        t.addProperty("orderNo", orderNo);
        t.addProperty("payWay", payWay);
        t.addProperty("payWayText", str(s.seed.getAsJsonObject("payWays"), payWay));
        t.addProperty("tradeType", type);
        t.addProperty("amount", round2(amount));
        t.addProperty("description", description);
        t.addProperty("createTime", now);
        t.addProperty("tradeTypeText", str(s.seed.getAsJsonObject("tradeTypes"), type));
        t.addProperty("positive", positive);
        t.addProperty("userId", userId);
        s.trades.add(t);
        return t;
    }

    /** Sets the status and writes its track row and the customer's notification. */
    private void setStatus(JsonObject o, int status, String desc) {
        String text = str(s.seed.getAsJsonObject("statuses"), String.valueOf(status));
        o.addProperty("orderStatus", status);
        o.addProperty("statusText", text);
        if (desc == null) desc = str(s.seed.getAsJsonObject("flowTexts"), String.valueOf(status));
        long now = System.currentTimeMillis();
        boolean courier = o.get("workerId").getAsInt() != 0;
        JsonObject f = new JsonObject();
        f.addProperty("id", s.next("track", 1));
        f.addProperty("orderId", o.get("id").getAsInt());
        f.addProperty("orderStatus", status);
        f.addProperty("orderDesc", desc);
        f.addProperty("userId", o.get("customerId").getAsLong());
        f.addProperty("longitude", courier ? num(o, "workerLongitude") : num(o, "goodsAddressLongitude"));
        f.addProperty("latitude", courier ? num(o, "workerLatitude") : num(o, "goodsAddressLatitude"));
        f.addProperty("address", str(o, "goodsAddress"));
        f.addProperty("createTime", now);
        f.addProperty("workerName", str(o, "workerName"));
        f.addProperty("workerPhone", str(o, "workerPhone"));
        s.tracks.add(f);
        JsonObject n = new JsonObject();
        n.addProperty("id", s.next("notify", 1));
        n.addProperty("title", "订单" + text);
        n.addProperty("content", "订单" + str(o, "orderNo") + "：" + desc);
        n.addProperty("status", 0);
        n.addProperty("orderId", o.get("id").getAsInt());
        n.addProperty("userId", o.get("customerId").getAsLong());
        n.addProperty("createTime", now);
        s.notifications.add(n);
    }

    private StubServer.Reply list(StubServer.Req r) {
        List<Integer> statuses = new ArrayList<>();
        for (String st : r.all("status")) statuses.add((int) Double.parseDouble(st));
        String phone = r.s("targetContactPhone");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : s.orders.values()) {
            if (o.get("customerId").getAsLong() == uid(r) && !o.get("hidden").getAsBoolean()
                    && (statuses.isEmpty() || statuses.contains(o.get("orderStatus").getAsInt()))
                    && str(o, "targetContactPhone").contains(phone)) mine.add(o);
        }
        Collections.reverse(mine);
        return ok(StubServer.page(mine, r));
    }

    private StubServer.Reply track(StubServer.Req r) {
        JsonObject o = own(r, r.tail);
        if (o == null) return fail(-300, "订单不存在");
        JsonArray rows = new JsonArray();
        for (JsonObject f : s.tracks) if (f.get("orderId").getAsInt() == o.get("id").getAsInt()) rows.add(f);
        return ok(rows);
    }

    private StubServer.Reply userCancel(StubServer.Req r) {
        JsonObject o = own(r, r.s("orderId"));
        if (o == null) return fail(-300, "订单不存在");
        int st = o.get("orderStatus").getAsInt();
        if (st >= 12) return fail(-300, st == 20 ? "订单已取消" : "跑男已取货，订单不能取消");
        cancel(o.get("id").getAsInt(), 20, "用户取消", 111);
        return ok("");
    }

    /** Cancels the order, refunds what was paid (balance pay back to the balance) and returns the push payload. */
    String cancel(int orderId, int cancelType, String reason, int action) {
        JsonObject o = order(orderId);
        int st = o.get("orderStatus").getAsInt();
        if (st == 14 || st == 20) throw new IllegalStateException("order " + orderId + " is in status " + st);
        if (o.get("payTime").getAsLong() > 0) {
            double back = num(o, "actualPay");
            if ("BALANCE_PAY".equals(str(o, "payWay"))) {
                JsonObject u = s.users.get(o.get("customerId").getAsLong());
                u.addProperty("balance", round2(num(u, "balance") + back));
                u.addProperty("balanceTime", System.currentTimeMillis());
            }
            trade(o.get("customerId").getAsLong(), "REFUND", str(o, "payWay"), back, true, str(o, "orderNo"),
                    str(o, "helpTypeText") + "订单退款");
        } else if (s.payments.containsKey(str(o, "tradeNo"))) {
            s.payments.get(str(o, "tradeNo")).addProperty("state", "closed");
        }
        if (o.get("couponRow").getAsInt() > 0) coupon(o.get("couponRow").getAsInt(), 1);
        o.addProperty("cancelType", cancelType);
        o.addProperty("cancelReason", reason == null ? "" : reason);
        setStatus(o, 20, str(s.seed.getAsJsonObject("flowTexts"), "20") + "：" + o.get("cancelReason").getAsString());
        return push(o, action);
    }

    private StubServer.Reply hide(StubServer.Req r) {
        JsonObject o = own(r, r.tail);
        if (o == null) return fail(-300, "订单不存在");
        int st = o.get("orderStatus").getAsInt();
        if (st != 1 && st != 14 && st != 20) return fail(-300, "进行中的订单不能删除");
        o.addProperty("hidden", true);
        return ok("");
    }

    private StubServer.Reply rate(StubServer.Req r) {
        JsonObject o = own(r, r.s("orderId"));
        if (o == null) return fail(-300, "订单不存在");
        if (o.get("orderStatus").getAsInt() != 14 || o.get("commented").getAsInt() != 0) return fail(-300, "该订单不能评价");
        int star = r.i("star", 0);
        if (star < 1 || star > 5) return fail(-300, "请选择评分");
        JsonArray labels = new JsonArray();
        for (String l : r.s("ratingLabel").split(",")) {
            for (JsonElement e : s.seed.getAsJsonArray("ratingLabels")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(l.trim())) labels.add(e.getAsJsonObject().get("text"));
            }
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("orderId", o.get("id").getAsInt());
        rating.addProperty("workerId", o.get("workerId").getAsInt());
        rating.addProperty("userId", uid(r));
        rating.addProperty("star", star);
        rating.addProperty("comment", r.s("comment"));
        rating.add("labels", labels);
        rating.addProperty("createTime", System.currentTimeMillis());
        s.ratings.add(rating);
        o.addProperty("commented", 1);
        return ok("");
    }

    /** The last destination this user sent to the phone; null when none (or not logged in). */
    private StubServer.Reply historyAddress(StubServer.Req r) {
        JsonObject found = null;
        for (JsonObject o : s.orders.values()) {
            if (r.user != null && o.get("customerId").getAsLong() == uid(r) && str(o, "targetContactPhone").equals(r.s("mobile"))) found = o;
        }
        if (found == null) return ok(null);
        JsonObject h = new JsonObject();
        h.add("customerId", found.get("customerId"));
        for (String k : new String[]{"targetAddress", "targetAddressBuilding", "targetAddressStreet", "targetAddressLongitude",
                "targetAddressLatitude", "targetContactName", "targetContactPhone"}) h.add(k, found.get(k));
        return ok(h);
    }

    // ---- couriers ----------------------------------------------------------------------------

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private StubServer.Reply nearWorkers(StubServer.Req r) {
        final double lat = r.d("latitude", 0);
        final double lng = r.d("longitude", 0);
        final Map<JsonObject, Double> near = new LinkedHashMap<>();
        for (JsonObject c : s.couriers.values()) {
            double d = km(lat, lng, num(c, "latitude"), num(c, "longitude"));
            if (d <= num(s.seed, "nearbyKm")) near.put(c, d);
        }
        List<JsonObject> sorted = new ArrayList<>(near.keySet());
        sorted.sort((a, b) -> Double.compare(near.get(a), near.get(b)));
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted) {
            JsonObject w = new JsonObject();
            w.add("latitude", c.get("latitude"));
            w.add("longitude", c.get("longitude"));
            w.add("workerId", c.get("workerId"));
            out.add(w);
        }
        return ok(out);
    }

    private StubServer.Reply workerInfo(StubServer.Req r) {
        JsonObject c = s.couriers.get(r.i("workerId", -1));
        if (c == null) return fail(-300, "跑男不存在");
        Map<String, Integer> counts = new LinkedHashMap<>();
        int fiveStars = 0;
        for (JsonObject rating : s.ratings) {
            if (rating.get("workerId").getAsInt() != c.get("workerId").getAsInt()) continue;
            if (rating.get("star").getAsInt() == 5) fiveStars++;
            for (JsonElement l : rating.getAsJsonArray("labels")) {
                Integer n = counts.get(l.getAsString());
                counts.put(l.getAsString(), n == null ? 1 : n + 1);
            }
        }
        JsonArray labels = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("label", e.getKey());
            l.addProperty("count", e.getValue());
            labels.add(l);
        }
        JsonObject info = new JsonObject();
        info.add("workerName", c.get("workerName"));
        info.add("serialNo", c.get("serialNo"));
        info.add("joinTime", c.get("joinTime"));
        info.addProperty("workDays", (System.currentTimeMillis() - c.get("joinTime").getAsLong()) / 86400000L);
        info.add("orderCount", c.get("orderCount"));
        info.addProperty("fiveStarCount", c.get("fiveStarCount").getAsInt() + fiveStars);
        info.add("workerAvatar", c.get("workerAvatar"));
        info.add("serviceLabels", labels);
        return ok(info);
    }

    private static JsonObject appointWorker(JsonObject c, long lastOrderTime) {
        JsonObject w = new JsonObject();
        w.add("serialNo", c.get("serialNo"));
        w.add("mobile", c.get("workerPhone"));
        w.add("avatar", c.get("workerAvatar"));
        w.add("realName", c.get("workerName"));
        w.addProperty("lastOrderTime", lastOrderTime);
        return w;
    }

    private StubServer.Reply historyWorkers(StubServer.Req r) {
        Map<Integer, Long> last = new LinkedHashMap<>();
        for (JsonObject o : s.orders.values()) {
            int w = o.get("workerId").getAsInt();
            if (w != 0 && o.get("customerId").getAsLong() == uid(r)) {
                last.remove(w);
                last.put(w, o.get("createTime").getAsLong());
            }
        }
        List<Integer> ids = new ArrayList<>(last.keySet());
        Collections.reverse(ids);
        JsonArray out = new JsonArray();
        for (Integer w : ids) out.add(appointWorker(s.couriers.get(w), last.get(w)));
        return ok(out);
    }

    // ---- what couriers do (Java calls) ---------------------------------------------------------

    private JsonObject order(int orderId) {
        JsonObject o = s.orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        return o;
    }

    /** action 103: a courier takes a paid order; 115: the order goes to another courier. */
    String take(int orderId, int workerId, int action) {
        JsonObject o = order(orderId);
        JsonObject c = s.couriers.get(workerId);
        if (c == null) throw new IllegalArgumentException("no courier " + workerId);
        int st = o.get("orderStatus").getAsInt();
        if (action == 103 ? st != 2 && st != 3 : st < 10 || st > 13) {
            throw new IllegalStateException("order " + orderId + " is in status " + st);
        }
        o.add("workerId", c.get("workerId"));
        o.add("workerName", c.get("workerName"));
        o.add("workerSerialNo", c.get("serialNo"));
        o.add("workerPhone", c.get("workerPhone"));
        o.add("workerAvatar", c.get("workerAvatar"));
        o.add("workerLatitude", c.get("latitude"));
        o.add("workerLongitude", c.get("longitude"));
        if (action == 103) setStatus(o, 10, null);
        else setStatus(o, st, "订单已转给跑男" + str(c, "workerName"));
        return push(o, action);
    }

    /** Moves a taken order through mid to the final status; the payload's action is 0 (a status change). */
    String advance(int orderId, int mid, int fin) {
        JsonObject o = order(orderId);
        int st = o.get("orderStatus").getAsInt();
        if (st < mid - 1 || st >= fin) throw new IllegalStateException("order " + orderId + " is in status " + st);
        if (st < mid) setStatus(o, mid, null);
        setStatus(o, fin, null);
        if (fin == 14) {
            JsonObject c = s.couriers.get(o.get("workerId").getAsInt());
            c.addProperty("orderCount", c.get("orderCount").getAsInt() + 1);
        }
        return push(o, 0);
    }

    /** The JPush extras the app's receiver parses: {"object":{"action":N,"data":{OrderNotify}}}. */
    private static String push(JsonObject o, int action) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "orderNo", "orderStatus", "workerId", "workerName", "workerSerialNo", "workerPhone",
                "customerId", "cancelType", "cancelReason", "remark"}) d.add(k, o.get(k));
        d.add("workerAvatar", str(o, "workerAvatar").isEmpty() ? JsonNull.INSTANCE : o.get("workerAvatar"));
        JsonObject obj = new JsonObject();
        obj.addProperty("action", action);
        obj.add("data", d);
        JsonObject root = new JsonObject();
        root.add("object", obj);
        return root.toString();
    }
}
