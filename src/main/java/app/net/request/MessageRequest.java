/*
 * Request layer over a DoctorApiService that turns view-level calls into service calls, each
 * paired with a callback keyed by a numeric code and the presenter's lifecycle(). Most methods
 * forward their arguments in order to a single service method. Two depart from that:
 * markMessageRead picks the callback code from type, and bindAccount reorders its arguments and
 * adds a fixed key. Some callbacks also carry extra values, such as account or align, alongside
 * the code, and a few codes are shared between methods.
 */
package app.net.request;

import app.repository.base.BasePresenter;
import app.repository.base.PresenterView;
import app.data.repository.patient.DoctorApiService;

import java.util.List;

public class MessageRequest extends BasePresenter<DoctorApiService> {
    public MessageRequest(PresenterView mPresenterView, DoctorApiService apiService) {
        super(mPresenterView, apiService);
    }


    public void sendTextMessage(String to, String from, String text) {
        // The three strings go to resetPassword in the given order under code 65284.
        repository.resetPassword(to, from, text, callback(65284), lifecycle());
    }

    public void sendImageMessage(String toUser, String fromUser, String imgUrl) {
        repository.modifyDoctorInfo(toUser, fromUser, imgUrl, callback(65286), lifecycle());
    }

    public void cancelMessage(int type, String id) {
        repository.getFollowUpRecords(type, id, callback(65288), lifecycle());
    }

    public void deleteMessage(String id, String type) {
        // id and type are forwarded in that order to getFollowUpDetail under code 65290.
        repository.getFollowUpDetail(id, type, callback(65290), lifecycle());
    }

    public void queryMessage(int id, String type) {
        repository.sendVerifyCode(id, type, callback(65282), lifecycle());
    }

    // The same request is reported under a different code when type is "1".
    public void markMessageRead(String id, String type) {
        // type must not be null, because equals is called on it; "1" reports under 65393, and any
        // other value, for instance "2", reports under 65395.
        if (type.equals("1")) {
            repository.getServicePlansFrequencyOrTime(id, type, callback(65393), lifecycle());
        } else {
            repository.getServicePlansFrequencyOrTime(id, type, callback(65395), lifecycle());
        }
    }


    public void recallMessage(String type, String id) {
        repository.suspendService(type, id, callback(65345), lifecycle());
    }

    public void sendVoiceMessage(String duration, String imgUrl) {
        repository.login(duration, imgUrl, callback(65280), lifecycle());
    }

    public void sendVideoMessage(String videoUrl, String imgUrl) {
        repository.notifyVideoConsultation(videoUrl, imgUrl, callback(65354), lifecycle());
    }

    public void sendFileMessage(String filePath, String fileType) {
        repository.register(filePath, fileType, callback(65281), lifecycle());
    }

    public void sendLocationMessage(String accountType, String account) {
        // accountType is sent and also carried in the callback; code 65304 is shared with
        // reportMessage, which carries its type the same way.
        repository.setFollowUpPrice(accountType, account, callback(65304, accountType), lifecycle());
    }

    public void sendStickerMessage(String accountType, String account) {
        repository.verifyCode(accountType, account, callback(65283), lifecycle());
    }

    public void sendGiftMessage(String accountType, String account) {
        repository.withdraw(accountType, account, callback(65296), lifecycle());
    }

    public void sendMessageWithExtras(String type, String account, String message, String title, String imgUrl) {
        repository.modifyDoctorSummary(type, account, message, title, imgUrl, callback(65291), lifecycle());
    }

    public void queryHistory(String account, String type) {
        repository.changeAvatar(account, type, callback(65285), lifecycle());
    }

    public void queryUnread(String accountType, String account) {
        // getConsultationDetail is called with accountType then account, under code 65289.
        repository.getConsultationDetail(accountType, account, callback(65289), lifecycle());
    }

    public void queryConversation(int type, String account) {
        repository.getSignedPatients(type, account, callback(65335), lifecycle());
    }

    public void queryByKey(String key) {
        repository.getQualification(key, callback(65292), lifecycle());
    }

    public void queryStatus(String status) {
        repository.getServicePlans(status, callback(65301), lifecycle());
    }

    public void queryDetail(String detail) {
        repository.logout(detail, callback(65333), lifecycle());
    }

    public void queryCount(String count) {
        repository.getNewsList(count, callback(65337), lifecycle());
    }

    public void sendGroupMessage(String type, List<String> account) {
        // The account list is forwarded as is to uploadCertification.
        repository.uploadCertification(type, account, callback(65293), lifecycle());
    }

    public void revokeMessage(int type, String account) {
        repository.getHistoryConsultationRecords(type, account, callback(65287), lifecycle());
    }

    public void pinMessage(String account) {
        repository.getDoctorSummary(account, callback(65299), lifecycle());
    }

    public void forwardMessage(String type, String account) {
        repository.getServicePlanDetails(type, account, callback(65392), lifecycle());
    }

    public void unpinMessage(String type) {
        repository.getQualificationImages(type, callback(65305), lifecycle());
    }

    public void muteConversation(String type) {
        repository.getAccount(type, callback(65294), lifecycle());
    }

    public void unmuteConversation(String type) {
        repository.getDoctorCenterStatus(type, callback(65300), lifecycle());
    }


    public void reportMessage(String type, String account, String message) {
        // The extra on callback 65304 is type, mirroring sendLocationMessage, so a shared handler
        // can read the first argument back.
        repository.setServicePlanPrice(type, account, message, callback(65304, type), lifecycle());
    }

    public void setMessageFlag(int type, String account) {
        repository.getBill(type, account, callback(65295), lifecycle());
    }

    public void sendSignedMessage(String type, String account, String message, String title, String imgUrl) {
        // Code 65394 is also used by sendQuotedMessage, which calls setFrequencyOrTime with one
        // fewer argument.
        repository.setFirstOpenPlan(type, account, message, title, imgUrl, callback(65394), lifecycle());
    }

    public void bindAccount(String account, String message) {
        // Arguments are reordered: message goes first, the fixed string "zfb_account" second and
        // account third to modifyDoctorInfo, under code 65297 rather than the 65286 used by
        // sendImageMessage.
        repository.modifyDoctorInfo(message, "zfb_account", account, callback(65297), lifecycle());
    }

    public void updateMessageState(int messageId, int status, String type, int account, boolean align) {
        // account and align go into the callback only; the request sends messageId, status and
        // type.
        repository.changeServicePlanStatus(messageId, status, type, callback(65302, account, align), lifecycle());
    }

    public void updateMessageStateSimple(int messageId, int status, String type, boolean align) {
        // Same service call and code 65302 as updateMessageState, but the callback carries only
        // align, so the handler must cope with either extra shape.
        repository.changeServicePlanStatus(messageId, status, type, callback(65302, align), lifecycle());
    }


    public void sendTimedMessage(String type, int account, String message) {
        // account and type are both sent and carried back in the callback for code 65303.
        repository.setConsulationPrice(type, account, message, callback(65303, account, type), lifecycle());
    }

    public void sendQuotedMessage(String type, String account, String message, String title) {
        // title is forwarded as the fourth argument and the result shares code 65394 with
        // sendSignedMessage.
        repository.setFrequencyOrTime(type, account, message, title, callback(65394), lifecycle());
    }

    public void sendRatedMessage(String type, int account, String message, int title) {
        // account and title are ints here, passed to getNewsDetail in order under code 65338.
        repository.getNewsDetail(type, account, message, title, callback(65338), lifecycle());
    }
}
