/*
 * Hilt providers for the app-wide singleton component: one Room database file, the DAOs taken from
 * it, and the content source implementation.
 */
package it.dallalix.formazione.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import it.dallalix.formazione.data.content.LayeredContentSource
import it.dallalix.formazione.data.local.EventDao
import it.dallalix.formazione.data.local.FormazioneDatabase
import it.dallalix.formazione.data.local.QuizDao
import it.dallalix.formazione.data.local.SessionDao
import it.dallalix.formazione.domain.content.ContentSource
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): FormazioneDatabase = Room.databaseBuilder(
        context,
        FormazioneDatabase::class.java,
        "formazione.db"
    ).build()

    /**
     * The DAO providers have no scope, so each injection asks the shared database for its DAO
     * again.
     */
    @Provides
    fun sessions(database: FormazioneDatabase): SessionDao = database.sessions()

    @Provides
    fun events(database: FormazioneDatabase): EventDao = database.events()

    @Provides
    fun quizzes(database: FormazioneDatabase): QuizDao = database.quizzes()

    @Provides
    @Singleton
    fun contentSource(source: LayeredContentSource): ContentSource = source
}
