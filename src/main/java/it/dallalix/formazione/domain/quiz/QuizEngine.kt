/*
 * Shuffles each question's options into a display order that can be reproduced, scores submitted
 * answers and applies a pass threshold. Scoring compares option ids, so the shuffled display order
 * has no effect on the result.
 */
package it.dallalix.formazione.domain.quiz

import it.dallalix.formazione.domain.model.PresentedOption
import it.dallalix.formazione.domain.model.PresentedQuestion
import it.dallalix.formazione.domain.model.QuizQuestion
import it.dallalix.formazione.domain.model.QuizScore
import kotlin.random.Random

object QuizEngine {
    fun present(questions: List<QuizQuestion>, seed: Long): List<PresentedQuestion> {
        val random = Random(seed)
        return questions.map { question ->
            val options = question.options.toMutableList()
            // Fisher-Yates shuffle driven by the seeded generator, so the order is reproducible.
            for (index in options.lastIndex downTo 1) {
                // nextInt(index + 1) picks a position from 0 through index, so the current element
                // may stay where it is.
                val swap = random.nextInt(index + 1)
                val temporary = options[index]
                options[index] = options[swap]
                options[swap] = temporary
            }
            PresentedQuestion(question.questionId, question.prompt, options.map { PresentedOption(it.optionId, it.text) })
        }
    }

    fun score(questions: List<QuizQuestion>, answers: Map<String, String>): QuizScore {
        // first throws if a question has no option marked correct. If more than one option is
        // marked correct, only the first one counts.
        val correct = questions.count { question ->
            val expected = question.options.first { it.correct }.optionId
            answers[question.questionId] == expected
        }
        val ratio = if (questions.isEmpty()) 0.0 else correct.toDouble() / questions.size
        return QuizScore(correct, questions.size, ratio)
    }

    /**
     * An empty quiz never passes. The tolerance lets 7 of 10 (a ratio of 0.7) meet a passRatio of
     * 0.7 despite rounding.
     */
    fun passed(score: QuizScore, passRatio: Double): Boolean =
        score.total > 0 && score.ratio + 1e-9 >= passRatio
}
