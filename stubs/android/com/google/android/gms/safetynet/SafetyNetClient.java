// Stand-in for the SafetyNet client. No attestation service is here, so every attestation fails with
// an ApiException; no verdict is ever made up, and the app's integrity check stays in force.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SafetyNetClient {
    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        TaskCompletionSource<SafetyNetApi.AttestationResponse> source = new TaskCompletionSource<>();
        // Always fails here; the library asks Google's service for a signed verdict.
        source.setException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "No attestation service")));
        return source.getTask();
    }
}
