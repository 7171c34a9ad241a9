/*
 * Subclasses TextPaint without adding or overriding any behaviour.
 */
package app.rpc

import android.text.TextPaint

class CustomTextPaint: TextPaint() {

}
