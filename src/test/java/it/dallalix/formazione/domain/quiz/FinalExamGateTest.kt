/*
 * Checks that the final exam gate returns one coded reason per unmet condition, in a fixed order,
 * and an empty list once every condition holds.
 */
package it.dallalix.formazione.domain.quiz

import it.dallalix.formazione.domain.model.EditorialStatus
import it.dallalix.formazione.domain.model.QuizDefinition
import it.dallalix.formazione.domain.model.QuizOption
import it.dallalix.formazione.domain.model.QuizQuestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FinalExamGateTest {
    /**
     * Builds a one-question quiz whose first option alone is correct.
     */
    private fun policy(kind: String, status: EditorialStatus, options: Int) = QuizDefinition(
        "f", "c", null, kind, status, 0.6, 2, 3, 0.755,
        listOf(QuizQuestion("q", "P", "F", (1..options).map { QuizOption("o$it", "T", it == 1) })),
    )

    @Test
    fun everyFailedCheckIsReportedInOrder() {
        // A draft DIDACTIC quiz with one two-option question, 0.5 attendance and all three flags
        // false fails every check.
        val reasons = FinalExamGate.evaluate(
            policy("DIDACTIC", EditorialStatus.DRAFT, 2), EditorialStatus.PUBLISHED, 0.5, false, false, false,
        )
        assertEquals(
            listOf("KIND", "EDITORIAL", "QUESTION_BANK", "OPTIONS", "ATTENDANCE", "AUDIO", "SERVER", "TRAINER"),
            reasons.map { it.code },
        )
        assertTrue(reasons.first { it.code == "ATTENDANCE" }.message.contains("75%"))
    }

    @Test
    fun allChecksMetOpensTheExam() {
        // Doubling the question and giving it three options clears the question-bank and option
        // checks.
        val published = policy("FINAL", EditorialStatus.PUBLISHED, 3).let { it.copy(questions = it.questions + it.questions) }
        assertEquals(emptyList<Any>(), FinalExamGate.evaluate(published, EditorialStatus.PUBLISHED, 0.755, true, true, true))
    }
}
