/*
 * Carries the parameters for a direct file upload: the target host, the directory and the
 * resulting file URL. It also carries an access key id, a key secret, a security token and an
 * expiration, all as plain strings. It is a plain holder with no logic; it does not implement
 * Serializable and does no signing or uploading itself.
 */
package zjdf.galrevo.entity;

public class OssAccessKeyEntity {
	private String host;
	private String accessKeyId;
	private String dir;
	private String expiration;
	private String fileUrl;
	private String securityToken;
	private String accessKeySecret;
	public String getAccessKeyId() {
		return accessKeyId;
	}
	public String getAccessKeySecret() {
		return accessKeySecret;
	}
	public String getDir() {
		return dir;
	}
	public String getExpiration() {
		return expiration;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public String getHost() {
		return host;
	}
	public String getSecurityToken() {
		return securityToken;
	}
	public void setAccessKeyId(String accessKeyId) {
	}
	public void setAccessKeySecret(String accessKeySecret) {
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
	public void setExpiration(String expiration) {
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setSecurityToken(String securityToken) {
	}
}
