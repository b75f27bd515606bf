// Stand-in for the app's backend (the real server cannot be had): the seed tables, read once from
// stubs/server/seed.json (or the file named by the system property backend.seed) at start.
package backend;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The seed file's tables. The field names are the seed file's keys; the rows are the live state. */
final class Seed {
    /** A plain row of a lookup table; group is the parent id (expertise group, attribute group, province). */
    static final class Ref {
        String id, name = "", group = "", en = "", desc = "";
    }

    /** A doctor's work place; it is also where the doctor shows on the map and in the city filter. */
    static final class Plan {
        String id, type = "1", name = "", address = "", lat = "", lng = "", telephone = "", telephone2 = "",
                province = "", city = "", times = "", vizit = "";
        List<String> insurances = new ArrayList<>();
    }

    static final class Doctor {
        String id, mobile = "", firstname = "", lastname = "", gender = "0", nezam = "", telephone = "",
                email = "", description = "", image = "", telegram = "", instagram = "", whatsapp = "",
                website = "";
        int visits;
        List<String> expertises = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
        transient List<Long> visitDays = new ArrayList<>();
    }

    /** A hospital or other medical centre; drugstores are centres of attribute group 7. */
    static final class Centre {
        String id, group = "1", name = "", address = "", telephone = "", telephones = "", lat = "", lng = "",
                province = "", city = "", email = "", description = "", image = "", instagram = "",
                telegram = "", website = "", whatsapp = "", vizit = "";
        boolean night, pub;
        List<String> services = new ArrayList<>(), insurances = new ArrayList<>();
    }

    /** A coupon: who offers it, how many were sold, and its fields under the names addCoupon sends. */
    static final class Coupon {
        String id, doctor = "", centre = "";
        int used;
        Map<String, String> f = new LinkedHashMap<>();

        String s(String k) { return f.getOrDefault(k, ""); }

        int i(String k) {
            String d = s(k).replaceAll("[^0-9]", "");
            return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 9 ? d.substring(0, 9) : d);
        }
    }

    static final class Comment {
        String on, name = "", txt = "", date = "";
        float rate;
    }

    static final class Version {
        int latest = 1, minimum = 1;
        String link = "", notice = "";
    }

    /** The drugstore group: the centre type whose second filter is "open at night". */
    static final String DRUGSTORE_GROUP = "7";

    List<Ref> provinces, cities, insurances, expertiseGroups, expertises, attributeGroups, attributes,
            couponGroups, drugNames;
    List<Doctor> doctors;
    List<Centre> hospitals, drugstores;
    List<Map<String, String>> coupons;
    List<Comment> comments;
    Map<String, String> texts;
    Version version;

    /** The coupons as rows: begin_in/end_in (days from today) become begin_date/end_date (Jalali d/m/yyyy). */
    transient List<Coupon> couponRows = new ArrayList<>();

    static Seed load(Path file) throws IOException {
        if (!Files.isRegularFile(file))
            throw new IOException("no seed file at " + file.toAbsolutePath() + " (run from the project root or set -Dbackend.seed)");
        Seed s;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Seed.class);
        }
        for (Centre c : s.drugstores) c.group = DRUGSTORE_GROUP;
        s.couponRows = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Map<String, String> m : s.coupons) {
            Coupon c = new Coupon();
            c.f.putAll(m);
            c.id = c.f.remove("id");
            c.doctor = orEmpty(c.f.remove("doctor"));
            c.centre = orEmpty(c.f.remove("centre"));
            String used = c.f.remove("used");
            c.used = used == null ? 0 : (int) Double.parseDouble(used);
            String b = c.f.remove("begin_in"), e = c.f.remove("end_in");
            if (b != null) c.f.put("begin_date", State.dmy(today.plusDays((long) Double.parseDouble(b))));
            if (e != null) c.f.put("end_date", State.dmy(today.plusDays((long) Double.parseDouble(e))));
            String[] place = s.placeOf(c), keys = {"visual_address", "address", "phone", "lat", "long"};
            for (int k = 0; k < keys.length; k++) c.f.putIfAbsent(keys[k], place[k]);
            for (String k : State.COUPON_FORM) c.f.putIfAbsent(k, "");
            s.couponRows.add(c);
        }
        return s;
    }

    /** Where a seed coupon is used unless it says: its doctor's first work place, or its centre. */
    private String[] placeOf(Coupon c) {
        for (Doctor d : doctors)
            if (d.id.equals(c.doctor) && !d.plans.isEmpty()) {
                Plan p = d.plans.get(0);
                return new String[]{p.name, p.address, p.telephone, p.lat, p.lng};
            }
        for (Centre x : hospitals) if (x.id.equals(c.centre)) return new String[]{x.name, x.address, x.telephone, x.lat, x.lng};
        return new String[]{"", "", "", "", ""};
    }

    private static String orEmpty(String v) { return v == null ? "" : v; }
}
