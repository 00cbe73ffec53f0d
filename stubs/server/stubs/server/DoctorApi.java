// Stand-in for the app's server: docregister/* (sign-in, register, codes, password) and doccenter/*
// (profile, intro, qualification, account and bill, service plans and prices, history, messages).
package stubs.server;

import com.google.gson.JsonArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class DoctorApi extends Api {
    /** a code is good for ten minutes */
    static final long CODE_LIFETIME = 600;

    private final Random random = new Random();

    @Override
    void register(Map<String, Handler> r) {
        r.put("docregister/dologin", this::login);
        r.put("docregister/doregister", this::register);
        r.put("docregister/sendcode", this::sendCode);
        r.put("docregister/verifycode", this::verifyCode);
        r.put("docregister/forgetpassword", this::forgetPassword);

        r.put("doccenter/myintro", this::myIntro);
        r.put("doccenter/modifyintro", this::modifyIntro);
        r.put("doccenter/modify", this::modify);
        r.put("doccenter/loginout", this::logout);
        r.put("doccenter/account", c -> ok(obj("account", c.doctor.account)));
        r.put("doccenter/dowithdrawal", this::withdraw);
        r.put("doccenter/consumerecord", this::bills);
        r.put("doccenter/qualification", this::qualification);
        r.put("doccenter/certificationimg", c -> list((JsonArray) json(absAll(c, c.doctor.certification))));
        r.put("doccenter/extradata", this::extraData);
        r.put("doccenter/hanging", this::hanging);
        r.put("doccenter/singleprice", this::singlePrice);
        r.put("doccenter/followuprecord", c -> followupList(c, null));
        r.put("doccenter/followupdetail", this::followupDetail);
        r.put("doccenter/setfollowupprice", this::setFollowupPrice);
        r.put("doccenter/firstopenplan", this::firstOpenPlan);
        r.put("doccenter/signpatient", c -> patientPage(c, 2));
        r.put("doccenter/frequencyortime", this::frequencyOrTime);
        r.put("doccenter/openorcloseplan", this::openOrClosePlan);
        r.put("doccenter/setfrequencyortime", this::setFrequencyOrTime);
        r.put("doccenter/serviceplan", this::servicePlans);
        r.put("doccenter/serviceplandetail", this::servicePlanDetail);
        r.put("doccenter/consultrecord", c -> consultList(c, null));
        r.put("doccenter/consultdetail", this::consultDetail);
        r.put("doccenter/message", this::messages);
        r.put("doccenter/messagedetail", this::messageDetail);
    }

    // ---- docregister ----

    private Reply login(Ctx c) {
        State.Doctor d = c.state.doctorByMobile(c.need("mobile"));
        if (d == null) throw new Fail(10010, "该手机号未注册");
        if (!d.password.equals(c.req.get("password"))) throw new Fail(10011, "密码错误");
        d.loggedIn = true;
        return ok(Views.doctor(c, d));
    }

    private Reply register(Ctx c) {
        String mobile = mobile(c);
        String password = password(c);
        if (c.state.doctorByMobile(mobile) != null) throw new Fail(10013, "该手机号已注册");
        State.Code code = c.state.codes.get(mobile);
        if (code == null || code.type != 1 || !code.verified) throw new Fail(10014, "请先验证手机号");
        State.Doctor d = new State.Doctor();
        d.uid = String.valueOf(10001 + c.state.doctors.size());
        d.mobile = mobile;
        d.password = password;
        d.nickname = "医生" + mobile.substring(mobile.length() - 4);
        d.headPic = "";
        d.sex = "1";
        d.birthday = "";
        d.addtime = c.now;
        d.wilddogToken = Sign.md5("wilddog" + d.uid);
        d.zfbAccount = "";
        d.account = "0.00";
        if (!c.state.doctors.isEmpty()) {
            for (State.Plan template : c.state.doctors.get(0).plans) {
                State.Plan p = new State.Plan();
                p.plantype = template.plantype;
                p.name = template.name;
                d.plans.add(p);
            }
        }
        d.loggedIn = false;
        c.state.doctors.add(d);
        c.state.codes.remove(mobile);
        return ok(Views.doctor(c, d));
    }

    private Reply sendCode(Ctx c) {
        int type = c.needInt("type");
        String mobile = mobile(c);
        boolean known = c.state.doctorByMobile(mobile) != null;
        if (type == 1 && known) throw new Fail(10013, "该手机号已注册");
        if (type == 2 && !known) throw new Fail(10010, "该手机号未注册");
        if (type != 1 && type != 2) throw new Fail(BAD_INPUT, "验证码类型无效");
        State.Code code = new State.Code();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.type = type;
        code.sentAt = c.now;
        c.state.codes.put(mobile, code);
        return done("验证码已发送");
    }

    /** the code last sent to the mobile when it equals the given one and is still good; fails otherwise */
    private static State.Code checkCode(Ctx c, String mobile, String given) {
        State.Code code = c.state.codes.get(mobile);
        if (code == null || !code.code.equals(given)) throw new Fail(10012, "验证码错误");
        if (c.now - code.sentAt > CODE_LIFETIME) throw new Fail(10012, "验证码已过期");
        return code;
    }

    private Reply verifyCode(Ctx c) {
        String mobile = mobile(c);
        checkCode(c, mobile, c.need("code")).verified = true;
        return done("验证成功");
    }

    private Reply forgetPassword(Ctx c) {
        String mobile = mobile(c);
        State.Doctor d = c.state.doctorByMobile(mobile);
        if (d == null) throw new Fail(10010, "该手机号未注册");
        State.Code code = checkCode(c, mobile, c.need("code"));
        if (code.type != 2) throw new Fail(10012, "验证码错误");
        d.password = password(c);
        c.state.codes.remove(mobile);
        return done("密码已重置");
    }

    private static String mobile(Ctx c) {
        String m = c.need("mobile");
        if (!m.matches("\\d{11}")) throw new Fail(BAD_INPUT, "手机号码格式有误");
        return m;
    }

    private static String password(Ctx c) {
        String p = c.req.get("password", "");
        if (p.length() < 6) throw new Fail(BAD_INPUT, "密码至少6位");
        return p;
    }

    // ---- profile ----

    private Reply myIntro(Ctx c) {
        State.Intro i = c.doctor.intro;
        return ok(obj("speciality", i.speciality, "work_exp", i.workExp, "qualifications", i.qualifications,
                "honor", i.honor));
    }

    private Reply modifyIntro(Ctx c) {
        State.Intro i = c.doctor.intro;
        i.speciality = c.req.get("speciality", i.speciality);
        i.workExp = c.req.get("work_exp", i.workExp);
        i.qualifications = c.req.get("qualifications", i.qualifications);
        i.honor = c.req.get("honor", i.honor);
        return done("保存成功");
    }

    private Reply modify(Ctx c) {
        String key = c.need("key_name");
        State.Doctor d = c.doctor;
        if (c.req.multipart) {
            if (!"head_pic".equals(key)) throw new Fail(BAD_INPUT, "不支持修改该项");
            List<String> paths = c.server.keep(c.req.files);
            if (paths.isEmpty()) throw new Fail(BAD_INPUT, "请选择头像");
            d.headPic = paths.get(0);
            return ok(obj("head_pic", c.abs(d.headPic)));
        }
        String val = c.req.get("val_name", "").trim();
        switch (key) {
            case "sex":
                if (!val.equals("1") && !val.equals("2")) throw new Fail(BAD_INPUT, "性别无效");
                d.sex = val;
                break;
            case "birthday":
                if (parseYmd(val) < 0 || parseYmd(val) > c.now) throw new Fail(BAD_INPUT, "生日无效");
                d.birthday = val;
                break;
            case "nickname":
                if (val.isEmpty()) throw new Fail(BAD_INPUT, "姓名不能为空");
                d.nickname = val;
                break;
            case "department":
            case "profession": {
                List<State.Named> from = key.equals("department") ? c.state.departments : c.state.professions;
                State.Named n = c.state.named(from, intId(val));
                if (n == null) throw new Fail(BAD_INPUT, key.equals("department") ? "科室无效" : "职称无效");
                if (key.equals("department")) d.departmentId = n.id;
                else d.professionId = n.id;
                break;
            }
            case "zfb_account":
                if (val.isEmpty()) throw new Fail(BAD_INPUT, "支付宝账号不能为空");
                d.zfbAccount = val;
                break;
            case "certification": {
                List<String> pics = new ArrayList<>();
                for (String p : val.split(",")) if (!p.trim().isEmpty()) pics.add(p.trim());
                if (pics.isEmpty()) throw new Fail(BAD_INPUT, "请上传资质图片");
                d.certification = pics;
                d.verifyStatus = 1;
                break;
            }
            case "head_pic":
                if (val.isEmpty()) throw new Fail(BAD_INPUT, "头像不能为空");
                d.headPic = val;
                break;
            default:
                throw new Fail(BAD_INPUT, "不支持修改该项");
        }
        return done("修改成功");
    }

    private Reply logout(Ctx c) {
        c.doctor.loggedIn = false;
        return done("已退出登录");
    }

    private Reply qualification(Ctx c) {
        return ok(obj("department", named(c.state.departments), "profession", named(c.state.professions),
                "department_id", c.doctor.departmentId, "profession_id", c.doctor.professionId));
    }

    private static JsonArray named(List<State.Named> list) {
        JsonArray a = new JsonArray();
        for (State.Named n : list) a.add(obj("id", n.id, "name", n.name));
        return a;
    }

    private Reply extraData(Ctx c) {
        State.Doctor d = c.doctor;
        return ok(obj("verify_status", d.verifyStatus, "sign_user", Views.signedCount(c.state, d),
                "flag_count", d.flagCount, "docrank", d.docrank,
                "wait_feedback", Views.waitFeedbackCount(c.state, d)));
    }

    // ---- account ----

    private Reply withdraw(Ctx c) {
        BigDecimal money;
        try {
            money = new BigDecimal(c.need("money"));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_INPUT, "金额格式有误");
        }
        if (money.signum() <= 0) throw new Fail(BAD_INPUT, "提现金额须大于0");
        State.Doctor d = c.doctor;
        if (d.zfbAccount == null || d.zfbAccount.isEmpty()) throw new Fail(REFUSED, "请先绑定支付宝账号");
        BigDecimal balance = new BigDecimal(d.account);
        if (money.compareTo(balance) > 0) throw new Fail(REFUSED, "余额不足");
        d.account = money(balance.subtract(money));
        State.Bill b = new State.Bill();
        b.doctorUid = d.uid;
        b.type = 3;
        b.name = "提现到支付宝";
        b.value = "-" + money(money);
        b.addtime = c.now;
        c.state.bills.add(b);
        return ok(obj("account", d.account));
    }

    private Reply bills(Ctx c) {
        List<State.Bill> mine = new ArrayList<>();
        for (State.Bill b : c.state.bills) if (b.doctorUid.equals(c.doctor.uid)) mine.add(b);
        Collections.sort(mine, (a, b) -> Long.compare(b.addtime, a.addtime));
        JsonArray out = new JsonArray();
        for (State.Bill b : slice(mine, c.page())) {
            out.add(obj("type", b.type, "name", b.name, "addtime", b.addtime, "value", b.value));
        }
        return list(out);
    }

    // ---- prices and plans ----

    private Reply singlePrice(Ctx c) {
        String price = price(c, "price");
        int type = c.needInt("type");
        if (type == 1) c.doctor.telPrice = price;
        else if (type == 2) c.doctor.videoPrice = price;
        else throw new Fail(BAD_INPUT, "咨询类型无效");
        return done("设置成功");
    }

    private Reply setFollowupPrice(Ctx c) {
        String price = price(c, "price");
        if (c.req.get("plantype") == null) {
            c.doctor.followupPrice = price;
        } else {
            plan(c).price = price;
        }
        return done("设置成功");
    }

    private static State.Plan plan(Ctx c) {
        State.Plan p = c.state.plan(c.doctor, c.needInt("plantype"));
        if (p == null) throw new Fail(NOT_FOUND, "服务计划不存在");
        return p;
    }

    /** "1,2" checked against the offered options; null when the request leaves it out */
    private static String options(Ctx c, String key, List<String> offered) {
        String val = c.req.get(key);
        if (val == null || val.trim().isEmpty()) return null;
        for (String v : val.split(",")) {
            if (!offered.contains(v.trim())) throw new Fail(BAD_INPUT, "选项 " + v + " 无效");
        }
        return val;
    }

    private Reply firstOpenPlan(Ctx c) {
        State.Plan p = plan(c);
        String price = price(c, "followup_price");
        String freq = options(c, "access_frequency", c.state.frequencyOptions);
        String time = options(c, "service_time", c.state.timeOptions);
        if (p.plantype != 4 && (freq == null || time == null)) throw new Fail(BAD_INPUT, "请选择随访频次和服务时长");
        p.price = price;
        p.accessFrequency = freq;
        p.serviceTime = time;
        p.isopen = 1;
        return done("服务已开通");
    }

    private Reply frequencyOrTime(Ctx c) {
        String type = c.need("type");
        if (type.equals("1")) return list((JsonArray) json(c.state.frequencyOptions));
        if (type.equals("2")) return list((JsonArray) json(c.state.timeOptions));
        throw new Fail(BAD_INPUT, "类型无效");
    }

    private Reply openOrClosePlan(Ctx c) {
        State.Plan p = plan(c);
        int type = c.needInt("type");
        if (type == 1) {
            // plan type 4 has no frequency or duration
            if (p.price == null || p.plantype != 4 && (p.accessFrequency == null || p.serviceTime == null)) {
                throw new Fail(REFUSED, "请先设置服务价格、频次和时长");
            }
            p.isopen = 1;
        } else if (type == 2) {
            p.isopen = 0;
        } else {
            throw new Fail(BAD_INPUT, "类型无效");
        }
        return done(type == 1 ? "已开启" : "已关闭");
    }

    private Reply setFrequencyOrTime(Ctx c) {
        State.Plan p = plan(c);
        String type = c.need("type");
        c.need("val");
        if (type.equals("1")) p.accessFrequency = options(c, "val", c.state.frequencyOptions);
        else if (type.equals("2")) p.serviceTime = options(c, "val", c.state.timeOptions);
        else throw new Fail(BAD_INPUT, "类型无效");
        return done("设置成功");
    }

    private Reply servicePlans(Ctx c) {
        JsonArray plans = new JsonArray();
        for (State.Plan p : c.doctor.plans) {
            plans.add(obj("plantype", p.plantype, "name", p.name, "isopen", p.isopen));
        }
        State.Doctor d = c.doctor;
        return ok(obj("health_plan", plans, "followup_price", d.followupPrice, "tel_price", d.telPrice,
                "video_price", d.videoPrice));
    }

    private Reply servicePlanDetail(Ctx c) {
        State.Plan p = plan(c);
        return ok(obj("status", p.isopen, "name", p.name, "health_plan_type", p.plantype, "price", p.price,
                "access_frequency", p.accessFrequency, "service_time", p.serviceTime));
    }

    // ---- history (also used by docpatientmanage with a member_id) ----

    static Reply followupList(Ctx c, String memberId) {
        JsonArray out = new JsonArray();
        for (State.FollowUp f : slice(Views.followups(c, memberId), c.page())) out.add(Views.followupRecord(c, f));
        return list(out);
    }

    private Reply followupDetail(Ctx c) {
        State.FollowUp f = c.state.followup(c.doctor.uid, c.need("followup_id"));
        if (f == null) throw new Fail(NOT_FOUND, "随访记录不存在");
        return ok(Views.followupDetail(c, f));
    }

    static Reply consultList(Ctx c, String memberId) {
        JsonArray out = new JsonArray();
        for (State.Consult k : slice(Views.pastConsults(c, memberId), c.page())) out.add(Views.consultRecord(c, k));
        return list(out);
    }

    private Reply consultDetail(Ctx c) {
        State.Consult k = c.state.consult(c.doctor.uid, c.need("consult_id"));
        if (k == null) throw new Fail(NOT_FOUND, "咨询记录不存在");
        c.state.expireConsults(c.now);
        return ok(Views.consultDetail(c, k));
    }

    static Reply patientPage(Ctx c, int memberType) {
        JsonArray out = new JsonArray();
        for (State.Patient p : slice(Views.patients(c, memberType), c.page())) out.add(Views.patientSummary(c, p));
        return list(out);
    }

    // ---- video room end ----

    private Reply hanging(Ctx c) {
        String memberId = c.need("member_id");
        State.Room room = c.state.rooms.get(c.doctor.uid + "/" + memberId);
        if (room == null) throw new Fail(NOT_FOUND, "当前没有进行中的视频");
        c.state.rooms.remove(c.doctor.uid + "/" + memberId);
        return done("服务已结束");
    }

    // ---- messages ----

    private List<State.Message> conversation(Ctx c, int sendtype, String senderId) {
        List<State.Message> out = new ArrayList<>();
        for (State.Message m : c.state.messages) {
            if (m.doctorUid.equals(c.doctor.uid) && m.sendtype == sendtype && m.senderId.equals(senderId)) out.add(m);
        }
        Collections.sort(out, (a, b) -> Long.compare(b.addtime, a.addtime));
        return out;
    }

    private Reply messages(Ctx c) {
        Map<String, State.Message> latest = new LinkedHashMap<>();
        for (State.Message m : c.state.messages) {
            if (!m.doctorUid.equals(c.doctor.uid)) continue;
            String key = m.sendtype + "/" + m.senderId;
            State.Message seen = latest.get(key);
            if (seen == null || seen.addtime < m.addtime) latest.put(key, m);
        }
        List<State.Message> heads = new ArrayList<>(latest.values());
        Collections.sort(heads, (a, b) -> Long.compare(b.addtime, a.addtime));
        JsonArray out = new JsonArray();
        for (State.Message m : heads) {
            out.add(obj("sendtype", m.sendtype, "sender_id", m.senderId, "nickname", m.nickname,
                    "maxaddtime", m.addtime, "lastmessage", m.content, "head_pic", c.abs(m.headPic)));
        }
        return list(out);
    }

    private Reply messageDetail(Ctx c) {
        List<State.Message> all = conversation(c, c.needInt("sendtype"), c.need("sender_id"));
        if (all.isEmpty()) throw new Fail(NOT_FOUND, "会话不存在");
        List<State.Message> page = slice(all, c.page());
        if (page.isEmpty()) return noData();
        JsonArray items = new JsonArray();
        for (State.Message m : page) {
            items.add(obj("content", m.content, "addtime", m.addtime));
        }
        return ok(obj("senderinfo", obj("head_pic", c.abs(all.get(0).headPic)), "message", items));
    }
}
