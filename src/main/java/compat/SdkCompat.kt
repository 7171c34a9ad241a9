package compat

class SdkCompat : dn.a_2() {
    /**
     * `Build.VERSION.SDK_INT` read reflectively; null when it cannot be read or is not positive.
     */
    object SdkVersion {
        @JvmField
        val SDK_INT: Int? = runCatching { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int }.getOrNull()?.takeIf { it > 0 }
    }
}
