/*
 * Pairs a Deadline with a RefreshModel; both are stored and returned by reference and are null
 * until set.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 刷新简历 实体类
 */
public class ResumeRefresh implements Serializable {

    /**
     * The explicit serialVersionUID fixes the stream version.
     */
    private static final long serialVersionUID = 1L;

    private Deadline deadline;
    private RefreshModel model;

    public Deadline getDeadline() {
        return deadline;
    }

    public RefreshModel getModel() {
        return model;
    }

    public void setDeadline(Deadline deadline) {
        this.deadline = deadline;
    }

    public void setModel(RefreshModel model) {
        this.model = model;
    }
}
