/*
 * Merges edited resume sections into an existing copy and saves them through per-section
 * presenters, turning the presenters' callbacks into one SaveCallback result. saveResume starts
 * each section that has data in a fixed order and records the last one started in state; callback
 * methods for any other section return early, so only that last section decides the reported
 * outcome. Work and education entries without an id are sent one request each, and the counters
 * pendingWorks and pendingEducations make success wait for every reply while the first error ends
 * the batch. mergeEditinfo is separate and only changes the old ResumeEditinfo in place.
 */
package zjdf.galrevo.login;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import common.log.util.Logger;
import zjdf.galrevo.entity.ResumeEditinfo;
import zjdf.galrevo.entity.ResumeInformation;
import zjdf.galrevo.entity.ResumeLanguageSkills;
import zjdf.galrevo.entity.ResumeLanguages;
import zjdf.galrevo.entity.ResumeOthers;
import zjdf.galrevo.entity.ResumeSkills;
import zjdf.galrevo.mvp.contract.EducationSavePresenter;
import zjdf.galrevo.mvp.contract.LanguageSkillsPresenter;
import zjdf.galrevo.mvp.contract.ResumeInformationContract;
import zjdf.galrevo.mvp.contract.ResumeOthersContract;
import zjdf.galrevo.mvp.contract.ResumeWorksContract;
import zjdf.galrevo.resume.presenter.ResumeEducationPresenter;
import zjdf.galrevo.resume.presenter.ResumeInformationPresenter;
import zjdf.galrevo.resume.presenter.ResumeLanguageSkillsPresenter;
import zjdf.galrevo.resume.presenter.ResumeOthersPresenter;
import zjdf.galrevo.resume.presenter.ResumeWorksPresenter;
import zjdf.galrevo.pager.mainpage.resume.ResumeInformationCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeLanguageSkillsCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeOthersCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeSectionCallback;
import zjdf.galrevo.pager.mainpage.resume.ResumeSubmitCallback;
import job.utils.JsonUtils;

/**
 * 简历信息保存
 */
public class ResumeEditor implements
        ResumeLanguageSkillsCallback,ResumeOthersCallback,ResumeInformationCallback,ResumeSubmitCallback, ResumeSectionCallback{
    public interface SaveCallback {
        /**
         * 简历编辑信息保存结果回调
         * @param isSuccess true表示保存成功
         */
        void onResult(boolean isSuccess);
    }

    /**
     * Section whose callbacks may report: -1 none started, 0 basic info, 1 self description, 2
     * language skills, 4 work experience, 5 education. saveResume resets it to -1 and each started
     * section overwrites it.
     */
    private int state = -1;
    private Activity activity;
    private SaveCallback callback;
    /**
     * These presenters are created lazily on first need and reused across saves, unlike workSaver
     * and educationSaver.
     */
    private LanguageSkillsPresenter resumeSaver;
    private ResumeOthersContract descriptionSaver;
    private ResumeInformationContract basicInfoSaver;

    public ResumeEditor(Activity activity, SaveCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 判断新旧信息是否有重复，并进行电话姓名，求职意向，补充说明，语言/专业技能等信息的替换工作
     */
    public boolean mergeEditinfo(ResumeEditinfo oldInfo, ResumeEditinfo newInfo, boolean mergeBaseinfo, boolean mergeIntention, boolean mergeSkills, boolean mergeSelfDescription, Set<String> workFilter,  Set<String> educationFilter) {
        // Returns whether any section was taken from newInfo; a null newInfo changes nothing, and
        // a null oldInfo is replaced with a fresh local instance, so only the returned flag
        // reflects that merge.
        if(newInfo == null) {return false;}
        if(oldInfo == null) {oldInfo = new ResumeEditinfo();}
        boolean isUpdated = false;
        // Base info and intention replace the old object wholesale, and only when their flag is
        // set and the key field (name, job status) is non-empty.
        if (newInfo.getGet_base() != null && !TextUtils.isEmpty(newInfo.getGet_base().getTrue_name()) && mergeBaseinfo) {
            oldInfo.setGet_base(newInfo.getGet_base());
            isUpdated = true;
        }

        if (newInfo.getGet_intention() != null && !TextUtils.isEmpty(newInfo.getGet_intention().getJob_status()) && mergeIntention) {
            oldInfo.setGet_intention(newInfo.getGet_intention());
            isUpdated = true;
        }

        // The oldInfo != newInfo guard stops a merge into itself, where appending would grow the
        // list being read and the clear-then-addAll steps below would empty it.
        if (oldInfo != newInfo && newInfo.getGet_work_exps()!=null && newInfo.getGet_work_exps().size() > 0 ){
            for (int i = 0; i < newInfo.getGet_work_exps().size(); i++) {
                boolean needSave = true;
                for (int j = 0; j < oldInfo.getGet_work_exps().size(); j++) {
                    // An entry is appended only if no old entry has the same id and the filter
                    // does not list it; e.g. old ids a,b, new ids b,c,d and filter {d} append only
                    // c. isUpdated becomes true whenever the new list is non-empty, even if
                    // nothing was appended.
                    if (newInfo.getGet_work_exps().get(i).getId().equals(oldInfo.getGet_work_exps().get(j).getId())) {
                        needSave = false;
                    }
                }
                if(workFilter != null && workFilter.contains(newInfo.getGet_work_exps().get(i).getId())) {
                    needSave = false;
                }
                if (needSave) {
                    oldInfo.getGet_work_exps().add(newInfo.getGet_work_exps().get(i));
                }
            }
            isUpdated = true;
        }
        // Education entries follow the same id and filter rules as work entries, using
        // educationFilter.
        if (oldInfo != newInfo && newInfo.getGet_edu_exps()!=null && newInfo.getGet_edu_exps().size() > 0){
            for (int i = 0; i < newInfo.getGet_edu_exps().size(); i++) {
                boolean needSave = true;
                for (int j = 0; j < oldInfo.getGet_edu_exps().size(); j++) {
                    if (newInfo.getGet_edu_exps().get(i).getId().equals(oldInfo.getGet_edu_exps().get(j).getId())) {
                        needSave = false;
                    }
                }
                if (educationFilter != null && educationFilter.contains(newInfo.getGet_edu_exps().get(i).getId())) {
                    needSave = false;
                }
                if (needSave) {
                    oldInfo.getGet_edu_exps().add(newInfo.getGet_edu_exps().get(i));
                }
            }
            isUpdated = true;
        }

        //语言/专业技能
        if (oldInfo != newInfo && newInfo.getGet_lan_skills() != null && mergeSkills) {
            //更新最新信息
            oldInfo.getGet_lan_skills().clear();
            // All three skill lists are replaced together once get_lan_skills is non-null, keeping
            // languages and skills in step with it.
            oldInfo.getGet_lan_skills().addAll(newInfo.getGet_lan_skills());

            oldInfo.getGet_languages().clear();
            oldInfo.getGet_languages().addAll(newInfo.getGet_languages());

            oldInfo.getGet_skills().clear();
            oldInfo.getGet_skills().addAll(newInfo.getGet_skills());
            isUpdated = true;
        }

        // Self description is replaced wholesale, and an empty new list leaves the old one
        // untouched.
        if (oldInfo != newInfo && newInfo.getSelf_description() != null && newInfo.getSelf_description().size() > 0  && mergeSelfDescription) {
            oldInfo.getSelf_description().clear();
            oldInfo.getSelf_description().addAll(newInfo.getSelf_description());

            isUpdated = true;
        }


        return isUpdated;
    }

    @Override
    public void onSectionReady() {
        // Each education reply decrements the counter and only the reply that brings it to zero
        // reports success; e.g. with 3 pending the counter goes 3, 2, 1, 0 and the third reply
        // fires. A zero counter means the batch already ended, so late replies are ignored.
        if (state != 5 || pendingEducations <= 0 || --pendingEducations > 0) return;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onSaveError(int type, String msg) {
        // Errors and empty results from the self-description presenter only count while it is the
        // reporting section.
        if (state != 1) return;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onOthersEmpty() {
        if (state != 1) return;

        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * Load and display callbacks play no part in a save, so these stay empty.
     */
    @Override
    public void showOthers(List<ResumeOthers> others) {

    }

    @Override
    public void onSubmitSuccess() {
        // Work replies use the same countdown as education replies, through pendingWorks.
        if (state != 4 || pendingWorks <= 0 || --pendingWorks > 0) return;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onLanguageSkillsEmpty() {
        // Language-skill outcomes report only when language skills are the last section started.
        if (state != 2) return;
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onLanguageSkillsSaveError(int type, String msg) {
        if (state != 2) return;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void showLanguageSkills(ResumeLanguageSkills data) {

    }

    @Override
    public void onLanguageSkillsLoadError(int type, String msg) {

    }

    @Override
    public void onDeleteError(int code, String msg) {

    }

    @Override
    public void onSectionError(int type, String msg) {
        // The first education error zeroes the counter so the failure is reported once and any
        // later success or error for the batch is dropped.
        if (state != 5 || pendingEducations <= 0) return;
        pendingEducations = 0;
        if (callback != null) {
            callback.onResult(false);
        }
    }


    @Override
    public void showInformation(ResumeInformation data) {

    }

    @Override
    public void onInformationEmpty() {
        if (state != 0) return;

        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onInformationSaveError(int type, String msg) {
        if (state != 0) return;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onInformationLoadError(int type, String msg) {
        // A load error on basic info also reports failure while basic info is the reporting
        // section.
        if (state != 0) return;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onSubmitError(int type, String msg) {
        // Same single-report rule as onSectionError, for work entries.
        if (state != 4 || pendingWorks <= 0) return;
        pendingWorks = 0;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Replaced by a new presenter on every saveResume that has work or education entries.
     */
    ResumeWorksContract workSaver;
    EducationSavePresenter educationSaver;
    /**
     * Number of save requests in the current batch still waiting for a reply; zero means no batch
     * or a finished one.
     */
    private int pendingWorks;
    private int pendingEducations;
    /**
     * 判断并保存数据，选择调用接口
     * @param info 待保存的数据信息
     */
    public void saveResume(ResumeEditinfo info, boolean isSaveBasicInfo){
        // A null info fails at once without touching state or counters.
        if (info == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // Reset so the counters and the reporting section start fresh for this save.
        state = -1;
        pendingWorks = 0;
        pendingEducations = 0;
        // Basic info is sent only when isSaveBasicInfo is false and a name is present; each field
        // is read straight from get_base.
        if(!isSaveBasicInfo && info.getGet_base() != null && !TextUtils.isEmpty(info.getGet_base().getTrue_name())) {
            if(basicInfoSaver == null) {
                basicInfoSaver = new ResumeInformationPresenter(this, activity);
            }
            basicInfoSaver.saveBasicInfo(info.getGet_base().getTrue_name(), info.getGet_base().getGender(), info.getGet_base().getBirthday(), info.getGet_base().getWork_date(), info.getGet_base().getCurrent_location(), info.getGet_base().getMobile(),info.getGet_base().getEmail());
            state = 0;
        }
        // Either non-empty languages or non-empty skills triggers a single combined submission.
        if((info.getGet_languages() != null && info.getGet_languages().size() > 0)
                || (info.getGet_skills() != null && info.getGet_skills().size() > 0)) {//语言专业技能处理
            submitLanguageSkills(info.getGet_languages(), info.getGet_skills());
            state = 2;
        }
        // Runs after the language step, so a present description makes state 1 and silences
        // language-skill results.
        submitSelfDescription(info);//补充说明特殊处理
        if (info.getGet_work_exps() != null && info.getGet_work_exps().size() > 0) {
            workSaver = new ResumeWorksPresenter(this, activity);
            for (int i = 0; i < info.getGet_work_exps().size(); i++) {
                // Only entries with an empty id are sent, one request each, and each one adds to
                // pendingWorks.
                if(TextUtils.isEmpty(info.getGet_work_exps().get(i).getId())) {
                    workSaver.saveWorks(info.getGet_work_exps().get(i));
                    pendingWorks++;
                    state = 4;
                }
            }
        }
        if (info.getGet_edu_exps() != null && info.getGet_edu_exps().size() > 0) {
            educationSaver = new ResumeEducationPresenter(this,activity);
            for (int i = 0; i < info.getGet_edu_exps().size(); i++) {
                if(TextUtils.isEmpty(info.getGet_edu_exps().get(i).getId())) {
                    educationSaver.saveEducation(info.getGet_edu_exps().get(i));
                    pendingEducations++;
                    state = 5;
                }
            }
        }
        // When no section was started there is nothing to wait for, so success is reported at
        // once.
        if(state == -1 && callback != null) callback.onResult(true);
    }

    /**
     * Copies languages and skills into the request types, taking the skill name from getSkill_cn,
     * then wraps both arrays in one JSON object, e.g. {"get_languages":[...],"get_skills":[...]},
     * and passes it to deleteLanguageSkill.
     */
    private void submitLanguageSkills(List<ResumeLanguages> oldLanguages, List<ResumeSkills> oldSkills){
        List<ResumeLanguageSkills.language> languages = new ArrayList<>();
        if (oldLanguages != null && oldLanguages.size() > 0) {
            for (int i = 0; i < oldLanguages.size(); i++) {
                ResumeLanguageSkills.language languageTemp = new ResumeLanguageSkills.language();
                languageTemp.setLanguage(oldLanguages.get(i).getLanguage());
                languageTemp.setAbility(oldLanguages.get(i).getAbility());
                languages.add(languageTemp);
            }
        }
        List<ResumeLanguageSkills.skills> skillses = new ArrayList<>();
        if (oldSkills != null && oldSkills.size() > 0) {
            for (int i = 0; i < oldSkills.size(); i++) {
                ResumeLanguageSkills.skills skillsTemp = new ResumeLanguageSkills.skills();
                skillsTemp.setSkill(oldSkills.get(i).getSkill_cn());
                skillsTemp.setAbility(oldSkills.get(i).getAbility());
                skillses.add(skillsTemp);
            }
        }
        String skills = JsonUtils.toJson(skillses);
        String updateJson = "{\"get_languages\":" + JsonUtils.toJson(languages)
                + ",\"get_skills\":"+ skills
                + "}";
        Logger.d("updateJson       "+updateJson);

        if (resumeSaver == null) {
            resumeSaver = new ResumeLanguageSkillsPresenter(this, activity);
        }
        if (resumeSaver != null) {
            resumeSaver.deleteLanguageSkill(updateJson);
        }
    }
    /**
     * Only the first description's content is sent, as info_type "5" with an empty id, and state
     * becomes 1 only when there is something to send.
     */
    private void submitSelfDescription(ResumeEditinfo info) {
        if (info.getSelf_description() != null && info.getSelf_description().size() > 0) {
            ResumeOthers description = new ResumeOthers();
            description.setContent(info.getSelf_description().get(0).getContent());
            description.setInfo_type("5");
            description.setId("");
            if (descriptionSaver == null) {
                descriptionSaver = new ResumeOthersPresenter(this, activity);
            }
            if (descriptionSaver != null) {
                descriptionSaver.saveOthers(description);
            }
            state = 1;
        }
    }
}
