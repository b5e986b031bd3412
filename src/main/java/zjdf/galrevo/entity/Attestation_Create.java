/*
 * Two prefill strings for the certification form; either one is null when the reply leaves it out.
 */
package zjdf.galrevo.entity;

/**
 * 发起学历认证时预先填好的真实姓名和学校。
 */
public class Attestation_Create {
    private String true_name;
    private String school;

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
