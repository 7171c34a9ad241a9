/*
 * Checks SensitiveInputDetector.isSensitiveInput on EditText views built from a text and an input
 * type, covering card numbers, password and e-mail fields, plain text, and a view that is not a
 * TextView.
 */
package app.sensitive.detect

import android.text.InputType
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Which input views are treated as sensitive (and so masked): card numbers by their Luhn check,
 * passwords by input type, e-mail addresses by their text.
 */
@RunWith(RobolectricTestRunner::class)
class SensitiveInputDetectorTest {

    /**
     * Every view is an EditText of the given input type, plain text by default.
     */
    private fun textView(text: String, inputType: Int = InputType.TYPE_CLASS_TEXT): TextView =
        EditText(RuntimeEnvironment.getApplication()).apply {
            this.inputType = inputType
            setText(text)
        }

    @Test
    fun cardNumberCountsOnlyWhenLuhnCheckPasses() {
        assertTrue(SensitiveInputDetector.isSensitiveInput(textView("4111 1111 1111 1111")))
        // Changing only the last digit breaks the check digit, so the text no longer counts.
        assertFalse(SensitiveInputDetector.isSensitiveInput(textView("4111 1111 1111 1112")))
        // Too short for a card number, even though its Luhn sum is right.
        assertFalse(SensitiveInputDetector.isSensitiveInput(textView("4111 1111 111")))
        // The same digits joined by dashes are not taken as a card number; only the spaced form
        // is.
        assertFalse(SensitiveInputDetector.isSensitiveInput(textView("4111-1111-1111-1111")))
    }

    @Test
    fun passwordAndEmailInputsAreSensitivePlainTextIsNot() {
        // The password variation is enough on its own, whatever the text is.
        assertTrue(
            SensitiveInputDetector.isSensitiveInput(
                textView("x", InputType.TYPE_TEXT_VARIATION_PASSWORD)
            )
        )
        assertTrue(SensitiveInputDetector.isSensitiveInput(textView("someone@example.org")))
        assertFalse(SensitiveInputDetector.isSensitiveInput(textView("breaking news")))
        // A view that is not a TextView has no text and never counts as sensitive.
        assertFalse(SensitiveInputDetector.isSensitiveInput(android.view.View(RuntimeEnvironment.getApplication())))
    }
}
