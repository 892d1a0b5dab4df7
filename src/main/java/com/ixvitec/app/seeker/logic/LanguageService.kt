/*
 * Loads the language list from the languageCodes.json asset once, when the companion builds its
 * shared instance. It exposes the list in file order, plus lookups by code and by name. Entries
 * are decoded with the API client's JSON into DecodeLanguage records and then converted to the
 * generated Language model.
 */
package com.ixvitec.app.seeker.logic

import com.google.gson.reflect.TypeToken
import com.ixvitec.app.seeker.App
import org.openapitools.client.JSON
import org.openapitools.client.model.Language

class LanguageService {

    companion object {
        val singleton = LanguageService()
    }

    data class DecodeLanguage(val code: String, val name: String)

    fun getLanguageNames(): List<String> = this.languages.map { it.name }

    val languages: List<Language>
    val languagesByCode: Map<String, Language>
    val languagesByName: Map<String, Language>

    constructor () {
        // load
        val codes = App.appContext.assets.open("languageCodes.json")
                .bufferedReader()
                .use { it.readText() }
        val decoded =
                JSON().deserialize<List<DecodeLanguage>>(codes, object : TypeToken<List<DecodeLanguage>>() {}.type)

        // map
        val langs = mutableListOf<Language>()
        val langsByCode = mutableMapOf<String, Language>()
        val langsByName = mutableMapOf<String, Language>()
        // If a code or name appears twice, its map keeps the last entry, while the list keeps
        // every entry.
        for (lang in decoded) {
            val language = Language()
                    .code(lang.code)
                    .name(lang.name)
            langs.add(language)
            langsByCode[language.code] = language
            langsByName[language.name] = language
        }

        // store
        this.languages = langs.toList()
        this.languagesByCode = langsByCode.toMap()
        this.languagesByName = langsByName.toMap()
    }

}
