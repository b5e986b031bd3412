/*
 * Stores an int attestation status plus a plain and a hidden form of both email and mobile, each
 * set on its own; nothing derives the hidden values from the plain ones.
 */
package zjdf.galrevo.entity;

import java.io.Serializable;

/**
 * 认证状态
 */
public class AttestationStatus implements Serializable {

	/**
	 * Changing this id makes objects serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -1L;
	/**
	 * As an int it reads 0 until set.
	 */
	private int attestationStatus;
	private String email;
	private String hidden_email;
	private String hidden_mobile;
	private String mobile;

	public int getAttestationStatus() {
		return attestationStatus;
	}

	public String getEmail() {
		return email;
	}

	public String getHidden_email() {
		return hidden_email;
	}

	public String getHidden_mobile() {
		return hidden_mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setAttestationStatus(int attestationStatus) {
		this.attestationStatus = attestationStatus;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHidden_email(String hidden_email) {
		this.hidden_email = hidden_email;
	}

	public void setHidden_mobile(String hidden_mobile) {
		this.hidden_mobile = hidden_mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
