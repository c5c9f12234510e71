package it.dallalix.formazione.data.update

/** Esito di un controllo aggiornamenti: il testo per l'utente e se i contenuti sono cambiati. */
data class UpdateReport(val message: String, val contentChanged: Boolean)
