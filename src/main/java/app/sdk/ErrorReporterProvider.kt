/*
 * Builds an ErrorReporterImpl from the SDK components each time it is invoked, with new subject
 * and SDK-info providers on every call. Along with the components' recorder, platform provider,
 * logger and scope, it passes the package name, the app's version name, the device manufacturer
 * and the OS release.
 */
package app.sdk

import android.content.pm.PackageManager
import android.os.Build
import app.errorreporting.ErrorRecorder
import app.errorreporting.ErrorReporterImpl

internal class ErrorReporterProvider(
    private val components: SdkComponents,
) : () -> ErrorReporterImpl {
    override fun invoke(): ErrorReporterImpl {
        // get app version, device manufacturer, OS version
        val packageName = components.context.packageName
        // This holds the versionName, not the version code. It is null when the package manager
        // cannot find this package.
        val applicationVersionCode =
            try {
                components.context.packageManager
                    .getPackageInfo(components.context.packageName, 0)
                    .versionName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        val subjectProvider = SubjectProvider(components)
        val sdkInfoProvider = SdkInfoProvider(components)
        val errorRecorderLazy = components.errorRecorder
        // Reading the lazy's value creates the error recorder now if it does not exist yet, before
        // the reporter is built.
        val errorRecorder = (((errorRecorderLazy.value)) as ErrorRecorder)
        val platformProvider = components.platformProvider
        val logger = components.logger
        val errorReporterImpl =
            ErrorReporterImpl(
                errorRecorder,
                sdkInfoProvider,
                subjectProvider,
                platformProvider,
                packageName,
                applicationVersionCode,
                Build.MANUFACTURER,
                Build.VERSION.RELEASE,
                logger,
                components.sdkScope,
                CurrentMillisFunction,
            )
        return errorReporterImpl
    }
}
