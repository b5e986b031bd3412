/*
 * Groups a résumé's languages and skills as two lists of small static nested records. Each record
 * holds an ability string plus a language or skill name, and skills also carry a skill id. Because
 * the nested classes are static, they can be created on their own without an outer instance. The
 * getter names contain a doubled get because the field names themselves start with get_.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 简历语言技能信息实体类
 */
public final class ResumeLanguageSkills implements Serializable {
    /**
     * The fixed serialVersionUID means serialized data is not checked against a version computed
     * from the class shape.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Both lists are stored and returned by reference, and each stays null until its setter runs.
     */
    private List<language> get_languages;
    private List<skills> get_skills;

    public List<language> getGet_languages() {
        return get_languages;
    }

    public List<skills> getGet_skills() {
        return get_skills;
    }

    public void setGet_languages(List<language> get_languages) {
        this.get_languages = get_languages;
    }

    public void setGet_skills(List<skills> get_skills) {
        this.get_skills = get_skills;
    }

    /*********************** 技能 实体类 *************************/

    public static class skills implements Serializable {
        /**
         * This class is static nested and, like the outer class, Serializable. java.io
         * serialization of a ResumeLanguageSkills therefore also covers the elements of
         * either list.
         */
        private String ability;
        private String skill;
        private String skill_id;

        public String getAbility() {
            return ability;
        }

        public String getSkill() {
            return skill;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }
    }

    /*********************** 语言 实体类 *************************/

    public static class language implements Serializable {
        /**
         * ability here is free text, just as in skills; the two classes share no supertype, so
         * code that handles both must treat them separately.
         */
        private String ability;
        private String language;

        public String getAbility() {
            return ability;
        }

        public String getLanguage() {
            return language;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
