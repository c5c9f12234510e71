/*
 * Fixed compile-time constants for a demonstration worker account: identity, role, company and
 * login values.
 */
package it.dallalix.formazione.domain.model

object DemoProfile {
    const val WORKER_ID = "worker-demo-0001"
    const val DISPLAY_NAME = "Alex Bianchi"
    const val ROLE = "Lavoratore"
    const val COMPANY_NAME = "Azienda Dimostrativa S.r.l."
    const val COMPANY_ID = "company-demo-0001"
    const val ACCESS_CODE = "DEMO"
    const val PASSWORD = "demo"
}
