package zjdf.galrevo.view.data;

import zjdf.galrevo.base.ActionListener;

public interface SalarySearchListener extends ActionListener {

    /**
     * workPlaceId, positionId, workYear and salary are all Strings, so the compiler does not check
     * their order.
     */
    void searchSalary(String workPlaceId, String positionId, String workYear, String salary);
}
