/*
 * Holds one skill entry of a résumé as strings: Chinese and English variants of the skill name and
 * its detail, an ability value, an attached file id, and record ids and times.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 简历技能实体类
 */
public final class ResumeSkills implements Serializable {
    /**
     * The fixed serialVersionUID keeps the serialized version independent of field changes.
     */
    private static final long serialVersionUID = -1L;

    /**
     * ability is stored as text; no range or list of allowed values is enforced.
     */
    private String ability;
    private String add_time;
    /**
     * Each text comes in a _cn field and an _en field that are set separately. Nothing fills one
     * from the other, so either may be null while its pair holds a value.
     */
    private String detail_cn;
    private String detail_en;
    /**
     * file_id is only an identifier string; nothing here loads or checks the file it refers to.
     */
    private String file_id;
    private String id; // 简历技能id
    private String modify_time;
    private String skill_cn;
    private String skill_en;
    private String user_id; // 用户ID

    public String getAbility() {
        return ability;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getDetail_cn() {
        return detail_cn;
    }

    public String getDetail_en() {
        return detail_en;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getId() {
        return id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getSkill_cn() {
        return skill_cn;
    }

    public String getSkill_en() {
        return skill_en;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setDetail_cn(String detail_cn) {
        this.detail_cn = detail_cn;
    }

    public void setDetail_en(String detail_en) {
        this.detail_en = detail_en;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setSkill_cn(String skill_cn) {
        this.skill_cn = skill_cn;
    }

    public void setSkill_en(String skill_en) {
        this.skill_en = skill_en;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
