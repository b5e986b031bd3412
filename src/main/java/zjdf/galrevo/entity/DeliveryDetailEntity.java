/*
 * Gathers a delivery's tracking state, a list of timed tracking steps, the job info and the
 * interview invitation details, each reached through a getter and setter pair.
 */
package zjdf.galrevo.entity;

import java.util.List;

/**
 * 投递详情界面
 */
public class DeliveryDetailEntity {
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly as well as through the accessors.
     */
    TrackStatus track_status;
    /**
     * Each TrackText pairs a short label with a time string. The list keeps whatever order it was
     * given; nothing here sorts it.
     */
    List<TrackText> track_text;
    RecommPosition job_info;
    InviteInfo invite_info;

    public InviteInfo getInvite_info() {
        return invite_info;
    }

    public RecommPosition getJob_info() {
        return job_info;
    }

    public TrackStatus getTrack_status() {
        return track_status;
    }

    public List<TrackText> getTrack_text() {
        return track_text;
    }

    public void setInvite_info(InviteInfo invite_info) {
        this.invite_info = invite_info;
    }

    public void setJob_info(RecommPosition job_info) {
        this.job_info = job_info;
    }

    public void setTrack_status(TrackStatus track_status) {
        this.track_status = track_status;
    }

    public void setTrack_text(List<TrackText> track_text) {
        this.track_text = track_text;
    }

    /**
     * TrackStatus and the other nested types are non-static inner classes, so each instance needs
     * an enclosing DeliveryDetailEntity, and outside code must create one as outer.new
     * TrackStatus().
     */
    public class TrackStatus {
        private String trackStatus;
        private String trackText;

        public String getTrackStatus() {
            return trackStatus;
        }

        public String getTrackText() {
            return trackText;
        }

        public void setTrackStatus(String trackStatus) {
            this.trackStatus = trackStatus;
        }

        public void setTrackText(String trackText) {
            this.trackText = trackText;
        }
    }

    public class TrackText {
        private String trackAbbr;
        private String trackTime;

        public String getTrackAbbr() {
            return trackAbbr;
        }

        public String getTrackTime() {
            return trackTime;
        }

        public void setTrackAbbr(String trackAbbr) {
            this.trackAbbr = trackAbbr;
        }

        public void setTrackTime(String trackTime) {
            this.trackTime = trackTime;
        }
    }

    /**
     * start_time and end_time are plain strings with no check that the start comes before the end.
     */
    public class InviteInfo {
        private String address;
        private String end_time;
        private String start_time;

        public String getAddress() {
            return address;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }
}
