/*
 * Empty marker class for the FormazioneApp component tree; it carries no members.
 */
package it.dallalix.formazione;

public final class FormazioneApp_ComponentTreeDeps {
}
