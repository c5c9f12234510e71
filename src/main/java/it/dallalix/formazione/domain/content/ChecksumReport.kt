/*
 * Outcome of checksum verification, valid only with no problems and some checked files.
 */
package it.dallalix.formazione.domain.content

data class ChecksumReport(
    val checked: Int,
    val problems: List<String>,
) {
    val valid: Boolean get() = problems.isEmpty() && checked > 0
}
