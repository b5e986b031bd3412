/*
 * Receives resolved ad clicks: the enum names the destination and data carries the link with its
 * matched marker removed, or whole.
 */
package joer.boge.advert.controller;

public interface IAdItemClickToNextListener {
    enum EAdItemClickType {
        E_AD_ITEM_TYPE_POSI_DETAIL,
        E_AD_ITEM_TYPE_COM_DETAIL,
        E_AD_ITEM_TYPE_RESUME_EDIT,
        E_AD_ITEM_TYPE_RESUME_VIDEO,
        E_AD_ITEM_TYPE_H5_DETAIL,
        E_AD_ITEM_TYPE_JOB_ZHUANCHANG
    }
    void onAdItemClick(EAdItemClickType type,Object data);
}
