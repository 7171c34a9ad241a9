package it.mediaset.lab.ovp.kit

import java.util.List
import java.util.Map

import reflect.GenericTypeHolder

/**
 * Second type holder for List<Map<String, String>>.
 */
internal class StringMapListAltTypeToken : GenericTypeHolder<List<Map<String, String>>>()
