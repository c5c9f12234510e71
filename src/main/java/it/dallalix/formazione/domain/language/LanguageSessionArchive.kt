/*
 * Keeps one saved lesson progress per language string in memory, and saving the same language
 * again replaces the earlier entry.
 */
package it.dallalix.formazione.domain.language

import it.dallalix.formazione.domain.model.SavedLessonProgress

class LanguageSessionArchive {
    private val saved = mutableMapOf<String, SavedLessonProgress>()

    fun save(language: String, progress: SavedLessonProgress) {
        saved[language] = progress
    }

    fun restore(language: String): SavedLessonProgress? = saved[language]

    fun languages(): Set<String> = saved.keys
}
