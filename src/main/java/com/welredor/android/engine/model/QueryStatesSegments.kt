package com.welredor.android.engine.model

import query.engine.QueryStates

/** The ids of the queries the user matches: their cohorts. */
fun QueryStates.cohorts(): List<String> = keys.toList()

/** The ids of the segments the user is in, the same ids as [cohorts]. */
fun QueryStates.segmentIds(): List<String> = cohorts()
