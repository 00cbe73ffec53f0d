/*
 * Thin request layer over a PatientHealthRepository. Each public method passes its arguments,
 * unchanged and in order, to exactly one repository call, adding a callback keyed by a numeric
 * code and the presenter's lifecycle(). What a method fetches or saves is decided by the
 * repository call it makes, not by its own name; for example bookDoctor calls getBloodSugarChart.
 * The class keeps no state of its own and uses only the repository field inherited from
 * BasePresenter.
 */
package app.net.request;

import app.repository.base.BasePresenter;
import app.repository.base.PresenterView;
import app.data.repository.patient.PatientHealthRepository;

import java.util.List;

public class DoctorRequest extends BasePresenter<PatientHealthRepository> {
    public DoctorRequest(PresenterView mPresenterView, PatientHealthRepository repository) {
        super(mPresenterView, repository);
    }

    public void queryDoctorList(int type, String id) {
        repository.getServicePatientList(type, id, callback(65307), lifecycle());
    }

    public void queryDoctorDetail(int type, String id) {
        repository.getSignedPatientList(type, id, callback(65306), lifecycle());
    }

    public void queryDoctorDetailExt(String query, String id, String start, String end, String doctorid) {
        // Five string arguments go straight through to addSportsRecordFeedback in the same order,
        // so callers must match the repository's parameter order, not these parameter names.
        repository.addSportsRecordFeedback(query, id, start, end, doctorid, callback(65426), lifecycle());
    }

    public void bookDoctor(String doctorId, String signId) {
        repository.getBloodSugarChart(doctorId, signId, callback(65315), lifecycle());
    }

    public void rateDoctor(String query, int rate, String id) {
        repository.getConsulationHistory(query, rate, id, callback(65312), lifecycle());
    }

    public void cancelBooking(String type, String id, String query) {
        repository.getConsulationDetail(type, id, query, callback(65289), lifecycle());
    }

    public void confirmBooking(String type, String id, String query) {
        repository.getFollowUpDetail(type, id, query, callback(65290), lifecycle());
    }

    public void queryBookingStatus(String type, String id, String query) {
        // id is passed twice: once as a request argument and once as an extra on the callback for
        // code 65322, so the response handling gets it back with the result.
        repository.modifyPatientRemark(type, id, query, callback(65322, id), lifecycle());
    }

    public void queryDoctorSchedule(String doctorId, String dateNum, String query) {
        repository.getDietDayRecord(doctorId, dateNum, query, callback(65387), lifecycle());
    }

    public void queryDoctorFee(String hospitalId, String doctorId, String payType) {
        repository.getSportsDayRecordList(hospitalId, doctorId, payType, callback(65425), lifecycle());
    }

    public void queryDoctorReviews(String orderType, String memberId, String doctorId) {
        // Code 65326 is also used by queryDoctorsByList, so both calls report under the same code.
        repository.saveFollowUpFeedback(orderType, memberId, doctorId, callback(65326), lifecycle());
    }

    public void queryDoctorByCode(int searchType, String keyword, String searchContent) {
        // searchType is the only int here; keyword and searchContent are forwarded as given, with
        // no trimming or empty check.
        repository.getPatientArchives(searchType, keyword, searchContent, callback(65308), lifecycle());
    }

    public void favoriteDoctor(String ids, String id) {
        repository.getBloodPressureChart(ids, id, callback(65310), lifecycle());
    }

    public void followDoctor(String ids, int id, String start) {
        repository.getFetalHeartHistory(ids, id, start, callback(65317), lifecycle());
    }

    public void consultDoctor(String tag, String code, String id) {
        repository.getHealthPlanDetail(tag, code, id, callback(65319), lifecycle());
    }

    public void endConsultation(String doctorId, int num, String id) {
        repository.getFollowUpHistory(doctorId, num, id, callback(65313), lifecycle());
    }

    public void queryConsultation(String query, String id) {
        // query is echoed into the callback for code 65321 alongside being sent, so the handler
        // can tell which query a response belongs to.
        repository.serviceFollowUp(query, id, callback(65321, query), lifecycle());
    }

    public void submitDoctorNote(String doctorId, int patientId, String mark) {
        repository.getBloodPressureHistory(doctorId, patientId, mark, callback(65309), lifecycle());
    }

    public void updateDoctorNote(String doctorId, int patientId, String mark) {
        repository.getBloodSugarHistory(doctorId, patientId, mark, callback(65314), lifecycle());
    }

    public void deleteDoctorNote(String doctorId, String patientId, String id) {
        repository.getFetalHeartDetail(doctorId, patientId, id, callback(65318), lifecycle());
    }

    public void queryDoctorNote(String doctorId, String patientId) {
        repository.getPartFollowUpDetail(doctorId, patientId, callback(65325), lifecycle());
    }

    public void queryDoctorPhoto(String doctorId, String patientId) {
        repository.getStepChartList(doctorId, patientId, callback(65413), lifecycle());
    }

    public void queryDoctorTags(String doctorId, String patientId, String id) {
        repository.getBloodPressureDetail(doctorId, patientId, id, callback(65311), lifecycle());
    }

    public void queryDoctorAlbum(String query, String id, String doctorId) {
        repository.getBloodSugarDetail(query, id, doctorId, callback(65316), lifecycle());
    }

    public void queryDoctorSlots(String doctorId, String patientId, int dateNum) {
        // dateNum is an int here, while queryDoctorSchedule takes it as a String; each repository
        // method expects its own type.
        repository.getWeightRecordList(doctorId, patientId, dateNum, callback(65411), lifecycle());
    }

    public void queryDoctorRank(String doctorId, String patientId, int limit) {
        repository.getSportsRecordList(doctorId, patientId, limit, callback(65424), lifecycle());
    }

    public void queryDoctorFans(String doctorId, String patientId, int dateNum) {
        repository.getStepRecordList(doctorId, patientId, dateNum, callback(65412), lifecycle());
    }

    public void queryDoctorRange(String doctorId, int startDate, int endDate, String patientId) {
        // startDate and endDate are forwarded as ints in that order between doctorId and
        // patientId; no range check is made, so a start after the end reaches the repository as
        // is.
        repository.getHealthRecordDetail(doctorId, startDate, endDate, patientId, callback(65324), lifecycle());
    }

    public void queryDoctorSummary(String doctorId, String patientId) {
        // doctorId is both sent and carried in the callback for code 65320.
        repository.dailyFollowUp(doctorId, patientId, callback(65320, doctorId), lifecycle());
    }

    public void queryDoctorSchedulePage(String doctorId, String patientId, int startNum) {
        // startNum is forwarded as given; any paging step has to be worked out by the caller.
        repository.getMedicalReportList(doctorId, patientId, startNum, callback(65431), lifecycle());
    }

    public void queryDoctorsByList(String doctorId, String countNo, String startNum, List<String> patientId) {
        // The patientId list goes to uploadFollowUpFeedback as is; this shares code 65326 with
        // queryDoctorReviews.
        repository.uploadFollowUpFeedback(doctorId, countNo, startNum, patientId, callback(65326), lifecycle());
    }

    public void queryDoctorsByFilter(String countNo, String startNum, String patientId, String doctorId, String date) {
        repository.addDietFeedback(countNo, startNum, patientId, doctorId, date, callback(65388), lifecycle());
    }

    public void queryDoctorsByCount(String keyword, String count, int limit) {
        // limit is an int while count is a String; both reach getDietRecordList unchanged.
        repository.getDietRecordList(keyword, count, limit, callback(65386), lifecycle());
    }
}
