/*
 * Serializable holder for a job count kept as a string, a list of banner ads and a list of
 * navigation entries, exposed through plain getters and setters.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;
import java.util.List;

public class AdsBaseData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String job_nums;
	private List<BannerData> ad;
	private List<NavigationData> navigation;

	public String getJob_nums() {
		return job_nums;
	}

	public void setJob_nums(String job_nums) {
		this.job_nums = job_nums;
	}

	public List<BannerData> getAd() {
		return ad;
	}

	public void setAd(List<BannerData> ad) {
		this.ad = ad;
	}

	public List<NavigationData> getNavigation() {
		return navigation;
	}

	public void setNavigation(List<NavigationData> navigation) {
		this.navigation = navigation;
	}

}
