/*
 * Immutable snapshot of one quiz screen: its definition, the presented questions, the chosen
 * answers, the submission outcome and an optional blocking message.
 */
package it.dallalix.formazione.ui

import it.dallalix.formazione.domain.model.PresentedQuestion
import it.dallalix.formazione.domain.model.QuizDefinition

data class QuizUi(val definition: QuizDefinition, val questions: List<PresentedQuestion>, val answers: Map<String, String>, val submitted: Boolean, val correct: Int, val passed: Boolean, val blockedMessage: String?)
