/*
 * Models a page of company summaries: a count and a list of SimpleCompany rows, each carrying id,
 * industry, logo, name, nature, tags, location, staff size and rating text. The list accessors are
 * named getSimpleCompany and setSimpleCompany although the field is list. A tool that maps fields
 * therefore sees the key list, while one that maps bean properties sees simpleCompany.
 */
package zjdf.galrevo.entity;

import java.util.List;

public class SimpleCompanyEntity {

    /**
     * Stored on its own; nothing here keeps it equal to list.size().
     */
    private int count;
    private List<SimpleCompany> list;

    public int getCount() {
        return count;
    }

    public List<SimpleCompany> getSimpleCompany() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSimpleCompany(List<SimpleCompany> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so every instance holds a hidden reference to an enclosing
     * SimpleCompanyEntity, and direct construction needs one, as in outer.new SimpleCompany().
     */
    public class SimpleCompany {

        private int  c_userid                           ;
        private String company_industry                  ;
        private String company_logo                     ;
        private String company_name                     ;
        private String company_nature                   ;
        /**
         * Each tag is a key-value pair whose JSON names may arrive as name and color or id, as
         * mapped in ZtjBaseStrKeyValueEntity.
         */
        private List<ZtjBaseStrKeyValueEntity> company_tag                    ;
        private String current_location                 ;
        /**
         * Kept as a String, like employees_number, so staff size and rating are held as received
         * rather than parsed as numbers.
         */
        private String employees_number                 ;
        private String industry_star                    ;

        public int getC_userid() {
            return c_userid;
        }

        public String getCompany_industry() {
            return company_industry;
        }

        public String getCompany_logo() {
            return company_logo;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_nature() {
            return company_nature;
        }

        public List<ZtjBaseStrKeyValueEntity> getCompany_tag() {
            return company_tag;
        }

        public String getCurrent_location() {
            return current_location;
        }

        public String getEmployees_number() {
            return employees_number;
        }

        public String getIndustry_star() {
            return industry_star;
        }

        public void setC_userid(int c_userid) {
            this.c_userid = c_userid;
        }

        public void setCompany_industry(String company_industry) {
            this.company_industry = company_industry;
        }

        public void setCompany_logo(String company_logo) {
            this.company_logo = company_logo;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setCompany_nature(String company_nature) {
            this.company_nature = company_nature;
        }

        public void setCompany_tag(List<ZtjBaseStrKeyValueEntity> company_tag) {
            this.company_tag = company_tag;
        }

        public void setCurrent_location(String current_location) {
            this.current_location = current_location;
        }

        public void setEmployees_number(String employees_number) {
            this.employees_number = employees_number;
        }

        public void setIndustry_star(String industry_star) {
            this.industry_star = industry_star;
        }

    }
}
