/*
 * Injection hook for MainActivity; ActivityC implements it to fill fields.
 */
package it.dallalix.formazione;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
