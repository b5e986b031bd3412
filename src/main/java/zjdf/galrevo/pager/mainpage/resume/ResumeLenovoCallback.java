/*
 * Offers two success paths, plain tag strings and a ResumeLenovoEntity list, plus one error path
 * with type and message.
 */
package zjdf.galrevo.pager.mainpage.resume;

import java.util.List;

import zjdf.galrevo.entity.ResumeLenovoEntity;

public interface ResumeLenovoCallback {
    void showLenovoTags(List<String> tagValues);
    void showLenovoEntities(List<ResumeLenovoEntity> lenovoEntities);
    void onLenovoError(int type, String errorState);

}
