package it.mediaset.lab.ovp.kit

import java.util.List
import java.util.Map

import com.google.gson.reflect.TypeToken

/**
 * Second type holder for List<Map<String, String>>.
 */
internal class StringMapListAltTypeToken : TypeToken<List<Map<String, String>>>()
