package it.mediaset.lab.ovp.kit

import java.util.List
import java.util.Map

import reflect.GenericTypeHolder

/**
 * Captures the generic type List<Map<String, String>> at runtime.
 */
internal class StringMapListTypeToken : GenericTypeHolder<List<Map<String, String>>>()
