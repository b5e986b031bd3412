package zjdf.galrevo.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import zjdf.galrevo.entity.PositionClassify;

/**
 * The position-category tables of the older category pickers: the flat lists (Chinese and
 * English), a code-to-category map, and the two-level tree built from the Chinese list.
 */
public class CommonData {

    public static List<PositionClassify> positionList;
    public static List<PositionClassify> positionListEn;
    public static List<PositionClassify> positionClassifyList;
    public static LinkedHashMap<String, PositionClassify> positionMap;
    /** First-level categories, each holding its sub-categories. */
    public static List<PositionClassify> positionClassifies = new ArrayList<>();

    /**
     * Builds {@link #positionClassifies} from {@link #positionList}: entries without a parent
     * code are the first level, the others go under the entry their parent code names.
     */
    public static void loadPositionClassifies() {
        List<PositionClassify> tree = new ArrayList<>();
        LinkedHashMap<String, PositionClassify> parents = new LinkedHashMap<>();
        List<PositionClassify> source = positionList == null ? new ArrayList<PositionClassify>() : positionList;
        for (PositionClassify item : source) {
            if (TextUtils.isEmpty(item.getPcode()) || "0".equals(item.getPcode())) {
                item.setSubList(new ArrayList<PositionClassify>());
                parents.put(item.getCode(), item);
                tree.add(item);
            }
        }
        for (PositionClassify item : source) {
            PositionClassify parent = parents.get(item.getPcode());
            if (parent != null) {
                parent.getSubList().add(item);
                parent.setHasSub(true);
            }
        }
        positionClassifies = tree;
    }
}
