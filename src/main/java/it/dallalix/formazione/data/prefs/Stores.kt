/*
 * Declares the preferences DataStore named formazione_settings as a single per-process instance,
 * reachable from any Context.
 */
package it.dallalix.formazione.data.prefs

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

internal val Context.settingsDataStore:
    DataStore<Preferences> by preferencesDataStore(name = "formazione_settings")
