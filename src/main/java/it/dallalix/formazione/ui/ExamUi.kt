package it.dallalix.formazione.ui

import it.dallalix.formazione.domain.model.GateReason

/**
 * Stato UI del gate verifica finale: motivi di blocco calcolati e
 * percentuale di presenza.
 */
data class ExamUi(val reasons: List<GateReason>, val attendancePercent: Int)
