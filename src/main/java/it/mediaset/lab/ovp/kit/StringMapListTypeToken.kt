package it.mediaset.lab.ovp.kit

import java.util.List
import java.util.Map

import com.google.gson.reflect.TypeToken

/**
 * Captures the generic type List<Map<String, String>> at runtime.
 */
internal class StringMapListTypeToken : TypeToken<List<Map<String, String>>>()
