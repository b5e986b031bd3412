package zjdf.galrevo.view.common;

import zjdf.galrevo.base.ActionListener;

public interface FormSubmitListener extends ActionListener {

    /**
     * All five parameters are Strings in a fixed order, so passing name and email swapped would
     * still compile.
     */
    void submitForm(String id, String name, String tel, String email, String refer);
}
