// Stand-in for the app's backend (the real server cannot be had): the in-memory state, seeded from
// seed.json, and one method per ApiService call (same name) that computes the answer from the state
// and the request. A call that cannot be answered throws Fail, which becomes the app's error answer.
package backend;

import backend.Seed.*;
import backend.StandInServer.Req;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class State {
    static final int PAGE = 20;
    static final double NEAR_KM = 10, MAP_WINDOW = 0.1;
    /** Answer codes: the app checks 106, 109 and 145; the others are this stand-in's own. */
    static final int OK = 100, BAD_INPUT = 101, BAD_CODE = 102, NO_USER = 103, NOT_FOUND = 104,
            NOT_DOCTOR = 105, CODE_SENT = 106, REFUSED = 107, SIGNED_IN = 109, DRUG_DELETED = 145;
    /** The addCoupon / editCoupon form fields, stored as sent. */
    static final String[] COUPON_FORM = ("service_group title service_id price discount_price number begin_date end_date "
            + "desc visual_address has_net has_coordination date responsiveness_time service_time is_coupon_needed has_pos "
            + "phone lat long address imgs").split(" ");

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final class User {
        String mobile, firstname = "", lastname = "", email = "", gender = "", edu = "", fcm = "";
        int role = 1;
        final Set<String> marks = new LinkedHashSet<>();               // "d:<doctor id>", "h:<centre id>"
        final List<Map<String, Object>> drugs = new ArrayList<>(), bought = new ArrayList<>();   // rows as sent
    }

    record Upload(byte[] data, String type) {}

    final Seed seed;
    final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();   // by mobile, by token
    final Map<String, String[]> pending = new HashMap<>();                      // mobile -> {code, role}
    final Map<String, String> lastCode = new HashMap<>();
    final Set<String> usedCodes = new HashSet<>();                              // bought coupon codes checked in
    final Map<String, List<Comment>> comments = new HashMap<>();                // by "d:", "h:", "c:" + id
    final Map<String, Upload> uploads = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;                                                              // new ids (seed ids are lower)
    /** Where this request reached the server, e.g. http://localhost:8765/ (image URLs are built on it). */
    String base = "http://localhost:8765/";

    State(Seed seed) {
        this.seed = seed;
        for (Comment c : seed.comments) comments.computeIfAbsent(c.on, k -> new ArrayList<>()).add(c);
    }

    // ---- Sign-in ----

    Object getCode(Req r) {
        String mobile = mobile(r.s("mobile"));
        int role = r.i("type");
        check(role == 1 || role == 2, "نوع کاربر نامعتبر است");
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        pending.put(mobile, new String[]{code, "" + role});
        lastCode.put(mobile, code);
        // Nothing reaches the phone here: the code only goes to standard output and to lastCode,
        // which codeFor reads.
        System.out.println("[backend] sign-in code for " + mobile + " (role " + role + "): " + code);
        return ok(CODE_SENT, "کد ورود برای " + mobile + " ارسال شد");
    }

    /** Role 2 gets a "dr" token and, for a new mobile, a new (empty) doctor record. */
    Object checkCode(Req r) {
        String mobile = mobile(r.s("mobile"));
        String[] p = pending.get(mobile);
        if (p == null) throw new Fail(BAD_CODE, "ابتدا کد ورود را درخواست کنید");
        if (!p[0].equals(digits(r.s("code")))) throw new Fail(BAD_CODE, "کد وارد شده اشتباه است");
        pending.remove(mobile);
        User u = users.computeIfAbsent(mobile, k -> new User());
        u.mobile = mobile;
        u.role = Integer.parseInt(p[1]);
        if (u.role == 2 && doctorOf(u) == null) {
            Doctor d = new Doctor();
            d.id = next();
            d.mobile = mobile;
            seed.doctors.add(d);
        }
        StringBuilder token = new StringBuilder(u.role == 2 ? "dr" : "");
        while (token.length() < 34) token.append(Integer.toHexString(random.nextInt(16)));
        tokens.put(token.toString(), u);
        return ok(SIGNED_IN, "خوش آمدید", "token", token.toString(), "type", u.role);
    }

    String codeFor(String mobile) {
        try { return lastCode.get(mobile(mobile)); } catch (Fail e) { return null; }
    }

    // ---- Texts, version, user profile, uploads ----

    Object getConditions(Req r) { return ok(OK, "", "condition", seed.texts.getOrDefault("conditions", "")); }

    Object getRules(Req r) { return ok(OK, "", "condition", seed.texts.getOrDefault("rules", "")); }

    Object getVersion(Req r) {
        int v = r.i("version");
        Seed.Version s = seed.version;
        return ok(OK, "", "data", m("update", v < s.latest, "force", v < s.minimum, "link", s.link, "notice", v < s.latest ? s.notice : ""));
    }

    Object updateFcmToken(Req r) {
        user(r).fcm = r.s("fcm_token");
        return ok(OK, "ثبت شد");
    }

    Object getProfile(Req r) {
        User u = user(r);
        return with(ok(OK, ""), fields(u, "edu email firstname gender lastname"));
    }

    Object editProfile(Req r) {
        User u = user(r);
        check(r.s("email").isEmpty() || r.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "ایمیل نامعتبر است");
        check(r.s("gender").matches("[01]?"), "جنسیت نامعتبر است");
        copy(u, r, "email gender firstname lastname edu");
        return ok(OK, "اطلاعات ثبت شد");
    }

    /** Keeps the "file" part in memory; it is served back at the returned URL. */
    Object uploadImage(Req r) {
        user(r);
        String type = r.s("type");
        check(type.equals("profile") || type.equals("copon"), "نوع تصویر نامعتبر است");
        check(r.file != null && r.file.length > 0, "فایلی ارسال نشده است");
        boolean png = r.fileType.contains("png") || r.fileName.toLowerCase(Locale.ROOT).endsWith(".png");
        String name = next() + "-" + type + (png ? ".png" : ".jpg");
        uploads.put(name, new Upload(r.file, r.fileType.startsWith("image/") ? r.fileType : png ? "image/png" : "image/jpeg"));
        return ok(OK, "تصویر بارگذاری شد", "url", base + "uploads/" + name);
    }

    // ---- Lookup tables and filters (the filter lists start with an "all" row of id 0) ----

    Object getAllCountries(Req r) {
        return ok(OK, "", "list", map(seed.provinces, p -> m("country_id", p.id, "name", p.name,
                "zone", map(filter(seed.cities, c -> c.group.equals(p.id)), c -> m("name", c.name, "zone_id", c.id)))));
    }

    Object getAllInsurances(Req r) { return ok(OK, "", "list", refs(seed.insurances, "insurance_id", false)); }

    Object getAllExpertises(Req r) {
        return ok(OK, "", "doctor_expertise", children(seed.expertiseGroups, seed.expertises, "expertise_group_id", "expertise_id", false),
                "doctor_expertise_group", refs(seed.expertiseGroups, "expertise_group_id", false));
    }

    Object getCouponGroup(Req r) { return ok(OK, "", "list", refs(seed.couponGroups, "copon_group_id", false)); }

    Object getCouponFilters(Req r) { return ok(OK, "", "list", refs(seed.couponGroups, "copon_group_id", true)); }

    Object getAllFilters(Req r) {
        return ok(OK, "", "doctor_filter_1", refs(seed.expertiseGroups, "expertise_group_id", true),
                "doctor_filter_2", children(seed.expertiseGroups, seed.expertises, "expertise_group_id", "expertise_id", true),
                "hospital_filter_1", refs(seed.attributeGroups, "attribute_group_id", true),
                "hospital_filter_2", children(seed.attributeGroups, seed.attributes, "attribute_group_id", "attribute_id", true),
                "insurances", refs(seed.insurances, "insurance_id", true), "count", "" + (listedDoctors().count() + centres().count()));
    }

    /** Hospital groups are the centre types without drugstores (the map has its own drugstore switch). */
    Object getOnMapFilter(Req r) {
        var groups = refs(filter(seed.attributeGroups, g -> !g.id.equals(Seed.DRUGSTORE_GROUP)), "hospital_group_id", true);
        groups.forEach(g -> g.putAll(m("description", ref(seed.attributeGroups, (String) g.get("hospital_group_id")).desc, "language_id", "2")));
        return ok(OK, "", "expertise_groups", refs(seed.expertiseGroups, "expertise_group_id", true), "hospital_groups", groups);
    }

    Object getSuggestion(Req r) {
        String q = norm(r.s("name"));
        return ok(OK, "", "list", seed.drugNames.stream().filter(d -> norm(d.name).contains(q) || norm(d.en).contains(q))
                .limit(10).map(d -> m("name", d.name, "name_en", d.en)).toList());
    }

    // ---- Search, map, details ----

    Object getAllDoctors(Req r) {
        // The query keys (ApiService may still rename some) are read here only. Ids "" or "0" mean all;
        // gender "" = all, else "0"/"1"; sort 2 = rating, high to low, 3 = cheapest visit (the doctors
        // tab's sort options).
        String text = norm(r.s("query")), group = all(r.s("expertise_group_id")), expertise = all(r.s("expertise_id")),
                gender = r.s("gender"), city = all(r.s("city_id")), insurance = all(r.s("insurance_id"));
        int page = r.i("page"), sort = r.i("sort");
        double lat = r.d("lat"), lng = r.d("long");
        List<Doctor> found = list(listedDoctors()
                .filter(d -> norm(name(d) + " " + names(seed.expertises, d.expertises) + " " + groupNames(d)).contains(text))
                .filter(d -> inGroup(d, group))
                .filter(d -> expertise.isEmpty() || d.expertises.contains(expertise))
                .filter(d -> !gender.matches("[01]") || gender.equals(d.gender))
                .filter(d -> city.isEmpty() || d.plans.stream().anyMatch(p -> city.equals(p.city)))
                .filter(d -> insurance.isEmpty() || d.plans.stream().anyMatch(p -> p.insurances.contains(insurance))));
        if (sort == 2) found.sort(Comparator.comparingDouble((Doctor d) -> -average("d:" + d.id)).thenComparingInt(d -> -count("d:" + d.id)));
        else if (sort == 3) found.sort(Comparator.comparingInt((Doctor d) -> d.plans.stream().mapToInt(p -> money(p.vizit)).filter(v -> v > 0).min().orElse(Integer.MAX_VALUE)));
        return ok(OK, "", "count", "" + found.size(), "list", map(page(found, page), d -> doctorRow(d, lat, lng)));
    }

    Object getAllHospital(Req r) {
        // The query keys (ApiService may still rename some) are read here only. type = centre type (attribute
        // group), service = attribute; ids "" or "0" mean all. sort 1 = rating (the centres tab's one sort option); near = 1
        // keeps those within 10 km (ordered by distance when there is no sort); night = 1 open at night.
        String text = norm(r.s("query")), type = all(r.s("type")), service = all(r.s("service")),
                insurance = all(r.s("insurance_id")), province = all(r.s("province_id"));
        int page = r.i("page"), sort = r.i("sort");
        boolean night = r.i("night") == 1, near = r.i("near") == 1;
        double lat = r.d("lat"), lng = r.d("long");
        List<Centre> found = list(centres()
                .filter(c -> norm(c.name + " " + c.address + " " + groupName(c) + " " + names(seed.attributes, c.services)).contains(text))
                .filter(c -> type.isEmpty() || type.equals(c.group))
                .filter(c -> service.isEmpty() || c.services.contains(service))
                .filter(c -> !night || c.night)
                .filter(c -> !near || km(lat, lng, c.lat, c.lng) <= NEAR_KM)
                .filter(c -> insurance.isEmpty() || c.insurances.contains(insurance))
                .filter(c -> province.isEmpty() || province.equals(c.province)));
        if (sort == 1) found.sort(Comparator.comparingDouble((Centre c) -> -average("h:" + c.id)));
        else if (near) found.sort(Comparator.comparingDouble((Centre c) -> km(lat, lng, c.lat, c.lng)));
        return ok(OK, "", "count", "" + found.size(), "list", map(page(found, page), c -> centreRow(c, lat, lng)));
    }

    /** What lies within MAP_WINDOW degrees of lat/long; a doctor shows once per work place. */
    Object getDataOnMap(Req r) {
        double lat = r.d("lat"), lng = r.d("long");
        check(!Double.isNaN(lat + lng), "موقعیت نامعتبر است");
        String hGroup = all(r.s("hospital_group_id")), eGroup = all(r.s("expertise_group_id"));
        List<Object> doctors = new ArrayList<>(), hospitals = new ArrayList<>(), drugstores = new ArrayList<>();
        for (Doctor d : r.i("doctor") == 1 ? list(listedDoctors().filter(d -> inGroup(d, eGroup))) : List.<Doctor>of())
            for (Plan p : d.plans)
                if (Math.abs(num(p.lat) - lat) <= MAP_WINDOW && Math.abs(num(p.lng) - lng) <= MAP_WINDOW)
                    doctors.add(m("address", p.address, "expertise", names(seed.expertises, d.expertises), "id", d.id,
                            "lat_long", List.of(p.lat, p.lng), "name", name(d), "telephone", p.telephone, "type", 1));
        for (Centre c : list(centres())) {
            boolean drugstore = c.group.equals(Seed.DRUGSTORE_GROUP);
            if (Math.abs(num(c.lat) - lat) <= MAP_WINDOW && Math.abs(num(c.lng) - lng) <= MAP_WINDOW
                    && (drugstore ? r.i("drugstore") == 1 : r.i("hospital") == 1 && (hGroup.isEmpty() || hGroup.equals(c.group))))
                (drugstore ? drugstores : hospitals).add(m("address", c.address, "id", c.id, "lat_long", List.of(c.lat, c.lng),
                        "name", c.name, "telephone", c.telephone, "type", drugstore ? 3 : 2));
        }
        return ok(OK, "", "list", m("doctor", doctors, "drugstore", drugstores, "hospital", hospitals));
    }

    /** Also counts a visit for getDoctorAnalyse. */
    Object getDoctorDetail(Req r) {
        Doctor d = doctor(r.s("id"));
        d.visitDays.add(LocalDate.now().toEpochDay());
        User u = tokens.get(r.s("token"));
        String key = "d:" + d.id;
        return ok(OK, "", "comments", commentRows(key), "coupon", map(filter(seed.couponRows, c -> c.doctor.equals(d.id)), this::couponRow),
                "plans", map(d.plans, this::planRow),
                "data", with(fields(d, "description email instagram telegram telephone website whatsapp"), m("count_comment", count(key),
                        "count_rate", rated(key), "doctor_id", d.id, "expertise", names(seed.expertises, d.expertises),
                        "expertise_info_g", groupNames(d), "image", image(d.image, "doctor"), "name", name(d), "rate", rate(key),
                        "is_bookmark", u != null && u.marks.contains(key))));
    }

    /** Sections: one per service of the centre, listing the centre's insurances. */
    Object getHospitalDetail(Req r) {
        Centre c = centre(r.s("id"));
        User u = tokens.get(r.s("token"));
        String key = "h:" + c.id;
        var insurances = filter(seed.insurances, i -> c.insurances.contains(i.id));
        return ok(OK, "", "comments", commentRows(key), "coupon", map(filter(seed.couponRows, k -> k.centre.equals(c.id)), this::couponRow),
                "sections", map(filter(seed.attributes, a -> c.services.contains(a.id)),
                        a -> m("name_group", a.name, "data", map(insurances, i -> m("insurance", i.name, "name", a.name)))),
                "data", with(fields(c, "address description email name telephone telephones instagram telegram website whatsapp"),
                        m("count_comment", count(key), "expertise", groupName(c), "hospital_id", c.id, "image", image(c.image, kind(c)),
                                "is_bookmark", u != null && u.marks.contains(key), "night_open", "" + c.night, "public", c.pub ? "1" : "0",
                                "rate", (int) Math.round(average(key)), "lat", c.lat, "long", c.lng)));
    }

    // ---- Bookmarks and comments ----

    Object toggleDoctorBookMark(Req r) { return toggle(user(r), "d:" + doctor(r.s("id")).id); }

    Object toggleHospitalBookMark(Req r) { return toggle(user(r), "h:" + centre(r.s("id")).id); }

    Object toggle(User u, String key) {
        boolean added = u.marks.add(key);
        if (!added) u.marks.remove(key);
        return ok(OK, added ? "به نشان‌شده‌ها افزوده شد" : "از نشان‌شده‌ها حذف شد");
    }

    Object getBookMarks(Req r) {
        User u = user(r);
        List<Object> ds = new ArrayList<>(), hs = new ArrayList<>();
        for (String k : u.marks) {
            String id = k.substring(2);
            if (k.startsWith("d:")) ds.add(doctorRow(doctor(id), Double.NaN, 0));
            else hs.add(centreRow(centre(id), Double.NaN, 0));
        }
        return ok(OK, "", "list_doctor", ds, "list_hospital", hs);
    }

    Object addDoctorComment(Req r) { return comment(r, "d:" + doctor(r.s("id")).id); }

    Object addHospitalComment(Req r) { return comment(r, "h:" + centre(r.s("id")).id); }

    Object addCouponComment(Req r) { return comment(r, "c:" + coupon(r.s("copon_id")).id); }

    Object comment(Req r, String key) {
        User u = user(r);
        double rate = Double.isNaN(r.d("rate")) ? 0 : r.d("rate");
        check(rate >= 0 && rate <= 5, "امتیاز باید بین ۰ و ۵ باشد");
        check(!r.s("txt").isEmpty() || rate > 0, "متن نظر یا امتیاز را وارد کنید");
        Comment c = new Comment();
        c.on = key;
        c.txt = r.s("txt");
        c.rate = (float) rate;
        c.date = ymd(LocalDate.now());
        c.name = (u.firstname + " " + u.lastname).trim();
        if (c.name.isEmpty()) c.name = u.mobile;
        comments.computeIfAbsent(key, k -> new ArrayList<>()).add(c);
        return ok(OK, "نظر شما ثبت شد");
    }

    // ---- Drugs ----

    Object getAllMyDrugs(Req r) { return ok(OK, "", "list", user(r).drugs); }

    Object addDrug(Req r) {
        User u = user(r);
        check(!r.s("name").isEmpty(), "نام دارو را وارد کنید");
        u.drugs.add(m("id", next(), "name", r.s("name"), "description", r.s("description"), "period", r.s("period"), "time_start", r.s("time_start")));
        return ok(OK, "دارو ثبت شد");
    }

    Object deleteDrug(Req r) {
        if (!user(r).drugs.removeIf(d -> d.get("id").equals(r.s("id")))) throw new Fail(NOT_FOUND, "دارو پیدا نشد");
        return ok(DRUG_DELETED, "دارو حذف شد");
    }

    // ---- Coupons ----

    /** Sort "1" cheapest, "2" largest discount, "3" best-selling; near = 1 keeps those within 10 km. */
    Object getAllCoupons(Req r) {
        String group = all(r.s("copon_group_id"));
        boolean near = r.i("near") == 1;
        double lat = r.d("lat"), lng = r.d("long");
        List<Coupon> found = list(seed.couponRows.stream().filter(c -> group.isEmpty() || group.equals(c.s("service_group")))
                .filter(c -> !near || km(lat, lng, c.s("lat"), c.s("long")) <= NEAR_KM));
        switch (r.s("sort")) {
            case "1" -> found.sort(Comparator.comparingInt(this::newPrice));
            case "2" -> found.sort(Comparator.comparingInt(c -> -c.i("discount_price")));
            case "3" -> found.sort(Comparator.comparingInt(c -> -c.used));
            default -> { if (near) found.sort(Comparator.comparingDouble(c -> km(lat, lng, c.s("lat"), c.s("long")))); }
        }
        int page = r.s("page").matches("\\d+") ? Integer.parseInt(r.s("page")) : 1;
        return ok(OK, "", "total", "" + found.size(), "list", map(page(found, page), this::couponRow));
    }

    Object getCouponDetail(Req r) {
        Coupon c = coupon(r.s("copon_id"));
        String key = "c:" + c.id;
        List<String> cond = new ArrayList<>();
        if (c.s("has_coordination").equals("1")) cond.add(("هماهنگی قبلی لازم است " + c.s("date")).trim());
        if (c.s("is_coupon_needed").equals("1")) cond.add("ارائهٔ کد کوپن هنگام مراجعه الزامی است");
        if (c.s("has_pos").equals("1")) cond.add("پرداخت با کارتخوان ممکن است");
        if (!c.s("responsiveness_time").isEmpty()) cond.add("ساعات پاسخگویی: " + c.s("responsiveness_time"));
        Map<String, Object> list = couponRow(c);
        list.putAll(m("address", c.s("address"), "comments", commentRows(key), "condition", String.join("\n", cond),
                "count", "" + c.i("number"), "count_comment", "" + count(key), "count_rate", "" + rated(key),
                "days_time", c.s("service_time"), "description", c.s("desc"), "images", images(c), "lat", c.s("lat"), "long", c.s("long")));
        return ok(OK, "", "condition_to_buy", seed.texts.getOrDefault("buy_condition", ""), "list", list);
    }

    Object buyCoupon(Req r) {
        User u = user(r);
        Coupon c = coupon(r.s("copon_id"));
        if (!canBuy(c)) throw new Fail(REFUSED, "این کوپن قابل خرید نیست");
        String code;
        do code = "MB" + (100000 + random.nextInt(900000)); while (bought(code).isPresent());
        u.bought.add(0, m("code", code, "copon_id", c.id, "copon_title", c.s("title")));
        c.used++;
        return ok(OK, "کوپن خریداری شد", "code", code);
    }

    Object allMyCoupon(Req r) { return ok(OK, "", "list", user(r).bought); }

    /** A doctor checks a code a buyer shows: it must be for one of the doctor's coupons and unused. */
    Object checkCouponCode(Req r) {
        String me = me(r).id, code = r.s("code").toUpperCase(Locale.ROOT);
        var b = found(bought(code).filter(x -> find(seed.couponRows, c -> c.id.equals(x.get("copon_id")) && c.doctor.equals(me)).isPresent()),
                "این کد معتبر نیست");
        if (!usedCodes.add(code)) throw new Fail(REFUSED, "این کد قبلاً استفاده شده است");
        return ok(OK, "کد معتبر است: " + b.get("copon_title"));
    }

    // ---- The signed-in doctor ("dr" token): profile, analysis, work places, own coupons ----

    Object getDoctorDetailProfile(Req r) {
        Doctor d = me(r);
        String img = image(d.image, "doctor");
        return ok(OK, "", "list", with(fields(d, "description email firstname gender instagram lastname nezam telegram telephone website whatsapp"),
                m("all_expertise", map(seed.expertises, this::expertiseRow), "all_g_expertise", refs(seed.expertiseGroups, "expertise_group_id", false),
                        "coupon", map(filter(seed.couponRows, c -> c.doctor.equals(d.id)), this::couponRow),
                        "expertise_g_selected", d.expertises.isEmpty() ? null : groupOf(d.expertises.get(0)),
                        "expertise_info", map(filter(seed.expertises, e -> d.expertises.contains(e.id)), this::expertiseRow),
                        "expertise_selected", d.expertises, "image", img, "thumb", img, "plans", map(d.plans, this::planRow))));
    }

    /** expertise_id is a comma list; image is an upload URL ("" keeps the current picture). */
    Object editDoctorProfile(Req r) {
        Doctor d = me(r);
        check(!r.s("firstname").isEmpty() && !r.s("lastname").isEmpty(), "نام و نام خانوادگی را وارد کنید");
        check(r.s("gender").matches("[01]"), "جنسیت نامعتبر است");
        copy(d, r, "firstname lastname gender telephone nezam email description telegram instagram whatsapp website");
        d.expertises = known(seed.expertises, r.s("expertise_id"));
        if (!r.s("image").isEmpty()) d.image = r.s("image");
        return ok(OK, "اطلاعات ثبت شد");
    }

    /** total_copon counts the doctor's coupons sold; month is the last 30 days. */
    Object getDoctorAnalyse(Req r) {
        Doctor d = me(r);
        long today = LocalDate.now().toEpochDay();
        String key = "d:" + d.id;
        return ok(OK, "", "data", m("total_bookmark", "" + users.values().stream().filter(u -> u.marks.contains(key)).count(),
                "total_comment", "" + count(key),
                "total_copon", "" + seed.couponRows.stream().filter(c -> c.doctor.equals(d.id)).mapToInt(c -> c.used).sum(),
                "visit", m("doctor_id", d.id, "id", d.id, "today", "" + d.visitDays.stream().filter(v -> v == today).count(),
                        "month", "" + d.visitDays.stream().filter(v -> v > today - 30).count(), "total", "" + (d.visits + d.visitDays.size()))));
    }

    Object addDoctorAddress(Req r) {
        Plan p = new Plan();
        p.id = next();
        fillPlan(p, r);
        me(r).plans.add(p);
        return ok(OK, "محل کار ثبت شد");
    }

    Object editDoctorAddress(Req r) {
        fillPlan(plan(me(r), r.s("address_id")), r);
        return ok(OK, "محل کار ویرایش شد");
    }

    Object deleteDoctorAddress(Req r) {
        Doctor d = me(r);
        d.plans.remove(plan(d, r.s("address_id")));
        return ok(OK, "محل کار حذف شد");
    }

    /** type 1 office, 2 medical centre, 3 hospital; country_id is the province (taken from the city when missing). */
    void fillPlan(Plan p, Req r) {
        String type = r.s("type").isEmpty() ? "1" : r.s("type");
        check(type.matches("[123]"), "نوع محل کار نامعتبر است");
        check(!r.s("name").isEmpty(), "نام محل کار را وارد کنید");
        double lat = r.d("lat"), lng = r.d("long");
        copy(p, r, "name address telephone telephone2 times");
        p.type = type;
        p.lat = Double.isNaN(lat) ? "" : "" + lat;
        p.lng = Double.isNaN(lng) ? "" : "" + lng;
        p.city = all(r.s("zone_id"));
        p.province = all(r.s("country_id"));
        if (p.province.isEmpty() && !p.city.isEmpty()) p.province = ref(seed.cities, p.city).group;
        p.vizit = r.s("vizit").replaceAll("[^0-9]", "");
        p.insurances = known(seed.insurances, r.s("insurance_ids"));
    }

    /** The stored addCoupon form, plus the keys CouponDetailForEditModel reads. */
    Object getCouponDetailForEdit(Req r) {
        Coupon c = ownCoupon(me(r), r.s("copon_id"));
        Map<String, Object> data = new LinkedHashMap<>(c.f);
        data.putAll(m("copon_id", c.id, "have_net", flag(c, "has_net"), "card_reader", flag(c, "has_pos"),
                "need_hamahangi", flag(c, "has_coordination"), "need_code_call", flag(c, "is_coupon_needed"),
                "days_hamahangi", c.s("date"), "hours_service", c.s("service_time"), "hours_pashokh", c.s("responsiveness_time"),
                "description", c.s("desc"), "copon_group_id", c.s("service_group"), "percent", c.s("discount_price"),
                "count", c.s("number"), "copon_title", c.s("title"), "copon_images", map(known(null, c.s("imgs")), u -> m("image", u, "thumb", u))));
        return ok(OK, "", "data", data);
    }

    Object addCoupon(Req r) {
        Coupon c = new Coupon();
        c.doctor = me(r).id;
        fillCoupon(c, r);
        c.id = next();
        seed.couponRows.add(c);
        return ok(OK, "کوپن ثبت شد");
    }

    Object editCoupon(Req r) {
        fillCoupon(ownCoupon(me(r), r.s("copon_id")), r);
        return ok(OK, "کوپن ویرایش شد");
    }

    Object deleteCoupon(Req r) {
        seed.couponRows.remove(ownCoupon(me(r), r.s("copon_id")));
        return ok(OK, "کوپن حذف شد");
    }

    Object removeCoupon(Req r) { return deleteCoupon(r); }

    /** discount_price holds the percentage; dates are "d/m/yyyy" (Jalali, or Gregorian from year 1700). */
    void fillCoupon(Coupon c, Req r) {
        Coupon f = new Coupon();
        for (String k : COUPON_FORM) f.f.put(k, r.s(k));
        check(!f.s("title").isEmpty(), "عنوان کوپن را وارد کنید");
        check(find(seed.couponGroups, g -> g.id.equals(f.s("service_group"))).isPresent(), "گروه کوپن نامعتبر است");
        check(f.i("price") > 0, "قیمت را وارد کنید");
        check(!f.s("discount_price").isEmpty() && f.i("discount_price") <= 100, "درصد تخفیف باید بین ۰ و ۱۰۰ باشد");
        check(f.i("number") > 0, "تعداد کوپن را وارد کنید");
        LocalDate b = date(f.s("begin_date")), e = date(f.s("end_date"));
        check(b != null && e != null && !e.isBefore(b), "تاریخ شروع و پایان نامعتبر است");
        c.f = f.f;
    }

    // ---- Rows ----

    Map<String, Object> doctorRow(Doctor d, double lat, double lng) {
        String key = "d:" + d.id;
        Plan p = d.plans.isEmpty() ? new Plan() : d.plans.get(0);
        double km = d.plans.stream().mapToDouble(x -> km(lat, lng, x.lat, x.lng)).filter(x -> !Double.isNaN(x)).min().orElse(Double.NaN);
        return m("address", p.address, "count_comment", "" + count(key), "count_rate", "" + rated(key), "distance", distance(km),
                "expertise", names(seed.expertises, d.expertises), "expertise_info_g", groupNames(d), "href", base + "doctor/" + d.id,
                "id", d.id, "image", image(d.image, "doctor"), "name", name(d), "rate", rate(key), "vizit", price(p.vizit));
    }

    Map<String, Object> centreRow(Centre c, double lat, double lng) {
        String key = "h:" + c.id;
        return m("address", c.address, "count_comment", "" + count(key), "count_rate", "" + rated(key),
                "distance", distance(km(lat, lng, c.lat, c.lng)), "expertise", groupName(c),
                "expertise_info_g", names(seed.attributes, c.services), "href", base + "hospital/" + c.id, "id", c.id,
                "image", image(c.image, kind(c)), "name", c.name, "rate", rate(key), "vizit", price(c.vizit));
    }

    /** type "1" = a doctor's coupon, "2" = a centre's; days = days left. */
    Map<String, Object> couponRow(Coupon c) {
        Optional<Doctor> d = find(seed.doctors, x -> x.id.equals(c.doctor));
        String owner = d.map(this::name).orElseGet(() -> centres().filter(x -> x.id.equals(c.centre)).map(x -> x.name).findFirst().orElse(""));
        LocalDate end = date(c.s("end_date"));
        long days = end == null ? 0 : Math.max(0, end.toEpochDay() - LocalDate.now().toEpochDay());
        return m("copon_id", c.id, "copon_title", c.s("title"), "count_used", "" + c.used, "days", days + " روز",
                "href", base + "coupon/" + c.id, "image", images(c).get(0), "location", c.s("visual_address"), "name", owner,
                "new_price", String.format(Locale.ROOT, "%,d", newPrice(c)), "percent", "" + c.i("discount_price"),
                "price", String.format(Locale.ROOT, "%,d", c.i("price")), "rate", rate("c:" + c.id),
                "type", d.isPresent() ? "1" : "2", "can_buy", canBuy(c));
    }

    Map<String, Object> planRow(Plan p) {
        return with(fields(p, "address type name telephone telephone2 times vizit"), m("address_id", p.id, "lat", p.lat, "long", p.lng,
                "insurance_names", names(seed.insurances, p.insurances), "insurance_ids", p.insurances, "country_id", p.province,
                "zone_id", p.city, "vizit_text", price(p.vizit)));
    }

    Map<String, Object> expertiseRow(Ref e) {
        return m("expertise_group_id", e.group, "expertise_id", e.id, "g_name", ref(seed.expertiseGroups, e.group).name,
                "is_deleted", "0", "name", e.name, "name_en", e.en);
    }

    /** Newest first. */
    List<Object> commentRows(String key) {
        List<Object> rows = map(comments(key), c -> m("date_added", c.date, "full_name", c.name, "txt", c.txt));
        Collections.reverse(rows);
        return rows;
    }

    /** A lookup table as {idKey, name} rows, after an "all" row of id 0 when asked. */
    static List<Map<String, Object>> refs(List<Ref> rows, String idKey, boolean withAll) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (withAll) out.add(m(idKey, "0", "name", "همه"));
        for (Ref x : rows) out.add(m(idKey, x.id, "name", x.name));
        return out;
    }

    /**
     * Child rows {groupKey, idKey, name} group by group, each group's after an "all" row of id 0 when asked;
     * the "all" group (id 0) comes first with its one "all" row, so picking it offers (and selects) a child.
     */
    static List<Object> children(List<Ref> groups, List<Ref> rows, String groupKey, String idKey, boolean withAll) {
        List<Object> out = new ArrayList<>();
        if (withAll) out.add(m(groupKey, "0", idKey, "0", "name", "همه"));
        for (Ref g : groups) {
            if (withAll) out.add(m(groupKey, g.id, idKey, "0", "name", "همه"));
            for (Ref x : rows) if (x.group.equals(g.id)) out.add(m(groupKey, g.id, idKey, x.id, "name", x.name));
        }
        return out;
    }

    // ---- Lookups ----

    User user(Req r) {
        User u = tokens.get(r.s("token"));
        if (u == null) throw new Fail(NO_USER, "ابتدا وارد حساب کاربری خود شوید");
        return u;
    }

    Doctor doctorOf(User u) { return find(seed.doctors, d -> d.mobile.equals(u.mobile)).orElse(null); }

    /** The doctor record owned by the signed-in doctor. */
    Doctor me(Req r) {
        User u = user(r);
        Doctor d = u.role == 2 ? doctorOf(u) : null;
        if (d == null) throw new Fail(NOT_DOCTOR, "این بخش مخصوص پزشکان است");
        return d;
    }

    Doctor doctor(String id) { return found(find(seed.doctors, d -> d.id.equals(id)), "پزشک پیدا نشد"); }

    Centre centre(String id) { return found(centres().filter(c -> c.id.equals(id)).findFirst(), "مرکز پیدا نشد"); }

    Coupon coupon(String id) { return found(find(seed.couponRows, c -> c.id.equals(id)), "کوپن پیدا نشد"); }

    Coupon ownCoupon(Doctor d, String id) { return found(Optional.of(coupon(id)).filter(c -> c.doctor.equals(d.id)), "کوپن پیدا نشد"); }

    Plan plan(Doctor d, String id) { return found(find(d.plans, p -> p.id.equals(id)), "محل کار پیدا نشد"); }

    Stream<Centre> centres() { return Stream.concat(seed.hospitals.stream(), seed.drugstores.stream()); }

    Stream<Doctor> listedDoctors() { return seed.doctors.stream().filter(d -> !(d.firstname + d.lastname).isBlank()); }

    Optional<Map<String, Object>> bought(String code) {
        return users.values().stream().flatMap(u -> u.bought.stream()).filter(b -> b.get("code").equals(code)).findFirst();
    }

    String name(Doctor d) { return ("دکتر " + d.firstname + " " + d.lastname).trim(); }

    String groupOf(String expertise) { return ref(seed.expertises, expertise).group; }

    boolean inGroup(Doctor d, String group) { return group.isEmpty() || d.expertises.stream().anyMatch(e -> group.equals(groupOf(e))); }

    String groupNames(Doctor d) { return names(seed.expertiseGroups, map(d.expertises, this::groupOf)); }

    String groupName(Centre c) { return ref(seed.attributeGroups, c.group).name; }

    static String kind(Centre c) { return c.group.equals(Seed.DRUGSTORE_GROUP) ? "drugstore" : "hospital"; }

    List<Comment> comments(String key) { return comments.getOrDefault(key, List.of()); }

    int count(String key) { return comments(key).size(); }

    int rated(String key) { return (int) comments(key).stream().filter(c -> c.rate > 0).count(); }

    double average(String key) { return comments(key).stream().filter(c -> c.rate > 0).mapToDouble(c -> c.rate).average().orElse(0); }

    String rate(String key) { return average(key) == 0 ? "0" : String.format(Locale.ROOT, "%.1f", average(key)); }

    int newPrice(Coupon c) { return c.i("price") * (100 - Math.min(c.i("discount_price"), 100)) / 100; }

    boolean canBuy(Coupon c) {
        LocalDate b = date(c.s("begin_date")), e = date(c.s("end_date")), now = LocalDate.now();
        return c.used < c.i("number") && (b == null || !b.isAfter(now)) && e != null && !e.isBefore(now);
    }

    List<String> images(Coupon c) {
        List<String> out = map(known(null, c.s("imgs")), u -> image(u, "coupon"));
        return out.isEmpty() ? List.of(image("", "coupon")) : out;
    }

    /** An image URL on this server; an empty one becomes the placeholder picture of its kind. */
    String image(String url, String kind) {
        return url.isEmpty() ? base + "uploads/" + kind + ".png" : url.startsWith("http") ? url : base + url;
    }

    String next() { return "" + ++seq; }

    // ---- Small helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static Map<String, Object> ok(int code, String txt, Object... kv) {
        return with(m("description", code, "description_txt", txt, "result", "success"), m(kv));
    }

    /** Sets each named String field of o to the request parameter of the same name. */
    static void copy(Object o, Req r, String names) {
        try {
            for (String f : names.split(" ")) o.getClass().getDeclaredField(f).set(o, r.s(f));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named fields of o, under the same names (the entities use the app's JSON names where they can). */
    static Map<String, Object> fields(Object o, String names) {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (String f : names.split(" ")) out.put(f, o.getClass().getDeclaredField(f).get(o));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    static Map<String, Object> with(Map<String, Object> a, Map<String, Object> b) {
        a.putAll(b);
        return a;
    }

    static void check(boolean good, String msg) { if (!good) throw new Fail(BAD_INPUT, msg); }

    static <T> T found(Optional<T> o, String msg) { return o.orElseThrow(() -> new Fail(NOT_FOUND, msg)); }

    static <T> List<T> list(Stream<T> s) { return s.collect(Collectors.toCollection(ArrayList::new)); }

    static <T, R> List<R> map(Collection<T> in, Function<T, R> f) { return list(in.stream().map(f)); }

    static <T> List<T> filter(Collection<T> in, Predicate<T> p) { return list(in.stream().filter(p)); }

    static <T> Optional<T> find(Collection<T> in, Predicate<T> p) { return in.stream().filter(p).findFirst(); }

    static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    /** "" and "0" mean "no filter". */
    static String all(String id) { return id.equals("0") ? "" : id; }

    /** The ids of a comma list (only those in the table, when one is given). */
    static List<String> known(List<Ref> table, String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim)
                .filter(x -> !x.isEmpty() && (table == null || find(table, t -> t.id.equals(x)).isPresent())).toList();
    }

    static Ref ref(List<Ref> table, String id) { return find(table, x -> x.id.equals(id)).orElseGet(Ref::new); }

    static String names(List<Ref> table, Collection<String> ids) {
        return table.stream().filter(x -> ids.contains(x.id)).map(x -> x.name).collect(Collectors.joining("، "));
    }

    static String flag(Coupon c, String k) { return c.s(k).equals("1") ? "1" : "0"; }

    /** Persian and Arabic digits become ASCII digits; all but digits is dropped. */
    static String digits(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray())
            if (Character.isDigit(ch) && Character.digit(ch, 10) >= 0) b.append(Character.digit(ch, 10));
        return b.toString();
    }

    static String mobile(String s) {
        String d = digits(s);
        if (d.startsWith("98") && d.length() == 12) d = "0" + d.substring(2);
        if (!d.matches("09\\d{9}")) throw new Fail(BAD_INPUT, "شماره موبایل نامعتبر است");
        return d;
    }

    static String norm(String s) { return s.replace('ي', 'ی').replace('ك', 'ک').toLowerCase(Locale.ROOT); }

    static double num(String s) {
        try { return Double.parseDouble(s); } catch (RuntimeException e) { return Double.NaN; }
    }

    /** Great-circle distance in km; NaN when either point is unknown (or 0,0). */
    static double km(double lat, double lng, String lat2, String lng2) {
        double la = num(lat2), lo = num(lng2);
        if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0) return Double.NaN;
        double h = Math.pow(Math.sin(Math.toRadians(la - lat) / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(Math.toRadians(lo - lng) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static String distance(double km) { return Double.isNaN(km) ? "" : String.format(Locale.ROOT, "%.1f کیلومتر", km); }

    static int money(String s) {
        String d = s.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d.substring(0, Math.min(d.length(), 9)));
    }

    static String price(String s) { return money(s) == 0 ? "" : String.format(Locale.ROOT, "%,d تومان", money(s)); }

    // ---- Dates: the app's are Jalali "d/m/yyyy" (Gregorian from year 1700 is accepted too) ----

    static LocalDate date(String s) {
        String[] p = s.split("[/-]");
        try {
            int d = Integer.parseInt(digits(p[0])), m = Integer.parseInt(digits(p[1])), y = Integer.parseInt(digits(p[2]));
            if (d > 31) { int t = d; d = y; y = t; }                                  // y/m/d
            if (m < 1 || m > 12 || d < 1 || d > (m > 6 && y < 1700 ? 30 : 31)) return null;
            if (y >= 1700) return LocalDate.of(y, m, d);
            LocalDate april = LocalDate.of(y + 621, 4, 1);                           // always in Farvardin of year y
            int[] j = jalali(april);
            return april.plusDays(dayOfYear(m, d) - dayOfYear(j[1], j[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int dayOfYear(int m, int d) { return m <= 6 ? (m - 1) * 31 + d : 186 + (m - 7) * 30 + d; }

    /** Gregorian to Jalali {year, month, day} (the usual arithmetic conversion). */
    static int[] jalali(LocalDate g) {
        int gy = g.getYear(), gm = g.getMonthValue(), gy2 = gm > 2 ? gy + 1 : gy;
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + g.getDayOfMonth() + before[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365; }
        return days < 186 ? new int[]{(int) jy, 1 + (int) days / 31, 1 + (int) days % 31}
                : new int[]{(int) jy, 7 + (int) (days - 186) / 30, 1 + (int) (days - 186) % 30};
    }

    static String dmy(LocalDate g) { int[] j = jalali(g); return j[2] + "/" + j[1] + "/" + j[0]; }

    static String ymd(LocalDate g) { int[] j = jalali(g); return String.format(Locale.ROOT, "%d/%02d/%02d", j[0], j[1], j[2]); }
}
