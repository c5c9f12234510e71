/*
 * Decides whether the certifying final exam may open by checking the quiz policy, the course's
 * editorial status and the attendance, audio, server and trainer flags. Every unmet condition adds
 * a coded GateReason with an Italian message, and the checks run independently in a fixed order,
 * so several reasons can build up. An empty list means the gate is open.
 */
package it.dallalix.formazione.domain.quiz

import it.dallalix.formazione.domain.model.EditorialStatus
import it.dallalix.formazione.domain.model.GateReason
import it.dallalix.formazione.domain.model.QuizDefinition

object FinalExamGate {
    fun evaluate(
        policy: QuizDefinition,
        courseStatus: EditorialStatus,
        attendanceRatio: Double,
        audioValidated: Boolean,
        serverValidated: Boolean,
        trainerApproved: Boolean
    ): List<GateReason> {
        val reasons = mutableListOf<GateReason>()
        if (policy.kind != "FINAL") {
            reasons += GateReason("KIND", "Questa prova non è la verifica finale.")
        }
        // Both the course and the quiz definition must be PUBLISHED; if either one is not, a
        // single EDITORIAL reason is added.
        if (courseStatus != EditorialStatus.PUBLISHED || policy.editorialStatus != EditorialStatus.PUBLISHED) {
            reasons += GateReason("EDITORIAL", "Il contenuto non è pubblicato. Una bozza non può aprire la verifica ufficiale.")
        }
        if (policy.questions.size < policy.minimumQuestions) {
            reasons += GateReason(
                "QUESTION_BANK",
                "La banca domande contiene ${policy.questions.size} quesiti. Il minimo previsto è ${policy.minimumQuestions}."
            )
        }
        // A question with too few options adds only one OPTIONS reason, not one per question; an
        // empty question bank passes this check.
        if (policy.questions.any { it.options.size < policy.minimumOptions }) {
            reasons += GateReason(
                "OPTIONS",
                "Ogni domanda della verifica deve avere almeno ${policy.minimumOptions} alternative."
            )
        }
        // Small tolerance so floating-point rounding does not fail an exact match.
        if (attendanceRatio + 1e-9 < policy.minimumAttendanceRatio) {
            // Example of the tolerance: with a minimum of 0.9, a ratio of 0.8999999999 plus 1e-9
            // gives 0.9000000009, which passes. The percentage in the message is cut down by
            // toInt, so 0.905 shows as 90.
            reasons += GateReason(
                "ATTENDANCE",
                "La frequenza registrata non raggiunge il ${(policy.minimumAttendanceRatio * 100).toInt()}% delle ore minime."
            )
        }
        if (!audioValidated) {
            reasons += GateReason(
                "AUDIO",
                "L'audio della lingua scelta non è validato. La verifica certificabile resta chiusa."
            )
        }
        if (!serverValidated) {
            reasons += GateReason(
                "SERVER",
                "La sessione non è stata accettata dal server. Il completamento locale resta in attesa di validazione."
            )
        }
        if (!trainerApproved) {
            reasons += GateReason(
                "TRAINER",
                "Il soggetto formatore non ha approvato il rilascio degli attestati da questa applicazione."
            )
        }
        return reasons
    }
}
