/*
 * Keeps an installation id and a single login session in encrypted shared preferences, so both
 * survive app restarts. save writes every session field in one edit, and current reads them back
 * only while the stored expiry is still in the future. clearSession removes those fields but
 * leaves the installation id in place. All writes use apply, so they reach disk asynchronously
 * while later reads see the new values at once.
 */
package it.dallalix.formazione.data.prefs

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import dagger.hilt.android.qualifiers.ApplicationContext

import it.dallalix.formazione.domain.model.DemoProfile
import it.dallalix.formazione.domain.model.LocalSession

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    /**
     * Key names are encrypted deterministically with AES256-SIV, so lookups by name still work,
     * while values use AES256-GCM. The master key is created in the Android keystore on first use
     * and reused afterwards.
     */
    private val prefs: SharedPreferences = run {
        val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        EncryptedSharedPreferences.create(
            "dallalix_session",
            masterKey,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /** Identificativo di installazione; generato una sola volta */
    fun installId(): String {
        val existing = prefs.getString(KEY_INSTALL, null)
        if (existing != null) return existing
        // Reached only when no id is stored yet; the in-memory write is visible right away, so the
        // next call returns this same value.
        val fresh = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_INSTALL, fresh).apply()
        return fresh
    }

    fun current(nowEpochMs: Long = System.currentTimeMillis()): LocalSession? {
        val token = prefs.getString(KEY_TOKEN, null) ?: return null
        // A missing expiry reads as 0, so a token stored without one is treated as expired for any
        // non-negative clock.
        val expires = prefs.getLong(KEY_EXPIRES, 0L)
        // Expiry is exclusive: with expires 1000, now 999 returns the session and now 1000 returns
        // null. Expired entries are not deleted here.
        if (nowEpochMs >= expires) return null
        // A missing worker id falls back to DemoProfile.WORKER_ID, and the other missing text
        // fields become empty strings.
        return LocalSession(
            workerId = prefs.getString(KEY_WORKER, null) ?: DemoProfile.WORKER_ID,
            displayName = prefs.getString(KEY_NAME, null) ?: "",
            token = token,
            expiresAtEpochMs = expires,
            firstName = prefs.getString(KEY_FIRST, null) ?: "",
            lastName = prefs.getString(KEY_LAST, null) ?: "",
            company = prefs.getString(KEY_COMPANY, null) ?: "",
            classroom = prefs.getString(KEY_CLASSROOM, null) ?: "",
        )
    }

    /**
     * Every field goes through one editor, so readers never see a mix of old and new session
     * values.
     */
    fun save(session: LocalSession) {
        prefs.edit()
            .putString(KEY_TOKEN, session.token)
            .putLong(KEY_EXPIRES, session.expiresAtEpochMs)
            .putString(KEY_WORKER, session.workerId)
            .putString(KEY_NAME, session.displayName)
            .putString(KEY_FIRST, session.firstName)
            .putString(KEY_LAST, session.lastName)
            .putString(KEY_COMPANY, session.company)
            .putString(KEY_CLASSROOM, session.classroom)
            .apply()
    }

    /**
     * Removes exactly the keys save writes; KEY_INSTALL is kept, so the installation id outlives a
     * logout.
     */
    fun clearSession() {
        prefs.edit()
            .remove(KEY_TOKEN)
            .remove(KEY_EXPIRES)
            .remove(KEY_WORKER)
            .remove(KEY_NAME)
            .remove(KEY_FIRST)
            .remove(KEY_LAST)
            .remove(KEY_COMPANY)
            .remove(KEY_CLASSROOM)
            .apply()
    }

    /**
     * These strings are the stored key names; renaming one leaves earlier values unreachable.
     */
    private companion object {
        const val KEY_INSTALL = "install_id"
        const val KEY_TOKEN = "token"
        const val KEY_EXPIRES = "expires"
        const val KEY_WORKER = "worker_id"
        const val KEY_NAME = "display_name"
        const val KEY_FIRST = "first_name"
        const val KEY_LAST = "last_name"
        const val KEY_COMPANY = "company"
        const val KEY_CLASSROOM = "classroom"
    }
}
