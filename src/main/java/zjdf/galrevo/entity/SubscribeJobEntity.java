/*
 * Pairs a subscription flag kept as an int with a list of RecommPosition items; both fields are
 * package-private, so code in this package can reach them without the accessors.
 */
package zjdf.galrevo.entity;

import java.util.List;

public class SubscribeJobEntity {
    int is_subscribe;
    List<RecommPosition> list;

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public List<RecommPosition> getList() {
        return list;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setList(List<RecommPosition> list) {
        this.list = list;
    }
}
