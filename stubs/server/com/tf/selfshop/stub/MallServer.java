// Stand-in for the mall server (Urls.SERVER), test scope: a loopback HTTP server with in-memory state seeded from /mall-seed.json. Started by a test with MallServer.start(port) (0 = a free port), or by main [port] (default 28080); the app is pointed at url() with -Dselfshop.server.
package com.tf.selfshop.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;

public class MallServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] STATUS = {"", "待付款", "待收货", "已完成", "售后"};
    private static final String[] ADDRESS = {"signName", "signPhone", "province", "city", "district", "street", "addressDetails"};
    /** A VIP order closes this many seconds after it is made. */
    private static final long CLOSE_SECONDS = 900;

    static class Seed {
        List<Map<String, Object>> goods, plans, users, orgs, stores, hospitals;
        List<String> carousel, diamonds, terms;
        Map<String, String> version;
    }

    static class User {
        String id, phone, nickName, level = "0", levelName = "普通用户", orgId, referrerId, memberName, idcard, cardType;
        final List<Map<String, Object>> addresses = new ArrayList<>(), orders = new ArrayList<>();
        final Map<String, Integer> cart = new LinkedHashMap<>();
        VipOrder vip;
    }

    static class VipOrder {
        String id, recommendId;
        User user;
        double price;
        long created;
        boolean paid;
    }

    /** An answer with a code other than 200. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(500, message);
        }
    }

    private final HttpServer http;
    private final String base;
    private final Seed seed;
    private final Map<String, Object> carousel;
    private final Map<String, User> users = new LinkedHashMap<>(); // by phone
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(); // phone -> last code sent
    private final Map<String, VipOrder> vipOrders = new HashMap<>();
    private final Random random = new SecureRandom();
    private int seq = 1000;

    private MallServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try (Reader r = new InputStreamReader(MallServer.class.getResourceAsStream("/mall-seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(r, Seed.class);
        }
        for (Map<String, Object> g : seed.goods) {
            g.put("goodsSkuSn", g.get("goodsSn") + "-1");
            g.put("url", img("goods-" + g.get("goodsSn")));
        }
        List<Object> banners = new ArrayList<>(), menu = new ArrayList<>();
        for (String sn : seed.carousel) banners.add(m("goodsSn", sn, "url", img("banner-" + sn)));
        for (int i = 0; i < seed.diamonds.size(); i++) menu.add(m("name", seed.diamonds.get(i), "url", img("menu" + i)));
        carousel = m("carouselList", banners, "diamondList", menu);
        seed.version.put("appDownloadUrl", base + seed.version.get("appDownloadUrl"));
        for (Map<String, Object> s : seed.users) {
            User u = newUser((String) s.get("phone"));
            u.nickName = (String) s.get("nickName");
            u.level = (String) s.get("level");
            u.levelName = (String) s.get("levelName");
            u.orgId = (String) s.get("orgId");
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public static MallServer start(int port) throws IOException {
        return new MallServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 28080).url());
    }

    /** Base URL, e.g. http://127.0.0.1:28080 */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The code of the last SMS sent to phone (login or referrer code), null if none. */
    public synchronized String lastSms(String phone) {
        return codes.get(phone);
    }

    /** The test's own payment: a goods order to pay becomes to receive; a VIP order becomes paid. */
    public synchronized void markPaid(String orderSnOrVipOrderId) {
        VipOrder v = vipOrders.get(orderSnOrVipOrderId);
        if (v != null) v.paid = true;
        for (User u : users.values()) {
            for (Map<String, Object> o : u.orders) {
                if (o.get("orderSn").equals(orderSnOrVipOrderId) && o.get("status").equals(1)) {
                    o.put("status", 2);
                    o.put("statusName", STATUS[2]);
                }
            }
        }
    }

    /** The version record the app is told about (appVersion "1" = the app's versionCode by default). */
    public synchronized void setVersion(String appVersion, String isVersionUpdate) {
        seed.version.put("appVersion", appVersion);
        seed.version.put("isVersionUpdate", isVersionUpdate);
    }

    /** The dictionary terms the app is told about (the seed's by default). */
    public synchronized void setTerms(String... terms) {
        seed.terms = Arrays.asList(terms);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        if (path.startsWith("/img/")) {
            out = png(path.substring(5));
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Object reply;
            try {
                reply = route(path, params(ex), ex.getRequestHeaders().getFirst("Authorization"));
            } catch (Fail f) {
                reply = m("code", f.code, "message", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = m("code", 500, "message", e.toString());
            }
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized Object route(String path, Map<String, Object> p, String token) {
        User u = token == null ? null : tokens.get(token);
        switch (path) {
            case "/app/goods/getHomePage": {
                int page = Integer.parseInt(s(p, "page")), size = Integer.parseInt(s(p, "pageSize")), n = seed.goods.size();
                return ok(m("result", new ArrayList<>(seed.goods.subList(Math.min((page - 1) * size, n), Math.min(page * size, n))),
                        "isLastPage", page * size >= n));
            }
            case "/app/goods/search": {
                String kw = s(p, "keyword");
                if (kw.isEmpty()) throw new Fail("请输入搜索关键字");
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> g : seed.goods) if (((String) g.get("goodsName")).contains(kw)) found.add(g);
                return ok(m("result", found, "isLastPage", true));
            }
            case "/app/goods/getCarouselGoods":
                return ok(carousel);
            case "/versionManage/get":
                return ok(seed.version);
            case "/getDictionary": {
                List<Object> terms = new ArrayList<>();
                for (String t : seed.terms) terms.add(m("termName", t));
                return ok(terms);
            }
            case "/app/goods/getDetails":
                return ok(goods(s(p, "goodsSn")));
            case "/app/shopping/cart/add": {
                User me = me(u);
                me.cart.merge((String) goods(s(p, "goodsSn")).get("goodsSkuSn"), Integer.parseInt(s(p, "quantity")), Integer::sum);
                return ok("已加入购物车", "已加入购物车");
            }
            case "/app/order/confirms": {
                User me = me(u);
                List<Map<String, Object>> items = items(p);
                String sum = sum(items);
                return ok(m("address", me.addresses.isEmpty() ? null : me.addresses.get(0), "appOrderItems", items,
                        "priceSum", sum, "freightSum", "0.00", "payableAmount", sum));
            }
            case "/app/order/submit": {
                User me = me(u);
                if (find(me.addresses, "sn", s(p, "memberAddressSn")) == null) throw new Fail("请选择收货地址");
                List<Map<String, Object>> items = items(p);
                String sum = sum(items), sn = "SO" + (++seq), name = (String) items.get(0).get("goodsName");
                me.orders.add(m("orderSn", sn, "status", 1, "statusName", STATUS[1], "payableAmount", sum, "goodsName", name));
                return ok(m("orderSn", sn, "orderContent", alipay(sn, sum, name)));
            }
            case "/app/order/getAllOrder": {
                int status = Integer.parseInt(s(p, "status"));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : me(u).orders) if (status == 0 || o.get("status").equals(status)) list.add(o);
                return ok(list);
            }
            case "/app/order/getDetailInfo": {
                Map<String, Object> o = find(me(u).orders, "orderSn", s(p, "orderSn"));
                if (o == null) throw new Fail("订单不存在");
                return ok(o);
            }
            case "/app/member/address/list":
                return ok(me(u).addresses);
            case "/app/member/address/add": {
                User me = me(u);
                Map<String, Object> a = m("sn", "A" + (++seq));
                for (String k : ADDRESS) {
                    if (s(p, k).isEmpty()) throw new Fail("请填写完整的收货信息");
                    a.put(k, s(p, k));
                }
                me.addresses.add(a);
                return ok(a);
            }
            case "/app/login/sendCode": {
                String phone = s(p, "phone");
                if (phone.isEmpty()) throw new Fail("请输入手机号");
                sms(phone);
                return ok(null, "验证码已发送");
            }
            case "/app/login/codeLogin": {
                String phone = s(p, "phone");
                if (!s(p, "code").equals(codes.get(phone))) throw new Fail("验证码错误");
                User me = users.containsKey(phone) ? users.get(phone) : newUser(phone);
                String t = UUID.randomUUID().toString().replace("-", "");
                tokens.put(t, me);
                return ok(m("token", t));
            }
            case "/app/personal/info": {
                User me = me(u);
                return ok(m("nickName", me.nickName, "level", me.level, "levelName", me.levelName));
            }
            case "/app/vipRegister/findall":
                return ok(seed.plans);
            case "/app/vipRegister/recomSend":
                sms(referrer(s(p, "recomephone")).phone);
                return ok(null, "验证码已发送");
            case "/app/vipRegister/verification":
                if (!s(p, "code2").equals(codes.get(s(p, "recomphone")))) throw new Fail("验证码错误");
                return ok(null);
            case "/app/vipRegister/appAddVip": {
                User me = me(u);
                if (s(p, "username").isEmpty() || s(p, "idcardnumber").isEmpty()) throw new Fail("请填写真实姓名和证件号码");
                me.referrerId = referrer(s(p, "recomphone")).id;
                me.memberName = s(p, "username");
                me.idcard = s(p, "idcardnumber");
                me.cardType = s(p, "type");
                return ok(null);
            }
            case "/app/vipRegister/addVipOrder": {
                User me = me(u);
                String rid = s(p, "recommendId");
                if (rid.isEmpty() && me.referrerId != null) rid = me.referrerId;
                if (byId(rid) == null) throw new Fail("推荐人不存在");
                VipOrder o = new VipOrder();
                o.id = "VO" + (++seq);
                o.recommendId = me.referrerId = rid;
                o.user = me;
                o.price = ((Number) seed.plans.get(0).get("price")).doubleValue();
                o.created = System.currentTimeMillis();
                vipOrders.put(o.id, o);
                me.vip = o;
                return ok(m("vipOrderId", o.id));
            }
            case "/app/vipRegister/getOrderOutTime": {
                VipOrder o = vip(s(p, "vipOrderId"));
                long left = Math.max(0, CLOSE_SECONDS - (System.currentTimeMillis() - o.created) / 1000);
                return ok(m("closeOrderTime", left, "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created))));
            }
            case "/app/vipRegister/vipAppPay": {
                VipOrder o = vip(s(p, "vipOrderId"));
                return ok(alipay(o.id, String.format("%.2f", o.price), "VIP会员"));
            }
            case "/app/vipRegister/checkVipRegisterStep": {
                User me = me(u);
                VipOrder o = me.vip;
                if (!"0".equals(me.level)) return ok(m("checkCode", 202, "msg", "您已是会员"));
                if (o == null) return ok(m("checkCode", 200, "msg", "请扫描会员邀请码"));
                if (!o.paid) return ok(m("checkCode", 203, "msg", "会员订单未支付", "vipOrderId", o.id, "recommendId", o.recommendId, "price", o.price));
                return ok(m("checkCode", 201, "msg", "请绑定机构", "recommendId", o.recommendId));
            }
            case "/app/vipRegister/getQuickCode":
                return ok(m("userId", me(u).id));
            case "/app/vipRegister/getOrgInfo": {
                String rid = s(p, "recommendId");
                if (rid.isEmpty() && me(u).vip != null) rid = u.vip.recommendId;
                User ref = byId(rid);
                if (ref == null) throw new Fail("推荐人不存在");
                return ok(org(ref.orgId));
            }
            case "/app/vipRegister/getOgan": {
                String kw = s(p, "name");
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> o : seed.orgs) {
                    if (((String) o.get("organname")).contains(kw) || ((String) o.get("name")).contains(kw)) found.add(o);
                }
                return ok(found);
            }
            case "/app/vipRegister/setOrg": {
                User me = me(u);
                Map<String, Object> org = org(s(p, "id"));
                if (s(p, "username").isEmpty()) throw new Fail("请输入您的真实姓名");
                if (me.vip == null || !me.vip.paid) throw new Fail("会员订单未支付");
                me.orgId = (String) org.get("id");
                me.memberName = s(p, "username");
                me.level = "3";
                me.levelName = "VIP会员";
                return ok(null);
            }
            case "/app/vipRegister/isAdd": {
                VipOrder o = me(u).vip;
                return ok(o == null ? null : m("data", true, "ordernum", o.id));
            }
            case "/app/vipRegister/ReviewDetail": {
                VipOrder o = vip(s(p, "ordernum"));
                return ok(m("status", o.paid ? "payed" : "unpaid", "organid", o.user.orgId, "ordernum", o.id,
                        "reviewstatus", o.user.orgId == null ? "待审核" : "已通过"));
            }
            case "/healthBeauty/qryDirectSaleStoreList":
                return ok(seed.stores);
            case "/app/hospital/list":
                return ok(seed.hospitals);
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    private static Map<String, Object> ok(Object data, String message) {
        return m("code", 200, "message", message, "data", data);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A request value as trimmed text ("" when absent); JSON whole numbers without ".0". */
    private static String s(Map<?, ?> p, String key) {
        Object v = p.get(key);
        if (v instanceof Double && (Double) v % 1 == 0) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : v.toString().trim();
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> o : list) if (o.get(key).equals(value)) return o;
        return null;
    }

    private User me(User u) {
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = "U" + (++seq);
        u.phone = phone;
        u.nickName = "用户" + phone;
        users.put(phone, u);
        return u;
    }

    private User byId(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    private User referrer(String phone) {
        User u = users.get(phone);
        if (u == null) throw new Fail("推荐人不存在");
        return u;
    }

    private Map<String, Object> goods(String sn) {
        Map<String, Object> g = find(seed.goods, "goodsSn", sn);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private Map<String, Object> org(String id) {
        Map<String, Object> o = find(seed.orgs, "id", id);
        if (o == null) throw new Fail("机构不存在");
        return o;
    }

    private VipOrder vip(String id) {
        VipOrder o = vipOrders.get(id);
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    private List<Map<String, Object>> items(Map<String, Object> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<?>) p.get("skuList")) {
            Map<?, ?> sku = (Map<?, ?>) o;
            Map<String, Object> g = goods(s(sku, "goodsSn"));
            items.add(m("goodsName", g.get("goodsName"), "specsValue", "默认规格", "number", s(sku, "quantity"),
                    "price", g.get("price"), "url", g.get("url")));
        }
        return items;
    }

    /** Σ price × quantity, two decimals. */
    private static String sum(List<Map<String, Object>> items) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> i : items) {
            total = total.add(new BigDecimal((String) i.get("price")).multiply(new BigDecimal((String) i.get("number"))));
        }
        return total.setScale(2).toPlainString();
    }

    private void sms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        // Although the reply says the code was sent, no message leaves this server: the code is
        // only stored for lastSms and printed.
        System.out.println("[SMS " + phone + "] 您的验证码是" + code + "，请勿泄露。");
    }

    private static String alipay(String orderId, String amount, String subject) {
        try {
            // Unlike a real alipay.trade.app.pay order string, this one carries no sign or
            // sign_type; orders here change to paid only through markPaid.
            return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(GSON.toJson(m("out_trade_no", orderId, "total_amount", amount, "subject", subject)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String img(String name) {
        return base + "/img/" + name + ".png";
    }

    /** A small solid PNG whose colour comes from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, name.hashCode() & 0xFFFFFF);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Query, then the body: a JSON object or a form. */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) p.putAll(GSON.<Map<String, Object>>fromJson(body, new TypeToken<Map<String, Object>>() {}.getType()));
        else form(body, p);
        return p;
    }

    private static void form(String text, Map<String, Object> p) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }
}
