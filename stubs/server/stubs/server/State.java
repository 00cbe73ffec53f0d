// Stand-in for the app's server (docregister/doccenter/docpatientmanage/docworkbench/pub): its in-memory
// state. Loaded from seed.json beside this file; every time field in the seed is seconds relative to
// "now" at load time and becomes Unix seconds here. The handlers read and change only this state.
package stubs.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    // ---- the model (field names are also the seed keys) ----

    public static class Doctor {
        public String uid, mobile, password, nickname, headPic, sex, birthday;
        public long addtime;
        public int docrank, flagCount, verifyStatus;
        public String wilddogToken, zfbAccount;
        /** balance as text with two decimals */
        public String account;
        public int departmentId, professionId;
        public Intro intro = new Intro();
        public List<String> certification = new ArrayList<>();
        public String telPrice, videoPrice, followupPrice;
        public List<Plan> plans = new ArrayList<>();
        public boolean loggedIn = true;
        public String getuiClientId;
    }

    public static class Intro {
        public String speciality = "", workExp = "", qualifications = "", honor = "";
    }

    public static class Plan {
        public int plantype, isopen;
        public String name, price, accessFrequency, serviceTime;
    }

    public static class Named {
        public int id;
        public String name;
    }

    public static class Patient {
        public String id, doctorUid, nickname, headPic, age, height, remark = "";
        public int sex;
        /** 1 served (consults only), 2 signed (has health plans) */
        public int memberType;
        public long signTime;
        public List<HealthPlan> healthPlans = new ArrayList<>();
        public List<Bp> bloodPressure = new ArrayList<>();
        public List<Bs> bloodSugar = new ArrayList<>();
        public List<Fetal> fetalHeart = new ArrayList<>();
        public List<DietDay> diet = new ArrayList<>();
        public List<Sport> sports = new ArrayList<>();
        public List<Step> steps = new ArrayList<>();
        public List<Weight> weight = new ArrayList<>();
        public List<Report> reports = new ArrayList<>();
        public List<Module> otherModules = new ArrayList<>();
        /** messages the doctor sent to this patient */
        public List<Sent> sentMessages = new ArrayList<>();
    }

    public static class HealthPlan {
        public String id, name, accessFrequency, serviceTime;
        public int plantype, hadfollow, totalfollow;
        public long expiration;
    }

    public static class Bp {
        public String bid, pulse;
        public long time;
        public int high, low, isHand;
    }

    public static class Bs {
        public String sid;
        public long time;
        /** 1 before meal, 2 after meal */
        public int type, isHand;
        public double val;
    }

    public static class Fetal {
        public String fid, voice;
        public long time, duration;
        public List<Integer> values = new ArrayList<>();
    }

    public static class DietDay {
        public long time;
        public List<Meal> record = new ArrayList<>();
        /** the doctor's advice on that day, null while none was given */
        public Advice doctor;
    }

    public static class Meal {
        public String type;
        public List<Food> foods = new ArrayList<>();
        public List<String> imgs = new ArrayList<>();
    }

    public static class Food {
        public String val, name, ca;
    }

    public static class Advice {
        public String headPic, advice, calorie;
    }

    public static class Sport {
        public String id, name, minute, calorie, advice = "", label = "", headPic = "";
        public long time;
        public int doctorId;
    }

    public static class Step {
        public long time;
        public int steps;
    }

    public static class Weight {
        public long time;
        public double val;
    }

    public static class Report {
        public String hospital;
        public long examintime, addtime;
        public List<String> path = new ArrayList<>();
    }

    public static class Module {
        public int moduleId;
        public String name, unit;
        public List<ModuleVal> records = new ArrayList<>();
    }

    public static class ModuleVal {
        public long time;
        public String val;
        public int unusual;
    }

    public static class Sent {
        public String content;
        public long addtime;
    }

    public static class Consult {
        public int id;
        public String doctorUid, memberId, intro, duration = "";
        /** 1 phone, 2 video */
        public int type;
        /** 1 waiting for call-back, 2 cancelled, 3 expired, 4 called back */
        public int doctorStatus;
        public List<String> introImg = new ArrayList<>();
        public long consulttime, expireAt;
        /** seed only: keep consulttime within today */
        public boolean today;
    }

    public static class FollowUp {
        public String id, doctorUid, memberId, name, intro = "", duration = "", planId;
        /** 1 call, 2 video */
        public int type;
        /** 1 feedback to write, 2 done */
        public int status;
        public List<String> introImg = new ArrayList<>();
        public long addtime;
    }

    public static class Message {
        public String doctorUid, senderId, nickname, headPic, content;
        public int sendtype;
        public long addtime;
    }

    public static class Bill {
        public String doctorUid, name, value;
        /** 0 consult, 1 follow-up, 2 package, 3 withdrawal, 4 failed */
        public int type;
        public long addtime;
    }

    /** a call the server placed for the doctor (consult call-back, daily or plan follow-up) */
    public static class Call {
        public String doctorUid, memberId, followupId;
        public int consultId;
        /** 1 consult call-back, 2 daily follow-up, 3 health plan follow-up */
        public int type;
        public long start;
        public int success = 1;
    }

    public static class Code {
        public String code;
        public int type;
        public long sentAt;
        public boolean verified;
    }

    public static class Upload {
        public String name, contentType, partName;
        public byte[] bytes;
    }

    public static class Room {
        public int roomid, consultId;
        public String memberId, doctorUid;
        public boolean memberNotified;
    }

    // ---- the whole state ----

    public List<Doctor> doctors = new ArrayList<>();
    public List<Named> departments = new ArrayList<>();
    public List<Named> professions = new ArrayList<>();
    public List<String> frequencyOptions = new ArrayList<>();
    public List<String> timeOptions = new ArrayList<>();
    public List<Patient> patients = new ArrayList<>();
    public List<Consult> consults = new ArrayList<>();
    public List<FollowUp> followups = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();

    // runtime only (not in the seed)
    public transient List<Call> calls = new ArrayList<>();
    public transient Map<String, Code> codes = new HashMap<>();
    public transient List<Upload> uploads = new ArrayList<>();
    public transient Map<String, Room> rooms = new HashMap<>();
    public transient int nextId = 900000;

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Reads seed.json from beside this class and turns every relative time into Unix seconds. */
    public static State fromSeed(long now) {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IllegalStateException("stubs/server/seed.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            State s = new Gson().fromJson(reader, State.class);
            s.calls = new ArrayList<>();
            s.codes = new HashMap<>();
            s.uploads = new ArrayList<>();
            s.rooms = new HashMap<>();
            s.nextId = 900000;
            s.anchor(now);
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void anchor(long now) {
        long startOfToday = startOfDay(now);
        for (Doctor d : doctors) {
            d.addtime += now;
        }
        for (Patient p : patients) {
            p.signTime += now;
            for (HealthPlan h : p.healthPlans) h.expiration += now;
            for (Bp r : p.bloodPressure) r.time += now;
            for (Bs r : p.bloodSugar) r.time += now;
            for (Fetal r : p.fetalHeart) r.time += now;
            for (DietDay r : p.diet) r.time += now;
            for (Sport r : p.sports) r.time += now;
            for (Step r : p.steps) r.time += now;
            for (Weight r : p.weight) r.time += now;
            for (Report r : p.reports) {
                r.examintime += now;
                r.addtime += now;
            }
            for (Module m : p.otherModules) {
                for (ModuleVal v : m.records) v.time += now;
            }
            for (Sent m : p.sentMessages) m.addtime += now;
        }
        for (Consult c : consults) {
            c.consulttime += now;
            if (c.today && c.consulttime < startOfToday) {
                c.consulttime = startOfToday;
            }
            c.expireAt += now;
        }
        for (FollowUp f : followups) f.addtime += now;
        for (Message m : messages) m.addtime += now;
        for (Bill b : bills) b.addtime += now;
    }

    public static long startOfDay(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000L);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    public static long startOfMonth(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(seconds) * 1000L);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000L;
    }

    // ---- look-ups ----

    public Doctor doctorByUid(String uid) {
        for (Doctor d : doctors) if (d.uid.equals(uid)) return d;
        return null;
    }

    public Doctor doctorByMobile(String mobile) {
        for (Doctor d : doctors) if (d.mobile.equals(mobile)) return d;
        return null;
    }

    public Patient patient(String doctorUid, String memberId) {
        for (Patient p : patients) {
            if (p.id.equals(memberId) && p.doctorUid.equals(doctorUid)) return p;
        }
        return null;
    }

    public Consult consult(String doctorUid, String id) {
        for (Consult c : consults) {
            if (String.valueOf(c.id).equals(id) && c.doctorUid.equals(doctorUid)) return c;
        }
        return null;
    }

    public FollowUp followup(String doctorUid, String id) {
        for (FollowUp f : followups) {
            if (f.id.equals(id) && f.doctorUid.equals(doctorUid)) return f;
        }
        return null;
    }

    public Plan plan(Doctor d, int plantype) {
        for (Plan p : d.plans) if (p.plantype == plantype) return p;
        return null;
    }

    public Named named(List<Named> list, int id) {
        for (Named n : list) if (n.id == id) return n;
        return null;
    }

    /** A waiting consult past its expiry becomes expired (3). */
    public void expireConsults(long now) {
        for (Consult c : consults) {
            if (c.doctorStatus == 1 && c.expireAt > 0 && c.expireAt <= now) {
                c.doctorStatus = 3;
            }
        }
    }
}
