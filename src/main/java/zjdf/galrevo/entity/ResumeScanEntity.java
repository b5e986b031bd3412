/*
 * Holds a scan result as an output string plus an inner shareInfo record of display strings: name,
 * avatar, desired location, desired salary, work years and a share link.
 */
package zjdf.galrevo.entity;

// 简历扫描件数据实体类
public class ResumeScanEntity {

    /**
     * These fields have package access, so other classes in zjdf.galrevo.entity can read or write
     * them directly without going through the accessors.
     */
    String output;
    shareInfo share_info;

    public String getOutput() {
        return output;
    }

    public shareInfo getShare_info() {
        return share_info;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public void setShare_info(shareInfo share_info) {
        this.share_info = share_info;
    }

    /*************** 分享信息实体类 ***************/
    public class shareInfo {
        /**
         * shareInfo is an inner class, so outside code needs an existing ResumeScanEntity to
         * create one with new. Neither class implements Serializable, so Java serialization of
         * either throws NotSerializableException.
         */
        String avatar;
        String desired_location;
        String desired_salary;
        String share_link;
        String true_name;
        /**
         * work_year and desired_salary are text, so any arithmetic on them needs parsing by the
         * caller.
         */
        String work_year;

        public String getAvatar() {
            return avatar;
        }

        public String getDesired_location() {
            return desired_location;
        }

        public String getDesired_salary() {
            return desired_salary;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getWork_year() {
            return work_year;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDesired_location(String desired_location) {
            this.desired_location = desired_location;
        }

        public void setDesired_salary(String desired_salary) {
            this.desired_salary = desired_salary;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public void setWork_year(String work_year) {
            this.work_year = work_year;
        }
    }
}
