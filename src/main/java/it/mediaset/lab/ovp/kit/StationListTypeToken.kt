package it.mediaset.lab.ovp.kit

import it.mediaset.lab.sdk.internal.feed.Station

import java.util.List

import reflect.GenericTypeHolder

/**
 * Captures the generic type List<Station> at runtime.
 */
internal class StationListTypeToken : GenericTypeHolder<List<Station>>()
