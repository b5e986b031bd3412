/*
 * A generic page of results: a list of items of type L read from the JSON key "data", plus paging
 * details from "pager", both mapped through Gson's @SerializedName.
 */
package zjdf.galrevo.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VeryListItemModel<L> implements Serializable{
    @SerializedName(value = "data")
    private List<L> data;
    @SerializedName(value = "pager")
    private VeryPagerBean pager;
    private static final long serialVersionUID = 11008666666l;

    /**
     * The accessor is named getDataList, but the field is serialized under "data".
     */
    public List<L> getDataList() {
        return this.data;
    }

    public VeryPagerBean getPager() {
        return this.pager;
    }

    public void setDataList(List<L> data) {
        this.data = data;
    }

    public void setPager(VeryPagerBean pager) {
        this.pager = pager;
    }
}
