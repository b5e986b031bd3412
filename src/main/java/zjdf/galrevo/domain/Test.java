/*
 * Holds a response with a return code, a list of integers and a list of data items, each of which
 * may carry its own list of child items with id, url, type and title.
 */
package zjdf.galrevo.domain;

import java.util.List;

public class Test {
    public int retcode;

    public List<Integer> extend;

    public List<DataEntity> data;

    public static class DataEntity {
        public int id;
        public String url;
        public String url1;
        public int type;
        public String title;
        public String excurl;
        public String dayurl;
        public String weekurl;

        public List<ChildrenEntity> children;

        public static class ChildrenEntity {
            public int id;
            public String url;
            public int type;
            public String title;
        }
    }
}
