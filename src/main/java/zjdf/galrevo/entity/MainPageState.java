/*
 * Holds the figures and texts for a user's status summary: many counts as ints, profile strings
 * such as avatar and true name, service contact strings and a nested ResumeInfo. Getters and
 * setters store and return values unchanged with no validation, so an int that was never set reads
 * 0 and an object or string reads null. The interview invitation count has two accessor pairs over
 * one field. ResumeInfo is an inner class that keeps a hidden link to its enclosing instance.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 首页用户状态描述信息
 *
 */
public class MainPageState implements Serializable {

    /**
     * Fixed serial id; adding a field keeps older serialized forms loadable, while changing a
     * field's type does not.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Counts are primitive ints, so an absent or unset count can't be told apart from a real 0,
     * and each holds at most 2147483647.
     */
    private int applied_num;
    private String avatar;
    private int black_list_num;
    private int deliver_success_num;
    private String description;
    private int enterprise_view_num;
    private int favorited_num;
    private int followed_num;
    private int hr_focus_num;
    /**
     * One field has two accessor pairs, getInterview_num/setInterview_num and
     * getInvitation_for_an_interview_num/setInvitation_for_an_interview_num, and all four read or
     * write it. For example, setInterview_num(3) makes getInvitation_for_an_interview_num() return
     * 3.
     */
    private int invitation_for_an_interview_num;
    /**
     * This is an int rather than a boolean; callers compare it to numbers whose meaning this class
     * doesn't define.
     */
    private int is_need_fill_micro_resume;
    private String job_status_remind;
    private int myfollowed_company_new;
    private int not_appropriate_num;
    /**
     * resume_complete is a String, so any numeric use needs parsing and a null check.
     */
    private String resume_complete;
    /**
     * Null until setResume_info stores one, so callers must check it before reading its parts.
     */
    private ResumeInfo resume_info;
    private int resume_status;
    /**
     * service_phone and service_time are plain strings with no format check.
     */
    private String service_phone;
    private String service_time;
    private int subscribe_nums;
    private String true_name;
    /**
     * Like the other counts, this is only a stored value; nothing here increments or clears it.
     */
    private int unread_message_num;
    private String work_history_remind;

    public int getApplied_num() {
        return applied_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBlack_list_num() {
        return black_list_num;
    }

    public int getDeliver_success_num() {
        return deliver_success_num;
    }

    public String getDescription() {
        return description;
    }

    public int getEnterprise_view_num() {
        return enterprise_view_num;
    }

    public int getFavorited_num() {
        return favorited_num;
    }

    public int getFollowed_num() {
        return followed_num;
    }

    public int getHr_focus_num() {
        return hr_focus_num;
    }

    public int getInterview_num() {
        return invitation_for_an_interview_num;
    }

    public int getInvitation_for_an_interview_num() {
        return invitation_for_an_interview_num;
    }

    public int getIs_need_fill_micro_resume() {
        return is_need_fill_micro_resume;
    }

    public String getJob_status_remind() {
        return job_status_remind;
    }

    public int getMyfollowed_company_new() {
        return myfollowed_company_new;
    }

    public int getNot_appropriate_num() {
        return not_appropriate_num;
    }

    public String getResume_complete() {
        return resume_complete;
    }

    public ResumeInfo getResume_info() {
        return resume_info;
    }

    public int getResume_status() {
        return resume_status;
    }

    public String getService_phone() {
        return service_phone;
    }

    public String getService_time() {
        return service_time;
    }

    public int getSubscribe_nums() {
        return subscribe_nums;
    }

    public String getTrue_name() {
        return true_name;
    }

    public int getUnread_message_num() {
        return unread_message_num;
    }

    public String getWork_history_remind() {
        return work_history_remind;
    }

    public void setApplied_num(int applied_num) {
        this.applied_num = applied_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBlack_list_num(int black_list_num) {
        this.black_list_num = black_list_num;
    }

    public void setDeliver_success_num(int deliver_success_num) {
        this.deliver_success_num = deliver_success_num;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnterprise_view_num(int enterprise_view_num) {
        this.enterprise_view_num = enterprise_view_num;
    }

    public void setFavorited_num(int favorited_num) {
        this.favorited_num = favorited_num;
    }

    public void setFollowed_num(int followed_num) {
        this.followed_num = followed_num;
    }

    public void setHr_focus_num(int hr_focus_num) {
        this.hr_focus_num = hr_focus_num;
    }

    /**
     * Writes the same field as setInvitation_for_an_interview_num, so the last call of either one
     * wins.
     */
    public void setInterview_num(int invitation_for_an_interview_num) {
        this.invitation_for_an_interview_num = invitation_for_an_interview_num;
    }

    public void setInvitation_for_an_interview_num(int invitation_for_an_interview_num) {
        this.invitation_for_an_interview_num = invitation_for_an_interview_num;
    }

    public void setIs_need_fill_micro_resume(int is_need_fill_micro_resume) {
        this.is_need_fill_micro_resume = is_need_fill_micro_resume;
    }

    public void setJob_status_remind(String job_status_remind) {
        this.job_status_remind = job_status_remind;
    }

    public void setMyfollowed_company_new(int myfollowed_company_new) {
        this.myfollowed_company_new = myfollowed_company_new;
    }

    public void setNot_appropriate_num(int not_appropriate_num) {
        this.not_appropriate_num = not_appropriate_num;
    }

    public void setResume_complete(String resume_complete) {
        this.resume_complete = resume_complete;
    }

    public void setResume_info(ResumeInfo resume_info) {
        this.resume_info = resume_info;
    }

    public void setResume_status(int resume_status) {
        this.resume_status = resume_status;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setSubscribe_nums(int subscribe_nums) {
        this.subscribe_nums = subscribe_nums;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUnread_message_num(int unread_message_num) {
        this.unread_message_num = unread_message_num;
    }

    public void setWork_history_remind(String work_history_remind) {
        this.work_history_remind = work_history_remind;
    }

    /**
     * A non-static inner class: each ResumeInfo holds an implicit reference to the MainPageState
     * that created it, so serializing it also writes that whole enclosing object, and outside code
     * builds one with state.new ResumeInfo(). It declares no serialVersionUID, so its id is
     * derived from its shape.
     */
    public class ResumeInfo implements Serializable {
        /**
         * Four int parts of the resume, each 0 until set. Their accessors carry a doubled prefix,
         * such as getGet_base.
         */
        private int get_base;
        private int get_edu_exps;
        private int get_intention;
        private int get_work_exps;

        public int getGet_base() {
            return get_base;
        }

        public int getGet_edu_exps() {
            return get_edu_exps;
        }

        public int getGet_intention() {
            return get_intention;
        }

        public int getGet_work_exps() {
            return get_work_exps;
        }

        public void setGet_base(int get_base) {
            this.get_base = get_base;
        }

        public void setGet_edu_exps(int get_edu_exps) {
            this.get_edu_exps = get_edu_exps;
        }

        public void setGet_intention(int get_intention) {
            this.get_intention = get_intention;
        }

        public void setGet_work_exps(int get_work_exps) {
            this.get_work_exps = get_work_exps;
        }
    }
}
