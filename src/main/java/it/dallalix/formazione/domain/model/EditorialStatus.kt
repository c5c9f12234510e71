/*
 * Editorial lifecycle stages of course content, parsed strictly from their stored names.
 */
package it.dallalix.formazione.domain.model

enum class EditorialStatus {
    DRAFT,
    TRANSLATED,
    REVIEWED,
    APPROVED,
    PUBLISHED;

    companion object {
        /**
         * Matches the exact, case-sensitive constant name; any other text, such as "draft", throws
         * IllegalStateException via error().
         */
        fun parse(value: String): EditorialStatus =
            entries.firstOrNull { it.name == value }
                ?: error("Stato editoriale sconosciuto: $value")
    }
}
