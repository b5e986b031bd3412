/*
 * Holds limits and ratios for four items (endowment, medical, accumulation and unemployment), each
 * with a floor, a ceiling and a default ratio. The class only stores numbers: no method computes
 * with them, clamps a value or checks that a floor stays below its ceiling. Because every field is
 * a primitive, each one reads 0 until its setter is called.
 */
package zjdf.galrevo.entity;

/*薪酬工具实体类*/
public class SalaryToolsEntity {

    /**
     * Floors and ceilings are floats, which hold about seven significant decimal digits, so a base
     * such as 12345.67 is stored only approximately, as about 12345.669921875.
     */
    private float endowment_basefloor; //养老保险最小额
    private float endowment_baseceil; //养老保险最大额
    /**
     * The endowment, medical and accumulation default ratios are ints, so a fractional ratio such
     * as 0.5 cannot be held. Converting from a float source needs a cast that drops the fraction,
     * so 7.8 becomes 7.
     */
    private int endowment_default;  //养老保险比例

    private float medical_basefloor; //医疗保险最小额
    private float medical_baseceil; //医疗保险最大额
    private int medical_default;  //医疗保险比例

    private float accumulation_basefloor; //公积金保险最小额
    private float accumulation_baseceil; //公积金保险最大额
    private int accumulation_default;  //公积金保险比例

    private float unemployment_basefloor; //失业保险最小额
    private float unemployment_baseceil; //失业保险最大额
    /**
     * Only the unemployment ratio is a float, so unlike the other three it can hold a fractional
     * value such as 0.5; code that treats all four ratios alike must allow for the different
     * types.
     */
    private float unemployment_default;  //失业保险比例

    public void setEndowment_basefloor(float endowment_basefloor) {
        this.endowment_basefloor = endowment_basefloor;
    }

    public void setEndowment_baseceil(float endowment_baseceil) {
        this.endowment_baseceil = endowment_baseceil;
    }

    public void setEndowment_default(int endowment_default) {
        this.endowment_default = endowment_default;
    }

    public void setMedical_basefloor(float medical_basefloor) {
        this.medical_basefloor = medical_basefloor;
    }

    public void setMedical_baseceil(float medical_baseceil) {
        this.medical_baseceil = medical_baseceil;
    }

    public void setMedical_default(int medical_default) {
        this.medical_default = medical_default;
    }

    public void setAccumulation_basefloor(float accumulation_basefloor) {
        this.accumulation_basefloor = accumulation_basefloor;
    }

    public void setAccumulation_baseceil(float accumulation_baseceil) {
        this.accumulation_baseceil = accumulation_baseceil;
    }

    public void setAccumulation_default(int accumulation_default) {
        this.accumulation_default = accumulation_default;
    }

    public void setUnemployment_basefloor(float unemployment_basefloor) {
        this.unemployment_basefloor = unemployment_basefloor;
    }

    public void setUnemployment_baseceil(float unemployment_baseceil) {
        this.unemployment_baseceil = unemployment_baseceil;
    }

    /**
     * This setter takes a float to match its field, while the other three default setters take an
     * int.
     */
    public void setUnemployment_default(float unemployment_default) {
        this.unemployment_default = unemployment_default;
    }

    public float getEndowment_basefloor() {
        return endowment_basefloor;
    }

    public float getEndowment_baseceil() {
        return endowment_baseceil;
    }

    public int getEndowment_default() {
        return endowment_default;
    }

    public float getMedical_basefloor() {
        return medical_basefloor;
    }

    public float getMedical_baseceil() {
        return medical_baseceil;
    }

    public int getMedical_default() {
        return medical_default;
    }

    public float getAccumulation_basefloor() {
        return accumulation_basefloor;
    }

    public float getAccumulation_baseceil() {
        return accumulation_baseceil;
    }

    public int getAccumulation_default() {
        return accumulation_default;
    }

    public float getUnemployment_basefloor() {
        return unemployment_basefloor;
    }

    public float getUnemployment_baseceil() {
        return unemployment_baseceil;
    }

    public float getUnemployment_default() {
        return unemployment_default;
    }
}
