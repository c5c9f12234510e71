/*
 * Checks seeded presentation of questions, answer scoring, and the pass rule, including partial
 * and empty quizzes.
 */
package it.dallalix.formazione.domain.quiz

import it.dallalix.formazione.domain.model.QuizOption
import it.dallalix.formazione.domain.model.QuizQuestion
import it.dallalix.formazione.domain.model.QuizScore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QuizEngineTest {
    private val questions = (1..3).map { q ->
        QuizQuestion("q$q", "P$q", "F", (1..4).map { QuizOption("q$q-o$it", "T$it", it == 1) })
    }

    @Test
    fun sameSeedGivesSameOrderAndKeepsEveryOption() {
        val shown = QuizEngine.present(questions, 7)
        assertEquals(shown, QuizEngine.present(questions, 7))
        // Question order must stay as given, while each option set must match regardless of its
        // order.
        assertEquals(questions.map { it.questionId }, shown.map { it.questionId })
        shown.forEachIndexed { i, q ->
            assertEquals(questions[i].options.map { it.optionId }.toSet(), q.options.map { it.optionId }.toSet())
        }
        // Across seeds 0 to 20 at least two presentations differ, so the seed really affects the
        // result.
        assertTrue((0L..20L).map { QuizEngine.present(questions, it) }.distinct().size > 1)
    }

    @Test
    fun scoreCountsOnlyCorrectAnswers() {
        // q1 right, q2 wrong and q3 unanswered give 1 of 3.
        val score = QuizEngine.score(questions, mapOf("q1" to "q1-o1", "q2" to "q2-o2"))
        assertEquals(QuizScore(1, 3, 1.0 / 3), score)
        assertEquals(QuizScore(0, 0, 0.0), QuizEngine.score(emptyList(), emptyMap()))
    }

    @Test
    fun passNeedsRatioAndAtLeastOneQuestion() {
        // A ratio equal to the threshold passes.
        assertTrue(QuizEngine.passed(QuizScore(3, 5, 0.6), 0.6))
        assertFalse(QuizEngine.passed(QuizScore(2, 5, 0.4), 0.6))
        // Zero questions do not pass, even against a zero threshold.
        assertFalse(QuizEngine.passed(QuizScore(0, 0, 0.0), 0.0))
    }
}
