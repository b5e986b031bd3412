/*
 * State of the certification service: the submitted model together with its order number.
 */
package zjdf.galrevo.entity;

/**
 * 学历认证服务的状态：model 为提交的认证信息，order_num 为该服务的订单号。
 */
public class Attestation_Status {
    /**
     * Null when the reply has no model, so check it before reading status.
     */
    private Model model;
    private String order_num;

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    /**
     * 提交的认证信息：姓名、学校、证书编号，status 为 0 未提交、1 认证中、2 认证成功、3 认证失败。
     */
    public static class Model {
        /**
         * name is the value that was submitted; Attestation_Create.true_name is only the prefill,
         * and the two are separate values.
         */
        private String name;
        private String school;
        /**
         * Held as text, so leading zeros are kept.
         */
        private String certificate_no;
        /**
         * Defaults to 0, the not-submitted state, when the key is absent.
         */
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getCertificate_no() {
            return certificate_no;
        }

        public void setCertificate_no(String certificate_no) {
            this.certificate_no = certificate_no;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
