/*
 * Gathers the sections of one resume behind getters and setters: base information, job intention,
 * and lists of certificates, education, skills, languages, training and work entries. Most
 * accessors only store or return their field. getGet_lan_skills instead fills missing language
 * names from get_skills, matched by id, before returning. getIs_upload turns the int flag into a
 * boolean. Serializing an instance works only if each non-null field value, the list objects
 * included, is serializable; the shown ResumeInformation, ResumeEducation and ResumeDescribe are.
 */
package zjdf.galrevo.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * 简历管理 的基本信息
 */
public class ResumeEditinfo implements Serializable {
    /**
     * A fixed UID means Java serialization does not recompute it when fields change. Streams
     * written earlier still read back: added fields get defaults and removed ones are ignored.
     */
    private static final long serialVersionUID = -1L;


    private ResumeInformation get_base;
    private List<ResumeCertificate> get_certificates;
    private List<ResumeEducation> get_edu_exps;
    private ResumeJobIntention get_intention;
    private List<ResumeLanguages> get_lan_skills;
    private List<ResumeLanguages> get_languages;
    private List<ResumeSkills> get_skills;
    private List<ResumeTraining> get_training_exps;
    private List<ResumeWorks> get_work_exps;
    /**
     * Read only through getIs_upload, which maps 1 to true and every other value, such as 0 or 2,
     * to false. This class has no setter for it.
     */
    private int is_upload;
    private List<ResumeDescribe> self_description;
    private String work_history_remind;

    public ResumeInformation getGet_base() {
        return get_base;
    }

    public List<ResumeCertificate> getGet_certificates() {
        return get_certificates;
    }

    public List<ResumeEducation> getGet_edu_exps() {
        return get_edu_exps;
    }

    public ResumeJobIntention getGet_intention() {
        return get_intention;
    }

    public List<ResumeLanguages> getGet_lan_skills() {
        try {
            // Both lists must be non-null and non-empty. Otherwise nothing is filled, and
            // get_lan_skills is returned as it is, possibly null.
            if (get_lan_skills != null && get_lan_skills.size() > 0 && get_skills != null && get_skills.size() > 0) {
                for (int i = 0; i < get_lan_skills.size(); i++) {
                    // Entries that already have a language are skipped. Because the loop writes
                    // into the stored entries, a second call finds them filled and changes
                    // nothing.
                    if (!TextUtils.isEmpty(get_lan_skills.get(i).getLanguage())) {
                        continue;
                    }
                    for (int j = 0; j < get_skills.size(); j++) {
                        // Every skill whose id equals the entry's id is applied in list order. If
                        // an entry's id is null, equals cannot be called, and the exception lands
                        // in the catch below, leaving the later entries unfilled.
                        if (get_lan_skills.get(i).getId().equals(get_skills.get(j).getId())) {
                            //判断当前语言
                            if (!TextUtils.isEmpty(get_skills.get(j).getSkill_cn())) {
                                get_lan_skills.get(i).setLanguage(get_skills.get(j).getSkill_cn());
                            }
                            // When both names are set, the English name overwrites the Chinese
                            // one unless the current locale is Chinese. A later skill with the same
                            // id overwrites both.
                            if (!TextUtils.isEmpty(get_skills.get(j).getSkill_en())
                                    && (TextUtils.isEmpty(get_skills.get(j).getSkill_cn())
                                    || !"zh".equals(Locale.getDefault().getLanguage()))) {
                                // Example: a skill with a Chinese name and skill_en "English"
                                // gives "English" under an English default locale and the Chinese
                                // name under zh (zh_CN and zh_TW both report "zh"). A skill with
                                // only skill_en gives "English" under any locale.
                                get_lan_skills.get(i).setLanguage(get_skills.get(j).getSkill_en());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the matching early and is only printed, so the caller still gets
            // the partly filled list.
            e.printStackTrace();
        }


        // Returns the same list object held in the field, with its entries changed in place.
        return get_lan_skills;
    }

    /**
     * Unlike get_lan_skills, these entries get no name filling here.
     */
    public List<ResumeLanguages> getGet_languages() {
        return get_languages;
    }

    public List<ResumeSkills> getGet_skills() {
        return get_skills;
    }

    public List<ResumeTraining> getGet_training_exps() {
        return get_training_exps;
    }

    public List<ResumeWorks> getGet_work_exps() {
        return get_work_exps;
    }

    public boolean getIs_upload() {
        return is_upload == 1;
    }

    public List<ResumeDescribe> getSelf_description() {
        return self_description;
    }

    public String getWork_history_remind() {
        return work_history_remind;
    }

    public void setGet_base(ResumeInformation get_base) {
        this.get_base = get_base;
    }

    public void setGet_certificates(List<ResumeCertificate> get_certificates) {
        this.get_certificates = get_certificates;
    }

    public void setGet_edu_exps(List<ResumeEducation> get_edu_exps) {
        this.get_edu_exps = get_edu_exps;
    }

    public void setGet_intention(ResumeJobIntention get_intention) {
        this.get_intention = get_intention;
    }

    public void setGet_lan_skills(List<ResumeLanguages> get_lan_skills) {
        this.get_lan_skills = get_lan_skills;
    }

    public void setGet_languages(List<ResumeLanguages> get_languages) {
        this.get_languages = get_languages;
    }

    public void setGet_skills(List<ResumeSkills> get_skills) {
        this.get_skills = get_skills;
    }

    public void setGet_training_exps(List<ResumeTraining> get_training_exps) {
        this.get_training_exps = get_training_exps;
    }

    public void setGet_work_exps(List<ResumeWorks> get_work_exps) {
        this.get_work_exps = get_work_exps;
    }

    public void setSelf_description(List<ResumeDescribe> self_description) {
        this.self_description = self_description;
    }

    public void setWork_history_remind(String work_history_remind) {
        this.work_history_remind = work_history_remind;
    }
}
