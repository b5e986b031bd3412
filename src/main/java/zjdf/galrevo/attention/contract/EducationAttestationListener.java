/*
 * Three attestation actions: load the status, load the create data, and submit a name, school and
 * certificate number.
 */
package zjdf.galrevo.attention.contract;

import zjdf.galrevo.base.ActionListener;

public interface EducationAttestationListener extends ActionListener {

    void loadAttestationStatus();

    void submitAttestation(String name, String school, String certNo);

    void loadAttestationCreate();
}
