package zjdf.galrevo.pager.attention;

import zjdf.galrevo.entity.Attestation_Create;
import zjdf.galrevo.entity.Attestation_Status;

/**
 * Status lookup, creation and submission each report failures through their own hook; a
 * successful submission has a separate hook.
 */
public interface AttestationCallback {

    void showAttestationStatusDetail(Attestation_Status attestationStatus);

    void onAttestationStatusError(int code, String msg);

    void showAttestationCreate(Attestation_Create attestationCreate);

    void onAttestationCreateError(int code, String msg);

    void onAttestationSubmitError(int code, String msg);

    void onAttestationSubmitted();
}
