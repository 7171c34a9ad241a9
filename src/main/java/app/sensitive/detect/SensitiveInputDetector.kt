/*
 * Decides whether a view holds sensitive input by testing a TextView's input type, its
 * transformation method and its current text. isSensitiveInput runs the checks in a fixed order
 * and stops at the first one that returns true. Each check, and the entry point itself, returns
 * false at once when CrashGuard already reports a crash. Any error thrown along the way goes to
 * CrashGuard before false is returned.
 */
package app.sensitive.detect

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import app.crash.CrashGuard
import com.facebook.appevents.codeless.internal.ViewHierarchy

object SensitiveInputDetector {

    @JvmStatic
    fun isSensitiveInput(view: View): Boolean {
        if (CrashGuard.isReported(SensitiveInputDetector::class.java)) return false
        return try {
            if (view !is TextView) return false
            view.isPasswordInput() ||
                    view.isCardNumberInput() ||
                    view.isPersonNameInput() ||
                    view.isPostalAddressInput() ||
                    view.isPhoneInput() ||
                    view.isEmailInput()
        } catch (error: Throwable) {
            CrashGuard.reportCrash(SensitiveInputDetector::class.java, error)
            false
        }
    }

    /**
     * Matches an inputType exactly equal to the password variation, or any view masked by
     * PasswordTransformationMethod whatever its inputType.
     */
    private fun TextView.isPasswordInput(): Boolean {
        if (CrashGuard.isReported(this@SensitiveInputDetector)) return false
        return try {
            inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    transformationMethod is PasswordTransformationMethod
        } catch (error: Throwable) {
            CrashGuard.reportCrash(this@SensitiveInputDetector, error)
            false
        }
    }

    /** Luhn check on the view's text with whitespace removed. */
    fun TextView.isCardNumberInput(): Boolean {
        if (CrashGuard.isReported(this@SensitiveInputDetector)) return false
        return try {
            val viewText = ViewHierarchy.getTextOfView(this)
            // Only whitespace is removed, so a hyphen or letter stays in the string and makes the
            // loop return false.
            val digits = Regex("\\s").replace(viewText, "")
            if (digits.length < 12 || digits.length > 19) return false
            var sum = 0
            var double = false
            // Starting from the rightmost digit, every second digit to the left is doubled. For
            // "4111111111111111" the undoubled 1s give 8, the doubled 1s give 14 and the doubled 4
            // gives 8, so the sum is 30 and the text passes.
            for (index in digits.length - 1 downTo 0) {
                val char = digits[index]
                if (!char.isDigit()) return false
                var n = char.digitToInt()
                if (double) {
                    n *= 2
                    if (n > 9) {
                        // Same as subtracting 9: a doubled 7 is 14, and 14 % 10 + 1 = 5.
                        n = (n % 10) + 1
                    }
                }
                sum += n
                double = !double
            }
            sum % 10 == 0
        } catch (error: Throwable) {
            CrashGuard.reportCrash(this@SensitiveInputDetector, error)
            false
        }
    }

    private fun TextView.isPersonNameInput(): Boolean {
        if (CrashGuard.isReported(this@SensitiveInputDetector)) return false
        // Masking drops the class and flag bits, so only the person-name variation decides the
        // result.
        return try {
            (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        } catch (error: Throwable) {
            CrashGuard.reportCrash(this@SensitiveInputDetector, error)
            false
        }
    }

    private fun TextView.isPostalAddressInput(): Boolean {
        if (CrashGuard.isReported(this@SensitiveInputDetector)) return false
        return try {
            (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        } catch (error: Throwable) {
            CrashGuard.reportCrash(this@SensitiveInputDetector, error)
            false
        }
    }

    private fun TextView.isPhoneInput(): Boolean {
        if (CrashGuard.isReported(this@SensitiveInputDetector)) return false
        return try {
            // Exact equality, so a phone inputType with any flag or variation added does not
            // match.
            inputType == InputType.TYPE_CLASS_PHONE
        } catch (error: Throwable) {
            CrashGuard.reportCrash(this@SensitiveInputDetector, error)
            false
        }
    }

    private fun TextView.isEmailInput(): Boolean {
        if (CrashGuard.isReported(this@SensitiveInputDetector)) return false
        return try {
            // True for the exact email variation, or when the whole current text matches
            // Patterns.EMAIL_ADDRESS. Null or empty text counts as no match.
            inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                    ViewHierarchy.getTextOfView(this).let { viewText ->
                        !viewText.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(viewText).matches()
                    }
        } catch (error: Throwable) {
            CrashGuard.reportCrash(this@SensitiveInputDetector, error)
            false
        }
    }
}
