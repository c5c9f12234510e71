/*
 * Holds a lesson's id and title for a selection list.
 */
package it.dallalix.formazione.ui

data class LessonPickUi(val lessonId: String, val title: String)
