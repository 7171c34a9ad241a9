package it.mediaset.lab.player.kit

// app.callbacks.TaggedCallback's else kind zips the two filtered event streams with this kind-1
// combiner: the pair of the two events, as ops.ZipFunction makes it.
typealias ZipCombiner = ops.ZipFunction
