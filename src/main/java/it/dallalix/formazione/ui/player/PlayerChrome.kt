package it.dallalix.formazione.ui.player

/** Metadati dell'interfaccia del player: lingue disponibili e avviso opzionale. */
data class PlayerChrome(
    val languages: List<PlayableLanguage>,
    val disclaimer: String?,
)
