/*
 * Passes a method name and message to Unity by reflection, so there is no compile-time dependency
 * on Unity.
 */
package app.sensitive.detect

object UnityBridge {
    lateinit var unityPlayer: Class<*>

    @JvmStatic
    fun sendUnityMessage(methodName: String, message: String) {
        try {
            // The class is cached once found. A failed lookup leaves it unset, so the next call
            // tries again.
            if (!::unityPlayer.isInitialized) {
                unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
            }
            val method = unityPlayer.getMethod(
                "UnitySendMessage",
                String::class.java,
                String::class.java,
                String::class.java
            )
            method.invoke(unityPlayer, "UnityFacebookSDKPlugin", methodName, message)
        } catch (e: Exception) {
            // Failures are ignored, e.g. when Unity is not bundled.
        }
    }
}
