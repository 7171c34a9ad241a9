package vod

/** The on-demand video loader under the first commit's name in app.net.ActionConsumer kind 2: vodload.VodLoadCallback. */
typealias VodController = vodload.VodLoadCallback
