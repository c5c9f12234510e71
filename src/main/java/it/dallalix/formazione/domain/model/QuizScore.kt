/*
 * Immutable score holding correct and total counts plus a ratio, kept exactly as passed in.
 */
package it.dallalix.formazione.domain.model

data class QuizScore(
    val correct: Int,
    val total: Int,
    val ratio: Double,
)
