/*
 * Holds one lesson's language rows plus optional disclaimer text.
 */
package it.dallalix.formazione.ui

data class LanguageScreen(
    val lessonId: String,
    val rows: List<LanguageRow>,
    val disclaimer: String?,
)
