package it.mediaset.lab.ovp.kit

import it.mediaset.lab.sdk.internal.feed.ProgramInfo

import java.util.List

import com.google.gson.reflect.TypeToken

/**
 * Captures the generic type List<ProgramInfo> at runtime.
 */
internal class ProgramListTypeToken : TypeToken<List<ProgramInfo>>()
