package it.dallalix.formazione.ui

import it.dallalix.formazione.domain.model.EditorialStatus

/** UI model del download di un corso (stato editoriale, report, eventi pending, spazio libero in MB). */
data class DownloadUi(
    val courseId: String,
    val version: Int,
    val editorialStatus: EditorialStatus,
    val report: String,
    val pendingEvents: Int,
    val freeMb: Long
)
