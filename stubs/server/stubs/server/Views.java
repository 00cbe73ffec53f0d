// Stand-in for the app's server: the JSON shapes several endpoints share, built from the state.
// The keys are those of the app's entities (com.zd.repository.entity).
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Views {
    private Views() {
    }

    static int signedCount(State s, State.Doctor d) {
        int n = 0;
        for (State.Patient p : s.patients) {
            if (p.doctorUid.equals(d.uid) && p.memberType == 2) n++;
        }
        return n;
    }

    static int waitFeedbackCount(State s, State.Doctor d) {
        int n = 0;
        for (State.FollowUp f : s.followups) {
            if (f.doctorUid.equals(d.uid) && f.status == 1) n++;
        }
        return n;
    }

    static JsonObject doctor(Api.Ctx c, State.Doctor d) {
        State.Named dep = c.state.named(c.state.departments, d.departmentId);
        State.Named pro = c.state.named(c.state.professions, d.professionId);
        return Api.obj("uid", d.uid, "mobile", d.mobile, "nickname", d.nickname, "head_pic", c.abs(d.headPic),
                "sex", d.sex, "birthday", d.birthday, "addtime", d.addtime, "docrank", d.docrank,
                "wilddog_token", d.wilddogToken, "sign_user", signedCount(c.state, d), "flag_count", d.flagCount,
                "verify_status", d.verifyStatus, "zfb_account", d.zfbAccount, "account", d.account,
                "department", dep == null ? "" : dep.name, "profession", pro == null ? "" : pro.name);
    }

    static State.Patient patientOf(Api.Ctx c, String memberId) {
        for (State.Patient p : c.state.patients) {
            if (p.id.equals(memberId)) return p;
        }
        return null;
    }

    static List<State.FollowUp> followups(Api.Ctx c, String memberId) {
        List<State.FollowUp> out = new ArrayList<>();
        for (State.FollowUp f : c.state.followups) {
            if (f.doctorUid.equals(c.doctor.uid) && (memberId == null || f.memberId.equals(memberId))) out.add(f);
        }
        Collections.sort(out, (a, b) -> Long.compare(b.addtime, a.addtime));
        return out;
    }

    static JsonObject followupRecord(Api.Ctx c, State.FollowUp f) {
        State.Patient p = patientOf(c, f.memberId);
        return Api.obj("id", f.id, "addtime", f.addtime, "head_pic", p == null ? "" : c.abs(p.headPic),
                "name", f.name, "nickname", p == null ? "" : p.nickname, "member_id", f.memberId,
                "status", f.status);
    }

    static JsonObject followupDetail(Api.Ctx c, State.FollowUp f) {
        State.Patient p = patientOf(c, f.memberId);
        return Api.obj("addtime", f.addtime, "head_pic", p == null ? "" : c.abs(p.headPic),
                "nickname", p == null ? "" : p.nickname, "name", f.name,
                "speciality", c.doctor.intro.speciality, "intro", f.intro, "intro_img", Api.absAll(c, f.introImg),
                "age", p == null ? "" : p.age, "duration", f.duration, "sex", p == null ? 0 : p.sex,
                "type", f.type);
    }

    /** consultations that are over (cancelled, expired, called back), newest first */
    static List<State.Consult> pastConsults(Api.Ctx c, String memberId) {
        c.state.expireConsults(c.now);
        List<State.Consult> out = new ArrayList<>();
        for (State.Consult k : c.state.consults) {
            if (k.doctorUid.equals(c.doctor.uid) && k.doctorStatus != 1
                    && (memberId == null || k.memberId.equals(memberId))) out.add(k);
        }
        Collections.sort(out, (a, b) -> Long.compare(b.consulttime, a.consulttime));
        return out;
    }

    static String consultTypeText(int type) {
        return type == 2 ? "视频咨询" : "电话咨询";
    }

    static JsonObject consultRecord(Api.Ctx c, State.Consult k) {
        State.Patient p = patientOf(c, k.memberId);
        return Api.obj("id", String.valueOf(k.id), "type", consultTypeText(k.type), "addtime", k.consulttime,
                "head_pic", p == null ? "" : c.abs(p.headPic), "nickname", p == null ? "" : p.nickname,
                "intro", k.intro, "member_id", k.memberId);
    }

    static JsonObject consultDetail(Api.Ctx c, State.Consult k) {
        State.Patient p = patientOf(c, k.memberId);
        return Api.obj("addtime", k.consulttime, "head_pic", p == null ? "" : c.abs(p.headPic),
                "nickname", p == null ? "" : p.nickname, "intro", k.intro, "intro_img", Api.absAll(c, k.introImg),
                "age", p == null ? "" : p.age, "duration", k.duration, "sex", p == null ? 0 : p.sex,
                "type", k.type);
    }

    static List<State.Patient> patients(Api.Ctx c, int memberType) {
        List<State.Patient> out = new ArrayList<>();
        for (State.Patient p : c.state.patients) {
            if (p.doctorUid.equals(c.doctor.uid) && (memberType == 0 || p.memberType == memberType)) out.add(p);
        }
        Collections.sort(out, (a, b) -> Long.compare(b.signTime, a.signTime));
        return out;
    }

    static JsonObject patientSummary(Api.Ctx c, State.Patient p) {
        return Api.obj("id", p.id, "nickname", p.nickname, "head_pic", c.abs(p.headPic), "age", p.age,
                "sex", p.sex, "remark", p.remark, "addtime", p.signTime);
    }
}
