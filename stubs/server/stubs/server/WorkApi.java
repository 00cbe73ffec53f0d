// Stand-in for the app's server: docworkbench/* (today's consultations, patients waiting for a
// follow-up, the phone call-back, the video room) and pub/* (uploads, the push client id).
package stubs.server;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class WorkApi extends Api {
    /** the numeric app id the video SDK is given */
    static final String SDK_APP_ID = "1400000000";

    @Override
    void register(Map<String, Handler> r) {
        r.put("docworkbench/todayconsult", this::today);
        r.put("docworkbench/waitfollowup", this::waiting);
        r.put("docworkbench/consultdetail", this::detail);
        r.put("docworkbench/consultvoice", this::callBack);
        r.put("docworkbench/getusersign", this::userSign);
        r.put("docworkbench/getuitomember", this::notifyMember);
        r.put("docworkbench/videocallback", this::videoDone);
        r.put("pub/upload", this::upload);
        r.put("pub/savegtclientid", this::saveClientId);
    }

    private Reply today(Ctx c) {
        c.state.expireConsults(c.now);
        long start = State.startOfDay(c.now);
        List<State.Consult> todays = new ArrayList<>();
        for (State.Consult k : c.state.consults) {
            if (k.doctorUid.equals(c.doctor.uid) && k.consulttime >= start) todays.add(k);
        }
        Collections.sort(todays, (a, b) -> Long.compare(b.consulttime, a.consulttime));
        JsonArray out = new JsonArray();
        for (State.Consult k : slice(todays, c.page())) {
            State.Patient p = Views.patientOf(c, k.memberId);
            out.add(obj("id", k.id, "head_pic", p == null ? "" : c.abs(p.headPic),
                    "nickname", p == null ? "" : p.nickname, "age", p == null ? "" : p.age,
                    "sex", p == null ? 0 : p.sex, "type", k.type, "doctor_status", k.doctorStatus));
        }
        return list(out);
    }

    private Reply waiting(Ctx c) {
        List<State.Patient> due = new ArrayList<>();
        for (State.Patient p : Views.patients(c, 0)) {
            for (State.HealthPlan h : p.healthPlans) {
                if (h.hadfollow < h.totalfollow && h.expiration > c.now) {
                    due.add(p);
                    break;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (State.Patient p : slice(due, c.page())) {
            int had = 0, total = 0;
            for (State.HealthPlan h : p.healthPlans) {
                if (h.expiration > c.now) {
                    had += h.hadfollow;
                    total += h.totalfollow;
                }
            }
            out.add(obj("id", p.id, "nickname", p.nickname, "head_pic", c.abs(p.headPic), "age", p.age,
                    "hadfollow", had, "totalfollow", total, "sex", p.sex));
        }
        return list(out);
    }

    private static State.Consult consult(Ctx c) {
        State.Consult k = c.state.consult(c.doctor.uid, c.need("consult_id"));
        if (k == null) throw new Fail(NOT_FOUND, "咨询不存在");
        c.state.expireConsults(c.now);
        return k;
    }

    private Reply detail(Ctx c) {
        State.Consult k = consult(c);
        State.Patient p = Views.patientOf(c, k.memberId);
        long left = k.doctorStatus == 1 ? Math.max(0, k.expireAt - c.now) : 0;
        return ok(obj("id", String.valueOf(k.id), "type", k.type, "intro", k.intro, "consulttime", k.consulttime,
                "expirationtime", left, "member_id", k.memberId, "member_type", p == null ? 1 : p.memberType,
                "head_pic", p == null ? "" : c.abs(p.headPic), "nickname", p == null ? "" : p.nickname,
                "age", p == null ? "" : p.age, "sex", p == null ? 0 : p.sex, "doctor_status", k.doctorStatus,
                "duration", k.duration, "intro_img", absAll(c, k.introImg)));
    }

    private static void requireWaiting(State.Consult k, int type) {
        if (k.type != type) throw new Fail(REFUSED, type == 1 ? "该咨询不是电话咨询" : "该咨询不是视频咨询");
        if (k.doctorStatus == 2) throw new Fail(REFUSED, "患者已取消该咨询");
        if (k.doctorStatus == 3) throw new Fail(REFUSED, "该咨询已过期");
        if (k.doctorStatus == 4) throw new Fail(REFUSED, "该咨询已回拨");
    }

    /** the phone call-back: the server places the call, the consult is then called back */
    private Reply callBack(Ctx c) {
        State.Consult k = consult(c);
        requireWaiting(k, 1);
        k.doctorStatus = 4;
        State.Call call = new State.Call();
        call.doctorUid = c.doctor.uid;
        call.memberId = k.memberId;
        call.consultId = k.id;
        call.type = 1;
        call.start = c.now;
        c.state.calls.add(call);
        return done("正在为您接通患者，请留意来电");
    }

    private Reply userSign(Ctx c) {
        String memberId = c.need("member_id");
        c.state.expireConsults(c.now);
        State.Consult waiting = null;
        for (State.Consult k : c.state.consults) {
            if (k.doctorUid.equals(c.doctor.uid) && k.memberId.equals(memberId) && k.type == 2
                    && k.doctorStatus == 1) waiting = k;
        }
        if (waiting == null) throw new Fail(REFUSED, "该患者没有待回拨的视频咨询");
        State.Room room = new State.Room();
        room.roomid = 100000 + waiting.id;
        room.consultId = waiting.id;
        room.memberId = memberId;
        room.doctorUid = c.doctor.uid;
        c.state.rooms.put(c.doctor.uid + "/" + memberId, room);
        String userSig = Sign.md5(c.doctor.uid + "/" + room.roomid + "/" + Sign.SALT);
        return ok(obj("userid", intId(c.doctor.uid), "userSig", userSig, "sdkAppid", SDK_APP_ID,
                "privateMapKey", Sign.md5(userSig + room.roomid), "roomid", room.roomid));
    }

    private Reply notifyMember(Ctx c) {
        State.Room room = c.state.rooms.get(c.doctor.uid + "/" + c.need("member_id"));
        if (room == null) throw new Fail(REFUSED, "请先创建视频房间");
        room.memberNotified = true;
        return done("已通知患者进入视频");
    }

    private Reply videoDone(Ctx c) {
        State.Consult k = consult(c);
        long duration;
        try {
            duration = Long.parseLong(c.need("duration"));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_INPUT, "时长无效");
        }
        if (k.type != 2) throw new Fail(REFUSED, "该咨询不是视频咨询");
        if (duration > 0 && k.doctorStatus == 1) {
            k.doctorStatus = 4;
            k.duration = mmss(duration);
        }
        return ok(obj("doctor_status", k.doctorStatus));
    }

    private Reply upload(Ctx c) {
        if (!c.req.multipart) throw new Fail(BAD_INPUT, "请用 multipart 上传");
        int type = c.needInt("type");
        if (type < 1 || type > 3) throw new Fail(BAD_INPUT, "文件类型无效");
        List<String> paths = c.server.keep(c.req.files);
        if (paths.isEmpty()) throw new Fail(BAD_INPUT, "没有收到文件");
        if (!"1".equals(c.req.get("is_multi")) && paths.size() > 1) throw new Fail(BAD_INPUT, "只能上传一个文件");
        StringBuilder joined = new StringBuilder();
        for (String p : paths) {
            if (joined.length() > 0) joined.append(',');
            joined.append(c.abs(p));
        }
        return ok(obj("path", joined.toString()));
    }

    private Reply saveClientId(Ctx c) {
        c.doctor.getuiClientId = c.need("clientid");
        return done("保存成功");
    }
}
