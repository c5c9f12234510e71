/*
 * Injection hook for FormazioneApp fields; SingletonC implements it to supply them.
 */
package it.dallalix.formazione;

public interface FormazioneApp_GeneratedInjector {
  void injectFormazioneApp(FormazioneApp formazioneApp);
}
