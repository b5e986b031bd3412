/*
 * One action that requests attestation status for a mobile number and an email.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface AttestationStatusListener extends ActionListener {

    void requestAttestationStatus(String mobile, String email);
}
