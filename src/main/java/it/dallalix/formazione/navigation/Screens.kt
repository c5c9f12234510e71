/*
 * Holds helpers shared by the routes. StateScreen turns each of the three ScreenState cases into a
 * loading view, a message with optional retry, or the caller's content. availabilityKey maps a
 * language availability to a UiText key, and mark turns a boolean result into a check or a cross.
 */
package it.dallalix.formazione.navigation

import androidx.compose.runtime.Composable
import it.dallalix.formazione.domain.model.LanguageAvailability
import it.dallalix.formazione.ui.ScreenState
import it.dallalix.formazione.ui.components.LoadingState
import it.dallalix.formazione.ui.components.MessageState
import it.dallalix.formazione.ui.text.UiText

/** Caricamento, errore (con riprova se [retry] c'è) o contenuto di uno [ScreenState]. */
@Composable
internal fun <T> StateScreen(state: ScreenState<T>, language: String, retry: (() -> Unit)? = null, content: @Composable (T) -> Unit) {
    when (state) {
        // The loading text is looked up in the language passed in, not the learner's saved one.
        ScreenState.Loading -> LoadingState(UiText.t(language, "loading"))
        is ScreenState.Failed -> MessageState(state.message, UiText.t(language, "retry"), onAction = retry)
        is ScreenState.Ready -> content(state.value)
    }
}

/** Chiave UiText della disponibilità di una lingua. */
internal fun availabilityKey(a: LanguageAvailability): String = when (a) {
    // Demo and full availability share one label, so the gate does not tell them apart.
    LanguageAvailability.AVAILABLE, LanguageAvailability.AVAILABLE_DEMO -> "available"
    LanguageAvailability.IN_PREPARATION -> "in_preparation"
    LanguageAvailability.NOT_AVAILABLE -> "not_available"
}

/** Segno di esito: ✓ o ✗. */
internal fun mark(ok: Boolean) = if (ok) "✓" else "✗"
