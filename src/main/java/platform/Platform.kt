/*
 * Each constant carries a fixed code that is its name in lower case.
 */
package platform

/**
 * The kind of device the SDK runs on, with the code sent in the X-Platform header.
 */
enum class Platform(val platform: String) {
    ANDROID("android"),
    ANDROID_TV("android_tv"),
}
