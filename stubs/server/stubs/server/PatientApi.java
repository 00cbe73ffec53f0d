// Stand-in for the app's server: docpatientmanage/* (patient lists and archive, health records in
// every module, the doctor's advice on them, voice follow-ups and their feedback, messages to a
// patient). Histories are paged PAGE_SIZE at a time (diet, sports, steps and weight in whole months),
// newest first, and grouped by month; a month's counts cover all its records, not just the page.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class PatientApi extends Api {

    @Override
    void register(Map<String, Handler> r) {
        r.put("docpatientmanage/servicepatient", c -> DoctorApi.patientPage(c, 1));
        r.put("docpatientmanage/signpatient", c -> DoctorApi.patientPage(c, 2));
        r.put("docpatientmanage/saveremark", this::saveRemark);
        r.put("docpatientmanage/healthplandetail", this::healthPlanDetail);
        r.put("docpatientmanage/lastcall", this::lastCall);
        r.put("docpatientmanage/healthrecorddetail", this::healthRecordDetail);
        r.put("docpatientmanage/patientfiles", this::archive);
        r.put("docpatientmanage/bloodpressurerecord", this::bpHistory);
        r.put("docpatientmanage/bloodpressuretabledata", c -> list(bpTable(c, c.patient())));
        r.put("docpatientmanage/bloodpressuredetail", this::bpDetail);
        r.put("docpatientmanage/bloodsugarrecord", this::bsHistory);
        r.put("docpatientmanage/bloodsugartabledata", this::bsTable);
        r.put("docpatientmanage/bloodsugardetail", this::bsDetail);
        r.put("docpatientmanage/fetalheartrecord", this::fetalHistory);
        r.put("docpatientmanage/fetalheartdetail", this::fetalDetail);
        r.put("docpatientmanage/consultrecord", c -> DoctorApi.consultList(c, c.patient().id));
        r.put("docpatientmanage/consultdetail", this::consultDetail);
        r.put("docpatientmanage/followuprecord", c -> DoctorApi.followupList(c, c.patient().id));
        r.put("docpatientmanage/followupdetail", this::followupDetail);
        r.put("docpatientmanage/sendmsgtopatient", this::sendMessage);
        r.put("docpatientmanage/sendmsg", this::sentMessages);
        r.put("docpatientmanage/dailyvoice", c -> voiceFollowup(c, false));
        r.put("docpatientmanage/healthplanvoice", c -> voiceFollowup(c, true));
        r.put("docpatientmanage/aftervoicefollowup", this::afterVoice);
        r.put("docpatientmanage/savefeedback", this::saveFeedback);
        r.put("docpatientmanage/foodrecord", this::dietHistory);
        r.put("docpatientmanage/dayfoodrecord", this::dietDay);
        r.put("docpatientmanage/addtodaycalorie", this::dietAdvice);
        r.put("docpatientmanage/memberexaminrecord", this::reports);
        r.put("docpatientmanage/sportsrecord", this::sportHistory);
        r.put("docpatientmanage/daysportsrecord", this::sportDay);
        r.put("docpatientmanage/addsportrecordadvice", this::sportAdvice);
        r.put("docpatientmanage/historysteps", this::stepHistory);
        r.put("docpatientmanage/historystepstabledata", this::stepTable);
        r.put("docpatientmanage/weightrecord", this::weightHistory);
    }

    // ---- judging values ----

    static int unusual(State.Bp r) {
        return r.high >= 140 || r.low >= 90 || r.high < 90 || r.low < 60 ? 1 : 0;
    }

    static int unusual(State.Bs r) {
        double top = r.type == 1 ? 6.1 : 7.8;
        return r.val < 3.9 || r.val > top ? 1 : 0;
    }

    static int average(State.Fetal r) {
        if (r.values.isEmpty()) return 0;
        long sum = 0;
        for (int v : r.values) sum += v;
        return (int) Math.round(sum / (double) r.values.size());
    }

    static int unusual(State.Fetal r) {
        int avg = average(r);
        return avg < 110 || avg > 160 ? 1 : 0;
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    // ---- grouping by month ----

    interface Timed<T> {
        long time(T item);
    }

    interface Row<T> {
        JsonObject row(T item);
    }

    /**
     * Page `page` of `all` (newest first) grouped by month: {date, daydata:[...]} plus, when
     * `unusual` is given, counts and unusual_total over the whole month.
     */
    static <T> Reply monthPage(Ctx c, List<T> all, Timed<T> time, Row<T> row, Timed<T> unusual) {
        return monthPage(c, all, time, row, unusual, false);
    }

    /**
     * With `wholeMonths` a page never splits a month: it runs on to the end of the month in which it
     * reaches PAGE_SIZE. The app's diet, sports, steps and weight histories hold a month's days inside
     * the month's row, and can't join the two halves of a month.
     */
    static <T> Reply monthPage(Ctx c, List<T> all, Timed<T> time, Row<T> row, Timed<T> unusual, boolean wholeMonths) {
        List<T> sorted = new ArrayList<>(all);
        Collections.sort(sorted, (a, b) -> Long.compare(time.time(b), time.time(a)));
        List<T> page = wholeMonths ? new ArrayList<>() : slice(sorted, c.page());
        if (wholeMonths) {
            int n = 1;
            for (int i = 0; i < sorted.size(); i++) {
                long month = State.startOfMonth(time.time(sorted.get(i)));
                if (i > 0 && month != State.startOfMonth(time.time(sorted.get(i - 1))) && page.size() >= PAGE_SIZE) {
                    if (n == c.page()) break;
                    n++;
                    page.clear();
                }
                page.add(sorted.get(i));
            }
            if (n != c.page()) page.clear();
        }
        Map<Long, JsonArray> months = new LinkedHashMap<>();
        for (T item : page) {
            long month = State.startOfMonth(time.time(item));
            JsonArray days = months.get(month);
            if (days == null) months.put(month, days = new JsonArray());
            days.add(row.row(item));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Long, JsonArray> m : months.entrySet()) {
            JsonObject group = obj("date", m.getKey(), "daydata", m.getValue());
            if (unusual != null) {
                int counts = 0, bad = 0;
                for (T item : sorted) {
                    if (State.startOfMonth(time.time(item)) == m.getKey()) {
                        counts++;
                        bad += unusual.time(item);
                    }
                }
                group.addProperty("counts", String.valueOf(counts));
                group.addProperty("unusual_total", String.valueOf(bad));
            }
            out.add(group);
        }
        return list(out);
    }

    /** records sorted oldest first, the last `n` of them */
    static <T> List<T> latest(List<T> all, Timed<T> time, int n) {
        List<T> sorted = new ArrayList<>(all);
        Collections.sort(sorted, (a, b) -> Long.compare(time.time(a), time.time(b)));
        return new ArrayList<>(sorted.subList(Math.max(0, sorted.size() - n), sorted.size()));
    }

    // ---- patient ----

    private Reply saveRemark(Ctx c) {
        State.Patient p = c.patient();
        p.remark = c.req.get("remark", "").trim();
        return done("备注已保存");
    }

    private static State.HealthPlan healthPlan(Ctx c, State.Patient p, String id) {
        for (State.HealthPlan h : p.healthPlans) if (h.id.equals(id)) return h;
        throw new Fail(NOT_FOUND, "健康计划不存在");
    }

    private static String joined(String values, String prefix, String suffix) {
        if (values == null || values.isEmpty()) return "";
        StringBuilder out = new StringBuilder();
        for (String v : values.split(",")) {
            if (v.trim().isEmpty()) continue;
            if (out.length() > 0) out.append("、");
            out.append(prefix).append(v.trim()).append(suffix);
        }
        return out.toString();
    }

    private Reply healthPlanDetail(Ctx c) {
        State.Patient p = c.patient();
        State.HealthPlan h = healthPlan(c, p, c.need("health_plan_id"));
        return ok(obj("name", h.name, "access_frequency", joined(h.accessFrequency, "每月", "次"),
                "service_time", joined(h.serviceTime, "", "个月"), "expirationtime", ymd(h.expiration),
                "hadfollow", String.valueOf(h.hadfollow), "totalfollow", String.valueOf(h.totalfollow)));
    }

    private Reply archive(Ctx c) {
        State.Patient p = c.patient();
        int type = c.needInt("type");
        JsonObject info = obj("nickname", p.nickname, "head_pic", c.abs(p.headPic), "sex", p.sex, "age", p.age,
                "height", p.height, "id", p.id, "remark", p.remark);
        JsonArray plans = new JsonArray();
        for (State.HealthPlan h : p.healthPlans) plans.add(obj("datamodule_id", h.id, "name", h.name));

        JsonArray main = new JsonArray();
        if (!p.bloodPressure.isEmpty()) {
            State.Bp r = latest(p.bloodPressure, x -> x.time, 1).get(0);
            main.add(obj("datamodule_id", 4, "name", "血压", "module_val", r.high + "/" + r.low, "unit", "mmHg",
                    "unusual", unusual(r)));
        }
        if (!p.bloodSugar.isEmpty()) {
            State.Bs r = latest(p.bloodSugar, x -> x.time, 1).get(0);
            main.add(obj("datamodule_id", 5, "name", "血糖", "module_val", num(r.val), "unit", "mmol/L",
                    "unusual", unusual(r)));
        }
        if (!p.fetalHeart.isEmpty()) {
            State.Fetal r = latest(p.fetalHeart, x -> x.time, 1).get(0);
            main.add(obj("datamodule_id", 6, "name", "胎心率", "module_val", String.valueOf(average(r)),
                    "unit", "次/分", "unusual", unusual(r)));
        }
        JsonArray other = new JsonArray();
        for (State.Module m : p.otherModules) {
            State.ModuleVal v = m.records.isEmpty() ? null : latest(m.records, x -> x.time, 1).get(0);
            other.add(obj("datamodule_id", m.moduleId, "name", m.name, "module_val", v == null ? "" : v.val,
                    "unit", m.unit, "unusual", v == null ? 0 : v.unusual));
        }
        String steps = "";
        for (State.Step s : p.steps) {
            if (State.startOfDay(s.time) == State.startOfDay(c.now)) steps = String.valueOf(s.steps);
        }
        if (steps.isEmpty()) steps = "0";
        String weight = p.weight.isEmpty() ? "" : num(latest(p.weight, x -> x.time, 1).get(0).val);
        JsonObject data = obj("memberinfo", info, "main_module", main, "other_module", other, "steps", steps,
                "weight", weight, "member_type", p.memberType);
        if (type == 2) data.add("health_plan", plans);
        return ok(data);
    }

    // ---- blood pressure ----

    private Reply bpHistory(Ctx c) {
        return monthPage(c, c.patient().bloodPressure, r -> r.time,
                r -> obj("day", day(r.time), "hour", hour(r.time), "high_pressure", String.valueOf(r.high),
                        "low_pressure", String.valueOf(r.low), "pulse", r.pulse, "is_hand", r.isHand,
                        "unusual", unusual(r), "bid", r.bid),
                r -> (long) unusual(r));
    }

    static JsonArray bpTable(Ctx c, State.Patient p) {
        JsonArray out = new JsonArray();
        for (State.Bp r : latest(p.bloodPressure, x -> x.time, PAGE_SIZE)) {
            out.add(obj("high_pressure", r.high, "low_pressure", r.low, "pulse", r.pulse, "unusual", unusual(r),
                    "addtime", r.time));
        }
        return out;
    }

    private Reply bpDetail(Ctx c) {
        State.Patient p = c.patient();
        String bid = c.need("bid");
        for (State.Bp r : p.bloodPressure) {
            if (r.bid.equals(bid)) {
                return ok(obj("blood_pressure", obj("high_pressure", String.valueOf(r.high),
                        "low_pressure", String.valueOf(r.low), "pulse", r.pulse, "is_hand", r.isHand,
                        "addtime", r.time), "table", bpTable(c, p)));
            }
        }
        throw new Fail(NOT_FOUND, "记录不存在");
    }

    // ---- blood sugar ----

    private Reply bsHistory(Ctx c) {
        return monthPage(c, c.patient().bloodSugar, r -> r.time,
                r -> obj("day", day(r.time), "hour", hour(r.time), "val", num(r.val), "unusual", unusual(r),
                        "is_hand", r.isHand, "sid", r.sid, "type", r.type),
                r -> (long) unusual(r));
    }

    private static JsonArray bsPoints(State.Patient p, int type) {
        List<State.Bs> ofType = new ArrayList<>();
        for (State.Bs r : p.bloodSugar) if (r.type == type) ofType.add(r);
        JsonArray out = new JsonArray();
        for (State.Bs r : latest(ofType, x -> x.time, PAGE_SIZE)) {
            out.add(obj("val", r.val, "unusual", unusual(r), "addtime", r.time));
        }
        return out;
    }

    private Reply bsTable(Ctx c) {
        State.Patient p = c.patient();
        if (p.bloodSugar.isEmpty()) return noData();
        return ok(obj("before_meal", bsPoints(p, 1), "after_meal", bsPoints(p, 2)));
    }

    private Reply bsDetail(Ctx c) {
        State.Patient p = c.patient();
        String sid = c.need("sid");
        for (State.Bs r : p.bloodSugar) {
            if (r.sid.equals(sid)) {
                return ok(obj("blood_sugar", obj("addtime", r.time, "type", r.type, "val", num(r.val)),
                        "table", bsPoints(p, r.type)));
            }
        }
        throw new Fail(NOT_FOUND, "记录不存在");
    }

    // ---- fetal heart ----

    private Reply fetalHistory(Ctx c) {
        return monthPage(c, c.patient().fetalHeart, r -> r.time,
                r -> obj("fid", r.fid, "avgvalue", String.valueOf(average(r)), "unusual", unusual(r),
                        "hour", hour(r.time), "day", day(r.time), "duration", String.valueOf(r.duration)),
                r -> (long) unusual(r));
    }

    private Reply fetalDetail(Ctx c) {
        State.Patient p = c.patient();
        String fid = c.need("fid");
        for (State.Fetal r : p.fetalHeart) {
            if (r.fid.equals(fid)) {
                return ok(obj("addtime", r.time, "avgvalue", String.valueOf(average(r)),
                        "value", json(r.values).toString(), "voice", c.abs(r.voice), "duration", r.duration));
            }
        }
        throw new Fail(NOT_FOUND, "记录不存在");
    }

    // ---- other modules ----

    private Reply healthRecordDetail(Ctx c) {
        State.Patient p = c.patient();
        int module = c.needInt("module_id");
        List<State.ModuleVal> values = new ArrayList<>();
        if (module == 4) {
            for (State.Bp r : p.bloodPressure) values.add(val(r.time, r.high + "/" + r.low));
        } else if (module == 5) {
            for (State.Bs r : p.bloodSugar) values.add(val(r.time, num(r.val)));
        } else if (module == 6) {
            for (State.Fetal r : p.fetalHeart) values.add(val(r.time, String.valueOf(average(r))));
        } else {
            State.Module found = null;
            for (State.Module m : p.otherModules) if (m.moduleId == module) found = m;
            if (found == null) throw new Fail(NOT_FOUND, "数据模块不存在");
            values.addAll(found.records);
        }
        return monthPage(c, values, v -> v.time, v -> obj("day", day(v.time), "hour", hour(v.time), "val", v.val),
                null);
    }

    private static State.ModuleVal val(long time, String text) {
        State.ModuleVal v = new State.ModuleVal();
        v.time = time;
        v.val = text;
        return v;
    }

    // ---- consults and follow-ups of one patient ----

    private Reply consultDetail(Ctx c) {
        State.Patient p = c.patient();
        State.Consult k = c.state.consult(c.doctor.uid, c.need("consult_id"));
        if (k == null || !k.memberId.equals(p.id)) throw new Fail(NOT_FOUND, "咨询记录不存在");
        c.state.expireConsults(c.now);
        return ok(Views.consultDetail(c, k));
    }

    private Reply followupDetail(Ctx c) {
        State.Patient p = c.patient();
        State.FollowUp f = c.state.followup(c.doctor.uid, c.need("followup_id"));
        if (f == null || !f.memberId.equals(p.id)) throw new Fail(NOT_FOUND, "随访记录不存在");
        return ok(Views.followupDetail(c, f));
    }

    // ---- voice follow-ups: the server places the call, then the doctor writes feedback ----

    private Reply voiceFollowup(Ctx c, boolean healthPlan) {
        State.Patient p = c.patient();
        State.HealthPlan plan = null;
        if (healthPlan) {
            for (State.HealthPlan h : p.healthPlans) {
                if (h.hadfollow < h.totalfollow && h.expiration > c.now) {
                    plan = h;
                    break;
                }
            }
            if (plan == null) throw new Fail(REFUSED, "该患者没有待执行的健康计划随访");
            plan.hadfollow++;
        }
        State.FollowUp f = new State.FollowUp();
        f.id = c.state.newId();
        f.doctorUid = c.doctor.uid;
        f.memberId = p.id;
        f.name = plan == null ? "日常随访" : plan.name;
        f.planId = plan == null ? null : plan.id;
        f.type = 1;
        f.status = 1;
        f.addtime = c.now;
        c.state.followups.add(f);
        State.Call call = new State.Call();
        call.doctorUid = c.doctor.uid;
        call.memberId = p.id;
        call.followupId = f.id;
        call.type = healthPlan ? 3 : 2;
        call.start = c.now;
        c.state.calls.add(call);
        return done("正在为您接通患者，请留意来电");
    }

    private Reply lastCall(Ctx c) {
        State.Patient p = c.patient();
        State.Call last = null;
        for (State.Call call : c.state.calls) {
            if (call.doctorUid.equals(c.doctor.uid) && call.memberId.equals(p.id)
                    && (last == null || call.start >= last.start)) last = call;
        }
        if (last == null) return ok(obj("is_success", 0, "type", 0));
        if (last.followupId != null) {
            State.FollowUp f = c.state.followup(c.doctor.uid, last.followupId);
            if (f != null && f.duration.isEmpty()) f.duration = mmss(Math.max(1, c.now - last.start));
        }
        return ok(obj("is_success", last.success, "type", last.type));
    }

    private Reply afterVoice(Ctx c) {
        State.Patient p = c.patient();
        State.FollowUp pending = null;
        for (State.FollowUp f : Views.followups(c, p.id)) {
            if (f.status == 1) {
                pending = f;
                break;
            }
        }
        if (pending == null) throw new Fail(NOT_FOUND, "没有待反馈的随访");
        return ok(obj("module_id", pending.id, "head_pic", c.abs(p.headPic), "nickname", p.nickname, "sex", p.sex,
                "age", p.age, "name", pending.name));
    }

    private Reply saveFeedback(Ctx c) {
        State.FollowUp f = c.state.followup(c.doctor.uid, c.need("followup_id"));
        if (f == null) throw new Fail(NOT_FOUND, "随访记录不存在");
        String intro = c.req.get("intro", "").trim();
        String imgs = c.req.get("intro_img", "").trim();
        if (intro.isEmpty() && imgs.isEmpty()) throw new Fail(BAD_INPUT, "请填写随访反馈");
        f.intro = intro;
        f.introImg = new ArrayList<>();
        for (String i : imgs.split(",")) if (!i.trim().isEmpty()) f.introImg.add(i.trim());
        f.status = 2;
        return done("反馈已保存");
    }

    // ---- messages to a patient ----

    private Reply sendMessage(Ctx c) {
        State.Patient p = c.patient();
        State.Sent m = new State.Sent();
        m.content = c.need("content");
        m.addtime = c.now;
        p.sentMessages.add(m);
        return done("发送成功");
    }

    private Reply sentMessages(Ctx c) {
        State.Patient p = c.patient();
        List<State.Sent> all = new ArrayList<>(p.sentMessages);
        Collections.sort(all, (a, b) -> Long.compare(b.addtime, a.addtime));
        List<State.Sent> page = slice(all, c.page());
        if (page.isEmpty()) return noData();
        JsonArray items = new JsonArray();
        for (State.Sent m : page) items.add(obj("content", m.content, "addtime", m.addtime));
        return ok(obj("head_pic", c.abs(c.doctor.headPic), "message", items));
    }

    // ---- diet ----

    private Reply dietHistory(Ctx c) {
        return monthPage(c, c.patient().diet, d -> d.time, d -> obj("day", day(d.time), "ymd", ymd(d.time)), null,
                true);
    }

    private static State.DietDay dietDayOf(Ctx c, State.Patient p) {
        long day = parseYmd(c.need("ymd"));
        if (day < 0) throw new Fail(BAD_INPUT, "日期格式有误");
        for (State.DietDay d : p.diet) if (State.startOfDay(d.time) == day) return d;
        throw new Fail(NOT_FOUND, "当天没有饮食记录");
    }

    private Reply dietDay(Ctx c) {
        State.DietDay d = dietDayOf(c, c.patient());
        JsonArray meals = new JsonArray();
        for (State.Meal m : d.record) {
            JsonArray foods = new JsonArray();
            for (State.Food f : m.foods) foods.add(obj("val", f.val, "name", f.name, "ca", f.ca));
            meals.add(obj("type", m.type, "foods", foods, "imgs", absAll(c, m.imgs)));
        }
        JsonObject doctor = d.doctor == null ? null
                : obj("head_pic", c.abs(d.doctor.headPic), "advice", d.doctor.advice, "calorie", d.doctor.calorie);
        return ok(obj("doctor", doctor, "record", meals));
    }

    private Reply dietAdvice(Ctx c) {
        State.DietDay d = dietDayOf(c, c.patient());
        State.Advice a = d.doctor == null ? new State.Advice() : d.doctor;
        a.calorie = c.need("calorie");
        String advice = c.req.get("advice");
        if (advice != null) a.advice = advice;
        if (a.advice == null) a.advice = "";
        a.headPic = c.doctor.headPic;
        d.doctor = a;
        return done("建议已保存");
    }

    // ---- medical reports ----

    private Reply reports(Ctx c) {
        List<State.Report> all = new ArrayList<>(c.patient().reports);
        Collections.sort(all, (a, b) -> Long.compare(b.examintime, a.examintime));
        JsonArray out = new JsonArray();
        for (State.Report r : slice(all, c.page())) {
            // paths on the image host, as the app's ImageAdapter puts its host before each
            out.add(obj("hospital", r.hospital, "examintime", r.examintime, "addtime", r.addtime,
                    "path", r.path));
        }
        return list(out);
    }

    // ---- sports ----

    private Reply sportHistory(Ctx c) {
        Map<Long, Integer> minutes = new LinkedHashMap<>();
        for (State.Sport s : c.patient().sports) {
            long d = State.startOfDay(s.time);
            Integer m = minutes.get(d);
            minutes.put(d, (m == null ? 0 : m) + intId(s.minute));
        }
        List<Long> days = new ArrayList<>(minutes.keySet());
        return monthPage(c, days, d -> d,
                d -> obj("day", day(d), "minute", String.valueOf(minutes.get(d)), "ymd", ymd(d)), null, true);
    }

    private Reply sportDay(Ctx c) {
        long day = parseYmd(c.need("ymd"));
        if (day < 0) throw new Fail(BAD_INPUT, "日期格式有误");
        List<State.Sport> that = new ArrayList<>();
        for (State.Sport s : c.patient().sports) if (State.startOfDay(s.time) == day) that.add(s);
        Collections.sort(that, (a, b) -> Long.compare(a.time, b.time));
        JsonArray out = new JsonArray();
        for (State.Sport s : that) {
            out.add(obj("id", s.id, "addtime", s.time, "name", s.name, "minute", s.minute, "calorie", s.calorie,
                    "advice", s.advice, "label", s.label, "head_pic", c.abs(s.headPic), "doctor_id", s.doctorId));
        }
        return list(out);
    }

    private Reply sportAdvice(Ctx c) {
        State.Patient p = c.patient();
        String id = c.need("sportid");
        String advice = c.req.get("advice");
        String label = c.req.get("label");
        if ((advice == null || advice.isEmpty()) && (label == null || label.isEmpty())) {
            throw new Fail(BAD_INPUT, "请填写建议或标签");
        }
        for (State.Sport s : p.sports) {
            if (s.id.equals(id)) {
                if (advice != null) s.advice = advice;
                if (label != null) s.label = label;
                s.doctorId = intId(c.doctor.uid);
                s.headPic = c.doctor.headPic;
                return done("建议已保存");
            }
        }
        throw new Fail(NOT_FOUND, "运动记录不存在");
    }

    // ---- steps and weight ----

    private Reply stepHistory(Ctx c) {
        return monthPage(c, c.patient().steps, s -> s.time,
                s -> obj("day", day(s.time), "steps", String.valueOf(s.steps),
                        "calorie", String.valueOf(Math.round(s.steps * 0.04)),
                        "kilometre", Math.round(s.steps * 0.07) / 100.0),
                null, true);
    }

    private Reply stepTable(Ctx c) {
        JsonArray out = new JsonArray();
        // enough for the app's month chart (30 days, one record a day)
        for (State.Step s : latest(c.patient().steps, x -> x.time, 30)) {
            out.add(obj("steps", s.steps, "addtime", s.time));
        }
        return list(out);
    }

    private Reply weightHistory(Ctx c) {
        // one row per day: the patient's first recorded weight and the day's last weighing
        List<State.Weight> all = latest(c.patient().weight, x -> x.time, Integer.MAX_VALUE);
        Map<Long, State.Weight> lastOfDay = new LinkedHashMap<>();
        for (State.Weight w : all) lastOfDay.put(State.startOfDay(w.time), w);
        String initial = all.isEmpty() ? "" : num(all.get(0).val);
        return monthPage(c, new ArrayList<>(lastOfDay.values()), w -> w.time,
                w -> obj("day", day(w.time), "hour", hour(w.time), "initial", initial, "newest", num(w.val)), null,
                true);
    }
}
