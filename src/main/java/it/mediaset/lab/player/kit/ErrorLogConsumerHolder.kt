package it.mediaset.lab.player.kit

/** The kit's error log consumer under the first commit's name in app.net.ActionConsumer kind 6. */
typealias ErrorLogConsumerHolder = ErrorLogConsumer
