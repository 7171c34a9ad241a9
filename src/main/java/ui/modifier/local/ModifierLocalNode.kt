/*
 * Local-providing node whose default lookup matches no key, through NoOpLocalProvider.
 */
package ui.modifier.local

import app.codec.Encoder
import node.LocalModifierNode

interface ModifierLocalNode : LocalProvider, LocalModifierNode {

    fun defaultLocalProvider(): Encoder {
        return NoOpLocalProvider
    }

}
