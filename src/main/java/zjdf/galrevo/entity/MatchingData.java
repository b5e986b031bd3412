/*
 * Bundles one resume-to-job match result: the job's requirements and per-item match results as
 * string maps, plus recommended jobs held in the nested JobRecommend bean. Unlike Competitive, the
 * requirements here are an untyped map, so readers look each one up by key. Nothing is copied or
 * validated, and unset fields are null.
 */
package zjdf.galrevo.entity;

import java.util.List;
import java.util.Map;

/**
 * 简历匹配度：jobInfo 为职位要求，matches 为各项匹配结果（all 为总匹配度），
 * jobRecommends 为推荐的相似职位。
 */
public class MatchingData {
    /**
     * Keys and values are strings, and Map.get returns null for a missing key, so each lookup
     * needs a null check.
     */
    private Map<String, String> jobInfo;
    private Map<String, String> matches;
    /**
     * Stored and returned by reference; a null list and an empty list are different states, so
     * check for null before iterating.
     */
    private List<JobRecommend> jobRecommends;

    public Map<String, String> getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(Map<String, String> jobInfo) {
        this.jobInfo = jobInfo;
    }

    public Map<String, String> getMatches() {
        return matches;
    }

    public void setMatches(Map<String, String> matches) {
        this.matches = matches;
    }

    public List<JobRecommend> getJobRecommends() {
        return jobRecommends;
    }

    public void setJobRecommends(List<JobRecommend> jobRecommends) {
        this.jobRecommends = jobRecommends;
    }

    /**
     * 推荐职位及其匹配度。
     */
    public static class JobRecommend {
        private String job_id;
        private String jobName;
        private String companyName;
        /**
         * Match degree kept as a string; parse it before comparing two recommendations
         * numerically.
         */
        private String match;
        private String salary;

        public String getJob_id() {
            return job_id;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getMatch() {
            return match;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }
    }
}
