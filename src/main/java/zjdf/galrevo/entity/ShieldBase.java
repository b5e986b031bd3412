/*
 * Serializable wrapper that carries a list of Shielding entries next to a list of plain strings;
 * both start null and are handed out and taken in by reference.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

public class ShieldBase implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Shielding> list;

    private List<String> work_list;

    public List<Shielding> getList() {
        return list;
    }

    public List<String> getWork_list() {
        return work_list;
    }

    public void setList(List<Shielding> list) {
        this.list = list;
    }

    public void setWork_list(List<String> work_list) {
        this.work_list = work_list;
    }
}
