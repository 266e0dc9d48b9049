/*
 * Gson-mapped fine-tuning and verification status, mixing typed flags and counts with loosely
 * typed values.
 */
package com.chat.gtp.ui.chat.model

import com.google.gson.annotations.SerializedName

/**
 * Gson turns Any fields into String, Double, Boolean, map or list values, so a JSON 3 arrives as
 * 3.0 and callers must cast; verificationAttemptsCount is a separate Int.
 */
data class FineTuning(
    @SerializedName("model_id")
    val modelId: Any,
    @SerializedName("language")
    val language: Any,
    @SerializedName("is_allowed_to_fine_tune")
    val isAllowedToFineTune: Boolean,
    @SerializedName("fine_tuning_requested")
    val fineTuningRequested: Boolean,
    @SerializedName("finetuning_state")
    val finetuningState: String,
    @SerializedName("verification_attempts")
    val verificationAttempts: Any,
    @SerializedName("verification_failures")
    val verificationFailures: List<Any>,
    @SerializedName("verification_attempts_count")
    val verificationAttemptsCount: Int,
    @SerializedName("slice_ids")
    val sliceIds: Any,
    @SerializedName("manual_verification")
    val manualVerification: Any,
    @SerializedName("manual_verification_requested")
    val manualVerificationRequested: Boolean
)
