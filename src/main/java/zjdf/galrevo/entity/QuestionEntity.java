/*
 * Holds one help-center question as two strings, an id and a title, behind plain accessors.
 */
package zjdf.galrevo.entity;

/**
 * 帮助中心的常见问题：id 和标题。
 */
public class QuestionEntity {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
