/*
 * Loading, Ready or Failed; with out T and Nothing, one Loading object fits any screen.
 */
package it.dallalix.formazione.ui

sealed interface ScreenState<out T> { data object Loading : ScreenState<Nothing>; data class Ready<T>(val value: T) : ScreenState<T>; data class Failed(val message: String) : ScreenState<Nothing> }
