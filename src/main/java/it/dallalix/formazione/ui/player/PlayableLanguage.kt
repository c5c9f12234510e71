package it.dallalix.formazione.ui.player

/** Una lingua disponibile per la lezione: codice e nome in italiano. */
data class PlayableLanguage(val code: String, val nameIt: String)
