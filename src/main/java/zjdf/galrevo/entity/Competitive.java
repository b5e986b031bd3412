/*
 * Groups one competitiveness report into a root bean and four static nested beans. JobInfo holds
 * the posting's requirements as text. CompetitiveInfo holds the applicant count, ranking ratio and
 * evaluation time, and links on to CompetitiveRank and Pool. The match map sits directly on the
 * root. Readers walk root → competitiveInfo → competitiveRank or pool. Every class has only the
 * implicit no-argument constructor and plain getter/setter pairs. No setter checks or copies its
 * argument, so unset object fields stay null and unset numbers stay 0.
 */
package zjdf.galrevo.entity;

import java.util.List;
import java.util.Map;

/**
 * 竞争力分析：jobInfo 为职位要求，competitiveInfo 为投递人数、排名与各项分布，
 * matches 为简历与职位各项的匹配结果（all 为总匹配度，suggestWordCn 为建议）。
 */
public class Competitive {
    /**
     * Null until setJobInfo is called, so readers of the requirements must check it before use.
     */
    private JobInfo jobInfo;
    /**
     * Only path to the ranking data: competitiveRank and pool hang off it, so a null here makes
     * both unreachable.
     */
    private CompetitiveInfo competitiveInfo;
    /**
     * String values, so a total match under "all" arrives as text and must be parsed before any
     * numeric use; getMatches returns this same map, not a copy.
     */
    private Map<String, String> matches;

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public CompetitiveInfo getCompetitiveInfo() {
        return competitiveInfo;
    }

    public void setCompetitiveInfo(CompetitiveInfo competitiveInfo) {
        this.competitiveInfo = competitiveInfo;
    }

    public Map<String, String> getMatches() {
        return matches;
    }

    public void setMatches(Map<String, String> matches) {
        this.matches = matches;
    }

    /**
     * 职位要求。
     */
    public static class JobInfo {
        /**
         * All seven requirements are free text, so a range or unit inside salary or workYear is
         * neither parsed nor validated here.
         */
        private String postName;
        private String workPlace;
        private String degree;
        private String workYear;
        private String salary;
        private String age;
        private String language;

        public String getPostName() {
            return postName;
        }

        public void setPostName(String postName) {
            this.postName = postName;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public void setWorkPlace(String workPlace) {
            this.workPlace = workPlace;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getWorkYear() {
            return workYear;
        }

        public void setWorkYear(String workYear) {
            this.workYear = workYear;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    /**
     * 投递该职位的总人数、我的排名、排名比例 scale（越小越靠前）、评估时间和各项分布。
     */
    public static class CompetitiveInfo {
        /**
         * Primitive int, so a missing count reads as 0 rather than null; anything dividing by it
         * must handle 0.
         */
        private int totalApplyUser;
        /**
         * Smaller means a better position; as a float it defaults to 0 when unset, which looks the
         * same as a real top rank.
         */
        private float scale;
        /**
         * Stored exactly as received, with no date parsing or time zone handling.
         */
        private String evaluation_time;
        private CompetitiveRank competitiveRank;
        private Pool pool;

        public int getTotalApplyUser() {
            return totalApplyUser;
        }

        public void setTotalApplyUser(int totalApplyUser) {
            this.totalApplyUser = totalApplyUser;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public String getEvaluation_time() {
            return evaluation_time;
        }

        public void setEvaluation_time(String evaluation_time) {
            this.evaluation_time = evaluation_time;
        }

        public CompetitiveRank getCompetitiveRank() {
            return competitiveRank;
        }

        public void setCompetitiveRank(CompetitiveRank competitiveRank) {
            this.competitiveRank = competitiveRank;
        }

        public Pool getPool() {
            return pool;
        }

        public void setPool(Pool pool) {
            this.pool = pool;
        }
    }

    /**
     * 我在各项上的排名（average 为综合排名）。
     */
    public static class CompetitiveRank {
        /**
         * Every rank here is a primitive int defaulting to 0, so a missing item cannot be told
         * apart from a rank of 0.
         */
        private int average;
        private int workYear;
        private int degree;
        private int salary;
        private int age;
        private int total;

        public int getAverage() {
            return average;
        }

        public void setAverage(int average) {
            this.average = average;
        }

        public int getWorkYear() {
            return workYear;
        }

        public void setWorkYear(int workYear) {
            this.workYear = workYear;
        }

        public int getDegree() {
            return degree;
        }

        public void setDegree(int degree) {
            this.degree = degree;
        }

        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * 各项上投递者人数的分布。
     */
    public static class Pool {
        /**
         * Each distribution list is stored by reference and returned as is, so changing a list
         * obtained from a getter changes this Pool; an unset list is null, not empty.
         */
        private List<Integer> workYear;
        private List<Integer> degree;
        private List<Integer> salary;
        private List<Integer> age;
        private List<Integer> total;

        public List<Integer> getWorkYear() {
            return workYear;
        }

        public void setWorkYear(List<Integer> workYear) {
            this.workYear = workYear;
        }

        public List<Integer> getDegree() {
            return degree;
        }

        public void setDegree(List<Integer> degree) {
            this.degree = degree;
        }

        public List<Integer> getSalary() {
            return salary;
        }

        public void setSalary(List<Integer> salary) {
            this.salary = salary;
        }

        public List<Integer> getAge() {
            return age;
        }

        public void setAge(List<Integer> age) {
            this.age = age;
        }

        public List<Integer> getTotal() {
            return total;
        }

        public void setTotal(List<Integer> total) {
            this.total = total;
        }
    }
}
