/*
 * Availability states a course language can have, parsed strictly from their stored names.
 */
package it.dallalix.formazione.domain.model

enum class LanguageAvailability {
    AVAILABLE,
    AVAILABLE_DEMO,
    IN_PREPARATION,
    NOT_AVAILABLE;

    companion object {
        /**
         * Uses the same exact-name rule, so lowercase or blank input throws IllegalStateException.
         */
        fun parse(value: String): LanguageAvailability =
            entries.firstOrNull { it.name == value }
                ?: error("Disponibilità lingua sconosciuta: $value")
    }
}
