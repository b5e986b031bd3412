/*
 * Reports a button press with the list's DELIVER_TYPE, the BtnType pressed and an eid string.
 */
package zjdf.galrevo.pager.viewInterface.deliverModule;

import zjdf.galrevo.fragmentNew.DeliveryRecyclerPage;

/**
 * 功能描述：简历投递按钮点击回调
 */
public interface IDeliverBtnClickListener {
    public enum BtnType {LongClick, RemindHR}

    public void onButtonClick(DeliveryRecyclerPage.DELIVER_TYPE type, BtnType btnType, String eid);

}
