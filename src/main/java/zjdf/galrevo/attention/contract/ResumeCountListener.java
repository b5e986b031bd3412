/*
 * One action, with no parameters, that loads the resume count.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface ResumeCountListener extends ActionListener {

    void loadResumeCount();
}
