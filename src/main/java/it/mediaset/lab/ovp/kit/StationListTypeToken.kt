package it.mediaset.lab.ovp.kit

import it.mediaset.lab.sdk.internal.feed.Station

import java.util.List

import com.google.gson.reflect.TypeToken

/**
 * Captures the generic type List<Station> at runtime.
 */
internal class StationListTypeToken : TypeToken<List<Station>>()
