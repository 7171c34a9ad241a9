/*
 * Holds app, device, build-tool and SDK details and serializes them into one flat JSONObject
 * through toJson. The SDK version, the SDK build number and the OS type are fixed in the class and
 * not passed in. Keys starting with "metadata." are literal dotted names, not nested objects.
 */
package com.solraren.android.sdk

import org.json.JSONArray
import org.json.JSONObject

internal class SdkMetadata(
    private val appId: String,
    private val appName: String,
    private val appVersion: String,
    private val appBuildVersion: Long,
    private val deviceOsVersion: String,
    private val deviceModel: String,
    private val deviceManufacturer: String,
    private val minSdkVersion: Int,
    private val targetSdkVersion: Int,
    private val compileSdkVersion: Int,
    private val appGradleVersion: String,
    private val appAgpVersion: String,
    private val appKotlinVersion: String,
    private val bucket: Int,
    private val startMode: String,
    private val env: List<Int>
) {

    /**
     * These fixed values are sent as sdk_version, sdk_build_version and os_type, next to the
     * values from the constructor.
     */
    private val sdkVersion: String = "4.30.0"
    private val sdkBuildVersion: Int = 1042100
    private val osType: String = "Android"

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("app_id", appId)
        json.put("app_name", appName)
        json.put("app_version", appVersion)
        // The Long is stored as a JSON number, not a string.
        json.put("app_build_version", appBuildVersion)
        json.put("sdk_version", sdkVersion)
        json.put("sdk_build_version", sdkBuildVersion)
        json.put("os_type", osType)
        json.put("os_version", deviceOsVersion)
        json.put("device_model", deviceModel)
        json.put("device_manufacturer", deviceManufacturer)
        // org.json does not split keys on dots, so these appear at the top level under names such
        // as "metadata.android_app_min_sdk_version".
        json.put("metadata.android_app_min_sdk_version", minSdkVersion)
        json.put("metadata.android_app_target_sdk_version", targetSdkVersion)
        json.put("metadata.android_app_compile_sdk_version", compileSdkVersion)
        json.put("metadata.android_app_gradle_version", appGradleVersion)
        json.put("metadata.android_app_agp_version", appAgpVersion)
        json.put("metadata.android_app_kotlin_version", appKotlinVersion)
        json.put("bucket", bucket)
        json.put("start_mode", startMode)
        // JSONArray wraps the list's integers, so listOf(1, 3) is written as [1,3].
        json.put("env", JSONArray(env))

        return json
    }
}
