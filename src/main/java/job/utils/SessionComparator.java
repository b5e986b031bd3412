/*
 * Orders sessions so that a higher is_top comes first, then a later new_content_time. When both
 * are equal and the sessions are pinned (is_top 1), a later top_time comes first; otherwise they
 * compare as equal.
 */
package job.utils;

import java.util.Comparator;

import zjdf.galrevo.entity.Session;

/**
 * 自定义比较器，用来排序会话列表用的
 */

public class SessionComparator implements Comparator<Session> {
    @Override
    public int compare(Session s1, Session s2) {
        if (s1.getIs_top() > s2.getIs_top()) {
            return -1;
        } else if (s1.getIs_top() == s2.getIs_top()) {
            if (s1.getNew_content_time() > s2.getNew_content_time()) {
                return -1;
            } else if (s1.getNew_content_time() == s2.getNew_content_time()) {
                // top_time only breaks ties between pinned sessions whose content times are also
                // equal.
                if (s1.getIs_top() == 1) {
                    if (s1.getTop_time() > s2.getTop_time()) {
                        return -1;
                    } else if (s1.getTop_time() == s2.getTop_time()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } else {
                    return 0;
                }
            }
        }
        return 1;
    }
}
