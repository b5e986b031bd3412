/*
 * Holds one language entry of a résumé as plain strings: the language, an ability code and its
 * name, an id, a user id and add and modify times. The Gson annotation lets this class read
 * records whose name key is either language or skill.
 */
package zjdf.galrevo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 简历语言实体类
 */
public final class ResumeLanguages implements Serializable {
    private static final long serialVersionUID = -1L;

    /**
     * When Gson parses JSON, either the key language or the alternate key skill fills this field,
     * so skill records can be read into this class; when writing JSON, Gson always uses the key
     * language.
     */
    @SerializedName(value = "language", alternate = {"skill"})
    private String language;
    /**
     * ability_name sits beside ability as a separate string, and setting one never updates the
     * other.
     */
    private String ability_name;
    private String ability;
    private String add_time;
    private String id;
    private String modify_time;
    private String user_id;

    public String getAbility() {
        return ability;
    }

    public String getAbility_name() {
        return ability_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setAbility_name(String ability_name) {
        this.ability_name = ability_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
