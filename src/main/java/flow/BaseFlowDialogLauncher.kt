package flow

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A flow's dialog and the activity it is shown over; `MultiCallback`'s last kind shows [dialog]
 * with the activity's fragment manager.
 */
class BaseFlowDialogLauncher(
    @JvmField val activity: FragmentActivity,
    @JvmField val dialog: DialogFragment
)
