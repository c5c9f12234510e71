package it.dallalix.formazione.ui.player

/**
 * Domanda di verifica legata a una slide, con le opzioni di risposta.
 */
data class CheckpointPrompt(
    val slideId: String,
    val questionId: String,
    val prompt: String,
    val options: List<Pair<String, String>>,
)
